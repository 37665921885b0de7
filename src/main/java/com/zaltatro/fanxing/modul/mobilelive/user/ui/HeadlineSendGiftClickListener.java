/*
 * Forwards a send-gift click, along with the clicked view, to
 * HeadlineDialogController.handleSendGift, using the controller held by the shared
 * HeadlineClickListener.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

class HeadlineSendGiftClickListener implements View.OnClickListener{

    final HeadlineClickListener listener;

    HeadlineSendGiftClickListener(HeadlineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        HeadlineDialogController.handleSendGift(listener.controller, v);
    }
}
