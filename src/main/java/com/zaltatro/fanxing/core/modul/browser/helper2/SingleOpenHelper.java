package com.zaltatro.fanxing.core.modul.browser.helper2;

/**
 * Pages whose url holds urlKeyword open only once in the app's life: the first request opens a
 * browser, later ones are dropped.
 */
public class SingleOpenHelper {

    /** The url marker of a page that may open only once. */
    public static String urlKeyword = "singleOpen=1";

    private static boolean opened;

    private SingleOpenHelper() {
    }

    public static boolean isOpened() {
        return opened;
    }

    public static void setOpened(boolean value) {
        opened = value;
    }
}
