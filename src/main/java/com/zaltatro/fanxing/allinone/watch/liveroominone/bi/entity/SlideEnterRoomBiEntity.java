/*
 * Holds the slide-enter fields and is serialized whole; unlike EnterRoomBiEntity it has no
 * position, tag or replay fields. Getters exist only for cid, subCid, listPageType, liveCast and
 * roomCast, so only these can be read back. SlideExitRoomBiEntity extends it, so every field here
 * also goes out with the slide exit report.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

/**
 * 滑动进房的埋点实体：滑动的来源，以及滑动开始时所在列表的来源字段。
 */
public class SlideEnterRoomBiEntity extends BaseBiEntity {
    /**
     * This is the only public field, so it can be assigned directly as well as through its setter;
     * both write the same value.
     */
    public String slideSourceId;
    private String sid;
    private String cid;
    private String subCid;
    private String fromCid;
    private String fromSubCid;
    private String fromPageListType;
    private String listPageType;
    private int liveCast;
    private int roomCast;
    /**
     * isPk is an int flag, as in EnterRoomBiEntity, and serializes as a number.
     */
    private int isPk;
    private String clientAb;

    public void setSlideSourceId(String slideSourceId) {
        this.slideSourceId = slideSourceId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSubCid() {
        return subCid;
    }

    public void setSubCid(String subCid) {
        this.subCid = subCid;
    }

    public void setFromCid(String fromCid) {
        this.fromCid = fromCid;
    }

    public void setFromSubCid(String fromSubCid) {
        this.fromSubCid = fromSubCid;
    }

    public void setFromPageListType(String fromPageListType) {
        this.fromPageListType = fromPageListType;
    }

    public String getListPageType() {
        return listPageType;
    }

    public void setListPageType(String listPageType) {
        this.listPageType = listPageType;
    }

    public int getLiveCast() {
        return liveCast;
    }

    public void setLiveCast(int liveCast) {
        this.liveCast = liveCast;
    }

    public int getRoomCast() {
        return roomCast;
    }

    public void setRoomCast(int roomCast) {
        this.roomCast = roomCast;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public void setClientAb(String clientAb) {
        this.clientAb = clientAb;
    }
}
