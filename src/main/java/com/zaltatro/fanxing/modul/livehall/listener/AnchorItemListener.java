/*
 * Callbacks the live list's tiles send to the page hosting them: taps on heads, tiles, categories
 * and battle banners or PK entries, selection changes, refresh, and the two dislike choices, each
 * carrying the item and list position where it applies.
 */
package com.zaltatro.fanxing.modul.livehall.listener;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.modul.mainframe.entity.BattleBannerInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.BattlePkInfoEntity;

/** What the tiles of the live list report to their page. */
public interface AnchorItemListener {
    void onHeadClick();

    void onItemSelected(CategoryAnchorItem item, boolean selected);

    void onItemClick(CategoryAnchorItem item, int position, long clickTime);

    void onRefreshClick();

    void onDislikeAnchor(CategoryAnchorItem item, int position);

    void onDislikeCategory(CategoryAnchorItem item, int position);

    void onCategoryClick(CategoryAnchorItem item);

    void onBattleBannerClick(BattleBannerInfoEntity entity, int position, int bannerIndex);

    void onBattlePkClick(BattlePkInfoEntity entity, int position, int bannerIndex);

    void onBattleBannerVisibleChanged(boolean visible);
}
