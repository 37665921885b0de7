/*
 * A single game cell inflated from games_item, whose width is set at bind time from the line width
 * held by CardAdapter, while its height wraps its content.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

public class GamesHolder extends RecyclerView.ViewHolder {

    public GamesHolder(View itemView) {
        super(itemView);

    }

    public static GamesHolder create(ViewGroup parent) {
        Context context = parent == null ? FanxingAppFacade.getContext() : parent.getContext();
        return new GamesHolder(LayoutInflater.from(context)
                .inflate(R.layout.games_item, parent, false));
    }

    /**
     * The width is in pixels; the 0 that CardAdapter holds before setLineWidth is called is passed
     * through as is.
     */
    public void setWidth(int width) {
        if (itemView == null) return;
        ViewLayoutHelper.setSize(itemView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
