/*
 * Click listener that dismisses the holder's headline dialog; HeadlineDismissListener nulls that
 * field after dismissal, so it expects the dialog to still be set.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

class HeadlineCloseClickListener implements View.OnClickListener {

    final HeadlineClickListener clickListener;

    HeadlineCloseClickListener(HeadlineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.holder.headlineDialog.dismiss();
    }
}
