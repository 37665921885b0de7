package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/**
 * The stars who have just started to live, as the app keeps them (preferences "fx_new_live",
 * kugou ids under "kugou_ids"): their list cards get the "[新开播]" prefix.
 */
public class NewLiveHelper {

    private static volatile NewLiveHelper instance;
    private final SharedPreferences prefs;

    private NewLiveHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fx_new_live", Context.MODE_PRIVATE);
    }

    public static NewLiveHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NewLiveHelper.class) {
                if (instance == null) {
                    instance = new NewLiveHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean isNewLive(long kugouId) {
        Set<String> ids = prefs.getStringSet("kugou_ids", Collections.<String>emptySet());
        return kugouId > 0 && ids.contains(String.valueOf(kugouId));
    }
}
