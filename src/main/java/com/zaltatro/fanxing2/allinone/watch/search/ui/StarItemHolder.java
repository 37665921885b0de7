package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.view.View;

import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

/**
 * A star row of the search hint list: the star result row, bound with its position.
 */
public class StarItemHolder extends StarSearchViewHolder {

    public StarItemHolder(View itemView) {
        super(itemView);
    }

    public void bind(StarEntity star, String keyword, int position) {
        bind(star, keyword);
    }
}
