/*
 * Carries every value needed to send one gift as a bag of public fields, and callers fill it
 * through one of two nested builders because the constructor is private. GiftDtoBuilder has a
 * setter per field and returns the same GiftDto from build(), while Builder sets only the gift id
 * and count. convertToGiftDo copies a subset of the fields into a GiftDO for the gift service
 * side. setLoveLetterExt derives the animation text map from love-letter data.
 */
package com.zaltatro.fanxing.allinone.watch.gift.agent;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.loveletter.LoveLetterExt;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有礼物数据传递的载体
 */
public class GiftDto implements BaseEntity {

    /**
     * 礼物使用的对象
     */
    public GiftListInfo.GiftList gift;
    /**
     * 礼物送给的对象(主播、副播）
     */
    public GiftTarget target;
    /**
     * 送礼数量
     */
    public int number;
    /**
     * 连击数
     */
    public int giftCombo;
    /**
     * 从哪个地方发送的
     */
    public int giftSendFromReport;
    /**
     * 自定义，新的礼物上报
     */
    public int giftSendFromV3;
    public int isGlobal;
    /**
     * 房间id
     */
    public long roomId;

    /**
     * Defaults to an empty string rather than null, so it is non-null unless setHeadLineType is
     * given null.
     */
    public String headLineType = "";
    public int giftid;              //送礼ID
    public long fromId;             //送礼人ID
    /**
     * Receiver id that convertToGiftDo copies into GiftDO.toId; starUserId below is a separate
     * field and is not copied there.
     */
    public long toId;

    public int showInNewVer;
    public int page;                //pagenum
    /**
     * setArgs and convertToGiftDo both keep the array reference rather than a copy, so later edits
     * to the array show in every object holding it.
     */
    public String[] args;                   //动态参数
    public SongEntity songEntity;
    public long starUserId;             //被送礼人ID
    public String senderName;               //送礼人的名称
    public String receiverName;             //接收礼物人的名称
    public String extJsonData;          //礼物扩展数据
    public boolean isSongGift;          //是否是歌曲礼物
    public boolean isSendToPkOthers;    //是否是赠送给其他人(房间) 用于PK区分送给自己和赠送给其他人
    public int unionId;             //公会Id
    public boolean needDegradation;     //礼物是否需要降级
    public boolean unUseCacheGiftInfo;  //不使用缓存的礼物数据
    public boolean isSendToGuest;       //是否发送给副播
    public boolean isFromContinuousGift;//是否是来自连送礼物
    public String receiverUserLogo;     //被送礼人的logo
    public String giftDisplayInformation;   //礼物显示信息
    public boolean needNotice;          //该礼物是否需要公告展示
    public boolean isSendToViewer;      //礼物是否送给看官
    public boolean isSendToOtherStar;   //是否赠送给其他主播
    public boolean isFromHeadline;      //是否来自头条
    public boolean isArtPk;             //是否是艺术PK
    public String pkStage;              //比赛所处的阶段
    /**
     * Passed by reference into GiftDO.tag by convertToGiftDo and otherwise not read here.
     */
    public Object tag;                  //礼物标记，用于返回标记位使用
    /**
     * Not copied by convertToGiftDo, so it stays on the DTO side only.
     */
    public String giftLogo = "";
    public boolean allinSelected;
    public String senderUserLogo;       //送礼人的logo
    public boolean isCustomNumSelected; //礼物数量是否是自定义点击
    public int[] customPoint;           //自定义坐标
    public boolean isFromFastGift;      //是否来自快捷送礼
    /**
     * Defaults to -1 rather than 0, so a DTO built without setCompetitorRoomId holds -1.
     */
    public int competitorRoomId = -1;   //对方房间Id
    public boolean isFromGiftWall;      //是否来自礼物墙
    /**
     * Whichever of setAnimationTextMap and setLoveLetterExt (with a non-null argument) runs last
     * decides this map.
     */
    public Map<String, String> animationTextMap; //动画文案

    /**
     * 情书特效扩展数据
     */
    public LoveLetterExt loveLetterExt = new LoveLetterExt();

    /**
     * Private, so instances come only from code inside this class, including the two nested
     * builders.
     */
    private GiftDto() {

    }

