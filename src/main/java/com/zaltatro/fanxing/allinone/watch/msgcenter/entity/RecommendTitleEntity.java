/*
 * Header row placed above a recommendation list, carrying only the title and subtitle given to the
 * constructor; unread count, timestamp, uid and message id are all 0 and the avatar is null.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 推荐列表标题item
 */
public class RecommendTitleEntity extends MsgBoxEntity {

    public String title;
    public String subTitle;

    public RecommendTitleEntity(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public long getUid() {
        return 0;
    }

    /**
     * Overridden only to call the superclass, so the target id comes from MsgBoxEntity's own
     * logic.
     */
    @Override
    public long getTargetId() {
        return super.getTargetId();
    }

    @Override
    public String getNickNameTitle() {
        return title;
    }

    @Override
    public long getTimeStamp() {
        return 0;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public int getEntityType() {
        return 5;
    }

    @Override
    public long getMsgid() {
        return 0;
    }

    @Override
    public String getTag() {
        return "tag_ui_recommend_title";
    }
}
