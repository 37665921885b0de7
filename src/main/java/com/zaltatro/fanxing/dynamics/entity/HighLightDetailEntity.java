package com.zaltatro.fanxing.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The highlight videos of live shows.
 */
public class HighLightDetailEntity implements BaseEntity {

    /**
     * A highlight video: its vertical and horizontal versions (video, cover, size), the song it
     * shows, the vlog event it belongs to and the MV it was cut from.
     */
    public static class HighDetail implements BaseEntity {
        public String verticalVideoUrl;
        public String verticalImageUrl;
        public int verticalWidth;
        public int verticalHeight;
        public String horizontalVideoUrl;
        public String horizontalImageUrl;
        public int horizontalWidth;
        public int horizontalHeight;
        public String songName;
        public int vlogEventType;
        public String vlogVideoId;
        public long mvOriginId;
        public String vlogTitle;
        public String vlogTime;
        public int vlogItemsCount;

        /** The vertical cover when there is one, else the horizontal one. */
        public String getCoverImgUrl() {
            return verticalImageUrl != null && !verticalImageUrl.isEmpty() ? verticalImageUrl : horizontalImageUrl;
        }
    }

    /** A highlight post: a dynamics post (id, counts, comments) with the video it shows. */
    public static class DetailEntity extends DynamicsDetailEntity.DynamicsItem {

        /** Cut from an MV, which can be opened in full. */
        public boolean isMvVideo() {
            return highDetail != null && highDetail.mvOriginId > 0;
        }
    }

    /** A tag shown on a highlight. */
    public static class HightLightTag implements BaseEntity {
        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }
}
