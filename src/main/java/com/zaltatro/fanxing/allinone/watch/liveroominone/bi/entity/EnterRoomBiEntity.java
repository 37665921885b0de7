/*
 * Write-only: each setter just stores its argument with no check or conversion, and nothing here
 * reads the fields back, so the values leave only when the whole object is serialized.
 * ExitRoomBiEntity extends it, so every field here also goes out with the click exit report.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

/**
 * 点击进房的埋点实体：房间在列表里的来源、位置、标签与状态（上报时整个对象转成 JSON，字段名即上报的键）。
 */
public class EnterRoomBiEntity extends BaseBiEntity {
    private String cid;
    private String subCid;
    private String fromCid;
    private String fromSubCid;
    private String fromPageListType;
    private String listPageType;
    /**
     * These are three separate positions. As primitive ints they are 0 until set, so a real
     * position 0 cannot be told apart from an unset one.
     */
    private int roomIndex;
    private int generalIndex;
    private int recommendIdx;
    private String leftTag;
    private String rightIcon;
    private String leftBottomTag;
    private int personNumConfig;
    private int liveCast;
    private int roomCast;
    private int shortvideo;
    /**
     * Flags such as isEnterGuide, isPk and isAuto are ints, not booleans, so they serialize as
     * numbers rather than as true or false.
     */
    private int isEnterGuide;
    private int isPk;
    private int isPkReplay;
    private int isDanceReplay;
    private int isReplayVideo;
    private int isAuto;
    /**
     * sid and clientAb go into the report unchanged, and they stay null if never set.
     */
    private String sid;
    private int insertStatus;
    private String clientAb;
    private String entryFrom;
    /**
     * Each field name is the reported key, so renaming liveroom_title, liveroom_title_type or any
     * other field here changes the key the report carries.
     */
    private String liveroom_title;
    private int liveroom_title_type;

    public void setCid(String cid) {
        this.cid = cid;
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

    public void setListPageType(String listPageType) {
        this.listPageType = listPageType;
    }

    /**
     * The index is stored as given, and negative values are not rejected.
     */
    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public void setGeneralIndex(int generalIndex) {
        this.generalIndex = generalIndex;
    }

    public void setRecommendIdx(int recommendIdx) {
        this.recommendIdx = recommendIdx;
    }

    public void setLeftTag(String leftTag) {
        this.leftTag = leftTag;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setLeftBottomTag(String leftBottomTag) {
        this.leftBottomTag = leftBottomTag;
    }

    public void setPersonNumConfig(int personNumConfig) {
        this.personNumConfig = personNumConfig;
    }

    public void setLiveCast(int liveCast) {
        this.liveCast = liveCast;
    }

    public void setRoomCast(int roomCast) {
        this.roomCast = roomCast;
    }

    public void setShortvideo(int shortvideo) {
        this.shortvideo = shortvideo;
    }

    public void setIsEnterGuide(int isEnterGuide) {
        this.isEnterGuide = isEnterGuide;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public void setIsPkReplay(int isPkReplay) {
        this.isPkReplay = isPkReplay;
    }

    public void setIsDanceReplay(int isDanceReplay) {
        this.isDanceReplay = isDanceReplay;
    }

    public void setIsReplayVideo(int isReplayVideo) {
        this.isReplayVideo = isReplayVideo;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setInsertStatus(int insertStatus) {
        this.insertStatus = insertStatus;
    }

    public void setClientAb(String clientAb) {
        this.clientAb = clientAb;
    }

    /**
     * entryFrom is a free-form string, and no set of allowed values is enforced here.
     */
    public void setEntryFrom(String entryFrom) {
        this.entryFrom = entryFrom;
    }

    public void setLiveroom_title(String liveroom_title) {
        this.liveroom_title = liveroom_title;
    }

    public void setLiveroom_title_type(int liveroom_title_type) {
        this.liveroom_title_type = liveroom_title_type;
    }
}
