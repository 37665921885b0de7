/*
 * Click listener that passes each click on its view, as the clicked view, to handleActionClick on
 * the holder reached through the given HeadlineClickListener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

class HeadlineActionClickListener implements View.OnClickListener {

    final HeadlineClickListener clickListener;

    HeadlineActionClickListener(HeadlineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.holder.handleActionClick(v);
    }
}
