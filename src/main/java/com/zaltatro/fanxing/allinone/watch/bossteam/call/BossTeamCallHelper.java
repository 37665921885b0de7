package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;

/**
 * The boss team's call to its members: started with the app's main page, it loads the team of a
 * logged-in user once and listens for the team's pushes (BossCallManager), and is ended with the
 * page.
 */
public class BossTeamCallHelper {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        BossTeamHelper.resetQueryState();
        BossCallManager.init(appContext);
    }

    public static void release() {
        appContext = null;
        BossCallManager.release();
    }
}
