package com.zaltatro.fanxing.allinone.base.facore.log;

/**
 * The base modules' logger under another name; {@link #log} writes an info line through
 * {@link FaLogger}.
 */
public class FALogger extends FaLogger {

    public static void log(String tag, String msg) {
        info(tag, msg);
    }
}
