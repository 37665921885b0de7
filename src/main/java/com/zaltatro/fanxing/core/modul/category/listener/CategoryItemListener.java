package com.zaltatro.fanxing.core.modul.category.listener;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

/**
 * Receives the taps on a category list's anchor cards: the card, its classify label, and the
 * negative-feedback panel and its delete button.
 */
public interface CategoryItemListener {

    void onItemClick(CategoryAnchorInfo info, int position);

    void onClassifyClick(CategoryAnchorInfo info);

    void onNegativeLayoutClick(CategoryAnchorInfo info, int position);

    void onNegativeDeleteClick(CategoryAnchorInfo info, int position);
}
