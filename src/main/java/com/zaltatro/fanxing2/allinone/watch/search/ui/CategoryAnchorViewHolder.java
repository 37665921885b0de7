/*
 * Binds one anchor row in search results: nickname, a 100x100 avatar with a default placeholder,
 * and a live marker. Clicks are passed to the caller's OnAnchorClickListener with the item and the
 * position given at bind time, unless LoginHelper.isClickAllowed() returns false.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

public class CategoryAnchorViewHolder extends RecyclerView.ViewHolder {
    private ImageView coverView;
    private ImageView offlineView;
    private TextView nickView;

    public CategoryAnchorViewHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.search_anchor_avatar);
        offlineView = itemView.findViewById(R.id.search_anchor_live_status);
        nickView = itemView.findViewById(R.id.search_anchor_nickname);
    }

    public void bind(final CategoryAnchorInfo info, final int position, final OnAnchorClickListener listener) {
        // A null item returns without touching any view, so a recycled row keeps its previous
        // content.
        if (info == null) {
            return;
        }

        nickView.setText(info.getNickName());

        String url = ImageUrlHelper.getUserLogoUrl(info.getUserLogo(), "100x100");
        ImageLoader.with(itemView.getContext())
                .load(url)
                .placeholder(R.drawable.search_default_avatar)
                .into(coverView);

        // The live-status view shows only when the anchor is not offline.
        offlineView.setVisibility(info.isOffLine() ? View.GONE : View.VISIBLE);

        // A new listener is set on every bind and captures that bind's info and position, so a
        // click on a recycled row reports its current item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.isClickAllowed()) {
                    return;
                }
                if (listener != null) {
                    listener.onAnchorClick(info, position);
                }
            }
        });
    }

    public interface OnAnchorClickListener {
        void onAnchorClick(CategoryAnchorInfo info, int position);
    }
}
