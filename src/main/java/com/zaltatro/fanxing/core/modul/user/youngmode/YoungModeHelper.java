package com.zaltatro.fanxing.core.modul.user.youngmode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zaltatro.fanxing.R;

/**
 * The young-mode checks of the screens: whether young mode is on, the end of it once an appeal
 * passed, and the dialog that tells the user what young mode keeps from them.
 */
public final class YoungModeHelper {
    /** Dialog types: going live, watching, posting. */
    private static final int TYPE_LIVE = 0;
    private static final int TYPE_WATCH = 1;
    private static final int TYPE_DYNAMIC = 2;

    private YoungModeHelper() {
    }

    public static boolean isYoungMode() {
        return YoungModeManager.isYoungMode;
    }

    public static boolean isYoungModeOn() {
        return YoungModeManager.isYoungMode;
    }

    /** The appeal against young mode passed: young mode is off from now on. */
    public static void onAppealPassed(Context context) {
        YoungModeManager.onYoungModeClosed();
    }

    public static void showDialog(Context context, int type) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        int message;
        if (type == TYPE_LIVE) {
            message = R.string.fx_young_mode_live_limit_text;
        } else if (type == TYPE_DYNAMIC) {
            message = R.string.fx_young_mode_dynamic_limit_text;
        } else {
            message = R.string.fx_young_mode_watch_limit_text;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
