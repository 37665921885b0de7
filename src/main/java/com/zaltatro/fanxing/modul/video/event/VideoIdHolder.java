/*
 * Wraps a single numeric video id in a public, mutable field.
 */
package com.zaltatro.fanxing.modul.video.event;

public class VideoIdHolder {
    public long videoId;

    public VideoIdHolder(long videoId) {
        this.videoId = videoId;
    }
}
