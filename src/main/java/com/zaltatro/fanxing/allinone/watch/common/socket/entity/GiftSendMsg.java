/*
 * Models one gift-sending socket message. The outer object holds the sender and receiver kugouid
 * values, the protobuf extension bytes and the request number set through setFxReqNo. The nested
 * Content holds the gift, the people involved, media, combo and play-type data. Content's boolean
 * helpers classify the gift only from fields already on it, so call them after those fields are
 * filled. Most Content strings start as "", some start as null, and a few have no initializer.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import android.text.TextUtils;

import com.google.protobuf.ByteString;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketPartEntity;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.ExtJsonData;

import java.util.List;

/**
 * 发送消息的格式
 */
public class GiftSendMsg extends SocketEntity {
    /**
     * The gift payload; the outer toString prints it through Content.toString, or as null when
     * unset.
     */
    public Content content;
    public long senderkugouid;
    public long receiverkugouid;
    /** The room extension bytes of a protobuf gift message. */
    public ByteString extByteString;
    public String gid;
    public int rpt;
    /** The request number of the gift render that this message started (the filter sets it). */
    public String fxReqNo;

    /**
     * Gift details carried inside the message. Fields are public and read or written directly; the
     * helper methods below only read them and change nothing.
     */
    public static class Content implements BaseEntity {
        public String actionId = "";
        public String token = "";
        public String giftname = "";
        public long senderid;
        public String sendername = "";
        public int senderrichlevel;
        public long receiverid;
        public String receivername = "";
        public String receiverrichlevel = "";
        public int giftid;
        public int num;
        public int lastNum;
        public int type;
        public String image = "";
        public String giftimg = "";
        public String mobileImage = "";
        public String shape = "";
        public String giftUrl = "";
        public String giftMobileUrl = "";
        public String tip = "";
        public int happyObj;
        public int happyType;
        public String userid = "";
        public String nickname = "";
        public int richlevel;
        public int roomid;
        public int burstClick;
        public int price;
        public int interval;
        public String senderUserLogo = "";
        public String userLogo = "";
        public String receiverUserLogo = "";
        public String eventFrom = "";
        public int isAlbum;
        public int isWealthGod;
        /**
         * Stored as a byte, so only values from -128 to 127 fit; toString prints it as a number.
         */
        public byte animType;
        public int showInNewVer;
        public int isPk;
        /** 玩法类型 1:正常玩法 2或13 魔法阵 3幸运礼物(宠物蛋) 14 星光 21开运礼物第一期*/
        public int gameType;
        /**
         * Starts as null, unlike most strings here, so readers must check for null before use;
         * verticalVideoUrl below behaves the same way.
         */
        public String videoUrl = null;
        public String verticalVideoUrl = null;

        public int giftEffectType;
        /**
         * Marked deprecated, yet toString still prints it. comboId and comboLevel below are marked
         * the same way, and the V2 fields carry their own combo id, level and sum.
         */
        @Deprecated
        public int comboSum;
        @Deprecated
        public String comboId;
        @Deprecated
        public int comboLevel;
        public String luckyToken;
        public int goldRichLevel;
        public String goldId = "";

        /**
         * Starts at -1 rather than 0, so an object whose duration was never assigned can be told
         * apart from one given a duration of 0.
         */
        public long duration = -1;
        public int isVideoGift;
        //解锁车载扩展数据
        //车牌号
        public String carNum = "";
        public int rdiffExp;
        public int sdiffExp;
        /**魔法礼物 升级时使用的背包星光值*/
        public int rlight;
        /**魔法礼物 升级时的星光值*/
        public int slight;
        /**魔法礼物 紧开消息的等级*/
        public int allinLevel;
        /**是否有连击效果*/
        public int noCombo;
        public String starname = null;
        /**礼物在不同玩法对应的数据协议字段*/
        public String extSocket = null;
        public String extResource = null;
        /**新连击*/
        public String comboIdV2;
        public int comboLevelV2;
        public int comboSumV2;
        /**
         * 动态加载逻辑， 用于区分动态资源
         * */
        public String extJsonDataString = null;
        /**
         * Kept alongside extJsonDataString with no link between them in this class; setting one
         * does not change the other, and toString prints both.
         */
        public ExtJsonData extJsonData = null;
        /**
         * A separate field from nickname above, which differs only in letter case; both exist
         * independently and toString prints both.
         */
        public String nickName = "";
        public String goldNickName = "";
        public String kingName = null;

        /**礼物关联的DIY火箭部分*/
        public List<DiyRocketPartEntity> diyRocketPartEntities;

