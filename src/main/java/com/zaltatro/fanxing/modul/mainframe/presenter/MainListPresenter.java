/*
 * Adapts the live tab's list view to an OfficialRecommendPresenter that does the paging. Requests
 * go to that presenter, and its HomeListCallback results come back here. They are mapped onto
 * MainListContract's TYPE_ constants and reach the view only while this presenter is not destroyed
 * and the host is alive. Each page result also refreshes the red-packet helper with the ids of all
 * loaded items. The cross-battle and PK infos come from separate GET requests, are kept in their
 * own fields and are announced with TYPE_CROSSBATTLE or TYPE_PK.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.ui.AbsRefreshController;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.RecExtEntity;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.presenter2.HomeListPresenter;
import com.zaltatro.fanxing.modul.mainframe.presenter2.OfficialRecommendPresenter;
import com.zaltatro.fanxing.modul.mainframe.presenter2.HomeListCallback;
import com.zaltatro.fanxing.modul.mainframe.protocol.RoomParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab's list: its pages of hot rooms and the official recommendation shown among them
 * come from the home list's presenter (OfficialRecommendPresenter), whose results this presenter
 * hands to the view by MainListContract's TYPE_ constants; it also loads the cross battle and PK
 * info shown above the list.
 */
public class MainListPresenter implements MainListContract.Presenter, HomeListCallback {
    private static final String CROSSBATTLE_URL = "https://service.example/mfanxing-home/live/crossbattle/info";
    private static final String PK_URL = "https://service.example/mfanxing-home/live/pk/info";

    private final MainListContract.ViewCallback view;
    /**
     * Owns the item list, the official recommendation and the request state; the list getters here
     * all read from it.
     */
    private final OfficialRecommendPresenter listPresenter;
    private final Gson gson = new Gson();
    private RedPacketHelper redPacketHelper;
    /**
     * Both infos stay null until requestBattle fills them; crossbattleInfo can also be set from
     * outside through setCrossbattleInfo.
     */
    private CrossbattleInfoEntity crossbattleInfo;
    private CrossbattleInfoEntity pkInfo;
    private boolean destroyed;

    public MainListPresenter(MainListContract.ViewCallback view) {
        this.view = view;
        // listPresenter is built before setPresenter, so it is already set when the view gets this
        // presenter.
        this.listPresenter = new OfficialRecommendPresenter(view.getHostActivity(), this);
        view.setPresenter(this);
    }

    /** The list variant of the online config: the hot list's request (RoomParams) names none, so it has no effect. */
    public void setListOption(int option) {
    }

    @Override
    public AbsRefreshController.RefreshConfig getRefreshConfig() {
        return new AbsRefreshController.RefreshConfig(HomeListPresenter.PAGE_LIMIT, 1);
    }

    @Override
    public void setRedPacketHelper(RedPacketHelper helper) {
        redPacketHelper = helper;
    }

    @Override
    public List<CategoryAnchorItem> getAnchorList() {
        return listPresenter.getAllItems();
    }

    @Override
    public boolean isLoading() {
        return listPresenter.isRequesting();
    }

    /** fromTop: the user pulled the list down; such a further page goes in front of the list. */
    @Override
    public void requestPage(AbsRefreshController.LoadParams params, boolean fromTop) {
        // A first page is always rebuilt by firstPage(), so its size and flags are this
        // presenter's own whatever the caller passed. Later pages pass through unchanged.
        listPresenter.requestData(params.isFirstPage() ? firstPage() : params, fromTop);
    }

    @Override
    public void requestRefresh(boolean autoRefresh, boolean fromTop) {
        if (autoRefresh) {
            // A timer refresh goes through refreshInBackground, and fromTop is not used for it.
            listPresenter.refreshInBackground(true, false);
        } else {
            // A user refresh is an ordinary request for page 1.
            listPresenter.requestData(firstPage(), fromTop);
        }
    }

    private static PagingDelegate.PagingRequest firstPage() {
        // Each call makes a new anonymous subclass for page 1 with PAGE_LIMIT items and both flags
        // true.
        return new PagingDelegate.PagingRequest(1, HomeListPresenter.PAGE_LIMIT, true, true) {
        };
    }

    private boolean isViewAlive() {
        // Both checks are needed. destroyed covers this presenter's own teardown, and isHostAlive
        // covers the host going away before destroy() is called.
        return !destroyed && view.isHostAlive();
    }

    private void updateRedPackets() {
        // With no helper, or a disabled one, nothing is collected. Otherwise the helper gets the
        // ids of every item in the whole list in list order, not only the new page's.
        if (redPacketHelper != null && redPacketHelper.isEnabled()) {
            List<Long> kugouIds = new ArrayList<>();
            for (CategoryAnchorItem item : listPresenter.getAllItems()) {
                kugouIds.add(item.kugouId);
            }
            redPacketHelper.updateKugouIds(kugouIds);
        }
    }

    @Override
    public void onListLoaded(int pageState, boolean fromCache, boolean silent) {
        if (!isViewAlive()) {
            return;
        }
        updateRedPackets();
        // Silent results (background refreshes) are announced as TYPE_AUTO_REFRESH and all others
        // as TYPE_FIRST_PAGE. pageState goes in the view's count argument.
        view.onDataLoaded(silent ? MainListContract.TYPE_AUTO_REFRESH : MainListContract.TYPE_FIRST_PAGE, pageState,
                fromCache, System.currentTimeMillis());
    }

