package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamController;

/**
 * The cover preview over the avatar page: shown in a state, hidden again by the page or the back key.
 */
public class CoverPanel extends BaseDelegate {

    private final DoubleStreamController controller;
    private int state;

    public CoverPanel(Activity activity, Handler.Callback callback, DoubleStreamController controller) {
        super(activity, callback);
        this.controller = controller;
    }

    public void showState(int state) {
        this.state = state;
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        state = 0;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /** Back closes a shown cover preview. */
    public boolean handleBack() {
        if (state == 0) {
            return false;
        }
        hide();
        return true;
    }
}
