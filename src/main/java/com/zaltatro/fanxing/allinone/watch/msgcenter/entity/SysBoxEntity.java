/*
 * System-notice box row whose title, time and unread count are public fields set by the owner
 * after construction; avatar and subtitle are empty and uid is -1. It shares its tag with
 * SystemMsgBoxEntity but reports entity type 7 instead of 3.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class SysBoxEntity extends MsgBoxEntity {

    public String title;
    public long timeStamp;
    public int unreadCount;


    @Override
    public String getAvatarUrl() {
        return "";
    }

    @Override
    public long getUid() {
        return -1;
    }

    @Override
    public String getNickNameTitle() {
        return title;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getMsgid() {
        return 0;
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public int getEntityType() {
        return 7;
    }

    @Override
    public String getTag() {
        return "tag_ui_sys_box";
    }
}