        /**
         * 是否美策礼物
         */
        public boolean isArtPkGift() {
            // Only an isPk of exactly 1 counts; 0, 2 or any other value returns false.
            return isPk == 1;
        }

        /**
         * 是否为数字专辑，单曲礼物，直接点亮专辑
         */
        public boolean isAlbum() {
            // Matches the two actionId strings exactly and case-sensitively. Unlike isStarAlbum
            // and isAnchorAlbum, it calls equals on actionId with no emptiness check, so actionId
            // must not be null here. It also ignores the isAlbum int field.
            return actionId.equals("digitAlbum") || actionId.equals("anchorAlbum");
        }

        /**
         * 是否是声优专辑, 单曲礼物
         */
        public boolean isStarAlbum() {
            // Either condition is enough. Example: actionId "" with isAlbum 1 gives true through
            // the second check, and actionId "digitAlbum" with isAlbum 0 gives true through the
            // first. TextUtils.isEmpty keeps a null actionId from reaching equals.
            return (!TextUtils.isEmpty(actionId) && actionId.equals("digitAlbum")) || isAlbum == 1;
        }

        /**
         * 开眼专辑 单曲礼物
         */
        public boolean isAnchorAlbum() {
            // True for actionId "anchorAlbum" or for isAlbum 2 or 3. The album checks are
            // independent: with actionId "digitAlbum" and isAlbum 2, isStarAlbum and this method
            // both return true.
            return (!TextUtils.isEmpty(actionId) && actionId.equals("anchorAlbum")) || isAlbum == 3 || isAlbum == 2;
        }

        /**
         * 是否是唱见来源礼物，单曲礼物
         */
        public boolean isSongGift() {
            // Case-sensitive exact match on eventFrom. It calls equals directly, so eventFrom must
            // be non-null, which its "" default satisfies.
            return eventFrom.equals("song");
        }

        /**
         * 是否是盲盒
         */
        public boolean isBlindBoxGift() {
            // Both fields must agree: isBoxGift 1 with boxDetailId 0 returns false, and isBoxGift
            // 2 returns false whatever the id.
            return isBoxGift == 1 && boxDetailId > 0;
        }

        @Override
        public String toString() {
            // Builds a one-line dump of most fields, including ones declared after this method;
            // null strings print as null. carNum, isCarUpgradeGift and diyRocketPartEntities are
            // not included, so a new field appears here only if it is added by hand.
            return "Content{" +
                    "actionId='" + actionId + '\'' +
                    ", token='" + token + '\'' +
                    ", giftname='" + giftname + '\'' +
                    ", senderid=" + senderid +
                    ", sendername='" + sendername + '\'' +
                    ", senderrichlevel=" + senderrichlevel +
                    ", receiverid=" + receiverid +
                    ", receivername='" + receivername + '\'' +
                    ", receiverrichlevel='" + receiverrichlevel + '\'' +
                    ", giftid=" + giftid +
                    ", num=" + num +
                    ", lastNum=" + lastNum +
                    ", type=" + type +
                    ", image='" + image + '\'' +
                    ", giftimg='" + giftimg + '\'' +
                    ", mobileImage='" + mobileImage + '\'' +
                    ", shape='" + shape + '\'' +
                    ", giftUrl='" + giftUrl + '\'' +
                    ", giftMobileUrl='" + giftMobileUrl + '\'' +
                    ", tip='" + tip + '\'' +
                    ", happyObj=" + happyObj +
                    ", happyType=" + happyType +
                    ", userid='" + userid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", richlevel=" + richlevel +
                    ", roomid=" + roomid +
                    ", burstClick=" + burstClick +
                    ", price=" + price +
                    ", interval=" + interval +
                    ", senderUserLogo='" + senderUserLogo + '\'' +
                    ", userLogo='" + userLogo + '\'' +
                    ", receiverUserLogo='" + receiverUserLogo + '\'' +
                    ", eventFrom='" + eventFrom + '\'' +
                    ", isAlbum=" + isAlbum +
                    ", isWealthGod=" + isWealthGod +
                    ", animType=" + animType +
                    ", showInNewVer=" + showInNewVer +
                    ", isPk=" + isPk +
                    ", competitorRoomId=" + competitorRoomId +
                    ", isFullShow=" + isFullShow +
                    ", isSendToCompetitor=" + isSendToCompetitor +
                    ", comboLevel=" + comboLevel +
                    ", comboId='" + comboId + '\'' +
                    ", comboSum=" + comboSum +
                    ", comboLevelV2=" + comboLevelV2 +
                    ", comboIdV2='" + comboIdV2 + '\'' +
                    ", comboSumV2=" + comboSumV2 +
                    ", extJsonDataString='" + extJsonDataString + '\'' +
                    ", extJsonData=" + extJsonData +
                    ", luckyToken='" + luckyToken + '\'' +
                    ", gameType=" + gameType +
                    ", nickName='" + nickName + '\'' +
                    ", goldNickName='" + goldNickName + '\'' +
                    ", goldRichLevel=" + goldRichLevel +
                    ", goldId='" + goldId + '\'' +
                    ", starvipLevel=" + starvipLevel +
                    ", starvipType=" + starvipType +
                    ", mysticStatus=" + mysticStatus +
                    ", makeId='" + makeId + '\'' +
                    ", bizType=" + bizType +
                    ", senderkgid=" + senderkgid +
                    ", receiverkgid=" + receiverkgid +
                    ", isBoxGift=" + isBoxGift +
                    ", boxDetailId=" + boxDetailId +
                    ", specialType=" + specialType +
                    ", sendResultGlobalId='" + sendResultGlobalId + '\'' +
                    ", letterFlag=" + letterFlag +
                    ", letterContent='" + letterContent + '\'' +
                    ", letterDate='" + letterDate + '\'' +
                    ", showUp=" + showUp +
                    ", isVideoGift=" + isVideoGift +
                    ", rdiffExp=" + rdiffExp +
                    ", sdiffExp=" + sdiffExp +
                    ", rlight=" + rlight +
                    ", slight=" + slight +
                    ", allinLevel=" + allinLevel +
                    ", noCombo=" + noCombo +
                    ", duration=" + duration +
                    ", giftEffectType=" + giftEffectType +
                    ", starname='" + starname + '\'' +
                    ", extSocket='" + extSocket + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", verticalVideoUrl='" + verticalVideoUrl + '\'' +
                    ", multiVideoUrls='" + multiVideoUrls + '\'' +
                    ", extResource='" + extResource + '\'' +
                    ", kingName='" + kingName + '\'' +
                    '}';
        }

