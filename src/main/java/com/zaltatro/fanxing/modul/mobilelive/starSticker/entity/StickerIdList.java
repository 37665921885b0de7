/*
 * Wraps a list of sticker id strings; the list is stored as passed.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import java.util.ArrayList;

public class StickerIdList {
    public  ArrayList<String> ids;

    public StickerIdList(ArrayList<String> ids) {
        this.ids = ids;
    }
}
