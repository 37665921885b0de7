package com.zaltatro.fanxing.allinone.adapter;

import android.content.Context;

/**
 * Gives AppEnv the application context and the app's display name.
 */
public interface AppInfoAdapter {

    Context getContext();

    String getAppName();

}
