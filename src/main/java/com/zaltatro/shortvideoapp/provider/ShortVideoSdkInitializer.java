/*
 * Initializes the short-video media, effect and player SDKs with the application context and
 * registers their dynamic-resource provider and loggers. The whole step is gated so that it runs
 * only for the caller whose test flag matches the configured test mode.
 */
package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.shortvideo.media.MediaBaseEntry;
import com.zaltatro.shortvideo.media.MediaEffectEntry;
import com.zaltatro.shortvideo.media.SVMediaEntry;
import com.zaltatro.shortvideo.media.effect.dyres.SvResManager;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideoapp.module.dynamicres.DynamicResProvider;
import com.zaltatro.svplayer.SVPlayerEntry;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.worklog.WorkLog;

public class ShortVideoSdkInitializer {
    private static final String TAG = ShortVideoSdkInitializer.class.getName();
    /**
     * Read once when the class loads, so a later change in AppConstants does not move the gate.
     */
    private static boolean isTestMsg = AppConstants.isSvSdkTestMode();

    /**
     * 初始化小视频Sdk
     */
    public static void initSdks(boolean isTest) {
        // Init runs only when isTest matches isTestMsg. Test mode on needs isTest true; test
        // mode off needs isTest false.
        if (isTestMsg){
            if (!isTest) {
                return;
            }
        } else {
            if (isTest){
                return;
            }
        }

        // Nothing records that initialization has happened, so every matching call repeats all of
        // it; for example, with test mode off, each initSdks(false) call runs everything again,
        // while initSdks(true) returns at once.
        MediaBaseEntry.init(AppEnv.getContext());
        MediaEffectEntry.init(AppEnv.getContext());
        SVMediaEntry.init(AppEnv.getContext());
        SvResManager.getInstance().regiter(DynamicResProvider.getInstance());
        SVLog.registerLogger(SVLogProvider.getLogger());
        MediaEffectLog.registerLogger(MediaEffectLogProvider.getLogger());
        SVPlayerEntry.init(AppEnv.getContext());
        PlayerLog.registerLogger(PlayerLogProvider.getLogger());
        WorkLog.registerLogger(WorkLogProvider.getLogger());
    }
}
