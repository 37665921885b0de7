package com.zaltatro.fanxing.allinone.base.fasense.core.util;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;

/**
 * Log lines of the SenseTime avatar code, under one tag.
 */
public class SenseLogger {

    public static void log(String msg) {
        LiveLog.debug("SenseAvatar", msg);
    }
}
