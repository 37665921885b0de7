package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The switches of features: the ones that the server turns on in the online configuration (off
 * until it does), and the user's own setting of personalized recommendations (on until turned off).
 */
public class FeatureSwitch {
    private static final String PREFS = "fx_feature_switch";
    private static final String KEY_PERSONAL_RECOMMEND = "personal_recommend_enabled";

    private static boolean online(String key) {
        return ConfigProvider.getInt(key, 0) == 1;
    }

    /** The switch of the given number in the online configuration. */
    public static boolean isEnabled(String switchId) {
        return online("feature_switch_" + switchId);
    }

    /** The song search's recommended tags. */
    public static boolean isEnabled() {
        return online("song_recommend_tags_enabled");
    }

    public static boolean isForYouTabEnabled() {
        return online("for_you_tab_enabled");
    }

    public static boolean isTop500Enabled() {
        return online("top500_enabled");
    }

    public static boolean isStatementEnabled() {
        return online("song_statement_enabled");
    }

    public static boolean isShowFanxingId() {
        return online("show_fanxing_id");
    }

    private static SharedPreferences prefs() {
        return AppEnv.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isPersonalRecommendEnabled() {
        return prefs().getBoolean(KEY_PERSONAL_RECOMMEND, true);
    }

    public static void setPersonalRecommendEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_PERSONAL_RECOMMEND, enabled).apply();
    }

    /** Lists recommend by the user's interests while personalized recommendations are on. */
    public static boolean isRecommendOpen() {
        return isPersonalRecommendEnabled();
    }

    public static boolean isRecommendedOpen() {
        return isPersonalRecommendEnabled();
    }
}
