package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An operations (campaign) entry of the short video list: the list item that carries an
 * action_type, as opposed to a video.
 */
public class ShortVideoOperateEntity implements BaseEntity {
    public String action_type;

    /** One video of an entry's preview: its animated cover. */
    public static class VideoItem {
        public String gif;
    }
}
