/*
 * Reacts to the headline dialog closing by notifying the controller first and then clearing its
 * headlineDialog field, so the controller no longer holds the closed dialog.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;

class HeadlineDismissListener implements DialogInterface.OnDismissListener {
    final HeadlineClickListener listener;

    HeadlineDismissListener(HeadlineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.controller.onHeadlineDialogDismiss();
        listener.controller.headlineDialog = null;
    }
}
