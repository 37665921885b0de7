package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import java.util.Iterator;
import java.util.List;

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

    /** The category that the home list experiment shows only while it is on; 0 for none. */
    public static int getStarCategoryId() {
        return getExperimentCid();
    }

    public static boolean isStarFirstEnabled() {
        return isExperimentEnabled();
    }

    public static int getExperimentCid() {
        return FxConfig.ConfigReader.getInt("fx_home_experiment_cid", 0);
    }

    public static boolean isExperimentEnabled() {
        return FxConfig.ConfigReader.getInt("fx_home_experiment_enable", 0) == 1;
    }

    /** Drops the experiment's category from the tabs while the experiment is off. */
    public static void applyTo(List<ClassifyTabEntity> tabs) {
        int cid = getExperimentCid();
        if (tabs == null || cid == 0 || isExperimentEnabled()) {
            return;
        }
        Iterator<ClassifyTabEntity> iterator = tabs.iterator();
        while (iterator.hasNext()) {
            ClassifyTabEntity tab = iterator.next();
            if (tab != null && tab.getcId() == cid) {
                iterator.remove();
            }
        }
    }

    /** The experiment's category tab while the experiment is on and the tabs hold it, else current. */
    public static int resolveIndex(List<ClassifyTabEntity> tabs, int current) {
        int cid = getExperimentCid();
        if (tabs != null && cid != 0 && isExperimentEnabled()) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) != null && tabs.get(i).getcId() == cid) {
                    return i;
                }
            }
        }
        return current;
    }
}
