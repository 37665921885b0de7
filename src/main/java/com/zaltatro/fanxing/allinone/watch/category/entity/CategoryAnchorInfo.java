/*
 * Holds one anchor card's data as plain fields and turns its raw int codes into boolean checks for
 * the list and follow screens. The status checks build on one another: isLiving combines the PC
 * and mobile checks, and isCommonOfflineRoom combines isOffLine with the channel-room and
 * party-room checks, so changing one code or constant moves all of them. As a FollowUserInfo it
 * answers the nickname, singer, star-king and star questions from its own fields.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

import java.util.List;

/**
 * 主播卡片（关注列表、推荐、搜索结果）：主播资料、开播状态和上报用的推荐信息。
 * status 同 HomeRoom：0 未开播，1 PC 直播，2 手机直播，-1 无效。
 */
public class CategoryAnchorInfo extends CategoryBaseInfo implements FollowUserInfo {

    /**
     * Only 1 and 2 count as live in isLiving, so both 0 and -1 read as not living.
     */
    public static final int STATUS_INVALIDATION = -1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LIVING_PC = 1;
    public static final int STATUS_LIVING_MOBILE = 2;

    private long userId;
    private String nickName;
    private String userLogo;
    private String imgPath;
    private String photoPath;
    private String title;
    private String tagsName;
    private String activityPic;
    private String roomLabel;
    private String roomSlogan;
    private int status;
    private int liveStatus;// 3 频道房间，4 语音聊天室
    private int streamType;
    private int liveMode;
    private int pkMode;
    private int isPk;
    private int signType;
    private int type;
    private int source;
    private int viewerNum;
    private int starLevel;
    private int richLevel;
    private int isOfficialSinger;
    private SingerExtEntity singerExt;
    private long lastOnlineTime;// 秒
    private int focusTime;
    private boolean follow;
    private int isAnchor;
    private int hourRank;
    private int collCollocationId;// 合集 id，>0 表示合集卡片
    private int pkCollCollocation;
    /**
     * Starts at -1, so unless the data sets a distance, a negative value marks that none was
     * given, unlike 0, which is a real distance.
     */
    private double distanceMeters = -1;

    public int isNewLive;
    public int isDefault;
    public int itemType;
    public int liveRecent;// 最近几天开过播
    public int guard;
    public int littleGuard;
    public int starvipType;
    public int starvipLevel;
    /**
     * Starts as "" so getStarKingEntity passes a non-null king name unless the data sets this
     * field to null.
     */
    public String kingName = "";
    public int arliveRichLevel;
    public int liveCast;
    public int roomCast;// 5 语音房
    public String recomJson;
    public boolean isRecommendData;
    public int recommendSource;
    public String recommendReason;
    public String livePreview;// 直播预告
    public OfflineContentTips offlineContentTips;
    /**
     * Created up front, but the field is public and can be set to null, which is why isPartyRoom
     * still checks for null.
     */
    public PartyRoomStatus partyRoom = new PartyRoomStatus();

    public long getUserId() {
        return userId;
    }

    /**
     * kugouId, label and tags are not declared in this class, so they come from CategoryBaseInfo.
     */
    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The FollowUserInfo name and getNickName both return nickName, so the two always agree.
     */
    @Override
    public String getNickname() {
        return nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getTitle() {
        return title;
    }

    public String getTagsName() {
        return tagsName;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public String getLabel() {
        return label;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case gives false here.
     */
    public boolean canShowNewLabelString() {
        return !TextUtils.isEmpty(label);
    }

    public List<FAMusicTagEntity> getTags() {
        return tags;
    }

    public void setTags(List<FAMusicTagEntity> tags) {
        this.tags = tags;
    }

    public String getRoomLabel() {
        return roomLabel;
    }

    public String getRoomSlogan() {
        return roomSlogan;
    }

    public int getStatus() {
        return status;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * Only status 0 reads as offline; an invalid status (-1) is neither offline nor live.
     */
    public boolean isOffLine() {
        return status == STATUS_NONE;
    }

    public boolean isLivingPc() {
        return status == STATUS_LIVING_PC;
    }

    public boolean isLivingMobile() {
        return status == STATUS_LIVING_MOBILE;
    }

    public boolean isLiving() {
        return isLivingPc() || isLivingMobile();
    }

    public boolean isChannelRoom() {
        return liveStatus == 3;
    }

    public boolean isVoiceLiveRoom() {
        return liveStatus == 4;
    }

    public boolean isRoomCastOfVoiceRoom() {
        return roomCast == 5;
    }

    public PartyRoomStatus getPartyRoomStatus() {
        return partyRoom;
    }

    /**
     * In a party room that is running now.
     */
    public boolean isPartyRoom() {
        // A null partyRoom counts as no party room rather than throwing.
        return partyRoom != null && partyRoom.isPartting();
    }

    /**
     * Offline in an ordinary room, not a channel or party room.
     */
    public boolean isCommonOfflineRoom() {
        // Example: status 0 with liveStatus 3 gives false, because a channel room is excluded even
        // when it is offline.
        return isOffLine() && !isChannelRoom() && !isPartyRoom();
    }

    public int getStreamType() {
        return streamType;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public int getPkMode() {
        return pkMode;
    }

    public int getIsPk() {
        return isPk;
    }

    public int getSignType() {
        return signType;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }

    public int getViewerNum() {
        return viewerNum;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getRichLevel() {
        return richLevel;
    }

    /**
     * Only exactly 1 is true; any other value, including 2, reads as false, as in isAnchor and
     * isHourRank below.
     */
    public boolean isOfficialSinger() {
        return isOfficialSinger == 1;
    }

    public SingerExtEntity getSingerExt() {
        return singerExt;
    }

    @Override
    public SingerExtEntity getSingerExtEntity() {
        return singerExt;
    }

    @Override
    public StarKingEntity getStarKingEntity() {
        // Builds a new entity on each call from the public star-vip fields; createEntity takes
        // level before type, and the arguments follow that order.
        return StarKingEntity.createEntity(starvipLevel, starvipType, kingName);
    }

    /** An anchor card counts as a star in the follow list. */
    @Override
    public boolean isStar() {
        return isAnchor();
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public int getFocusTime() {
        return focusTime;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isAnchor() {
        return isAnchor == 1;
    }

    public boolean isHourRank() {
        return hourRank == 1;
    }

    /**
     * Any positive id marks a collection card; 0, the default, and negative ids do not.
     */
    public boolean isCollCollocation() {
        return collCollocationId > 0;
    }

    public int getCollCollocationId() {
        return collCollocationId;
    }

    public boolean isPkCollCollocation() {
        return pkCollCollocation == 1;
    }

    public double getDistanceMeters() {
        return distanceMeters;
    }
}
