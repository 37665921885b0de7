package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;

/**
 * The app's logger that the media SDK's effect module writes through, registered at the SDK's
 * start: its lines go to the app's log.
 */
public class MediaEffectLogProvider {

    private static final MediaEffectLog.ILogger LOGGER = new MediaEffectLog.ILogger() {
        @Override
        public void i(String tag, String msg) {
            Logger.i(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Logger.e(tag, msg);
        }
    };

    private MediaEffectLogProvider() {
    }

    public static MediaEffectLog.ILogger getLogger() {
        return LOGGER;
    }
}
