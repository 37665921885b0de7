/*
 * Carries a gift ranking response. For each gift it holds the level-board users, the naming
 * entries, the wealth-board users and a current rank. The static transLateData overloads convert
 * these pieces into week-star entity types. The current-rank conversion also fills the nickname,
 * room id and avatar from RoomStateHelper, and it falls back to GiftListManager for the price when
 * none is passed.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.WeekStarGiftRankListEntity;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.WeekStarToBeNumberOneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级榜
 */
public class GiftNamingRankInfo implements BaseResponse {

    public String hourTopTitle = "";
    public String namingTitle = "";
    public String richTopTitle = "";//财富榜标题
    /**
     * One block per gift; null unless the parsed response supplies it.
     */
    public List<GiftNamingRankList> namingRankList;

    /**
     * Per-gift ranking block: the gift fields identify and price the gift, and the lists hold its
     * boards.
     */
    public static class GiftNamingRankList implements BaseResponse {
        public int giftId;
        public int price;
        public String giftName = "";
        public String giftImg = "";
        // 等级榜用户列表
        public List<HourTopList> hourTopList;
        // 命名信息列表
        public List<NamingList> namingList;
        // 财富榜用户
        public List<TopRichEntity>  hourTopRichFansList = new ArrayList<>() ;

        /**
         * Read by the first transLateData overload, which dereferences it without a null check, so
         * callers must not pass a null currentRank.
         */
        public CurrentRank currentRank;

        /**
         * A level-board row; the second transLateData overload copies its rank, nick, logo, num,
         * liveStatus and roomId.
         */
        public static class HourTopList implements BaseResponse {
            public int rank;
            public String nick = "";
            public String userLogo = "";
            public long kugouId;
            public int num;
            public int liveStatus;
            public long roomId;
        }
        //财富榜实体
        public static class TopRichEntity implements BaseResponse {
            public long kugouId;
            public String nick = "";
            public String userLogo = "";
            public int num;//钻石数量
            public int liveStatus;
            public int rank;
            public int richLevel;
            public int starvipType;
            public int starvipLevel; //贵族等级
            public String kingName= "";
            public int mysticStatus;//是否神秘人
        }

        /**
         * A naming row; none of the transLateData overloads here takes it.
         */
        public static class NamingList implements BaseResponse {
            public String nick = "";
            public String userLogo = "";
            public long kugouId;
            public int num;
            public int liveStatus;
            public long roomId;
        }

        /**
         * rank, toTopNum and num map to curRank, needScore and curScore in the first transLateData
         * overload.
         */
        public static class CurrentRank implements BaseResponse {
            public int rank;
            public int toTopNum;
            public int num;
        }

    }

    /***
     * 将当前排名转换成WeekStarToBeNumberOneEntity
     */
    public static WeekStarToBeNumberOneEntity transLateData(GiftNamingRankList.CurrentRank currentRank, int giftId, String giftIcon, String giftName, int giftPrice) {
        // Builds the entity field by field from the rank and the gift arguments; only the price
        // can come from another source.
        WeekStarToBeNumberOneEntity data = new WeekStarToBeNumberOneEntity();
        data.setCurRank(currentRank.rank);
        data.setNeedScore(currentRank.toTopNum);
        data.setCurScore(currentRank.num);
        // The nickname, room id and avatar come from RoomStateHelper rather than from the
        // arguments, so the result reflects room state at the time of the call.
        data.setNickName(RoomStateHelper.getNickName());
        data.setRoomId(RoomStateHelper.getOnlineCount());
        data.setUserLogo(RoomStateHelper.getAvatarUrl());
        WeekStarToBeNumberOneEntity.GiftInfoEntity giftInfoEntity = new WeekStarToBeNumberOneEntity.GiftInfoEntity();
        giftInfoEntity.giftId = giftId;
        giftInfoEntity.giftIcon = giftIcon;
        giftInfoEntity.giftName = giftName;
        // A price of 0 means none was given, so the price is looked up by giftId; if the gift list
        // has no such gift, giftPrice stays unset. Example: giftPrice 0 for a gift listed at 10
        // gives 10, and giftPrice 5 gives 5 without any lookup.
        if (giftPrice == 0) {
            // 未传价格时从礼物列表中查找
            GiftListInfo.GiftList giftList = GiftListManager.getInstance().getGift(giftId);
            if (giftList != null) {
                giftInfoEntity.giftPrice = giftList.price;
            }
        } else {
            giftInfoEntity.giftPrice = giftPrice;
        }
        data.setGiftInfo(giftInfoEntity);
        return data;
    }

    public static WeekStarGiftRankListEntity.UserEntity transLateData(GiftNamingRankList.HourTopList hourTopList) {
        // Maps a level-board row onto a week-star user; num becomes the gift count.
        WeekStarGiftRankListEntity.UserEntity data = new WeekStarGiftRankListEntity.UserEntity();
        data.setGiftNum(hourTopList.num);
        data.setIsLive(hourTopList.liveStatus);
        data.setNickName(hourTopList.nick);
        data.setUserLogo(hourTopList.userLogo);
        // The setter takes an int, so the long roomId is narrowed with a cast.
        data.setRoomId((int) hourTopList.roomId);
        data.setRank(hourTopList.rank);
        return data;
    }
    public static WeekStarGiftRankListEntity.UserEntity transLateData(GiftNamingRankList.TopRichEntity topRichEntity) {
        // Maps a wealth-board row. num is a diamond count but still goes into giftNum. It also
        // copies the VIP, king-name, mystery, kugouId and rich-level fields, which the level-board
        // converter does not carry. No roomId is set.
        WeekStarGiftRankListEntity.UserEntity data = new WeekStarGiftRankListEntity.UserEntity();
        data.setGiftNum(topRichEntity.num);//钻石数量
        data.setIsLive(topRichEntity.liveStatus);
        data.setNickName(topRichEntity.nick);
        data.setUserLogo(topRichEntity.userLogo);
         data. setRank(topRichEntity.rank);
        data. setStarvipLevel(topRichEntity.starvipLevel);
        data. setStarvipType(topRichEntity.starvipType);
        data. setKingName(topRichEntity.kingName);
        data.setMysticStatus(topRichEntity.mysticStatus);
        data. setKugouId(topRichEntity.kugouId);
        data.setRichLevel(topRichEntity.richLevel);
        return data;
    }
}
