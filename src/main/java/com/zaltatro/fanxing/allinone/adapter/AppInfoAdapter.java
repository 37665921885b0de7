package com.zaltatro.fanxing.allinone.adapter;

import android.content.Context;

/**
 * Gives the application context and the app's name.
 */
public interface AppInfoAdapter {

    Context getContext();

    String getAppName();
}
