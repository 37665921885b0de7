/*
 * Holds one entry with an image, two titles, an action type, a module string and an Extra of
 * parameters. The TYPE_ constants number six page kinds from 1 to 6. Extra carries a topic id, a
 * video id, a cover, a link and two numeric ids, each read through its own getter.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ShortVideoWrittenChainsEntity implements BaseEntity {

    /**
     * 专题详情页
     */
    public static final int TYPE_SHORT_VIDEO_TOPIC_DETAIL = 1;
    /**
     * 专题列表页
     */
    public static final int TYPE_SHORT_VIDEO_TOPIC_LIST = 2;
    /**
     * 移动直播间
     */
    public static final int TYPE_LIVE_ROOM_MOBILE_LIVE = 3;
    /**
     * pc直播间
     */
    public static final int TYPE_LIVE_ROOM_PC_LIVE = 4;
    /**
     * 短视频播放页
     */
    public static final int TYPE_SHORT_VIDEO_PLAY = 5;
    /**
     * H5页面
     */
    public static final int TYPE_H5_PAGE = 6;

    /**
     * Strings default to empty, so getters return "" when the source omits them; params has no
     * default and may be null.
     */
    public String img = "";
    public String title1 = "";
    public String title2 = "";
    /**
     * Plain int that defaults to 0, which matches none of the TYPE_ constants.
     */
    public int action_type;
    public String module= "";
    public Extra params;

    public String getImg() {
        return img;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public int getAction_type() {
        return action_type;
    }

    public String getModule() {
        return module;
    }

    public Extra getParams() {
        return params;
    }

    public static class Extra implements BaseEntity {

        private String topic_id = "";
        private String cover = "";
        private String video_id = "";
        private String link = "";
        private long kugou_id;
        private long room_id;


        public String getTopicId() {
            return topic_id;
        }

        public long getKugouId() {
            return kugou_id;
        }
        /**
         * Returns the cover field under a live-room name.
         */
        public String getLiveRoomCover() {
            return cover;
        }

        public long getLiveRoomid() {
            return room_id;
        }

        public String getVideoId() {
            return video_id;
        }

        public String getLink() {
            return link;
        }
    }
}
