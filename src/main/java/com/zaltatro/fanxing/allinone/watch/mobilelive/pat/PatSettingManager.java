package com.zaltatro.fanxing.allinone.watch.mobilelive.pat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.facore.utils.CoreContext;

/**
 * Keeps the user's pat setting (the last one the server sent) so that the profile page can show
 * it before the request answers, and whether the pat entry's red dot has been seen.
 */
public class PatSettingManager {
    private static final PatSettingManager INSTANCE = new PatSettingManager();
    private static final String PREFS = "pat_setting";
    private final Gson gson = new Gson();
    private boolean showGift;

    public static PatSettingManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : CoreContext.getContext();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The feature's name as the page shows it. */
    public String getPatName() {
        return "拍一拍";
    }

    public PatSettingEntity getPatSetting() {
        String json = prefs(null).getString("pat", null);
        return json == null ? null : gson.fromJson(json, PatSettingEntity.class);
    }

    public void savePatSetting(Context context, PatSettingEntity patVO) {
        if (patVO != null) {
            prefs(context).edit().putString("pat", gson.toJson(patVO)).apply();
        }
    }

    public void saveGiftSetting(Context context, Object giftVO) {
        if (giftVO != null) {
            prefs(context).edit().putString("gift", gson.toJson(giftVO)).apply();
        }
    }

    public void setShowGift(boolean showGift) {
        this.showGift = showGift;
    }

    /** The red dot shows until the user has opened the pat setting once. */
    public boolean needShowRedDot(Context context) {
        return !prefs(context).getBoolean("red_dot_seen", false);
    }

    public void clearRedDot(Context context) {
        prefs(context).edit().putBoolean("red_dot_seen", true).apply();
    }
}
