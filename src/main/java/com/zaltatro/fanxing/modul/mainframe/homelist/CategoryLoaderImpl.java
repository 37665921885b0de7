package com.zaltatro.fanxing.modul.mainframe.homelist;

import com.zaltatro.fanxing.core.protocol.category.CategoryListProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

/**
 * Loads the asked page through the protocol and keeps it, as the talent loader does.
 */
public class CategoryLoaderImpl extends TalentCategoryLoaderImpl implements CategoryLoader {

    @Override
    public void loadCategory(CategoryListProtocol protocol, LoadCategoryBO categoryBO, HomeListProvider.ListCallback callback) {
        protocol.setCategoryBO(categoryBO);
        loadFirstPage(protocol, callback);
    }
}
