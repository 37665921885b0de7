/*
 * Binds one conference card by handing the item view, its position and the info to
 * CategoryCardBinder. The adapter given to the constructor is not kept. When the item view is not
 * a CategorySubView, bind leaves it unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.core.modul.category.card.CategoryCardBinder;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceCategoryInfo;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;

/**
 * A conference (clan) card of a category list, drawn by the category card binder.
 */
public class ConferenceViewHolder extends RecyclerView.ViewHolder {

    public ConferenceViewHolder(HomeListAdapter adapter, View view) {
        super(view);
    }

    public void bind(ConferenceCategoryInfo info, int position) {
        if (itemView instanceof CategorySubView) {
            CategoryCardBinder.bindConferenceInfo((CategorySubView) itemView, position, info);
        }
    }
}
