/*
 * Holds the rows of a paged home list and rebuilds them from each protocol response. load sends
 * the request with a HomeListLoadCallback bound to that request's LoadCategoryBO. On success the
 * callback expands positive energy sections into a title row plus one row per room or video, then
 * either clears homeList for a first page or runs removeDuplicates for a later one. It then
 * appends the rows, adds a closing lastPage marker when no next page remains, and reports the rows
 * and page details to the loader callback. Failures and network errors are passed on with the
 * request's BO, error type and cache flag.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter2;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyContentEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyStarEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.core.protocol.home.HomeListProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.TemplateEntityFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeListModelImpl implements HomeListModel {
    /**
     * Shared by every callback that load creates: first pages replace its contents and later pages
     * are appended, so replies act on it in the order they arrive.
     */
    private List<HomeListUiEntity> homeList = new ArrayList<>();
    private static final String logTag = HomeListModelImpl.class.getSimpleName();

    @Override
    public List<HomeListUiEntity> getHomeList() {
        // Returns the list itself rather than a copy, so callers see later clears and appends.
        return this.homeList;
    }

    @Override
    public void clear() {
        this.homeList.clear();
    }

    /**
     * Used by addLoadMoreFooter and removeDuplicates to skip work when there are no rows yet.
     */
    public boolean isListEmpty() {
        return this.homeList.isEmpty();
    }

    @Override
    public void load(HomeListProtocol protocol, HomeListLoader.Callback loadCallback) {
        // The BO is read from protocol at call time and kept by the callback, so the reply is
        // matched with the paging request that produced it.
        protocol.request(new HomeListLoadCallback(protocol.getLoadCategoryBO(), loadCallback));
    }

    /**
     * Rows go in before the footer check, so an empty first page with no next page gets no
     * lastPage row: the list was just cleared and is still empty at the check.
     */
    private void addPageData(List<HomeListUiEntity> list, boolean z, LoadCategoryBO loadCategoryBO) {
        appendList(list);
        addLoadMoreFooter(z, loadCategoryBO);
    }

    private void appendList(List<HomeListUiEntity> list) {
        // An empty page adds nothing and skips the log.
        if (list.isEmpty()) {
            return;
        }
        this.homeList.addAll(list);
        Logger.log(logTag, "拼接数据");
    }

    // appends the "lastPage" item once there is no next page
    private void addLoadMoreFooter(boolean z, LoadCategoryBO loadCategoryBO) {
        // The index lookup stops a second lastPage row from being added: with hasNextPage false, 3
        // rows present and no marker, a fourth row is added; a later call finds index 3 and adds
        // nothing.
        int lastPageIndex = HomeListHelper.indexOfUiType(this.homeList, "lastPage");
        if (!z && !isListEmpty() && lastPageIndex < 0) {
            this.homeList.add(TemplateEntityFactory.createLastPage());
        }
    }

    /**
     * Builds the header row for one expanded section; its fixedPosition is always 1, while the
     * rows under it copy the section's fixedPosition, and all of them share the section's group.
     */
    private HomeListUiEntity createTitleMoreItem(TitleMoreEntity titleMoreEntity, int i) {
        HomeListUiEntity homeListUiEntity = new HomeListUiEntity();
        homeListUiEntity.setUiType("title_more");
        homeListUiEntity.setFixedPosition(1);
        homeListUiEntity.setData(titleMoreEntity);
        homeListUiEntity.setGroup(i);
        return homeListUiEntity;
    }

    /**
     * Runs only for pages after the first and returns at once when homeList is empty.
     * HomeListHelper.removeMatchingEntities is called once per data class (rooms, titles, videos)
     * with homeList, the new rows and a key function; the counts it returns are only logged.
     */
    private void removeDuplicates(List<HomeListUiEntity> list) {
        if (isListEmpty()) {
            return;
        }
        long roomCount = HomeListHelper.removeMatchingEntities(this.homeList, list, HomeRoom.class, HomeListModelImpl::roomKey);
        Logger.log(logTag, "历史数据去重房间数->" + roomCount);
        long titleCount = HomeListHelper.removeMatchingEntities(this.homeList, list, TitleMoreEntity.class, HomeListModelImpl::titleKey);
        Logger.log(logTag, "历史数据去重标题数->" + titleCount);
        long videoCount = HomeListHelper.removeMatchingEntities(this.homeList, list, MvVideoEntity.class, HomeListModelImpl::videoKey);
        Logger.log(logTag, "历史数据离线内容数->" + videoCount);
    }

    /**
     * Key functions for removeDuplicates: rooms match on roomId, titles on colomnId, videos on
     * videoId.
     */
    private static Integer roomKey(HomeRoom homeRoom) {
        return Integer.valueOf(homeRoom.roomId);
    }

    private static String titleKey(TitleMoreEntity titleMoreEntity) {
        return titleMoreEntity.colomnId;
    }

    private static String videoKey(MvVideoEntity mvVideoEntity) {
        return mvVideoEntity.videoId;
    }

    /**
     * Ties one request's LoadCategoryBO to the loader callback and turns protocol results into
     * model updates and success or fail entities; getErrorType and isFromCache come from the
     * HomeListProtocol.Callback base.
     */
    private class HomeListLoadCallback extends HomeListProtocol.Callback {
        private HomeListLoader.Callback callback;
        private LoadCategoryBO requestBo;

        public HomeListLoadCallback(LoadCategoryBO loadCategoryBO, HomeListLoader.Callback loadCallback) {
            this.requestBo = loadCategoryBO;
            this.callback = loadCallback;
        }

        @Override
        public void onSuccess(HomeListProtocolEntity homeListProtocolEntity) {
            // A null entity or a null list is treated as a failure and falls through to onFail
            // below without touching homeList.
            if (homeListProtocolEntity != null && homeListProtocolEntity.getList() != null) {
                // Start time used only for the total-cost log.
                long currentTimeMillis = System.currentTimeMillis();
                PagingDelegate.PagingRequest pageItem = this.requestBo.getPageItem();
                boolean hasNextPage = homeListProtocolEntity.hasNextPage();
                List<HomeListUiEntity> list = homeListProtocolEntity.getList();
                if (list == null) {
                    list = new ArrayList<>(0);
                }
                // Collects the expanded rows that make up this page.
                List<HomeListUiEntity> arrayList = new ArrayList<>(0);
                // only positive energy sections are expanded into title and item rows
                for (HomeListUiEntity homeListUiEntity : list) {
                    // Null entries, entries with no ui type, and entries of any ui type other than
                    // the two handled below are not copied into arrayList, so they never reach
                    // homeList or the loader callback.
                    if (homeListUiEntity != null && !TextUtils.isEmpty(homeListUiEntity.getUiType())) {
                        if (homeListUiEntity.getUiType().equals("positive_energy_star")) {
                            // A section whose data does not cast to PositiveEnergyStarEntity adds
                            // no rows at all, not even a title.
                            PositiveEnergyStarEntity positiveEnergyStarEntity = homeListUiEntity.getDataCastSafe(PositiveEnergyStarEntity.class);
                            if (positiveEnergyStarEntity != null) {
                                TitleMoreEntity titleMoreEntity = new TitleMoreEntity();
                                titleMoreEntity.colomnId = positiveEnergyStarEntity.columnId;
                                titleMoreEntity.colomnTitle = positiveEnergyStarEntity.columnTitle;
                                titleMoreEntity.hasMore = positiveEnergyStarEntity.hasMore;
                                // The star section's header gets the live room type; the content
                                // section below uses the offline content type.
                                titleMoreEntity.type = TitleMoreEntity.TYPE_LIVE_ROOM;
                                arrayList.add(HomeListModelImpl.this.createTitleMoreItem(titleMoreEntity, homeListUiEntity.getGroup()));
                                List<HomeRoom> list2 = positiveEnergyStarEntity.list;
                                // A section with a null or empty room list still yields its title
                                // row.
                                if (list2 != null && !list2.isEmpty()) {
                                    for (HomeRoom homeRoom : list2) {
                                        if (homeRoom != null) {
                                            // The HomeRoom from the response is marked in place,
                                            // so any other holder of the same object sees the
                                            // flag.
                                            homeRoom.isPositiveEnergy = true;
                                            HomeListUiEntity homeListUiEntity2 = new HomeListUiEntity();
                                            homeListUiEntity2.setUiType("star");
                                            homeListUiEntity2.setFixedPosition(homeListUiEntity.getFixedPosition());
                                            homeListUiEntity2.setData(homeRoom);
                                            homeListUiEntity2.setGroup(homeListUiEntity.getGroup());
                                            arrayList.add(homeListUiEntity2);
                                        }
                                    }
                                }
                            }
                        } else if (homeListUiEntity.getUiType().equals("positive_energy_content")) {
                            PositiveEnergyContentEntity positiveEnergyContentEntity = homeListUiEntity.getDataCastSafe(PositiveEnergyContentEntity.class);
                            if (positiveEnergyContentEntity != null) {
                                TitleMoreEntity titleMoreEntity2 = new TitleMoreEntity();
                                titleMoreEntity2.colomnId = positiveEnergyContentEntity.columnId;
                                titleMoreEntity2.colomnTitle = positiveEnergyContentEntity.columnTitle;
                                titleMoreEntity2.hasMore = positiveEnergyContentEntity.hasMore;
                                titleMoreEntity2.type = TitleMoreEntity.TYPE_OFFLINE_CONTENT;
                                arrayList.add(HomeListModelImpl.this.createTitleMoreItem(titleMoreEntity2, homeListUiEntity.getGroup()));
                                List<MvVideoEntity> list3 = positiveEnergyContentEntity.list;
                                if (list3 != null && !list3.isEmpty()) {
                                    for (MvVideoEntity mvVideoEntity : list3) {
                                        if (mvVideoEntity != null) {
                                            // Each video is stamped with its section's column id.
                                            mvVideoEntity.colomnId = positiveEnergyContentEntity.columnId;
                                            HomeListUiEntity homeListUiEntity3 = new HomeListUiEntity();
                                            homeListUiEntity3.setUiType("mv_video");
                                            homeListUiEntity3.setFixedPosition(homeListUiEntity.getFixedPosition());
                                            homeListUiEntity3.setData(mvVideoEntity);
                                            homeListUiEntity3.setGroup(homeListUiEntity.getGroup());
                                            arrayList.add(homeListUiEntity3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Counted before removeDuplicates and addPageData run, and sent as pageSize: one
                // star section with 4 rooms gives 5 (title plus rooms), and one content section
                // with 2 videos gives 3.
                int size = arrayList.size();
                // A first page replaces all earlier rows; any other page is checked against the
                // existing rows before being appended.
                if (pageItem.isFirstPage()) {
                    HomeListModelImpl.this.clear();
                } else {
                    HomeListModelImpl.this.removeDuplicates(arrayList);
                }
                HomeListModelImpl.this.addPageData(arrayList, hasNextPage, this.requestBo);
                Logger.print(HomeListModelImpl.logTag, "总花费时间： " + (System.currentTimeMillis() - currentTimeMillis) + " ms");
                LoadCategorySuccessEntity loadCategorySuccessEntity = new LoadCategorySuccessEntity(this.requestBo);
                // Success details carry the request BO, the cache flag, the time of this reply,
                // whether a next page exists, and the row count.
                loadCategorySuccessEntity.setFromCache(isFromCache());
                loadCategorySuccessEntity.setLastUpdateTime(System.currentTimeMillis());
                loadCategorySuccessEntity.setHasNextPage(hasNextPage);
                loadCategorySuccessEntity.setPageSize(size);
                // The loader gets arrayList, the same list that was just passed to addPageData.
                this.callback.onSuccess(arrayList, loadCategorySuccessEntity);
                return;
            }
            // Reached for a null entity or a null list; the loader sees this as an ordinary onFail
            // with a fixed code and message.
            onFail(200002, "数据异常");
        }

        @Override
        public void onFail(Integer num, String str) {
            // Wraps the code and message with the request BO, error type and cache flag; homeList
            // is left unchanged.
            LoadCategoryFailEntity loadCategoryFailEntity = new LoadCategoryFailEntity(this.requestBo, num, str);
            loadCategoryFailEntity.setErrorType(getErrorType());
            loadCategoryFailEntity.setFromCache(isFromCache());
            this.callback.onFail(loadCategoryFailEntity);
        }

        @Override
        public void onNetworkError() {
            // Only the error type is passed on; the request BO is not included.
            this.callback.onNetworkError(getErrorType());
        }
    }
}
