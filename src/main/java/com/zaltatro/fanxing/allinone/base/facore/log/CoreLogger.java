package com.zaltatro.fanxing.allinone.base.facore.log;

/**
 * The live modules' log under another name; {@link #error(String, String, String)} is
 * {@link LiveLog#logError}.
 */
public class CoreLogger extends LiveLog {

    public static void error(String type, String tag, String msg) {
        logError(type, tag, msg);
    }
}
