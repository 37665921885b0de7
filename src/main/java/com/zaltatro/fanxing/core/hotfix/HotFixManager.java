package com.zaltatro.fanxing.core.hotfix;

import android.content.Context;

import com.zaltatro.fanxing.livebase.HotFixService;

/**
 * The hot-fix service of the live base. Patches are loaded by the hot-patch loader (TinkerManager),
 * which is a stand-in that loads none, so a patch path is only kept; the auto-update switch is
 * stored for the next start.
 */
public final class HotFixManager implements HotFixService {
    private static final String PREFS = "fx_hotfix";
    private static final String KEY_AUTO_UPDATE = "auto_update";
    private static final String KEY_PATCH = "patch_path";
    private static final HotFixManager INSTANCE = new HotFixManager();

    private HotFixManager() {
    }

    public static HotFixManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPatch(Context context, String path) {
        keepPatch(context, path);
    }

    @Override
    public void setAutoUpdate(Context context, boolean enabled) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTO_UPDATE, enabled).apply();
        }
    }

    @Override
    public void applyPatch(Context context, String path) {
        keepPatch(context, path);
    }

    private static void keepPatch(Context context, String path) {
        if (context != null && path != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATCH, path).apply();
        }
    }
}
