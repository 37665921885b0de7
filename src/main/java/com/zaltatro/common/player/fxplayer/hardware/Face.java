package com.zaltatro.common.player.fxplayer.hardware;

/**
 * One detected face handed to the player: its index and its rectangle in texture pixels.
 */
public class Face {
    public short index;
    public short x;
    public short y;
    public short width;
    public short height;
}
