/*
 * Holds the list of videos for a room that is off air. Each item has a type, a title, an image and
 * a ShortVideoInfo object with the details of a short video.
 */
package com.zaltatro.fanxing.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The videos that an off-air room shows (MV, replay or short video, by type), each with its short
 * video's details where it is one.
 */
public class OfflineShortVideoBean implements BaseEntity {
    public List<OfflineShortVideoItem> list;

    /**
     * One video of the list. Its type, described below, tells whether shortVideoInfo is meant to
     * be used.
     */
    public static class OfflineShortVideoItem implements BaseEntity {
        /** 1 MV, 2 replay, 3 short video. */
        public int type;
        public String title;
        public String imgUrl;
        public ShortVideoInfo shortVideoInfo;

        /**
         * Returns the field as it is, so a caller must allow for null when no details were set.
         */
        public ShortVideoInfo getShortVideoInfo() {
            return shortVideoInfo;
        }
    }

    /**
     * The details of one short video: its texts and images, the ids of its video, audio, user and
     * topic, and its counts and status flags.
     */
    public static class ShortVideoInfo implements BaseEntity {
        public String id;
        public String title;
        public String img;
        public String gif;
        public String gifCover;
        public String list_cover;
        public String song;
        public String song_cover;
        public String hash;
        public String filename;
        public String nick_name;
        public String audio_id;
        public String user_audio_id;
        public String topic_id;
        public String topic_title;
        public String topic_mark;
        public long kugou_id;
        public long user_id;
        public long playCnt;
        public int status;
        public int star_status;
        public int likes;
        public int fans;
        public int is_heyan;
        public int allow_heyan;
        public int heyan_count;
    }
}
