/*
 * Socket message payload for album sales, with a Content object holding the album, its level, a
 * coin amount, counts, the star's nickname and a week string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class AlbumSalesMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long albumId;
        public String albumName;
        public int albumLevelNum;
        public long coin;
        public int level;
        public int num;
        public String starNickName;
        public String week;

        /**
         * Only the three String fields get empty defaults; the numeric fields start at zero.
         */
        public Content() {
            this.albumName = "";
            this.starNickName = "";
            this.week = "";
        }
    }
}
