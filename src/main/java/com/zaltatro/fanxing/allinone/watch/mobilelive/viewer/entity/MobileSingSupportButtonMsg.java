package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 唱歌助力按钮的房间消息
 */
public class MobileSingSupportButtonMsg extends MobileSocketEntity {
    /** 0 为手机房的按钮，1 为电脑房的 */
    public int type;
}