        public int starvipLevel; //星时分活动vip等级
        public int starvipType; //星时分活动vip类型
        /**
         * mystic 状态
         * 0.初始值
         * 1.未触发
         * 2.触发未中奖
         * 3.触发已经中奖
         */
        public int mysticStatus;
        /** MAKE补偿id */
        public String makeId;

        /** 业务类型 4.开运礼物一期 */
        public int bizType;
        /**
         * Separate from senderid and receiverid above; toString prints all four ids.
         */
        public long senderkgid;
        public long receiverkgid;

        /**
         * 是否为盲盒礼物，1为盲盒类型礼物，2为普通类型礼物
         */
        public int isBoxGift;
        /**
         * 盲盒礼物牌组id
         */
        public long boxDetailId;

        /**
         * 个性化暴击出特殊礼物
         * 值为0普通礼物
         * 值为1特殊礼物
         */
        public int specialType;

        /**
         * 硬逻辑，1=是发往同台主播的PK礼物，0=不是
         */
        public int isSendToCompetitor;

        /**
         * Held as a single String, null by default, not as a list; toString prints it as is.
         */
        public String multiVideoUrls = null;

        /**
         * 是否展示全屏动效，巨物gift
         */
        public int isFullShow;

        /**
         * 连麦副主播roomId
         */
        public int competitorRoomId;

        /**
         * No initializer, so it stays null until assigned.
         */
        public String sendResultGlobalId;

        /**
         * 写信标识，0未发送，1已发送
         */
        public int letterFlag;

        /**
         * 写信内容
         */
        public String letterContent = "";

        /**
         * 写信的日期
         */
        public String letterDate = "";

        /**
         * 车载升级礼物，0：不是，1：是
         */
        public int isCarUpgradeGift;

        /**
         * 显示方式，1小窗口动画，2顶部tip显示
         */
        public int showUp;


    }

    /**
     * Plain assignment, the same as writing the public fxReqNo field directly; it does no
     * validation and accepts null.
     */
    public void setFxReqNo(String fxReqNo) {
        this.fxReqNo = fxReqNo;
    }

    @Override
    public String toString() {
        // Prints only content and the two kugouid fields; extByteString, gid, rpt and fxReqNo are
        // left out.
        return "GiftSendMsg{" +
                "content=" + content +
                ", senderkugouid=" + senderkugouid +
                ", receiverkugouid=" + receiverkugouid +
                '}';
    }
}
