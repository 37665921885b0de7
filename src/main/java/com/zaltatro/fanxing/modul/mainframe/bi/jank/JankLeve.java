package com.zaltatro.fanxing.modul.mainframe.bi.jank;

/**
 * One jank level: its slot in the collector's counts and its name (the report's key, lowercased).
 */
public class JankLeve {
    public final int index;
    public final String name;

    public JankLeve(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
