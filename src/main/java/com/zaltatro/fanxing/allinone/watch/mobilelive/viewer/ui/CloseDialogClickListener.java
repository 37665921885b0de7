/*
 * Closes the headline dialog kept on the shared listener's holder when the attached view is
 * clicked; that dialog must already exist there.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final HeadlineClickListener listener;

    CloseDialogClickListener(HeadlineClickListener headlineClickListener) {
        this.listener = headlineClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.listener.holder.headlineDialog.dismiss();
    }
}
