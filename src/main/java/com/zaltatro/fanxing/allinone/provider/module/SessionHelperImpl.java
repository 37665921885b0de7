package com.zaltatro.fanxing.allinone.provider.module;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.module.SessionHelper;

/**
 * Keeps the user's session for the live module.
 */
public class SessionHelperImpl implements SessionHelper {

    private final Context context;

    public SessionHelperImpl(Context context) {
        this.context = context;
    }
}
