package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 收藏歌曲的房间消息
 */
public class CollectSongMsg extends MobileSocketEntity {
}
