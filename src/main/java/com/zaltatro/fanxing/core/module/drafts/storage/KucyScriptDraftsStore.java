/*
 * Keeps the single script draft as Gson JSON in the kucy_drafts preferences file, and also opens
 * that file for KucyDraftsStorage, which shares it. Writes use apply, so they are queued to disk
 * asynchronously. Reads return null when the app context is missing, no draft is stored or the
 * JSON fails to parse.
 */
package com.zaltatro.fanxing.core.module.drafts.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.core.module.drafts.entity.KucyScriptDraftsEntity;

/**
 * 编辑中的剧本草稿：只保留一份，以 JSON 存在 "kucy_drafts" 里，退出编辑后可以恢复
 */
public final class KucyScriptDraftsStore {

    /**
     * Shared with KucyDraftsStorage, so the two keys must stay different.
     */
    static final String PREFS = "kucy_drafts";
    static final String KEY_SCRIPT = "script_draft";

    private static final Gson GSON = new Gson();

    private KucyScriptDraftsStore() {
    }

    /**
     * Package-private so that KucyDraftsStorage uses the same file; null before an app context
     * exists, and every caller checks for that.
     */
    static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(KucyScriptDraftsEntity draft) {
        SharedPreferences prefs = prefs();
        // A null draft or a missing context makes the call do nothing, so a stored draft survives.
        if (prefs == null || draft == null) {
            return;
        }
        prefs.edit().putString(KEY_SCRIPT, GSON.toJson(draft)).apply();
    }

    /** 没有草稿或草稿读不出时为 null */
    public static KucyScriptDraftsEntity get() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_SCRIPT, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, KucyScriptDraftsEntity.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_SCRIPT).apply();
        }
    }
}