    /**
     * 转换成礼物数据对象
     */
    public GiftDO convertToGiftDo(GiftDto dto) {
        // Reads from the dto argument, not from this instance, and builds a new GiftDO on each
        // call; fields not listed here, such as target, roomId, starUserId, giftLogo and
        // loveLetterExt, are not carried over.
        GiftDO gdo = new GiftDO();
        gdo.needNotice = !dto.needNotice;
        gdo.giftid = dto.giftid;
        gdo.num = dto.number;
        gdo.fromId = dto.fromId;
        gdo.senderUserLogo = dto.senderUserLogo;
        gdo.args = dto.args;
        gdo.toId = dto.toId;
        gdo.receiverUserLogo = dto.receiverUserLogo;
        gdo.giftDisplayInformation = dto.giftDisplayInformation;
        // In the returned GiftDO, needNotice and needDegradation end up false regardless of the
        // dto's values.
        gdo.needNotice = false;
        gdo.needDegradation = false;
        gdo.sendername = dto.senderName;
        gdo.receivername = dto.receiverName;
        gdo.showInNewVer = dto.showInNewVer;
        // The map and the tag are shared by reference, so changing the dto's map after conversion
        // also changes the GiftDO's.
        gdo.animationTextMap = dto.animationTextMap;
        gdo.tag = dto.tag;
        gdo.unUseCacheGiftInfo = dto.unUseCacheGiftInfo;
        return gdo;
    }

    /**
     * Fluent builder: each setter writes straight into one GiftDto and returns this, so calls
     * chain as in new GiftDtoBuilder(2254, 1).setNeedNotice(false).setGiftLogo(img).build().
     */
    public static class GiftDtoBuilder {
        /**
         * The dto field is already assigned when this body runs, because field initializers run
         * before constructor bodies even though it is declared below.
         */
        public GiftDtoBuilder(int giftid, int number) {
            dto.giftid = giftid;
            dto.number = number;
        }

        /**
         * Leaves number at 0 until setNumber is called.
         */
        public GiftDtoBuilder(int giftid) {
            dto.giftid = giftid;
        }

        /**
         * One GiftDto per builder: build() hands out this same object, so setters called after
         * build() still change the returned instance, and calling build() twice yields the same
         * object.
         */
        private GiftDto dto = new GiftDto();

        public GiftDtoBuilder setArtPk(boolean artPk) {
            dto.isArtPk = artPk;
            return this;
        }

        public GiftDtoBuilder setGiftLogo(String giftLogo) {
            dto.giftLogo = giftLogo;
            return this;
        }

        public GiftDtoBuilder setPkStage(String pkStage) {
            dto.pkStage = pkStage;
            return this;
        }

        public GiftDtoBuilder setGift(GiftListInfo.GiftList gift) {
            dto.gift = gift;
            return this;
        }

        public GiftDtoBuilder setTarget(GiftTarget target) {
            dto.target = target;
            return this;
        }

        /**
         * Overwrites the count given to the two-argument constructor.
         */
        public GiftDtoBuilder setNumber(int number) {
            dto.number = number;
            return this;
        }

        public GiftDtoBuilder setGiftCombo(int giftCombo) {
            dto.giftCombo = giftCombo;
            return this;
        }

        public GiftDtoBuilder setGiftSendFromReport(int reportFrom) {
            dto.giftSendFromReport = reportFrom;
            return this;
        }

        public GiftDtoBuilder setGiftSendFromV3(int giftSendFromV3) {
            dto.giftSendFromV3 = giftSendFromV3;
            return this;
        }

        /**
         * Stores into isGlobal, which is an int rather than a boolean.
         */
        public GiftDtoBuilder setGlobal(int global) {
            dto.isGlobal = global;
            return this;
        }

        public GiftDtoBuilder setSendToGuest(boolean isSendToGuest) {
            dto.isSendToGuest = isSendToGuest;
            return this;
        }

        public GiftDtoBuilder setUnUseCacheGiftInfo(boolean unUseCacheGiftInfo) {
            dto.unUseCacheGiftInfo = unUseCacheGiftInfo;
            return this;
        }

        public GiftDtoBuilder setSongEntity(SongEntity songEntity) {
            dto.songEntity = songEntity;
            return this;
        }

        public GiftDtoBuilder setRoomId(long roomId) {
            dto.roomId = roomId;
            return this;
        }

        public GiftDtoBuilder setSendToViewer(boolean isSendToViewer) {
            dto.isSendToViewer = isSendToViewer;
            return this;
        }

        public GiftDtoBuilder setSongGift(boolean songGift) {
            dto.isSongGift = songGift;
            return this;
        }

        public GiftDtoBuilder setStarUserId(long starUserId) {
            dto.starUserId = starUserId;
            return this;
        }

        public GiftDtoBuilder setPage(int page) {
            dto.page = page;
            return this;
        }

        public GiftDtoBuilder setFromHeadline(boolean isFromHeadline) {
            dto.isFromHeadline = isFromHeadline;
            return this;
        }

        public GiftDtoBuilder setAllinSelected(boolean selected) {
            dto.allinSelected = selected;
            return this;
        }

        public GiftDtoBuilder setNeedNotice(boolean needNotice) {
            dto.needNotice = needNotice;
            return this;
        }

