/*
 * Stores plot drafts as Gson JSON in the kucy_plot_drafts preferences file, one per script id
 * under the key plot_<id>, so saving for one script replaces only that script's draft. Reads
 * return null when the context is missing, nothing is stored or parsing fails. Writes and removals
 * are applied asynchronously and silently skipped without an app context.
 */
package com.zaltatro.fanxing.core.module.drafts.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.core.module.drafts.entity.KucyPlotDraftsEntity;

/**
 * 剧情草稿：每个剧本（scriptId）一份，以 JSON 存在 "kucy_plot_drafts" 里
 */
public final class DraftsStore {

    static final String PREFS = "kucy_plot_drafts";

    private static final Gson GSON = new Gson();

    private DraftsStore() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(long scriptId) {
        // scriptId 7 gives plot_7; any long works here, including 0 and negative ids.
        return "plot_" + scriptId;
    }

    public static void saveDraft(long scriptId, KucyPlotDraftsEntity draft) {
        SharedPreferences prefs = prefs();
        // A null draft does not remove the existing one; removeDraft does that.
        if (prefs == null || draft == null) {
            return;
        }
        prefs.edit().putString(key(scriptId), GSON.toJson(draft)).apply();
    }

    /** 这个剧本没有草稿或草稿读不出时为 null */
    public static KucyPlotDraftsEntity getDraft(long scriptId) {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(key(scriptId), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, KucyPlotDraftsEntity.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void removeDraft(long scriptId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(key(scriptId)).apply();
        }
    }
}
