package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * The home list's experiments. Conference mode: the home list recommends the conference (venue)
 * rooms while the user keeps it on, where the configuration offers it.
 */
public class HomeListExperiment {

    static final String KEY_CONFERENCE_MODE = "SP_KEY_HOME_CONFERENCE_MODE";

    public static boolean isConferenceModeSupported() {
        return FxConfig.isConferenceRecommendEnabled();
    }

    public static boolean isConferenceModeEnabled() {
        return SpHelper.getBoolean(KEY_CONFERENCE_MODE, true);
    }

    public static void setConferenceModeEnabled(boolean enabled) {
        SpHelper.putBoolean(KEY_CONFERENCE_MODE, enabled);
    }
}
