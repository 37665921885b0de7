package com.zaltatro.fanxing.shortvideo.player.entity;

/**
 * Posted when an action on the video of this id needs a signed-in user; the page that shows the
 * video opens the login.
 */
public class VideoIdEvent {
    public final String videoId;

    public VideoIdEvent(String videoId) {
        this.videoId = videoId;
    }
}
