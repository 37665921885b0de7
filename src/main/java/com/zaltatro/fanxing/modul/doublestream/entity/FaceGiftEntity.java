package com.zaltatro.fanxing.modul.doublestream.entity;

/**
 * A face (3D mask) gift that the star's live plays: its package url and unpacked path, whether it
 * plays (status 1), for how many seconds, and when its play started and ended (ms).
 */
public class FaceGiftEntity {
    private final int giftId;
    private String url;
    private String path;
    private int status;
    private int duration;
    private long startTime;
    private long endTime;

    public FaceGiftEntity(int giftId, String url, int status, int duration) {
        this.giftId = giftId;
        this.url = url;
        this.status = status;
        this.duration = duration;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Milliseconds between the play's start and end (0 while it has not ended). */
    public long getCostTime() {
        return endTime > startTime ? endTime - startTime : 0;
    }

    @Override
    public String toString() {
        return "FaceGiftEntity{giftId=" + giftId + ", path=" + path + ", status=" + status + ", duration=" + duration + "}";
    }
}
