package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

/**
 * Holders that take category base info on bind.
 */
public interface ExposureHolder {
    void bindCategoryInfo(CategoryBaseInfo baseInfo);

    /** The same bind under the name the follow tab's list calls. */
    default void bindExposure(CategoryBaseInfo baseInfo) {
        bindCategoryInfo(baseInfo);
    }
}
