/*
 * Static holder for three strings, shared process-wide and null until assigned.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

public class LiveStrings {
    public static String first;
    public static String second;
    public static String third;
}
