/*
 * A title row that is inflated from its own layout and made visible, full width and wrap-content
 * height each time it is bound.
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

public class ClassifyTitleHolder extends RecyclerView.ViewHolder {

    public ClassifyTitleHolder(View itemView) {
        super(itemView);
    }

    /**
     * Visibility and size are set again on each bind, so a recycled view always shows at full
     * width.
     */
    public void show() {
        if (itemView == null) return;
        itemView.setVisibility(View.VISIBLE);
        ViewLayoutHelper.setSize(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null parent falls back to the application context for inflation.
     */
    public static ClassifyTitleHolder create(ViewGroup parent) {
        Context context = parent == null ? FanxingAppFacade.getContext() : parent.getContext();
        return new ClassifyTitleHolder(LayoutInflater.from(context)
                .inflate(R.layout.classify_title_item, parent, false));
    }
}
