package com.zaltatro.common.player.fxplayer.hardware;

/**
 * The faces detected in one frame.
 */
public class Faces {
    public int faceCount;
    public Face[] faces;
}
