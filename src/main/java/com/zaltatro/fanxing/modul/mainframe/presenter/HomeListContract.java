/*
 * Defines the contract between the home list page and its presenter, following the BaseView and
 * BasePresenter pattern. Each side declares its core methods plus default methods that forward to
 * those core methods under a second name. Callers can use either name, while an implementation
 * only writes the core set. HomeListPresenterImpl implements the presenter side and calls the view
 * mostly through the forwarding names.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import android.app.Activity;
import android.util.SparseIntArray;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.helper.preload.RoomSupplier;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.ui.HomeListUi;

import java.util.List;

public interface HomeListContract {
    /**
     * Extends HomeListUi as well, so an implementation must also provide that interface's members.
     */
    interface HomeListView extends BaseView<HomeListPresenter>, HomeListUi {

        void onLoadCategoryError(String message);

        void onLoadCategorySuccess(List<HomeListUiEntity> entities, LoadCategorySuccessEntity data);

        void onLoadCategoryFail(LoadCategoryFailEntity data);

        RoomSupplier getRoomSupplier();

        boolean isTabVisible();

        void refreshListData();

        void onLoadCategoryBackground(List<HomeListUiEntity> entities, LoadCategorySuccessEntity data);

        void refreshVisibleItems();

        RedPacketHelper.Listener getRoomIdProvider();

        /**
         * HomeListPresenterImpl uses this to construct its HomeListManager.
         */
        Class<? extends Activity> getActivityClass();

        /** The tab whose list this view shows. */
        ClassifyTabEntity getCurrentTab();

        // The presenter's other names for the members above.
        default void showLoadSuccess(List<HomeListUiEntity> entities, LoadCategorySuccessEntity data) {
            // The presenter's first-page load callback reaches onLoadCategorySuccess through this
            // name.
            onLoadCategorySuccess(entities, data);
        }

        default void showLoadFailure(LoadCategoryFailEntity data) {
            onLoadCategoryFail(data);
        }

        default void showError(String message) {
            onLoadCategoryError(message);
        }

        default void showLoadMore(List<HomeListUiEntity> entities, LoadCategorySuccessEntity data) {
            // Used for next-page results, which go to onLoadCategoryBackground rather than
            // onLoadCategorySuccess.
            onLoadCategoryBackground(entities, data);
        }

        default void onRefreshStart() {
            // Same target as updateDisplay, so both names trigger one full refreshListData.
            refreshListData();
        }

        default void updateDisplay() {
            refreshListData();
        }

        default void notifyDataChanged() {
            // Redraws only the visible items, unlike updateDisplay.
            refreshVisibleItems();
        }

        default RedPacketHelper.Listener getRedPacketCallback() {
            // HomeListPresenterImpl passes this listener into its PK panel.
            return getRoomIdProvider();
        }

        default RoomSupplier getSongCallback() {
            // The presenter hands this supplier to its song controller.
            return getRoomSupplier();
        }
    }

    interface HomeListPresenter extends BasePresenter {

        boolean isListEmpty();

        void setPkActive(boolean active);

        void setSongItems(List<PendingRoom> pendings, boolean forceLayout);

        void setVisible(boolean visible);

        List<HomeListUiEntity> getHomeListData();

        void clearData();

        void loadCategory(LoadCategoryBO categoryBO);

        /**
         * HomeListPresenterImpl returns null here in its talent and category modes, so callers
         * must handle null.
         */
        SparseIntArray getTabPositions();

        void selectTab(int position);

        void onClassifyTabSelected(ClassifyTabEntity tabEntity);

        void onRoomClicked(HomeRoom room, int position);

        void refresh(boolean showLoadingView);

        void loadMoreCategory(LoadCategoryBO last);

        void release();

        // The list page's other names for the members above.
        default List<HomeListUiEntity> getData() {
            return getHomeListData();
        }

        default boolean isEmpty() {
            return isListEmpty();
        }

        default void setScrollIdle(boolean idle) {
            // The idle flag is passed straight through as the PK active flag.
            setPkActive(idle);
        }

        default void preloadRooms(List<PendingRoom> pendings, boolean forceLayout) {
            setSongItems(pendings, forceLayout);
        }

        default void setTab(ClassifyTabEntity tabEntity) {
            onClassifyTabSelected(tabEntity);
        }

        default void removeItem(int position) {
            // Forwards the position to selectTab, which in HomeListPresenterImpl removes the item
            // at that position.
            selectTab(position);
        }

        default SparseIntArray getExtraData() {
            return getTabPositions();
        }

        default void setNeedRefresh(boolean showLoadingView) {
            // Triggers refresh at once; nothing is stored for later.
            refresh(showLoadingView);
        }

        default void loadPartial(LoadCategoryBO categoryBO) {
            loadCategory(categoryBO);
        }
    }
}
