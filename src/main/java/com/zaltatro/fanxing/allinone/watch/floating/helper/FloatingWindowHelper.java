package com.zaltatro.fanxing.allinone.watch.floating.helper;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;

import java.lang.ref.WeakReference;

/**
 * Where the floating live window sits: the page that has focus and the view it keeps clear of.
 */
public class FloatingWindowHelper {
    private static final FloatingWindowHelper INSTANCE = new FloatingWindowHelper();
    private WeakReference<Activity> host;
    private WeakReference<View> anchor;

    public static FloatingWindowHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, View anchorView) {
        host = new WeakReference<>(activity);
        anchor = new WeakReference<>(anchorView);
        FloatingLiveManager.getInstance().setAppForeground(activity != null);
    }
}
