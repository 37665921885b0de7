package com.zaltatro.shortvideo.utils;

/**
 * The run mode of the short-video module: 0 normally; 99 is the test mode, in which the publish
 * request sends a test body (LvPublishRequest).
 */
public class AppEnv {

    public static int mode = 0;

    private AppEnv() {
    }
}
