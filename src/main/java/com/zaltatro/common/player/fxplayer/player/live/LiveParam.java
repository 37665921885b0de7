package com.zaltatro.common.player.fxplayer.player.live;

/**
 * What a live stream is played with: its path and the low-latency target.
 */
public class LiveParam {
    public String path;
    public boolean lowLatancy;
    public int lowLatancyMs;
}
