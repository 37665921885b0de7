package com.zaltatro.fanxing.allinone.watch.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The guide that invites a new user into a room of the live list: it shows once per install.
 * init reads whether it showed already; the list marks it when it shows.
 */
public class GuideEnterRoomHelper {
    private static final String PREFS = "guide_enter_room";
    private static final String KEY_GUIDED = "guided";

    public interface Callback {
        void onResult(boolean success);
    }

    private static SharedPreferences prefs;
    private static boolean guided;

    public static void init(Context context, Callback callback) {
        boolean success = context != null;
        if (success) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            guided = prefs.getBoolean(KEY_GUIDED, false);
        }
        if (callback != null) {
            callback.onResult(success);
        }
    }

    public static boolean hasGuided() {
        return guided;
    }

    /** The guide showed: it does not show again. */
    public static void markGuided() {
        guided = true;
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_GUIDED, true).apply();
        }
    }

    /** The list page went: the state is read again at the next init. */
    public static void reset() {
        prefs = null;
        guided = false;
    }
}
