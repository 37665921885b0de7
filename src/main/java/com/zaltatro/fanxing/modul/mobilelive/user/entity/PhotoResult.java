package com.zaltatro.fanxing.modul.mobilelive.user.entity;

/**
 * A photo taken on the apply page: its file and the face found on it ("[left,top,right,bottom,
 * x,y,...]", "[]" with none).
 */
public class PhotoResult {
    public final String picPath;
    public final String picPoint;

    public PhotoResult(String picPath, String picPoint) {
        this.picPath = picPath;
        this.picPoint = picPoint;
    }
}
