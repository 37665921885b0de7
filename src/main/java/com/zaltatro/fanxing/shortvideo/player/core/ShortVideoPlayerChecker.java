/*
 * Compares two strings for the player through TextUtils.equals, so null against any non-null
 * string never matches.
 */
package com.zaltatro.fanxing.shortvideo.player.core;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.host.StringPairChecker;

/**
 * 短视频播放器用的字符串配对检查：两个字符串相同（都为 null 也算）时为 true。
 */
public class ShortVideoPlayerChecker implements StringPairChecker {

    @Override
    public boolean isEqual(String str1, String str2) {
        return TextUtils.equals(str1, str2);
    }
}
