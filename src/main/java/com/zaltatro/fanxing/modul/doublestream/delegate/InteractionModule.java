/*
 * Sets the bar's root view visible or gone and enables it only in state 0. Each view call is
 * skipped while the root view is null.
 */
package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

/** The studio's interaction bar: shown or hidden, and its state (0 idle, 1 connecting). */
public class InteractionModule extends BaseDelegate {

    private int state;

    public InteractionModule(Activity activity, Handler.Callback callback) {
        super(activity, callback);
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

    public void setState(int state) {
        this.state = state;
        if (rootView != null) {
            // Any state but 0, such as 1, disables the bar. The field still keeps the value when
            // there is no root view.
            rootView.setEnabled(state == 0);
        }
    }
}
