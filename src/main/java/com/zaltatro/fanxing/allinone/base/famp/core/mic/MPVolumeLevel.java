package com.zaltatro.fanxing.allinone.base.famp.core.mic;

/**
 * One speaker's volume in a mini program's voice room: who speaks, and how loud (0 to 100).
 */
public class MPVolumeLevel {
    public String userId;
    public int volume;
}
