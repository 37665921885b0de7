package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * The background picture of a room's share card (the star's avatar or the room's share picture).
 */
public class ShareBackgroundProvider extends ShareBitmapLoader {

    public ShareBackgroundProvider(String url) {
        super(url);
    }
}
