package com.zaltatro.fanxing.modul.dynamics.helper;

/**
 * Where the dynamics page was last opened from, for its reports.
 */
public class DynamicsHelper {

    private static String entrance = "";

    private DynamicsHelper() {
    }

    public static void setEntrance(String value) {
        entrance = value == null ? "" : value;
    }
}
