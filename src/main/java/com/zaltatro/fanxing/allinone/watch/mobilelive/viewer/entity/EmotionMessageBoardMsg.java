package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 公聊区的情感留言提示（cmd 302109：主播开启了情感留言互动）。
 */
public class EmotionMessageBoardMsg extends MobileSocketEntity {
}
