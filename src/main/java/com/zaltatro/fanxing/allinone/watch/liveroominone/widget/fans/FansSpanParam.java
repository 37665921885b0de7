package com.zaltatro.fanxing.allinone.watch.liveroominone.widget.fans;

/**
 * Options of a fans-group plate beyond its level, name and colours.
 */
public class FansSpanParam {
    /** The plate style of the config (100-103, 200-203); 0 is the plain plate. */
    public int style;
}
