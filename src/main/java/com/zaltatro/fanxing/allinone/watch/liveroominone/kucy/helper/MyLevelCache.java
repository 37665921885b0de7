package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTitleEntity;

import java.util.ArrayList;

/**
 * The user's kucy level and title as the "me" page and the room's menu panel load them: the store
 * of {@link KucyDataCache} under the name that those pages read it by (the room's more menu reads
 * the same values there).
 */
public final class MyLevelCache {

    /** Preference key of the stored title config (KucyDataCache's). */
    public static final String KEY_TITLE_CONFIG = KucyDataCache.titleConfigKey;

    private MyLevelCache() {
    }

    public static int getRichLevel() {
        return KucyDataCache.getSelectedLevel();
    }

    public static void setRichLevel(int level) {
        KucyDataCache.setSelectedLevel(level);
    }

    /** The title id as text; empty while none is worn. */
    public static String getTitleId() {
        return KucyDataCache.getSelectedTitleId();
    }

    public static void setTitleId(int titleId) {
        KucyDataCache.setSelectedTitleId(titleId);
    }

    public static void setRichCurValue(String value) {
        KucyDataCache.setRichCurValue(value);
    }

    public static void setRichNextValue(String value) {
        KucyDataCache.setRichNextValue(value);
    }

    public static void setNextLevel(int level) {
        KucyDataCache.setNextLevel(level);
    }

    /** The star's evaluation status as the studio last loaded it (its red dot); null before. */
    public static KucyEvaluationStatusEntity getLevelInfo() {
        return KucyDataCache.getEvaluationStatus();
    }

    public static void setTitleConfigs(ArrayList<KucyTitleEntity> list) {
        KucyDataCache.setTitleList(list);
    }
}