        public GiftDtoBuilder setNeedDegradation(boolean needDegradation) {
            dto.needDegradation = needDegradation;
            return this;
        }

        public GiftDtoBuilder setTag(Object tag) {
            dto.tag = tag;
            return this;
        }

        public GiftDtoBuilder setFromId(long fromId) {
            dto.fromId = fromId;
            return this;
        }

        public GiftDtoBuilder setSenderUserLogo(String senderUserLogo) {
            dto.senderUserLogo = senderUserLogo;
            return this;
        }

        /**
         * Keeps the caller's array reference without copying.
         */
        public GiftDtoBuilder setArgs(String[] arges) {
            dto.args = arges;
            return this;
        }

        public GiftDtoBuilder setReceiverUserLogo(String userLogo) {
            dto.receiverUserLogo = userLogo;
            return this;
        }

        public GiftDtoBuilder setSenderName(String senderName) {
            dto.senderName = senderName;
            return this;
        }

        public GiftDtoBuilder setReceiverName(String receiverName) {
            dto.receiverName = receiverName;
            return this;
        }

        public GiftDtoBuilder setGiftDisplayInformation(String giftDisplayInformation) {
            dto.giftDisplayInformation = giftDisplayInformation;
            return this;
        }

        public GiftDtoBuilder setShowInNewVer(int showInNewVer) {
            dto.showInNewVer = showInNewVer;
            return this;
        }

        public GiftDtoBuilder setCustomNumSelected(boolean isCustomNumSelected) {
            dto.isCustomNumSelected = isCustomNumSelected;
            return this;
        }

        public GiftDtoBuilder setCustomPoint(int[] point) {
            dto.customPoint = point;
            return this;
        }

        public GiftDtoBuilder setFromFastGift(boolean fastGift) {
            dto.isFromFastGift = fastGift;
            return this;
        }

        public GiftDtoBuilder setFromContinuousGift(boolean fromContinuousGift) {
            this.dto.isFromContinuousGift = fromContinuousGift;
            return this;
        }

        public GiftDtoBuilder setFromGiftWall(boolean fromGiftWall) {
            this.dto.isFromGiftWall = fromGiftWall;
            return this;
        }

        public GiftDtoBuilder setUnionId(int unionId) {
            this.dto.unionId = unionId;
            return this;
        }

        public GiftDtoBuilder setSendToPkOthers(boolean isSendToPkOthers) {
            this.dto.isSendToPkOthers = isSendToPkOthers;
            return this;
        }

        public GiftDtoBuilder setSendToOtherStar(boolean isSendToOtherStar) {
            this.dto.isSendToOtherStar = isSendToOtherStar;
            return this;
        }

        /**
         * Replaces the -1 default.
         */
        public GiftDtoBuilder setCompetitorRoomId(int competitorRoomId) {
            this.dto.competitorRoomId = competitorRoomId;
            return this;
        }

        public GiftDtoBuilder setAnimationTextMap(Map<String, String> animationTextMap) {
            this.dto.animationTextMap = animationTextMap;
            return this;
        }

        public GiftDtoBuilder setHeadLineType(String headLineType) {
            this.dto.headLineType = headLineType;
            return this;
        }

        /**
         * When the argument is non-null, replaces animationTextMap with a new HashMap holding
         * letter_receiver, letter_author and letter_content taken from its receiver, author and
         * content, and any map set earlier is discarded. With null, loveLetterExt becomes null and
         * the map is left as it was.
         */
        public GiftDtoBuilder setLoveLetterExt(LoveLetterExt loveLetterExt) {
            this.dto.loveLetterExt = loveLetterExt;
            if (loveLetterExt != null) {
                Map<String, String> map = new HashMap<>();
                map.put("letter_receiver", loveLetterExt.receiver);
                map.put("letter_author", loveLetterExt.author);
                map.put("letter_content", loveLetterExt.content);
                this.dto.animationTextMap = map;
            }
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy.
         */
        public GiftDto build() {
            return dto;
        }
    }

    @Override
    public String toString() {
        // Prints only gift, target, number, roomId, giftid, fromId and toId, so log lines omit
        // names, logos, args and every flag.
        return "GiftDto{" +
                "gift=" + gift +
                ", target=" + target +
                ", number=" + number +
                ", roomId=" + roomId +
                ", giftid=" + giftid +
                ", fromId=" + fromId +
                ", toId=" + toId +
                '}';
    }

    /** A gift to send: its id and how many. */
    public static class Builder {
        /**
         * Minimal builder: only giftid and number are set, and every other field keeps its
         * declared default.
         */
        private final GiftDto dto = new GiftDto();

        public Builder(int giftId, int number) {
            dto.giftid = giftId;
            dto.number = number;
        }

        /**
         * Returns the same instance on every call.
         */
        public GiftDto build() {
            return dto;
        }
    }
}
