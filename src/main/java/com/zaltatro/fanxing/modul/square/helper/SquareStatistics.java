package com.zaltatro.fanxing.modul.square.helper;

/** The statistics of the square's pages. */
public class SquareStatistics {
    /** The source that the square's requests name for the server's statistics. */
    public static final String STATISTICS_KEY = "kucy_square";

    public static String getStatisticsKey() {
        return STATISTICS_KEY;
    }
}
