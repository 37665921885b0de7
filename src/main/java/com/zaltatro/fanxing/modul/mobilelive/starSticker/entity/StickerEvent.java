package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

/**
 * Event carrying one StarStickerInfo by reference; sticker may be null.
 */
public class StickerEvent {
    public StarStickerInfo sticker;

    public StickerEvent(StarStickerInfo sticker) {
        this.sticker = sticker;
    }
}
