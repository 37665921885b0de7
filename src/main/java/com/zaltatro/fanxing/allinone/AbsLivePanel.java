package com.zaltatro.fanxing.allinone;

import android.content.Context;

/**
 * The live module's context for the requests that a panel makes without one.
 */
public class AbsLivePanel {

    public static Context getContext() {
        return AppEnv.getContext();
    }
}
