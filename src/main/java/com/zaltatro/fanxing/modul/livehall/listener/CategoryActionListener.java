package com.zaltatro.fanxing.modul.livehall.listener;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;

/**
 * The choices of the dislike dialog on a category card: not interested in the card's category, or
 * in its anchor.
 */
public interface CategoryActionListener {
    void onCategoryDislike(CategoryAnchorItem item, int position);

    void onStarDislike(CategoryAnchorItem item, int position);
}
