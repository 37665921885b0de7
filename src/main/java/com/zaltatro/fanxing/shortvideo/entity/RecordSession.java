package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.File;

/**
 * One short video recording: the folder its files go to, the merged video, whether the user's
 * audio is to be taken out of it and where that audio went. SessionManager keeps it (as JSON)
 * until it expires or is cleared, which deletes its folder.
 */
public class RecordSession implements BaseEntity {
    /** A kept session is started afresh after a day. */
    private static final long EXPIRE_MILLIS = 24L * 60 * 60 * 1000;

    private long createTime = System.currentTimeMillis();
    private String sessionDir = BaseContextHolder.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "shortvideo" + File.separator + "session" + File.separator + createTime + File.separator;
    private String mergePath;
    private boolean extractAudio;
    private String userAudioPath;
    /** Where the editor was opened from (1: materials imported from the web page's picker). */
    public int videoEditSource;

    public String getSessionDir() {
        return sessionDir;
    }

    public String getMergePath() {
        return mergePath;
    }

    public boolean isExtractAudio() {
        return extractAudio;
    }

    public void setUserAudioPath(String userAudioPath) {
        this.userAudioPath = userAudioPath;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > EXPIRE_MILLIS;
    }

    /** Deletes the session's folder and everything recorded into it. */
    public void clearCaches() {
        delete(new File(sessionDir));
        mergePath = null;
        userAudioPath = null;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
