/*
 * Keeps one process-wide set of short video ids seen since the video page opened. Empty ids are
 * ignored and a repeated id is stored once. The set is emptied only by clearShortVideoIds.
 */
package com.zaltatro.fanxing.modul.video.analytics;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 记下本次打开视频页以来已看过的推荐短视频 id，刷新时据此把看过的过滤掉；离开视频页时清空
 */
public class VideoDataFilterHelper {

    private static final VideoDataFilterHelper INSTANCE = new VideoDataFilterHelper();

    private final Set<String> shortVideoIds = new HashSet<>();

    public static VideoDataFilterHelper getInstance() {
        return INSTANCE;
    }

    public void saveShortVideoId(String shortVideoId) {
        if (!TextUtils.isEmpty(shortVideoId)) {
            shortVideoIds.add(shortVideoId);
        }
    }

    public Set<String> getShortVideoIds() {
        // Returns the live set, not a snapshot, so the caller sees later saves and clears.
        return shortVideoIds;
    }

    public void clearShortVideoIds() {
        shortVideoIds.clear();
    }
}
