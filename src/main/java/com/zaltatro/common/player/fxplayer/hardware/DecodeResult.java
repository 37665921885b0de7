package com.zaltatro.common.player.fxplayer.hardware;

/**
 * Result of one HWVideoDecoder.queueOutputBuffer call. errorCode: 0 a frame was released,
 * 1 no frame this call, 4 a codec exception. pts is the frame's presentation time in
 * microseconds, set only with code 0.
 */
public class DecodeResult {

    public int errorCode;
    public long pts;
}
