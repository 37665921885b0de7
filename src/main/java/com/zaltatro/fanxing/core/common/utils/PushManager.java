package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;

/**
 * The push manager (see {@link com.zaltatro.fanxing.allinone.base.push.core.PushManager}) under the
 * name that the task centre uses; the push switch is the one kept in the same preferences.
 */
public class PushManager extends com.zaltatro.fanxing.allinone.base.push.core.PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance(Context context) {
        INSTANCE.init(context);
        return INSTANCE;
    }
}
