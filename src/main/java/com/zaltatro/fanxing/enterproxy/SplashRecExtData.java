package com.zaltatro.fanxing.enterproxy;

/**
 * What a splash that opens a room carries for the room's recommend list: the category (cid) to
 * recommend from.
 */
public class SplashRecExtData {
    public long cid;
}
