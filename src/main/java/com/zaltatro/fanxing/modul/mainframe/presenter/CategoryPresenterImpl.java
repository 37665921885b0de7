/*
 * Loads one category's pages through LoadCategoryProtocol and keeps the flattened items in data.
 * The view is told when each request starts and whether it succeeded, was refused or had no
 * network. Separately, the rooms that the view hands in are queued, and their ids go to the stream
 * reporter only while the tab is active and the list is idle. setActive, setScrollIdle and
 * updateReportItems each try a report. After destroy() no request starts, late answers are ignored
 * and nothing more is reported.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.protocol.category.LoadCategoryProtocol;
import com.zaltatro.fanxing.core.protocol.category.ProtocolRequester;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryListView;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a category's pages (LoadCategoryProtocol) and keeps them: the first page, or a page
 * the user asked for again (uiMode 1), replaces the list, a later page is added to it. The view is
 * told when a page starts and how it ended.
 */
public class CategoryPresenterImpl implements CategoryPresenter {
    private final CategoryListView view;
    /**
     * Handed out as is by getData(). It holds flattened items, one room each.
     */
    private final List<HomeListUiEntity> data = new ArrayList<>();
    /**
     * Rooms waiting to be reported; it is emptied by every report that gets past the gates.
     */
    private final List<PendingRoom> reportItems = new ArrayList<>();
    /**
     * active starts false, so nothing is reported until the tab is first shown; scrollIdle starts
     * true.
     */
    private boolean active;
    private boolean scrollIdle = true;
    private boolean destroyed;

    public CategoryPresenterImpl(CategoryListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadCategory(final LoadCategoryBO categoryBO) {
        // A null request is ignored without telling the view, so no loading state is shown for it.
        if (destroyed || categoryBO == null) {
            return;
        }
        view.onLoadStarted();
        new LoadCategoryProtocol(categoryBO).execute(new ProtocolRequester.ResponseCallback() {
            @Override
            public void onResponse(HomeListProtocolEntity entity) {
                // An answer that comes after destroy() changes neither data nor the view.
                if (destroyed) {
                    return;
                }
                // A missing body or list becomes an ordinary refusal with code 200002, so the view
                // gets it through onLoadFailed like a server error.
                if (entity == null || entity.getList() == null) {
                    onFail(200002, "数据异常");
                    return;
                }
                List<HomeListUiEntity> page = flatten(entity.getList());
                // Replace when there is no page item, the item marks the first page, or uiMode is
                // 1. For example, page 3 with uiMode 0 appends its items after those of pages 1
                // and 2, while page 3 with uiMode 1 leaves only its own.
                boolean replace = categoryBO.getPageItem() == null || categoryBO.getPageItem().isFirstPage()
                        || categoryBO.getUiMode() == 1;
                if (replace) {
                    data.clear();
                }
                data.addAll(page);
                LoadCategorySuccessEntity successEntity = new LoadCategorySuccessEntity(categoryBO);
                successEntity.setHasNextPage(entity.hasNextPage());
                // The requested page size is reported. Without a page item it falls back to the
                // number of items this page flattened to.
                successEntity.setPageSize(categoryBO.getPageItem() != null ? categoryBO.getPageItem().getPageSize() : page.size());
                successEntity.setLastUpdateTime(System.currentTimeMillis());
                // The view gets only this page's items, not the whole data list.
                view.onLoadSuccess(page, successEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (destroyed) {
                    return;
                }
                LoadCategoryFailEntity failEntity = new LoadCategoryFailEntity(categoryBO, errorCode, errorMessage);
                failEntity.setErrorType(getErrorType());
                view.onLoadFailed(failEntity);
            }

            @Override
            public void onNetworkError() {
                if (!destroyed) {
                    view.onLoadError("当前没有网络,请检查网络设置");
                }
            }
        }, null);
    }

    /** A row of rooms in the answer becomes one item a room, under the row's uiType. */
    private static List<HomeListUiEntity> flatten(List<HomeListUiEntity> list) {
        List<HomeListUiEntity> items = new ArrayList<>();
        for (HomeListUiEntity entity : list) {
            List<?> rooms = entity != null ? entity.getDataCastSafe(List.class) : null;
            // A row is kept as it is unless its data is a non-empty list whose first element is a
            // HomeRoom.
            if (rooms == null || rooms.isEmpty() || !(rooms.get(0) instanceof HomeRoom)) {
                items.add(entity);
                continue;
            }
            for (Object room : rooms) {
                // Elements that are not HomeRoom are dropped. For example, a row of uiType 2
                // holding three rooms becomes three items of uiType 2, each holding one room.
                if (room instanceof HomeRoom) {
                    HomeListUiEntity item = new HomeListUiEntity();
                    item.setUiType(entity.getUiType());
                    item.setData(room);
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public List<HomeListUiEntity> getData() {
        return data;
    }

    @Override
    public void clearData() {
        // Pending reports are cleared too, so rooms of the emptied list are not reported later.
        data.clear();
        reportItems.clear();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        report();
    }

    @Override
    public void setScrollIdle(boolean idle) {
        this.scrollIdle = idle;
        report();
    }

    @Override
    public void updateReportItems(List<PendingRoom> items, boolean firstPage) {
        // A first page drops the rooms still waiting from earlier pages, so only the new page's
        // rooms stay queued.
        if (firstPage) {
            reportItems.clear();
        }
        if (items != null) {
            reportItems.addAll(items);
        }
        report();
    }

    /** While the list is shown and still, the rooms not yet reported go to the stream reporter. */
    private void report() {
        if (destroyed || !active || !scrollIdle || reportItems.isEmpty()) {
            return;
        }
        List<Integer> roomIds = new ArrayList<>();
        for (PendingRoom item : reportItems) {
            // Null entries and ids of zero or below are skipped. The id is narrowed to int for the
            // reporter's list.
            if (item != null && item.roomId > 0) {
                roomIds.add((int) item.roomId);
            }
        }
        // The queue is emptied even when no id qualified, so each queued room is reported at most
        // once.
        reportItems.clear();
        if (!roomIds.isEmpty()) {
            FastreamAgent.getInstance().getReporter().report(roomIds);
        }
    }

    @Override
    public void destroy() {
        // Only the flag and the queue are reset; data is kept.
        destroyed = true;
        reportItems.clear();
    }
}
