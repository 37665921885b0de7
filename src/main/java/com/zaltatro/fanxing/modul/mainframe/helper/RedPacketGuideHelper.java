package com.zaltatro.fanxing.modul.mainframe.helper;

/** Whether the cash red packet guide shows on the live tab, so that no other guide covers it. */
public class RedPacketGuideHelper {
    private static volatile boolean showing;

    public static void setShowing(boolean show) {
        showing = show;
    }

    public static boolean isShowing() {
        return showing;
    }
}
