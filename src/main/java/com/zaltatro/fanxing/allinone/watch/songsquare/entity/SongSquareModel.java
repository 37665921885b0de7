/*
 * Holds the song square's open rewards, each item carrying a song part (oss) or a dance part, with
 * rewardType telling which one applies. convertRewardModel turns one item into a RewardModel, the
 * shape the reward pages take. It copies the reward id and requester logo from the part that
 * applies, plus the anchor who took the order.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲广场：正在悬赏的点歌/点舞列表。
 */
public class SongSquareModel {
    /**
     * Stays null unless the parsed answer fills it.
     */
    public List<SongSquareItemModel> list;

    public static class SongSquareItemModel {
        /** 1 点歌（看 oss），2 点舞（看 dance） */
        public int rewardType;
        public SongSquareSongModel oss;
        public SongSquareDanceModel dance;

        /** 广场上的一项对应的悬赏（打开悬赏详情用）：悬赏号、类型、歌名与接单主播。 */
        public RewardModel convertRewardModel() {
            RewardModel reward = new RewardModel();
            reward.rewardType = rewardType;
            RewardModel.Anchor star = new RewardModel.Anchor();
            // Type 1 reads oss, and any other type reads dance. Type 1 with oss null also falls to
            // dance. If the chosen part is null, only rewardType is set on the result.
            if (rewardType == 1 && oss != null) {
                reward.rewardId = oss.rewardId;
                reward.userLogo = oss.userLogo;
                // Only the song part has a name, so only type 1 creates reward.oss.
                reward.oss = new RewardModel.Song();
                reward.oss.songName = oss.songName;
                star.kugouId = oss.starKugouId;
                star.roomId = oss.roomId;
                star.imgPath = oss.starLogo;
            } else if (dance != null) {
                reward.rewardId = dance.rewardId;
                reward.userLogo = dance.userLogo;
                star.kugouId = dance.starKugouId;
                star.roomId = dance.roomId;
                star.imgPath = dance.starLogo;
            }
            // The anchor goes into stars only when it has a kugouId above 0. For example, a dance
            // with starKugouId 0 leaves stars as RewardModel created it.
            if (star.kugouId > 0) {
                reward.stars = new ArrayList<>(1);
                reward.stars.add(star);
            }
            return reward;
        }

        public static class SongSquareSongModel {
            public long rewardId;
            public String songName;
            public String userLogo;
            public String starLogo;
            /** 悬赏星币 */
            public int rewardAmount;
            /** 接单主播的房间与酷狗号 */
            public long roomId;
            public long starKugouId;
            /** 1 主播正在表演 */
            public int isServing;
        }

        public static class SongSquareDanceModel {
            public long rewardId;
            public String userLogo;
            public String starLogo;
            public int rewardAmount;
            /** 接单主播的房间与酷狗号 */
            public long roomId;
            public long starKugouId;
            /** 1 主播正在表演 */
            public int isServing;
        }
    }
}
