package com.zaltatro.fanxing.mic.param;

/**
 * The quality of a played stream: frame rates along the way (network, jitter buffer, decoding,
 * rendering), bitrates, break rates, round trip, loss, delay and picture size.
 */
public class PlayStreamQuality {
    public double vnetFps;
    public double vdjFps;
    public double vdecFps;
    public double vrndFps;
    public double vkbps;
    public double anetFps;
    public double adjFps;
    public double adecFps;
    public double arndFps;
    public double akbps;
    public double audioBreakRate;
    public double videoBreakRate;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public int delay;
    public boolean isHardwareVdec;
    public int width;
    public int height;
}
