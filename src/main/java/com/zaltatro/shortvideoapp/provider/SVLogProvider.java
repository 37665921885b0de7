package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.shortvideo.media.log.SVLog;

/**
 * The app's logger that the short-video media SDK writes through, registered at the SDK's start:
 * its lines go to the app's log.
 */
public class SVLogProvider {

    private static final SVLog.ILogger LOGGER = new SVLog.ILogger() {
        @Override
        public void d(String tag, String msg) {
            Logger.debug(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            Logger.i(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Logger.e(tag, msg);
        }
    };

    private SVLogProvider() {
    }

    public static SVLog.ILogger getLogger() {
        return LOGGER;
    }
}
