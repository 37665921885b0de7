package com.zaltatro.fanxing.core.modul.category.adapter;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

/**
 * Receives taps and long presses on anchor cards, with their position.
 */
public interface CategoryItemListener {

    public void onItemClicked(CategoryAnchorInfo categoryAnchorInfo, int position);

    public void onItemLongClicked(CategoryAnchorInfo categoryAnchorInfo, int position);

}
