/*
 * Carries the optional extras of a follow call: source tag, analytics strings, auto-follow flag,
 * toast text, dynamic id, and whether and which target id to send. Each String field starts
 * non-null, "other" for source and empty for the rest, while fxFollowBiP3Entity starts null and
 * kugouId starts at 0. The setters store whatever they are given without checks, so null can still
 * get in.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;

public class FollowParam implements BaseResponse {

    /**
     * 来源
     */
    private String source = "other";
    /**
     * bi 的参数
     */
    private String roomRecomJson = "";
    /**
     * bi 上报参数
     */
    private String biP3 = "";
    /**
     * 是否自动关注
     */
    private boolean isAutoFollow;

    /**
     * This is only stored and returned here and starts null, so readers must handle its absence.
     */
    private FxFollowBiP3Entity fxFollowBiP3Entity;


    /**
     * FollowInfo2's constructor reads this value; empty means no toast text was set.
     */
    private String toastText = "";

    /**
     * Empty by default, not null, until setDynamicId is called.
     */
    private String dynamicId = "";

    /**
     * 是否发送被关注者 KugouId , true是发送，false 不发送
     */
    private boolean sendKugouId;

    /**
     * 被关注者Id
     */
    private long kugouId;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRoomRecomJson() {
        return roomRecomJson;
    }

    public void setRoomRecomJson(String json) {
        this.roomRecomJson = json;
    }

    public String getBiP3() {
        return biP3;
    }

    public void setBiP3(String biP3) {
        this.biP3 = biP3;
    }

    public boolean isAutoFollow() {
        return isAutoFollow;
    }

    public void setAutoFollow(boolean autoFollow) {
        isAutoFollow = autoFollow;
    }

    public FxFollowBiP3Entity getFxFollowBiP3Entity() {
        return fxFollowBiP3Entity;
    }

    public void setFxFollowBiP3Entity(FxFollowBiP3Entity fxFollowBiP3Entity) {
        this.fxFollowBiP3Entity = fxFollowBiP3Entity;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicId() {
        return this.dynamicId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public boolean isSendKugouId() {
        return sendKugouId;
    }

    public void setSendKugouId(boolean sendKugouId) {
        this.sendKugouId = sendKugouId;
    }

    /**
     * This leaves out isAutoFollow, dynamicId, sendKugouId, kugouId and the entity, so two params
     * that print the same can still differ.
     */
    @Override
    public String toString() {
        return "FollowParam{" +
                "source='" + source + '\'' +
                ", roomRecomJson='" + roomRecomJson + '\'' +
                ", biP3='" + biP3 + '\'' +
                ", toastText='" + toastText + '\'' +
                '}';
    }

    public void setToastText(String toastText){
        this.toastText = toastText;
    }

    public String getToastText(){
        return toastText;
    }
}
