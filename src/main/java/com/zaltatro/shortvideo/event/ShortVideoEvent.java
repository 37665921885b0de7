package com.zaltatro.shortvideo.event;

/**
 * Posted when a short video of the user has been published; the dynamics lists fetch it by its id
 * and show it at the top.
 */
public class ShortVideoEvent {
    public final String videoId;

    public ShortVideoEvent(String videoId) {
        this.videoId = videoId;
    }
}
