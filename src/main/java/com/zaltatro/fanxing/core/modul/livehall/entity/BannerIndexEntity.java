/*
 * Holds one home-page banner entry: its image, type, title texts, jump targets (room, channel,
 * link, kugouId, concert) and the live stream's definition and screen mode. getTitle and
 * getSubTitle turn null or empty into "", while every other getter returns the stored value as is.
 * isAllowFullScreen combines streamType and liveMode. Their defaults are super definition and
 * single screen, so a banner that never had either field set allows full screen.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 首页banner实体
 */
public class BannerIndexEntity implements BaseEntity {
    /** 视频流类别：普通 **/
    public final static int STREAMTYPE_ORDINARY_DEFINITION = 0;
    /** 视频流类别：高清 **/
    public final static int STREAMTYPE_HIGH_DEFINITION = 1;
    /** 视频流类别：超清 **/
    public final static int STREAMTYPE_SUPER_DEFINITION = 2;

    /** 全屏：单屏模式 **/
    public final static int LIVEMODE_SINGLE_SCREEN = 0;
    /** 全屏：左右双屏模式 **/
    public final static int LIVEMODE_LEFTRIGHT_SCREEN = 1;
    /** 全屏：大小双屏模式 **/
    public final static int LIVEMODE_BIGSMALL_SCREEN = 2;

    private String image;
    private int type;
    private String animatedText;
    private String subTitle;
    private String title;
    /**
     * Starts as "" but setButtonTitle can store null, and getButtonTitle returns it unchanged, so
     * callers that need a non-null value must check.
     */
    private String buttonTitle = "";

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to STREAMTYPE_SUPER_DEFINITION, so an entry that never sets this still passes the
     * stream check in isAllowFullScreen.
     */
    private int streamType = STREAMTYPE_SUPER_DEFINITION;//视频流类别

    /**
     * Defaults to LIVEMODE_SINGLE_SCREEN, the only mode isAllowFullScreen accepts.
     */
    private int liveMode = LIVEMODE_SINGLE_SCREEN;//直播模式

    private int isPk;

    private long concertId; //演唱会id

    private int isInterviewRoom; //是否是访谈间

    private int status; //直播状态

    private long userId;

    private int interviewRoomId; //访谈间场次ID

    public String getAnimatedText() {
        return animatedText;
    }

    public void setAnimatedText(String animatedText) {
        this.animatedText = animatedText;
    }

    public String getSubTitle() {
        // TextUtils.isEmpty is true for both null and "", so this never returns null; for example,
        // null gives "".
        return TextUtils.isEmpty(subTitle) ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsPk() {
        return isPk;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public int getIsInterviewRoom() {
        return isInterviewRoom;
    }

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public int getInterviewRoomId() {
        return interviewRoomId;
    }

    public String getImage() {
        return image;
    }

    private int officialChoiceId;

    public int getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public int getFocusId() {
        return focusId;
    }

    public String getUrl() {
        return url;
    }

    public long getKugouId() {
        return kugouId;
    }

    public long getConcertId() {
        return concertId;
    }

    public int getConcertType() {
        return concertType;
    }

    private int concertType;

    /**
     * roomId and focusId are int, while kugouId, userId and concertId are long; keep these widths
     * when mapping ids from other entities.
     */
    private int roomId;//跳转的房间id

    private int focusId;//跳转频道id

    private String url;//跳转链接

    private long kugouId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 是否允许以全屏方式播放
     * @return
     */
    public boolean isAllowFullScreen() {
        // True only for the exact pair streamType 2, liveMode 0. For example, streamType 1 with
        // liveMode 0 gives false, and so does streamType 2 with liveMode 1.
        if (streamType == STREAMTYPE_SUPER_DEFINITION && liveMode == LIVEMODE_SINGLE_SCREEN) {
            return true;
        }
        return false;
    }

    public int getOfficialChoiceId() {
        return officialChoiceId;
    }

    public void setOfficialChoiceId(int officialChoiceId) {
        this.officialChoiceId = officialChoiceId;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }
}
