package com.zaltatro.shortvideo.event;

/** Posted on EventBus2 when a short video has been published, with the id the server gave it. */
public class PublishSucceedEvent {
    public final String videoId;

    public PublishSucceedEvent(String videoId) {
        this.videoId = videoId;
    }
}
