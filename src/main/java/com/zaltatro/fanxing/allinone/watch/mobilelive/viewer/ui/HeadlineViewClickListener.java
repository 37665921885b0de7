/*
 * Forwards each click on the attached view, along with that view, to the holder's static click
 * handler reached through the shared listener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

class HeadlineViewClickListener implements View.OnClickListener {
    final HeadlineClickListener listener;

    HeadlineViewClickListener(HeadlineClickListener headlineClickListener) {
        this.listener = headlineClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HeadlineFullViewHolder.handleViewClick(this.listener.holder, view);
    }
}
