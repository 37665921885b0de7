/*
 * fo starts as an empty string, and no method here ever changes it.
 */
package com.zaltatro.fanxing.allinone.common.bi.trace.source.path;

/**
 * 埋点的来源路径（fo）：用户到达当前页面所经过的入口。
 */
public class BiSourceTracker {

    private static String fo = "";

    private BiSourceTracker() {
    }

    public static String getFo() {
        return fo;
    }
}