    @Override
    public void onMoreLoaded(int pageState, boolean fromCache, boolean prepend, int count) {
        if (!isViewAlive()) {
            return;
        }
        updateRedPackets();
        // A prepended page is announced with insert position 0, so the view puts it above the
        // current rows. An appended page uses the plain call.
        if (prepend) {
            view.onDataLoadedAt(MainListContract.TYPE_MORE, pageState, fromCache, System.currentTimeMillis(), 0);
        } else {
            view.onDataLoaded(MainListContract.TYPE_MORE, pageState, fromCache, System.currentTimeMillis());
        }
    }

    /** The live tab shows no banners or modules (2, 4); the others reach the view. */
    @Override
    public void onDataChanged(int code) {
        if (!isViewAlive()) {
            return;
        }
        int type;
        // Code 6 becomes TYPE_ENTRANCE, 1 becomes TYPE_UPDATE and 5 becomes TYPE_RESET_AUTO. Any
        // other code, such as 2, returns without telling the view.
        if (code == 6) {
            type = MainListContract.TYPE_ENTRANCE;
        } else if (code == 1) {
            type = MainListContract.TYPE_UPDATE;
        } else if (code == 5) {
            type = MainListContract.TYPE_RESET_AUTO;
        } else {
            return;
        }
        view.onDataLoaded(type, 0, false, System.currentTimeMillis());
    }

    @Override
    public void onLoadFailed(Integer code, String message) {
        if (isViewAlive()) {
            view.onDataFail(false, code, message);
        }
    }

    @Override
    public void onNetworkError() {
        if (isViewAlive()) {
            view.onNetworkUnavailable();
        }
    }

    /** The reader scrolled: a background refresh on its way is not applied, and the view's timer starts again. */
    @Override
    public void setAutoRefreshEnabled(boolean enabled) {
        // The flag is set before the check. Only a disable while a page request is running tells
        // the view, and the count is 0.
        listPresenter.setPageFlag(enabled);
        if (!enabled && listPresenter.isPageRequesting() && isViewAlive()) {
            view.onDataLoaded(MainListContract.TYPE_RESET_AUTO, 0, false, System.currentTimeMillis());
        }
    }

    @Override
    public void setPageVisible(boolean visible, boolean resetTimer) {
        // Without resetTimer, a visibility change leaves the page flag as it was.
        if (resetTimer) {
            listPresenter.setPageFlag(visible);
        }
    }

    @Override
    public void insertItem(CategoryAnchorItem item, int position) {
        // The arguments are swapped for listPresenter, which takes the position first.
        listPresenter.insertItem(position, item);
    }

    @Override
    public void removeRoom(int roomId) {
        listPresenter.removeRoom(roomId);
    }

    /** The user changed (login, logout): the list is asked for again. */
    @Override
    public void reload() {
        // The same as a user refresh of page 1, not from the top.
        requestRefresh(false, false);
    }

    @Override
    public void clearData() {
        listPresenter.clearData();
    }

    @Override
    public void destroy() {
        destroyed = true;
        // destroyed is set before the list presenter is torn down, so isViewAlive drops any
        // callback it fires during teardown.
        listPresenter.destroy();
    }

    @Override
    public RecExtEntity getRecExt() {
        // Read through RoomParams rather than from this presenter's own fields.
        return RoomParams.getLastExt();
    }

    /** The official recommendation's tile is in view: its update is asked for (once a minute at most). */
    @Override
    public void applyOfficialRecommend(boolean apply) {
        if (apply) {
            // false does nothing, and the recommendation is not cleared when the tile leaves view.
            listPresenter.requestOfficialRecommend(true);
        }
    }

    @Override
    public LiveHallOfficialRecommendListEntity getOfficialRecommend() {
        return listPresenter.getOfficialRecommend();
    }

    @Override
    public CrossbattleInfoEntity getCrossbattleInfo() {
        return crossbattleInfo;
    }

    @Override
    public void setCrossbattleInfo(CrossbattleInfoEntity entity) {
        crossbattleInfo = entity;
    }

    @Override
    public CrossbattleInfoEntity getPkInfo() {
        return pkInfo;
    }

    @Override
    public void requestCrossbattleInfo() {
        requestBattle(CROSSBATTLE_URL, MainListContract.TYPE_CROSSBATTLE);
    }

    @Override
    public void requestPkInfo() {
        requestBattle(PK_URL, MainListContract.TYPE_PK);
    }

    private void requestBattle(String url, final int type) {
        // After destroy() no request is sent, and the checks in onSuccess drop answers to one
        // already sent.
        if (destroyed) {
            return;
        }
        HttpClientFactory.create().setUrl(url).useGet().request(new RequestCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                // A null body leaves the previous info in place and tells the view nothing.
                if (destroyed || !view.isHostAlive() || data == null) {
                    return;
                }
                // One entity class serves both endpoints; type chooses which field it replaces.
                CrossbattleInfoEntity entity = gson.fromJson(data, CrossbattleInfoEntity.class);
                if (type == MainListContract.TYPE_CROSSBATTLE) {
                    crossbattleInfo = entity;
                } else {
                    pkInfo = entity;
                }
                view.onDataLoaded(type, 0, isFromCache(), System.currentTimeMillis());
            }
        });
    }
}
