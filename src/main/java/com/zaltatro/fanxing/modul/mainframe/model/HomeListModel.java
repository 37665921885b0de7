package com.zaltatro.fanxing.modul.mainframe.model;

import com.zaltatro.fanxing.allinone.adapter.player.VideoPlayer;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity;

import java.util.List;

/**
 * The data of the home (recommend) list: its header parts and its pages of rooms.
 */
public interface HomeListModel {
    /** The class id of the list that the model loads (the recommend tab). */
    int TYPE = 3002;

    List<BannerIndexEntity> getBannerList();

    List<NewModuleEntity> getModuleList();

    LiveHallOfficialRecommendListEntity getOfficialRecommend();

    VideoPlayer getVideoPlayer();

    List<CategoryAnchorItem> getAnchorList();

    void reset();

    void setRefreshing(boolean refreshing);

    void requestPartData(boolean isAutomatic, boolean isRefresh);

    void requestData(PagingDelegate.PagingRequest request, boolean needToast);

    boolean hasMore();

    void release();

    void stop();

    void setLoadingState(boolean loading);

    void setSortType(int sortType);

    void updateItem(int roomId, CategoryAnchorItem item);
}
