/*
 * Stores the single dynamic draft as Gson JSON under its own key, in the preferences file that
 * KucyScriptDraftsStore opens, so both drafts share its handling of a missing context. Saving
 * replaces the previous draft; get returns null for absent, empty or unparseable data; clear
 * removes only this key.
 */
package com.zaltatro.fanxing.core.module.drafts.storage;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaltatro.fanxing.core.module.drafts.entity.KucyDynamicDraftsEntity;

/**
 * 编辑中的动态草稿：只保留一份，以 JSON 与剧本草稿存在同一处（"kucy_drafts"）
 */
public final class KucyDraftsStorage {

    static final String KEY_DYNAMIC = "dynamic_draft";

    private static final Gson GSON = new Gson();

    private KucyDraftsStorage() {
    }

    public static void save(KucyDynamicDraftsEntity draft) {
        SharedPreferences prefs = KucyScriptDraftsStore.prefs();
        // A null draft is ignored rather than clearing the stored one.
        if (prefs == null || draft == null) {
            return;
        }
        prefs.edit().putString(KEY_DYNAMIC, GSON.toJson(draft)).apply();
    }

    /** 没有草稿或草稿读不出时为 null */
    public static KucyDynamicDraftsEntity get() {
        SharedPreferences prefs = KucyScriptDraftsStore.prefs();
        String json = prefs == null ? null : prefs.getString(KEY_DYNAMIC, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, KucyDynamicDraftsEntity.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void clear() {
        SharedPreferences prefs = KucyScriptDraftsStore.prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_DYNAMIC).apply();
        }
    }
}
