package com.zaltatro.fanxing.modul.mainframe.presenter.category;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.helper.exposure.ExposureItem;
import com.zaltatro.fanxing.core.common.helper.report.RecyclerStateHolder;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;

import java.util.List;
import java.util.Set;

/**
 * A category's list page, as its CategoryPresenter sees it: it is told when a page starts loading
 * and how it ended, and tells the category (tab), its list and the rooms on screen.
 */
public interface CategoryListView {
    void setPresenter(CategoryPresenter presenter);

    void onLoadStarted();

    void onLoadSuccess(List<HomeListUiEntity> data, LoadCategorySuccessEntity successEntity);

    /** The server refused the page. */
    void onLoadFailed(LoadCategoryFailEntity failEntity);

    /** No answer came (no network). */
    void onLoadError(String errorMsg);

    void onRetryClick();

    /** The list is shown again from the presenter's data. */
    void onPageRefresh();

    RecyclerStateHolder getStateHolder();

    String getStatisticsKey();

    FixGridLayoutManager getLayoutManager();

    RecyclerView getRecyclerView();

    String getCategoryName();

    String getCategoryKey();

    RedPacketHelper.RoomIdProvider getRedPacketCallback();

    Set<Integer> getVisibleRoomIds();

    void clearVisibleRoomIds();

    List<ExposureItem> getExposureItems(String fvTag);

    /** The parent tab when the list shows one of its sub tabs, else null. */
    ClassifyTabEntity getPreviousTab();

    ClassifyTabEntity getClassifyTab();

    int getEnterSource();

    void onPageIndexChanged(int selectedPage);

    boolean isRefreshing();

    HomeListConfigEntity getListConfig();

    List<HomeRoom> getVisibleRooms();
}
