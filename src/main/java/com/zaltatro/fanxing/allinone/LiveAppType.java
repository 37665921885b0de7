package com.zaltatro.fanxing.allinone;

/**
 * The app that the live module runs in.
 */
public enum LiveAppType {
    UNKNOWN,
    KUGOU,
    KUWO,
    FANXING,
    JUXING
}
