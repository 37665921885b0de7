/*
 * Extends the base room card with list-page fields for one anchor room: live status, stream and
 * screen mode, anchor identity, ranking, distance and recommendation data. Status and type
 * integers become booleans by comparing them with the constants declared here or with fixed codes.
 * toUmsMap combines the room with the current UserSession account into a string map for reporting.
 * The song getter and setter override the base ones, so song updates made by base-class methods
 * land in the same inherited songName field.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRoom extends CategoryBaseInfo {

    /**
     * 在直播
     */
    public static final int STATUS_LIVING_MOBILE = 2;
    public static final int STATUS_LIVING_PC = 1;

    /**
     * 无效
     */
    public static final int STATUS_INVALIDATION = -1;

    /**
     * 没直播
     */
    public static final int STATUS_NONE = 0;

    /**
     * 标清
     */
    public static final int STREAMTYPE_ORDINARY_DEFINITION  = 0;
    /**
     * 高清
     */
    public static final int STREAMTYPE_HIGH_DEFINITION      = 1;
    /**
     * 超清
     */
    public static final int STREAMTYPE_SUPER_DEFINITION     = 2;

    /**
     * 单屏直播
     */
    public static final int LIVEMODE_SINGLE_SCREEN = 0;
    /**
     * 左右双屏直播
     */
    public static final int LIVEMODE_LEFTRIGHT_SCREEN = 1;

    /**
     * 大小双屏直播
     */
    public static final int LIVEMODE_BIGSMALL_SCREEN = 2;

    /**
     * 派系房间
     */
    public static final int RECOMMAND_TYPE_CLAN =  1;

//    3、杜比关专用，移动端可忽略
    private int streamType = 2;

//    0 单屏直播，
//    1 左右双屏直播
//    2 大小双屏直播
    private int liveMode = 0;

    /**
     * status 状态：0-没直播，1-在直播，2-移动直播
     */
    private int status;

    private int starLevel;

    private String starIcon;
    private int isHasSubscribe;
    public int isOfficialSinger;
    public SingerExtEntity singerExt;

//    玩法，0：正常直播，100：录播。
    private int liveType;//移动端需要这个标识用来区分是否是录播房间
    /**
     * Kept apart from the inherited tags list, which is the one canShowNewLabel checks; starts as
     * an empty list.
     */
    public List<FAMusicTagEntity> gameTags = new ArrayList<FAMusicTagEntity>();
    public String bottomRightText;
    private int recommendType;//RECOMMAND_TYPE_CLAN 为推荐的派系房间
    public String recomJson;
