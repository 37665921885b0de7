/*
 * A callback for loading a category list: it is told when loading starts, then handed the anchor
 * list together with its title.
 */
package com.zaltatro.fanxing.livebase.category;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;

import java.util.List;

public interface CategoryListCallback {
  void onStart();

  void onDataLoaded(List<CategoryAnchorInfo> list, CategoryTitle title);
}
