package com.zaltatro.fanxing.modul.mainframe.presenter.category;

import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

import java.util.List;

/**
 * Loads a category's list page by page for its CategoryListView and keeps what came.
 */
public interface CategoryPresenter {
    void loadCategory(LoadCategoryBO categoryBO);

    List<HomeListUiEntity> getData();

    void clearData();

    /** The page's tab is shown (true) or left. */
    void setActive(boolean active);

    /** The list stands still (true) or is being scrolled. */
    void setScrollIdle(boolean idle);

    /** The rooms of the pages loaded, reported while the list is shown and still; firstPage replaces them. */
    void updateReportItems(List<PendingRoom> items, boolean firstPage);

    void destroy();
}
