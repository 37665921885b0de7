package com.zaltatro.fanxing.allinone.provider.view;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.view.ViewHelper;

/**
 * The app's view helpers for the live module.
 */
public class ViewHelperImpl implements ViewHelper {

    private final Context context;

    public ViewHelperImpl(Context context) {
        this.context = context;
    }
}
