package com.zaltatro.fanxing.modul.mainframe.homelist;

import com.zaltatro.fanxing.core.protocol.category.CategoryListProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

import java.util.List;

/**
 * The list source of the category tab (cid 3003): one page of the category's list.
 */
public interface CategoryLoader {
    List<HomeListUiEntity> getData();

    void clearAll();

    void loadCategory(CategoryListProtocol protocol, LoadCategoryBO categoryBO, HomeListProvider.ListCallback callback);
}
