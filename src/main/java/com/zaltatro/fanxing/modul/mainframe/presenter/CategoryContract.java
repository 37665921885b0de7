package com.zaltatro.fanxing.modul.mainframe.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.player.VideoPlayer;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.common.helper.preload.RoomSupplier;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity;

import java.util.List;

/**
 * The category (home) list and its presenter (HomeListPresenter). Change types that the view gets:
 * 3 a refresh, 5 an automatic refresh, 4 a next page, 1, 2 and 6 to 9 a part of the page's header.
 */
public interface CategoryContract {

    interface View {
        Activity getActivity();

        /** The rooms that the list shows, for the song and label helpers. */
        RoomSupplier getRoomSource();

        void onDataChanged(int type, int size, boolean needToast, long time);

        void onAutoLoadMore(int size, boolean needToast, long time, int type);

        void showNetworkError();

        void showRequestFail(boolean showLoading, Integer errorCode, String errorMessage);

        void onSongChangeEvent();

        void onGameStateChangeEvent();

        void onTalentAndSkillChangeEvent();
    }

    interface Presenter {
        int getType();

        List<BannerIndexEntity> getBannerList();

        List<NewModuleEntity> getModuleList();

        LiveHallOfficialRecommendListEntity getOfficialRecommend();

        VideoPlayer getVideoPlayer();

        List<CategoryAnchorItem> getAnchorList();

        void reset();

        void requestPartData(boolean isAutomatic, boolean isRefresh);

        void requestData(PagingDelegate.PagingRequest request, boolean needToast);

        boolean hasMore();

        void onDestroy();

        void onStop();

        void setRefreshing(boolean isRefreshing);

        void requestHelperData(boolean loadMore, boolean isShow);

        void setLoadingState(boolean isLoading);

        void setSortType(int position);

        void updateItem(CategoryAnchorItem item, int roomId);
    }
}
