package com.zaltatro.fanxing.modul.radio.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The radios that a user has subscribed to on this device, kept per user in preferences; the
 * subscribe and unsubscribe requests keep it in step with the server's answers.
 */
public class RadioSubscribeStore {
    private static final String PREFS = "fx_radio_subscribe";

    private RadioSubscribeStore() {
    }

    public static boolean isSubscribed(Context context, long kugouId, String radioId) {
        return context != null && read(context, kugouId).contains(radioId);
    }

    public static void setSubscribed(Context context, long kugouId, Collection<Long> radioIds, boolean subscribed) {
        if (context == null || radioIds == null) {
            return;
        }
        Set<String> ids = new HashSet<>(read(context, kugouId));
        for (Long id : radioIds) {
            if (subscribed) {
                ids.add(String.valueOf(id));
            } else {
                ids.remove(String.valueOf(id));
            }
        }
        prefs(context).edit().putStringSet(String.valueOf(kugouId), ids).apply();
    }

    private static Set<String> read(Context context, long kugouId) {
        return prefs(context).getStringSet(String.valueOf(kugouId), new HashSet<String>());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
