package com.zaltatro.fanxing.modul.playlist.grouping;

import android.text.TextUtils;

import java.util.Random;

/**
 * Small helpers of the play list: tag and id comparison and the random pick of a row.
 */
public class PlayListUtils2 {
    private static final Random RANDOM = new Random();

    /** Two tags match when both are non-empty and equal. */
    public static boolean isSameTag(String tag, String other) {
        return !TextUtils.isEmpty(tag) && TextUtils.equals(tag, other);
    }

    public static boolean isSame(String id, String other) {
        return TextUtils.equals(id, other);
    }

    /** A random int in [min, max); min when the range is empty. */
    public static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }
}
