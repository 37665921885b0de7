package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;

/**
 * The room limit's name for {@link MusicAppLauncher}: whether the host music app is installed.
 */
public class HostAppLauncher {

    public static boolean isHostAppInstalled(Activity activity) {
        return MusicAppLauncher.isMusicAppInstalled(activity);
    }
}
