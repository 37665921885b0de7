package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The room socket's like count of the user's self portrait (cmd 305306): which portrait, how many
 * likes it has, and whether the star liked it (isStarLike 1).
 */
public class SelfPortraitLikeCountEntity implements BaseEntity {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements BaseEntity {
        private long portraitId;
        private int likeNum;
        private int isStarLike;

        public long getPortraitId() {
            return portraitId;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getIsStarLike() {
            return isStarLike;
        }
    }
}
