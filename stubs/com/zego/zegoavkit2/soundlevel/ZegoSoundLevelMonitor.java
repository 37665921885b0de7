// Stand-in for the Zego AVKit part of the Zego streaming SDK (not served by any registry): keeps what
// it is given and calls back as the SDK would; no picture, no sound, no streaming server.
package com.zego.zegoavkit2.soundlevel;

/**
 * Keeps the callback and cycle. Sound levels are measured on captured and played audio, and the
 * stand-in captures and plays none, so it reports no level.
 */
public class ZegoSoundLevelMonitor {

    private static final ZegoSoundLevelMonitor sInstance = new ZegoSoundLevelMonitor();

    private IZegoSoundLevelCallback mCallback;
    private int mCycle = 200;
    private boolean mStarted;

    public static ZegoSoundLevelMonitor getInstance() {
        return sInstance;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        mCallback = callback;
    }

    public boolean setCycle(int ms) {
        mCycle = ms;
        return true;
    }

    public boolean start() {
        mStarted = true;
        return true;
    }

    public boolean stop() {
        mStarted = false;
        return true;
    }
}
