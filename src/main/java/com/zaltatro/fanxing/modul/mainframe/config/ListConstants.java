package com.zaltatro.fanxing.modul.mainframe.config;

/** Constants of the live list. */
public class ListConstants {
    /** An automatic update keeps the reader at the top only while no item past this one shows. */
    public static final int AUTO_UPDATE_MAX_POSITION = 5;
}
