/*
 * One gift send, carrying the gift, who sent it, who received it and the room, plus the many
 * display and flow flags that the send and animation code read. Most string fields default to ""
 * rather than null. The exceptions are extJsonData, giftDisplayInformation, fxReqNo and the arrays
 * and map, which stay null until something sets them. The query methods turn int flags and strings
 * into booleans, and isSameGift defines when two sends count as the same gift.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.common.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

import java.util.Map;

/**
 * 礼物数据对象：一次送礼的礼物、送礼人、收礼人与展示参数，供送礼消息和礼物动画使用
 */
public class GiftDO {
    /**
     * This is the full gift-list entry. The flat fields below (giftid, giftname, price and so on)
     * are kept separately and are not read from it here.
     */
    public GiftListInfo.GiftList gift;

    public int giftid;
    public String giftname = "";
    public int giftType;
    public int category;
    public long price;
    public int num;
    public String image = "";
    public String mobileImage = "";
    public String giftLogo = "";

    /** 送礼人 */
    public long fromId;
    public String userid = "";
    public long senderKgid;
    public String sendername = "";
    public String senderUserLogo = "";
    public String userLogo = "";
    public int senderrichlevel;

    /** 收礼人 */
    public long toId;
    public long receiveKgid;
    public String receivername = "";
    public String receiverUserLogo = "";

    public int roomId;
    /**
     * The default of -1 means no PK opponent room. Valid room ids are compared against it.
     */
    public int competitorRoomId = -1;
    /** 送给PK对方的主播 */
    public boolean isSendToPkOthers;
    /** 送给观众（如自己），不是房间的主播 */
    public boolean isSendToViewer;
    /** 由小程序玩法（赛事、竞猜）发出 */
    public boolean fromMpPlay;

    public String actionId = "";
    public String albumId = "";
    public int isAlbum;
    public boolean allinSelected;
    public int animationId;
    public String bigGiftTag = "";
    public int bizType;
    public String carNum = "";
    public int isCarUpgradeGift;
    public int combo;
    public int comboLevel;
    public String comboId = "";
    public int diyRenderType;
    public int dressRenderType;
    public String eventFrom = "";
    public String extJsonData;
    public String extSongJsonData = "";
    public boolean fromC2C;
    public int gameType;
    public String gid = "";
    public int giftAnimationType;
    public int giftSendFromReport;
    public int giftSendFromV3;
    public int giftSendType;
    public int happyObj;
    public String headLineType = "";
    public int isActive;
    public int isAllHappy;
    public boolean isArtPk;
    public boolean isCustomNumSelected;
    public boolean isFromContinuousGift;
    public boolean isFromFastGift;
    public boolean isFromGiftWall;
    public boolean isFromHeadline;
    public boolean isFromStoreHouse;
    public int isFullShow;
    public boolean isOwnGift;
    public int isPk;
    public int isStreamer;
    public int isWealthGod;
    public String makeId = "";
    public int mysticStatus;
    public int sendScene;
    public int showInNewVer;

    /** 动态参数 */
    public String[] args;
    public int[] customPoint;
    public Map<String, String> animationTextMap;
    public String giftDisplayInformation;
    public boolean needNotice;
    public boolean needDegradation;
    public boolean unUseCacheGiftInfo;
    public Object tag;
    /** 渲染请求号，降级与错误上报按它归并 */
    public String fxReqNo;
    /** 送礼结果的全局id */
    public long sendResultGlobalId;

    /** 带歌曲扩展数据的礼物为歌曲礼物 */
    /** 当前用户自己送的礼物 */
    public boolean isOwnGift() {
        return isOwnGift;
    }

    /** 礼物全屏播放 */
    public boolean isFullShow() {
        // Only the value 1 counts as full screen. Any other int, including 2, does not.
        return isFullShow == 1;
    }

    public boolean isSongGift() {
        // Both a null and an empty extSongJsonData make the gift a non-song gift.
        return extSongJsonData != null && !extSongJsonData.isEmpty();
    }

    /** 同一礼物：同一送礼人把同一礼物送给同一收礼人 */
    public boolean isSameGift(GiftDO other) {
        // The num, combo and price fields are not compared. For example, gift 100 sent by user 1
        // to user 2 in room 9 matches another send of gift 100 from 1 to 2 in room 9 even when one
        // sends 1 and the other sends 99.
        return other != null && giftid == other.giftid && fromId == other.fromId && toId == other.toId
                && roomId == other.roomId;
    }

    @Override
    public String toString() {
        // Only the identity fields and num are printed, which keeps log lines short.
        return "GiftDO{giftid=" + giftid + ", num=" + num + ", fromId=" + fromId + ", toId=" + toId + ", roomId=" + roomId + "}";
    }
}
