/*
 * Event carrying one sticker id string, which is empty by default.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

public class StickerIdEvent {
    public String stickerId = "";

    public StickerIdEvent(String stickerId) {
        this.stickerId = stickerId;
    }
}
