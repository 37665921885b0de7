/*
 * Row for the latest-visitor summary, filled by fromRecentVisitor from a
 * MsgLatestRecentVisitorEntity: the record text becomes the subtitle, the count the unread badge
 * and the visit time the timestamp. The heading is a resource string read when the object is
 * created, and avatar, uid and message id are fixed empty values.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppContext;

/**
 * 最新访客数据实体类
 */
public class RecentVisitorEntity2 extends MsgBoxEntity {

    /**
     * Read at construction, so AppContext must already exist whenever an instance is made.
     */
    private String title = AppContext.getContext().getString(ResIds.StringRes.recentVisitorTitle);
    private String subTitle;
    private int unreadCount;
    private long timeStamp;

    /**
     * Stores into subTitle; the heading in title is not changed by any setter.
     */
    public void setTitle(String title) {
        this.subTitle = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public String getNickNameTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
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
    public int getBoxResId() {
        return 0;
    }

    @Override
    public int getEntityType() {
        return 9;
    }

    @Override
    public long getMsgid() {
        return 0;
    }

    @Override
    public String getTag() {
        return "tag_ui_recent_visitor";
    }

    /**
     * Returns null for null input.
     */
    public static RecentVisitorEntity2 fromRecentVisitor(MsgLatestRecentVisitorEntity entity){
        if(entity == null)return null;
        RecentVisitorEntity2 entity2 = new RecentVisitorEntity2();
        entity2.setTitle(entity.getRecord());
        entity2.setUnreadCount(entity.getCount());
        entity2.setTimeStamp(entity.getVisitTime());
        return entity2;
    }



}