//	大屏类型,0普通直播间,1PK直播间,2舞台赛直播间,3开放舞台直播间
    public int liveCast;
    public int roomCast;
    private int danceTimeMach;
    public int timeMachineType;

    private RoomScale scale;
    public String cityName;

    /**
     * Both distance fields start at -1 and keep that value until they are assigned.
     */
    private double distance = -1;
    private double distanceMeters = -1;

    public String imgPath;
    public int business;
    public boolean isPositiveEnergy;
    public String nickName;
    public long userId;
    /**
     * Starts at -1, so an unassigned value stays distinguishable from a real 0.
     */
    public int signType = -1;
    public int liveStatus;//0 直播和中直，4语音聊天室
    public int spark;
    public int musicType;
    public long playuuid;
    public String topicContent;
    public int watchCount;

    public String verticalImg = "";

    public String userLogo = "";

    public int hourlyRank;

    //排行,专区静态位pk:1,2,3
    public int rank;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public String getVerticalImg() {
        return verticalImg;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public int getHourlyRank() {
        return hourlyRank;
    }

    /**
     * Checks the inherited plain-text label, whereas canShowNewLabel checks the tags list.
     */
    public boolean canShowNewLabelString() {
        return !TextUtils.isEmpty(label);
    }

    public int getStarLevel() {
        return starLevel;
    }

    /**
     * True only when status is STATUS_NONE (0); the values -1, 1 and 2 all give false.
     */
    public boolean isOffLine() {
        return status != STATUS_INVALIDATION && status == STATUS_NONE;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeMachineType() {
        return timeMachineType;
    }

    public void setTimeMachineType(int timeMachineType) {
        this.timeMachineType = timeMachineType;
    }

    /**
     * Matches status 2 only; PC live (1) is reported separately by isLivingPc.
     */
    public boolean isLivingMobile() {
        return status == STATUS_LIVING_MOBILE;
    }

    public boolean isLivingPc() {
        return status == STATUS_LIVING_PC;
    }

    public long getUserId() {
        return userId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStarIcon() {
        return starIcon;
    }

    public long getKugouId() {
        return kugouId;
    }

    /**
     * Returns the inherited songName field directly, the same as the base getter.
     */
    @Override
    public String getSongName() {
        return songName;
    }

    /**
     * The base methods setSongName(ISong) and clearSongName call this override, so they still
     * write the inherited songName.
     */
    @Override
    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getStreamType() {
        return streamType;
    }


    public int getLiveMode() {
        return liveMode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads true only when isHasSubscribe is exactly 1.
     */
    public boolean hasSubscribe() {
        return isHasSubscribe ==1;
    }

    public boolean isOfficialSinger() {
        return isOfficialSinger == 1;
    }

    public SingerExtEntity getSingerExt() {
        return singerExt;
    }

    public void setSingerExt(SingerExtEntity singerExt) {
        this.singerExt = singerExt;
    }

    /**
     * Reads liveStatus; isRoomCastOfVoiceRoom reads the separate roomCast field.
     */
    public boolean isVoiceLive() {
        return liveStatus == 4;
    }

    /**
     * 返回上报的参数
     */
    public Map<String, String> toUmsMap() {

        // fanxid: 当前帐号的fanxid。
        // kugouid:当前帐号的kugouid。
        // aid: 被展示主播的fanxid。
        // isfl: 0为未关注，1为已关注。
        // rid: 被展示主播的直播rid
        // lt: 1 手机直播，2 其他
        Map<String, String> map = new HashMap<String, String>(10);
        // Account ids are read from UserSession each time the map is built, so they reflect the
        // account at call time rather than when the room was loaded.
        map.put("fanxid", String.valueOf(UserSession.getFanxingId()));
        map.put("kugouid", String.valueOf(UserSession.getKugouId()));
        map.put("aid", String.valueOf(userId));
        // isfl is "1" only when isHasSubscribe is exactly 1.
        map.put("isfl", hasSubscribe() ? "1" : "0");
        map.put("rid", String.valueOf(roomId));
        // lt is "1" only for mobile live (status 2); PC live, offline and invalid status all map
        // to "2", so status 1 gives "2".
        map.put("lt", isLivingMobile() ? "1" : "2");

        return map;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getDanceTimeMach() {
        return danceTimeMach;
    }

    public void setDanceTimeMach(int danceTimeMach) {
        this.danceTimeMach = danceTimeMach;
    }

    public RoomScale getScale() {
        return scale;
    }

    public void setScale(RoomScale scale) {
        this.scale = scale;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(double distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    /**
     * Only exactly 100 counts; any other value, not just 0, reads as not recorded.
     */
    public boolean isRecordType() {
        return liveType == 100;
    }

    public int getLiveType() {
        return liveType;
    }
    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getSpark() {
        return spark;
    }

    public void setSpark(int spark) {
        this.spark = spark;
    }

    /**
     * True only when roomCast is exactly 5; the liveCast field is not checked.
     */
    public boolean isRoomCastOfVoiceRoom() {
        return roomCast == 5;
    }

    @Override
    public String toString() {
        // Lists HomeRoom's own fields plus the inherited label and tags; roomId, kugouId, songName
        // and the other inherited fields are left out.
        return "HomeRoom{" +
                "userId=" + userId +
                ", imgPath='" + imgPath + '\'' +
                ", status=" + status +
                ", starLevel=" + starLevel +
                ", starIcon='" + starIcon + '\'' +
                ", nickName='" + nickName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", streamType=" + streamType +
                ", liveMode=" + liveMode +
                ", isHasSubscribe=" + isHasSubscribe +
                ", isOfficialSinger=" + isOfficialSinger +
                ", singerExt=" + singerExt +
                ", label='" + label + '\'' +
                ", liveStatus=" + liveStatus +
                ", liveType=" + liveType +
                ", tags=" + tags +
                ", gameTags=" + gameTags +
                ", bottomRightText='" + bottomRightText + '\'' +
                ", recommendType=" + recommendType +
                ", recomJson='" + recomJson + '\'' +
                ", liveCast=" + liveCast +
                ", roomCast=" + roomCast +
                ", danceTimeMach=" + danceTimeMach +
                ", timeMachineType=" + timeMachineType +
                ", scale=" + scale +
                ", distance=" + distance +
                ", distanceMeters=" + distanceMeters +
                ", business=" + business +
                ", isPositiveEnergy=" + isPositiveEnergy +
                ", signType=" + signType +
                ", verticalImg='" + verticalImg + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", hourlyRank=" + hourlyRank +
                ", spark=" + spark +
                '}';
    }
}
