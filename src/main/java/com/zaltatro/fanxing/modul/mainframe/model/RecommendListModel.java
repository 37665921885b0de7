package com.zaltatro.fanxing.modul.mainframe.model;

import android.app.Activity;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.player.VideoPlayer;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity;
import com.zaltatro.fanxing.core.protocol.category.LoadCategoryProtocol;
import com.zaltatro.fanxing.core.protocol.category.ProtocolRequester;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list model of the recommend tab: loads the pages of the recommend
 * list (class TYPE) through LoadCategoryProtocol and keeps its rooms as anchor items. A later
 * request, stop or release drops the answers of earlier ones. The header parts (banners, modules,
 * official recommend) and a player have no source in this list's answer and stay null.
 */
public class RecommendListModel implements HomeListModel {
    private static final int PAGE_SIZE = 20;

    private Activity activity;
    private HomeListModelCallback callback;
    private final List<CategoryAnchorItem> anchors = new ArrayList<>();
    private final Gson gson = new Gson();
    private boolean hasMore;
    private boolean refreshing;
    private boolean loading;
    private boolean autoPlay;
    private int sortType;
    private int requestToken;

    public RecommendListModel(Activity activity, HomeListModelCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Whether the list's first room may play by itself; kept for the list's player. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public List<BannerIndexEntity> getBannerList() {
        return null;
    }

    @Override
    public List<NewModuleEntity> getModuleList() {
        return null;
    }

    @Override
    public LiveHallOfficialRecommendListEntity getOfficialRecommend() {
        return null;
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        return null;
    }

    @Override
    public List<CategoryAnchorItem> getAnchorList() {
        return anchors;
    }

    @Override
    public void reset() {
        requestToken++;
        anchors.clear();
        hasMore = false;
        loading = false;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** Loads the first page again; an automatic one tells the presenter so. */
    @Override
    public void requestPartData(boolean isAutomatic, boolean isRefresh) {
        load(1, PAGE_SIZE, isRefresh, false, isAutomatic);
    }

    @Override
    public void requestData(PagingDelegate.PagingRequest request, boolean needToast) {
        load(request.getPage(), request.getPageSize() > 0 ? request.getPageSize() : PAGE_SIZE, request.isRefresh(), needToast, false);
    }

    private void load(int page, int pageSize, boolean refresh, final boolean needToast, final boolean automatic) {
        final boolean firstPage = page <= 1;
        // A next page is not asked for while the list is being refreshed.
        if (activity == null || !firstPage && refreshing) {
            return;
        }
        final int token = ++requestToken;
        loading = true;
        LoadCategoryBO categoryBO = new LoadCategoryBO();
        categoryBO.setcId(TYPE);
        categoryBO.setAutoRefresh(automatic);
        categoryBO.setPageItem(new BasePageDelegate.ListRequest(refresh, page, pageSize));
        new LoadCategoryProtocol(categoryBO).execute(new ProtocolRequester.ResponseCallback() {
            @Override
            public void onResponse(HomeListProtocolEntity entity) {
                if (token != requestToken) {
                    return;
                }
                finishLoading();
                List<CategoryAnchorItem> page = toAnchors(entity);
                if (firstPage) {
                    anchors.clear();
                }
                anchors.addAll(page);
                hasMore = entity != null && entity.hasNextPage();
                if (callback == null) {
                    return;
                }
                if (firstPage) {
                    callback.onListDataRefresh(page.size(), needToast, automatic);
                } else {
                    callback.onListDataLoadMore(page.size(), needToast, automatic, 0);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (token != requestToken) {
                    return;
                }
                finishLoading();
                if (callback != null) {
                    callback.onRequestFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (token != requestToken) {
                    return;
                }
                finishLoading();
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        }, activity.getClass());
    }

    private void finishLoading() {
        loading = false;
        refreshing = false;
    }

    /** The rooms of the page as anchor items (an anchor item is a room with the same fields). */
    private List<CategoryAnchorItem> toAnchors(HomeListProtocolEntity entity) {
        List<CategoryAnchorItem> page = new ArrayList<>();
        if (entity == null || entity.getList() == null) {
            return page;
        }
        for (HomeListUiEntity uiEntity : entity.getList()) {
            HomeRoom room = uiEntity == null ? null : uiEntity.getDataCastSafe(HomeRoom.class);
            if (room instanceof CategoryAnchorItem) {
                page.add((CategoryAnchorItem) room);
            } else if (room != null) {
                page.add(gson.fromJson(gson.toJson(room), CategoryAnchorItem.class));
            }
        }
        return page;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void release() {
        stop();
        anchors.clear();
        callback = null;
        activity = null;
    }

    /** Answers still on their way are dropped. */
    @Override
    public void stop() {
        requestToken++;
        finishLoading();
    }

    @Override
    public void setLoadingState(boolean loading) {
        this.loading = loading;
    }

    /** The list's sort tab; the recommend list's request takes no sort, so it is only kept. */
    @Override
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void updateItem(int roomId, CategoryAnchorItem item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).roomId == roomId) {
                anchors.set(i, item);
                return;
            }
        }
    }
}
