package com.zaltatro.fanxing.modul.mainframe.widget;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/** Animates the room put into the live list; once disabled, items appear without animation. */
public class InsertItemAnimator extends DefaultItemAnimator {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (!enabled) {
            dispatchAddFinished(holder);
            return false;
        }
        return super.animateAdd(holder);
    }
}
