/*
 * Passes any click on its view, with the clicked view, to the fragment's headline view handler.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

class HostViewClickListener
    implements android.view.View.OnClickListener
{
    final HeadlineClickListener listener;

    HostViewClickListener(HeadlineClickListener headlineclicklistener)
    {
        listener = headlineclicklistener;
    }

    @Override
    public void onClick(View view)
    {
        listener.fragment.onHeadlineViewClick(view);
    }
}
