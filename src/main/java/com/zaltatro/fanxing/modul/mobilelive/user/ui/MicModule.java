package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

/** The star's microphone switch on the live screen: shown or hidden, and marked on or off. */
public class MicModule extends BaseDelegate {

    public MicModule(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    public void updateMicState(boolean on) {
        if (rootView != null) {
            rootView.setSelected(on);
        }
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
