/*
 * Holds one live room's list-card data as response fields and derives display decisions from them:
 * which song or instrument badge to show, a statistics code, category visibility and activity
 * flags. An optional RoomRealTimeInfoEntity, once set, takes over the icons, live title, isNowPk
 * and bottom-left icons, and the card's own fields act as the fallback. Song fields are copied in
 * as a group from an ISong for the same room and cleared as a group, and activity flags are reset
 * together by clearPkState. The mini-game state is created on first access, so its getter never
 * returns null.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryBaseInfo implements BaseResponse {
    public int roomId;
    public long kugouId;
    public int hasCmdPacket = 0;
    public int guardType;
    public int guardLevel;
    public int isSing;	//是否为一首歌曲，为0是预约信息
    public int plateId;
    public String plateName = "";
    public int isInstrument;
    public int isBand;
    public String instrumentUrl;
    /**
     * Drives canShowNewLabel; a null or empty list means no new-style label.
     */
    public List<FAMusicTagEntity> tags;
    public String instrumentName;
    public String songName;
    public String albumIconUrl;
    private int insertStatus;//播放样式：0：单人直播，1：左右双窗，2：大小双窗
    public int intimacyLevel;
    public int intimacyLightUp;
    private int pk;
    private int red;
    private int luckycoin;
    private int lottery;
    private int danceStatus;
    public String singIconUrl = "";
    public String playIconUrl = "";
    /**
     * Fallback list that both icon getters return only while realTimeInfo is null; it starts empty
     * rather than null.
     */
    private List<String> icons = new ArrayList<String>();
    /**
     * Only the first element is ever read, by getCategory; the list starts empty, but setCategory
     * may store null, which getCategory also handles.
     */
    public List<CategoryEntity> category = new ArrayList<CategoryEntity>();
    public String label;
    /**
     * Returned by getLabelV2 only when realTimeInfo or its live title is missing.
     */
    private LiveTitleEntity labelV2;
    public String entrySource = "";
    public String biCid = "";
    public int biPosition;		// 点击位置，用于统计(<0为不传（指数组中无此房间数据）,index>=0为该房间在直接房列表中的位置））
    public int guideFlowRedPacket;//是否有引导页红包（0-无，1-有）
    public int guideFlowRedPacketV2;//是否有引导页悬浮雨红包（0-无，1-有）
    public int drawAndGuess;
    public int singAndGuess;
    public int luckyCoin;
    /**
     * Compared against incoming ids by isPlayback; starts at 0 until setLastPlaybackId is called.
     */
    private long lastPlaybackId;
    private MicTopicEntity mic;

    private String videoCover = "";//m3u8播放地址
    private String videoCoverHash = "";//m3u8播放地址哈希
    private String videoCoverImg = "";//上述播放地址ms图
    private String originVideoCover = "";//mp4播放地址
    private String originVideoCoverHash = "";//mp4播放地址哈希

    private String lowVideoCover = "";//精灵图播放地址
    private String lowVideoCoverHash = "";//精灵图播放地址哈希

    private boolean isPlayingVideoCover = false;//视频小窗是否处于播放状态
    private String videoCoverShortVideoId = "";//小视频id
    private int roomShortVideoShow;//0 0无活动  1 活动入口无短视频  2活动入口有短视频
    private int videoCoverType;//0 mp4, 1 MP4原图 2精灵图
    private double videoCoverPlayPriority = 0;

    public MicTopicEntity getMicTopic() {
        return mic;
    }

    public void setMicTopic(MicTopicEntity topic) {
        this.mic = topic;
    }

    public static class MicTopicEntity implements BaseResponse {
        private String topic;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }

    /**
     * Flag fields like this one are stored as ints and read as true only when exactly 1, so a
     * value such as 2 reads as false.
     */
    public boolean isSingAndGuess() {
        return this.singAndGuess == 1;
    }

    public void setSingAndGuess(int singAndGuess) {
        this.singAndGuess = singAndGuess;
    }

    public boolean isDrawAndGuess() {
        return this.drawAndGuess == 1;
    }

    public void setDrawAndGuess(int drawAndGuess) {
        this.drawAndGuess = drawAndGuess;
    }

    public int getInsertStatus() {
        return insertStatus;
    }

    public void setInsertStatus(int status) {
        this.insertStatus = status;
    }

    public boolean isDanceStatus() {
        return danceStatus == 1;
    }

    public void setDanceStatus(int danceStatus) {
        this.danceStatus = danceStatus;
    }

    /**
     * Returns true only for a non-null list with at least one tag.
     */
    public boolean canShowNewLabel() {
        return tags != null && tags.size() > 0;
    }

    /**
     * Builds a fresh IntimacyVo on every call from the intimacy and guard fields, so changing the
     * returned object leaves this entity unchanged; liveCast comes from getLiveCast, which a
     * subclass may override.
     */
    public IntimacyVo getIntimacyVo() {
        IntimacyVo intimacyVo = new IntimacyVo();
        intimacyVo.level = intimacyLevel;
        intimacyVo.nameplate = plateName;
        intimacyVo.type = guardType;
        intimacyVo.plateId = plateId;
        intimacyVo.lightUp = intimacyLightUp;
        intimacyVo.guardLevel = guardLevel;
        intimacyVo.liveCast = this.getLiveCast();
        return intimacyVo;
    }

    /**
     * Returns the first category, or null when the list is null or empty.
     */
    public CategoryEntity getCategory() {
        if (category != null && category.size() > 0) {
            return category.get(0);
        }
        return null;
    }

    /**
     * Needs a first category with a positive cid and a non-empty name, so cid 0 with a name set
     * still returns false.
     */
    public boolean isCategoryShow() {
        CategoryEntity categoryEntity = getCategory();
        if (categoryEntity == null) {
            return false;
        }
        if (categoryEntity.getCid() <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(categoryEntity.getName())) {
            return false;
        }
        return true;
    }

    public void setCategory(List<CategoryEntity> category) {
        this.category = category;
    }

    /**
     * Reads the state from realTimeInfo only, not from the int fields here; it is false while
     * realTimeInfo is null.
     */
    public boolean isNowPk() {
        return realTimeInfo != null && realTimeInfo.isNowPk();
    }

    /**
     * True when the instrument or band flag is 1 and an instrument name is present, so isBand 1
     * with a null instrument name gives false.
     */
    public boolean isShowInstrument() {
        return (getIsInstrument() == 1 || isBand == 1) && !TextUtils.isEmpty(getInstrumentName());
    }

    /**
     * Requires that neither the instrument flag nor the band flag is 1, so this can never be true
     * together with isShowInstrument; isSing must be 0 or 1 and the song name non-empty, so isSing
     * 0 with a song name qualifies while isSing 2 does not.
     */
    public boolean isShowSing() {
        return getIsInstrument() != 1 && isBand != 1 && (getIsSing() == 1 || getIsSing() == 0) && !TextUtils.isEmpty(getSongName());
    }

    /**
     * Gives "1" for the instrument badge, else "2" when isSing is exactly 1, else "0". For
     * example, isInstrument 1 with an empty instrument name and isSing 1 yields "2", and isSing 0
     * with a song name yields "0" even though isShowSing is true.
     */
    public String getEventP1() {
        if (isShowInstrument()) {
            return "1";
        } else if (getIsSing() == 1) {
            return "2";
        }
        return "0";
    }

    /**
     * Either flag is enough: the first only at exactly 1, the V2 one at any positive value.
     */
    public boolean isGuideFlowRedPacket() {
        return guideFlowRedPacket == 1 || guideFlowRedPacketV2 > 0;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getAlbumIconUrl() {
        return albumIconUrl;
    }

    public void setAlbumIconUrl(String albumIconUrl) {
        this.albumIconUrl = albumIconUrl;
    }

    public int getIsSing() {
        return isSing;
    }

    public void setIsSing(int isSing) {
        this.isSing = isSing;
    }

    public int getIsInstrument() {
        return isInstrument;
    }

    public void setIsInstrument(int isInstrument) {
        this.isInstrument = isInstrument;
    }

    public int getIsBand() {
        return isBand;
    }

    public void setIsBand(int isBand) {
        this.isBand = isBand;
    }

    public String getInstrumentUrl() {
        return instrumentUrl;
    }

    public void setInstrumentUrl(String instrumentUrl) {
        this.instrumentUrl = instrumentUrl;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setLuckycoin(int luckycoin) {
        this.luckycoin = luckycoin;
    }

    public void setLottery(int lottery) {
        this.lottery = lottery;
    }

    public String getSingIconUrl() {
        return singIconUrl;
    }

    public void setSingIconUrl(String singIconUrl) {
        this.singIconUrl = singIconUrl;
    }

    public String getPlayIconUrl() {
        return playIconUrl;
    }

    public void setPlayIconUrl(String playIconUrl) {
        this.playIconUrl = playIconUrl;
    }

    public int getPk() {
        return pk;
    }

    public int getRed() {
        return red;
    }

    public int getLuckycoin() {
        return luckycoin;
    }

    public int getLottery() {
        return lottery;
    }

    public int getDanceStatus() {
        return danceStatus;
    }

    public boolean isPK() {
        return pk == 1;
    }

    public boolean isRed() {
        return red == 1;
    }

    public boolean isLuckyCoin() {
        return luckycoin == 1;
    }

    public boolean isLottery() {
        return lottery == 1;
    }

    /**
     * Once realTimeInfo is set, its result is returned as is and the local icons are not
     * consulted; without it, both icon getters return the same local list.
     */
    public List<String> getRealTimeIcons() {
        if (realTimeInfo != null) {
            return realTimeInfo.getRealTimeIcons();
        }
        return icons;
    }

    public List<String> getIcons() {
        if (realTimeInfo != null) {
            return realTimeInfo.getIcons();
        }
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    /**
     * Unlike the icon getters, this falls back to the local labelV2 even when realTimeInfo exists
     * but its liveTitle is null.
     */
    public LiveTitleEntity getLabelV2() {
        if (realTimeInfo != null && realTimeInfo.liveTitle != null) {
            return realTimeInfo.liveTitle;
        }
        return labelV2;
    }

    public void setLabelV2(LiveTitleEntity labelV2) {
        this.labelV2 = labelV2;
    }

    /**
     * Drops only the local label; a live title on realTimeInfo still comes back from getLabelV2.
     */
    public void clearLableV2() {
        if (labelV2 != null) {
            labelV2 = null;
        }
    }

    /**
     * Null until setRealTimeInfo is called; setting it back to null makes the icon and label
     * getters use the local fields again.
     */
    private RoomRealTimeInfoEntity realTimeInfo;

    public void setRealTimeInfo(RoomRealTimeInfoEntity realTimeInfo) {
        this.realTimeInfo = realTimeInfo;
    }

    public RoomRealTimeInfoEntity getRealTimeInfo() {
        return realTimeInfo;
    }

    /**
     * Returns null whenever realTimeInfo is null, with no local fallback.
     */
    public List<LeftBottomIconsEntity> getLeftBottomIconEntity() {
        if (realTimeInfo != null) {
            return realTimeInfo.leftBottomIcons;
        }
        return null;
    }

    public String getVideoCoverShortVideoId() {
        return videoCoverShortVideoId;
    }

    public void setVideoCoverShortVideoId(String videoCoverShortVideoId) {
        this.videoCoverShortVideoId = videoCoverShortVideoId;
    }

    public int getRoomShortVideoShow() {
        return roomShortVideoShow;
    }

    public void setRoomShortVideoShow(int roomShortVideoShow) {
        this.roomShortVideoShow = roomShortVideoShow;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoCoverHash() {
        return videoCoverHash;
    }

    public void setVideoCoverHash(String videoCoverHash) {
        this.videoCoverHash = videoCoverHash;
    }

    public String getOriginVideoCover() {
        return originVideoCover;
    }

    public void setOriginVideoCover(String originVideoCover) {
        this.originVideoCover = originVideoCover;
    }

    public String getOriginVideoCoverHash() {
        return originVideoCoverHash;
    }

    public void setOriginVideoCoverHash(String originVideoCoverHash) {
        this.originVideoCoverHash = originVideoCoverHash;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public boolean isPlayingVideoCover() {
        return isPlayingVideoCover;
    }

    public void setPlayingVideoCover(boolean playingVideoCover) {
        isPlayingVideoCover = playingVideoCover;
    }

    public int getVideoCoverType() {
        return videoCoverType;
    }

    public void setVideoCoverType(int videoCoverType) {
        this.videoCoverType = videoCoverType;
    }

    public void setVideoCoverPlayPriority(double videoCoverPlayPriority) {
        this.videoCoverPlayPriority = videoCoverPlayPriority;
    }

    public double getVideoCoverPlayPriority() {
        return this.videoCoverPlayPriority;
    }

    public void setLowVideoCover(String lowVideoCover) {
        this.lowVideoCover = lowVideoCover;
    }

    public String getLowVideoCover() {
        return lowVideoCover;
    }

    public void setLowVideoCoverHash(String lowVideoCoverHash) {
        this.lowVideoCoverHash = lowVideoCoverHash;
    }

    public String getLowVideoCoverHash() {
        return lowVideoCoverHash;
    }

    /**
     * Checks only videoCover; the origin and low cover addresses do not count.
     */
    public boolean hasSvMp4() {
        return !TextUtils.isEmpty(videoCover);
    }

    /**
     * The base value fed into getIntimacyVo; in this class it is always 0.
     */
    public int getLiveCast() {
        return 0;
    }

    public void setLastPlaybackId(long lastPlaybackId) {
        this.lastPlaybackId = lastPlaybackId;
    }

    public long getLastPlaybackId(){
        return lastPlaybackId;
    }

    /**
     * True only for a positive id that differs from lastPlaybackId. With lastPlaybackId 5, an
     * argument of 7 gives true, 5 gives false, and 0 or a negative id gives false.
     */
    public boolean isPlayback(long playbackId) {
        if (playbackId <= 0){
            return false;
        }
        if (playbackId != lastPlaybackId){
            return true;
        }
        return false;
    }

    /**
     * Zeroes five int flags at once, so isPK, isRed, isLuckyCoin, isLottery and isDanceStatus all
     * read false; the public luckyCoin field and realTimeInfo are left unchanged.
     */
    public void clearPkState() {
        pk = 0;
        luckycoin = 0;
        lottery = 0;
        red = 0;
        danceStatus = 0;
    }

    /**
     * 设置歌曲
     */
    public void setSongName(ISong songInfo) {

        // A null song is ignored and the current song fields stay as they are.
        if (songInfo == null){
            return;
        }

        // Updates only for the same room, so a song with room 0, or room 101 arriving for card
        // 100, changes nothing.
        if (songInfo.getRoomId() <= 0 || getRoomId() != songInfo.getRoomId()) {
            return;
        }

        // Copies all nine song fields from the same source, so isShowSing, isShowInstrument and
        // getEventP1 then read one consistent song; the String setSongName call goes through any
        // subclass override.
        setSongName(songInfo.getSongName());
        setInstrumentName(songInfo.getInstrumentName());
        setInstrumentUrl(songInfo.getInstrumentUrl());
        setIsBand(songInfo.getIsBand());
        setIsInstrument(songInfo.getIsInstrument());
        setIsSing(songInfo.getIsSing());

        setAlbumIconUrl(songInfo.getAlbumIconUrl());
        setPlayIconUrl(songInfo.getPlayIconUrl());
        setSingIconUrl(songInfo.getSingIconUrl());
    }

    /**
     * Resets the same nine fields that setSongName(ISong) writes, with strings set to empty rather
     * than null and flags set to 0, so isShowInstrument and isShowSing both become false.
     */
    public void clearSongName() {
        setSongName("");
        setInstrumentName("");
        setInstrumentUrl("");
        setIsBand(0);
        setIsInstrument(0);
        setIsSing(0);

        setAlbumIconUrl("");
        setPlayIconUrl("");
        setSingIconUrl("");
    }

    /**
     * Never sees a null state object because getMPGameState creates one on demand; it needs both
     * appTitle and appLogo to be non-empty.
     */
    public boolean isShowMPGameState() {
        return !TextUtils.isEmpty(getMPGameState().appTitle) && !TextUtils.isEmpty(getMPGameState().appLogo);
    }

    private MPListGameStateItemEntity mpGame;

    /**
     * Creates an empty state on first access and keeps it; after setMPGameState(null), the next
     * call creates a fresh one.
     */
    public MPListGameStateItemEntity getMPGameState() {
        if (mpGame == null){
            mpGame = new MPListGameStateItemEntity();
        }
        return mpGame;
    }

    public void setMPGameState(MPListGameStateItemEntity mpGameState) {
        this.mpGame = mpGameState;
    }
}
