package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

/**
 * One sticker (by its name) that the star put on the live picture.
 */
public class StickerEvent {
    public String name;

    public StickerEvent(String name) {
        this.name = name;
    }
}
