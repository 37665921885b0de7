package com.zaltatro.shortvideo.utils;

import java.util.Locale;

/**
 * Number texts of the short-video pages.
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /** A 1-based position as the order labels show it, two digits at least: 1 gives "01". */
    public static String formatIndex(int index) {
        return String.format(Locale.US, "%02d", index);
    }
}
