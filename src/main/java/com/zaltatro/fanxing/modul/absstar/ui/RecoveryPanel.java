/*
 * Makes a given view act as a recover button. attachView registers the panel as the view's click
 * listener, and each click is passed to the RecoveryListener set through setListener.
 * setViewVisible shows or hides the rootView field, which MessageFactory holds.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The recover button of the face mode: a click asks the listener to recover the face.
 */
public class RecoveryPanel extends MessageFactory implements View.OnClickListener {

    public interface RecoveryListener {
        void onRecover();
    }

    private RecoveryListener listener;

    public RecoveryPanel(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // A null view gets no listener, so onClick is never reached.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public void setListener(RecoveryListener listener) {
        this.listener = listener;
    }

    public void setViewVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before setListener, or after the listener is set to null, are dropped.
        if (listener != null) {
            listener.onRecover();
        }
    }
}
