/*
 * Shows a section title row. setTitle hides the row when the title is null; otherwise it shows the
 * row with the given text and resets it to full width and wrap-content height.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    public TitleViewHolder(View itemView) {
        super(itemView);
        if (itemView == null) {
            return;
        }
        titleView = (TextView) itemView.findViewById(R.id.title_text);
    }

    public void setTitle(String title) {
        if (itemView == null) {
            return;
        }
        // Only null hides the row; an empty string still shows it, with blank text.
        if (title == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
        ViewLayoutHelper.setSize(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static TitleViewHolder create(ViewGroup parent) {
        // A null parent falls back to the application context, and the view is inflated unattached
        // so the RecyclerView can add it.
        Context context = parent == null ? FanxingAppFacade.getApplication() : parent.getContext();
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_play_title, parent, false));
    }
}
