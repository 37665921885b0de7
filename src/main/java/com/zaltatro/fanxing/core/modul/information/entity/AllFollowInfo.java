/*
 * Holds one followed user's profile and live-room data as a response object, and presents it
 * through the FollowUserInfo interface. Most members are plain accessors over private fields, and
 * a few fields are public and read or written directly. The interface methods turn the stored ints
 * into answers. Flags stored as 1 become booleans, liveStatus decides the living and channel-room
 * states, and type decides whether the user counts as a star.
 */
package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.PartyRoomStatus;
import com.zaltatro.fanxing.allinone.watch.category.entity.StarKingEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.BaseIntimacyEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

public class AllFollowInfo extends BaseIntimacyEntity implements BaseResponse, FollowUserInfo {
    private int cityId;
    private int focusTime;
    private long followUserId;
    /**
     * Public and read by isFollow(), which treats only the value 1 as followed. Any other value,
     * including the default 0, reads as not followed.
     */
    public int isFollow;
    private int isHasSubscribe;
    private int isHifi;
    private int isInterviewRoom;
    private int isOfficialSinger;
    private int isOriginal;
    private int isPk;
    private long kugouId;
    private int lastOnlineTime;
    private int liveMode;
    /**
     * Drives two derived answers. isLiving() is true for any positive value, and isChannelRoom()
     * only for exactly 3, so a channel room always also counts as living.
     */
    private int liveStatus;
    public int mysticStatus;
    private int pkMode;
    private int rankValue;
    private int richLevel;
    private int roomId;
    private int sex;
    /**
     * Left null unless assigned, so getSingerExtEntity() can return null.
     */
    public SingerExtEntity singerExt;
    private int starLevel;
    public int starvipLevel;
    public int starvipType;
    private int streamType;
    /**
     * isStar() treats only 0 as a star. Since 0 is the default for an int field, an object whose
     * type was never set also reports a star.
     */
    private int type;
    private long userId;
    private int viewerNum;
    /**
     * These string fields start as empty strings, so their getters return non-null text unless a
     * setter or a direct write stores null.
     */
    private String activityImg = "";
    private String activityPic = "";
    private String cityName = "";
    private String corner = "";
    private String cornerImg = "";
    private String imgPath = "";
    private String liveCornerImg = "";
    private String nickName = "";
    private String photoPath = "";
    private String songName = "";
    private String userLogo = "";
    public String roomLabel = "";
    /**
     * Created up front, so getPartyRoomStatus() returns an object rather than null unless the
     * public field is overwritten.
     */
    public PartyRoomStatus partyRoom = new PartyRoomStatus();
    /**
     * Used together with starvipLevel and starvipType only when getStarKingEntity() builds its
     * result.
     */
    public String kingName = "";

    public String getActivityImg() {
        return this.activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityPic() {
        return this.activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public int getCityId() {
        return this.cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCorner() {
        return this.corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getCornerImg() {
        return this.cornerImg;
    }

    public void setCornerImg(String cornerImg) {
        this.cornerImg = cornerImg;
    }

    public int getFocusTime() {
        return this.focusTime;
    }

    public void setFocusTime(int focusTime) {
        this.focusTime = focusTime;
    }

    public long getFollowUserId() {
        return this.followUserId;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getIsHasSubscribe() {
        return this.isHasSubscribe;
    }

    public void setIsHasSubscribe(int isHasSubscribe) {
        this.isHasSubscribe = isHasSubscribe;
    }

    public int getIsHifi() {
        return this.isHifi;
    }

    public void setIsHifi(int isHifi) {
        this.isHifi = isHifi;
    }

    public int getIsInterviewRoom() {
        return this.isInterviewRoom;
    }

    public void setIsInterviewRoom(int isInterviewRoom) {
        this.isInterviewRoom = isInterviewRoom;
    }

    /**
     * Returns the raw stored int, while isOfficialSinger() below reduces the same field to a
     * boolean.
     */
    public int getIsOfficialSinger() {
        return this.isOfficialSinger;
    }

    public void setIsOfficialSinger(int isOfficialSinger) {
        this.isOfficialSinger = isOfficialSinger;
    }

    public int getIsOriginal() {
        return this.isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public int getIsPk() {
        return this.isPk;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public long getKugouId() {
        return this.kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public int getLastOnlineTime() {
        return this.lastOnlineTime;
    }

    public void setLastOnlineTime(int lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public String getLiveCornerImg() {
        return this.liveCornerImg;
    }

    public void setLiveCornerImg(String liveCornerImg) {
        this.liveCornerImg = liveCornerImg;
    }

    public int getLiveMode() {
        return this.liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    /**
     * Returns the raw code, while isLiving() and isChannelRoom() below interpret it.
     */
    public int getLiveStatus() {
        return this.liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getPkMode() {
        return this.pkMode;
    }

    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public int getRankValue() {
        return this.rankValue;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    @Override
    public int getRichLevel() {
        return this.richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSongName() {
        return this.songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    @Override
    public int getStarLevel() {
        return this.starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getStreamType() {
        return this.streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String getUserLogo() {
        return this.userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public int getViewerNum() {
        return this.viewerNum;
    }

    public void setViewerNum(int viewerNum) {
        this.viewerNum = viewerNum;
    }

    /**
     * The interface's lower-case spelling returns the same nickName field as getNickName(), so
     * both names always agree.
     */
    @Override
    public String getNickname() {
        return this.nickName;
    }

    /**
     * True only when the stored flag is exactly 1. For example, 2 or -1 both give false.
     */
    @Override
    public boolean isOfficialSinger() {
        return this.isOfficialSinger == 1;
    }

    @Override
    public SingerExtEntity getSingerExtEntity() {
        return this.singerExt;
    }

    /**
     * Not marked as an override, unlike its neighbours. It reads the public isFollow field with
     * the same equals-1 rule.
     */
    public boolean isFollow() {
        return this.isFollow == 1;
    }

    @Override
    public String getRoomLabel() {
        return this.roomLabel;
    }

    /**
     * Only the sign is checked. For example, liveStatus 1 and 3 both count as living, while 0 and
     * negative values do not.
     */
    @Override
    public boolean isLiving() {
        return this.liveStatus > 0;
    }

    @Override
    public PartyRoomStatus getPartyRoomStatus() {
        return this.partyRoom;
    }

    /**
     * An exact match on 3. Other positive codes count as living but not as a channel room.
     */
    @Override
    public boolean isChannelRoom() {
        return this.liveStatus == 3;
    }

    /**
     * A new entity is created on every call from the three current public field values, so later
     * writes to those fields show up on the next call but not in entities already returned.
     */
    @Override
    public StarKingEntity getStarKingEntity() {
        return StarKingEntity.createEntity(this.starvipLevel, this.starvipType, this.kingName);
    }

    /**
     * Only a type of 0 counts as a star. Any other value, such as 1, gives false.
     */
    @Override
    public boolean isStar() {
        return this.type == 0;
    }
}
