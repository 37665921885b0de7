package com.zaltatro.fanxing.allinone.base.fasense.core;

/**
 * Where the genface configs of the avatar lie on this device: three files for the usual config and
 * three for the alternate one. A path stays null until its file is downloaded and saved.
 */
public class SenseResourcePaths {

    public static String genfaceConfigFirst;
    public static String genfaceConfigSecond;
    public static String genfaceConfigThird;
    public static String altGenfaceConfigFirst;
    public static String altGenfaceConfigSecond;
    public static String altGenfaceConfigThird;

    private SenseResourcePaths() {
    }
}
