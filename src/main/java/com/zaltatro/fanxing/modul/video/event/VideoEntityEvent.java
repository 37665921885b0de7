package com.zaltatro.fanxing.modul.video.event;

import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

/**
 * Carries one short video to the video tab pages, which insert or drop it in their feed.
 */
public class VideoEntityEvent {
    private final VideoEntity videoEntity;

    public VideoEntityEvent(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }
}
