/*
 * System-message box row whose time and unread count come from the constructor, with avatar and
 * subtitle empty and uid -1. It reports entity type 3 yet returns the same tag as SysBoxEntity, so
 * the tag alone does not tell the two apart.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 系统消息box实体
 */
public class SystemMsgBoxEntity extends MsgBoxEntity {

    public String title;
    public long timeStamp;
    public int unreadCount;

    /**
     * title is a fixed literal set here but remains a public field that callers may overwrite.
     */
    public SystemMsgBoxEntity(long timeStamp, int unreadCount) {
        this.timeStamp = timeStamp;
        this.unreadCount = unreadCount;
        this.title = "系统消息";
    }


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
        return 3;
    }

    @Override
    public String getTag() {
        return "tag_ui_sys_box";
    }
}
