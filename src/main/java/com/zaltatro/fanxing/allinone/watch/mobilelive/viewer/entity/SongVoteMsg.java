package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 歌曲投票的房间消息
 */
public class SongVoteMsg extends MobileSocketEntity {
}
