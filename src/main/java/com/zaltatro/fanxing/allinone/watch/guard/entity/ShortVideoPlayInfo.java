/*
 * Extends the dynamics short-video type with a comment count, live status, singer data, a time and
 * a like flag. convertToDynamicItem turns this object into a dynamics list item by copying its
 * fields across. The item keeps a reference back to this object.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import android.os.Parcel;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class ShortVideoPlayInfo extends DynamicsDetailEntity.DynamicsShortVideo implements BaseResponse {
    private int comments;
    private int live_status;
    private SingerExtEntity singerExt;
    private long time;
    private boolean videoHaslike;

    protected ShortVideoPlayInfo(Parcel parcel) {
        super(parcel);
    }

    public DynamicsDetailEntity.DynamicsItem convertToDynamicItem() {
        // The item is made with the constructor argument 3 and a fresh StarInfo, which receives
        // the nickname, image, live status, kugou id and user id.
        DynamicsDetailEntity.DynamicsItem dynamicsItem = new DynamicsDetailEntity.DynamicsItem(3);
        dynamicsItem.starInfo = new DynamicsDetailEntity.StarInfo();
        dynamicsItem.starInfo.nickName = this.nick_name;
        dynamicsItem.starInfo.userLogo = this.img;
        dynamicsItem.starInfo.liveStatus = this.live_status;
        dynamicsItem.starInfo.kugouId = this.kugou_id;
        dynamicsItem.starInfo.userId = this.user_id;
        // Singer values are copied field by field into the singerExt that the new StarInfo already
        // holds. Nothing is copied when either that object or this object's singerExt is null.
        if (dynamicsItem.starInfo.singerExt != null && this.singerExt != null) {
            dynamicsItem.starInfo.singerExt.setLevel(this.singerExt.getLevel());
            dynamicsItem.starInfo.singerExt.setDuration(this.singerExt.getDuration());
            dynamicsItem.starInfo.singerExt.setHot(this.singerExt.getHot());
            dynamicsItem.starInfo.singerExt.setNextHot(this.singerExt.getNextHot());
        }
        dynamicsItem.addTime = this.time;
        dynamicsItem.contentTitle = this.title;
        dynamicsItem.viewCnt = this.views;
        dynamicsItem.commentCnt = this.comments;
        // The id is always the text 0, whatever video this is.
        dynamicsItem.id = "0";
        dynamicsItem.likeCnt = this.likes;
        // The boolean like flag becomes 1 when liked and 0 otherwise.
        dynamicsItem.isLike = this.videoHaslike ? 1 : 0;
        // The item holds this object itself, so later changes to it show through the item, and
        // isCache is set to true.
        dynamicsItem.shortVideoEntity = this;
        dynamicsItem.isCache = true;
        return dynamicsItem;
    }
}
