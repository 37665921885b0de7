package com.zaltatro.fanxing.core.modul.user.entity;

/**
 * The user's voice signature as the profile page shows it: its URL and length (seconds), or only
 * the local recording's length while the server's copy is not loaded yet (justUseCache).
 */
public class VoiceSignInfo {
    public String mVoiceUrl;
    public int mVoiceDuration;
    public boolean mJustUseCache;
}
