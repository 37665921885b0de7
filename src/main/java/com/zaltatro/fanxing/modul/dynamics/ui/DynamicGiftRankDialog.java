/*
 * Adds a send-gift button under the gift-sender list that the inherited delegate builds, and
 * passes a tap on it to the listener the host sets. show hands the dynamic id to the inherited
 * fetch. release calls the inherited cancel and drops the listener, so a later tap reaches no gone
 * host.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.card.DynamicGiftListDelegate;

/**
 * The list of the users who sent gifts to a dynamic, with a button that goes on to send one.
 */
public class DynamicGiftRankDialog extends DynamicGiftListDelegate {

    public interface OnSendGiftListener {
        void onSendGift();
    }

    private OnSendGiftListener sendGiftListener;

    public DynamicGiftRankDialog(Activity activity) {
        super(activity);
    }

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.sendGiftListener = listener;
    }

    public void show(String dynamicId) {
        fetch(dynamicId);
    }

    public void release() {
        cancel();
        sendGiftListener = null;
    }

    @Override
    protected View createContentView() {
        // Relies on the inherited content view being a LinearLayout; the button is appended last,
        // so it sits below the list.
        LinearLayout layout = (LinearLayout) super.createContentView();
        TextView sendGift = new TextView(getHostActivity());
        sendGift.setText("送礼物");
        sendGift.setGravity(Gravity.CENTER);
        sendGift.setTextColor(Color.WHITE);
        sendGift.setBackgroundColor(Color.parseColor("#FFFF56E7"));
        sendGift.setPadding(0, 28, 0, 28);
        sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so whatever the listener opens is
                // not covered by it.
                dismiss();
                if (sendGiftListener != null) {
                    sendGiftListener.onSendGift();
                }
            }
        });
        layout.addView(sendGift);
        return layout;
    }
}
