package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseMsgHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public BaseMsgHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing by default. Holders that override it set their own colors, and
     * ChatContentHolder keeps this no-op.
     */
    public void applyTheme(boolean isCompact) {
    }

}
