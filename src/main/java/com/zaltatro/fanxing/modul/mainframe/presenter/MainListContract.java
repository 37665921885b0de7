package com.zaltatro.fanxing.modul.mainframe.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.common.ui.AbsRefreshController;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.RecExtEntity;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.helper.room.RoomListProvider;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity;

import java.util.List;

/**
 * The live tab's room list: the presenter loads the pages (and the cross-battle and PK info shown
 * above them), the view is told what was loaded by type.
 */
public interface MainListContract {
    /** The official recommendation (the list's entrance tile) came. */
    int TYPE_ENTRANCE = 1;
    int TYPE_FIRST_PAGE = 3;
    int TYPE_MORE = 4;
    int TYPE_AUTO_REFRESH = 5;
    /** The list changed in place (followed rooms put in front). */
    int TYPE_UPDATE = 7;
    int TYPE_RESET_AUTO = 8;
    int TYPE_TOPIC = 9;
    int TYPE_CROSSBATTLE = 10;
    int TYPE_PK = 11;

    interface ViewCallback extends BaseView<Presenter> {
        Activity getHostActivity();

        boolean isHostAlive();

        /** type is one of the TYPE_ constants; count items came, fromCache as of time. */
        void onDataLoaded(int type, int count, boolean fromCache, long time);

        /** A page was put into the list at insertPosition rather than appended. */
        void onDataLoadedAt(int type, int count, boolean fromCache, long time, int insertPosition);

        /** The list was replaced from resetPosition on. */
        void onDataReset(int count, boolean fromCache, long time, int resetPosition);

        void onDataFail(boolean fromCache, Integer errorCode, String message);

        void onNetworkUnavailable();

        RoomListProvider getRoomListProvider();

        void scrollToTopAndRefresh();

        void updateTabEntity();
    }

    interface Presenter extends BasePresenter {
        AbsRefreshController.RefreshConfig getRefreshConfig();

        void setRedPacketHelper(RedPacketHelper helper);

        List<CategoryAnchorItem> getAnchorList();

        boolean isLoading();

        void requestPage(AbsRefreshController.LoadParams params, boolean fromTop);

        /** autoRefresh: asked for by the timer, not by the user. */
        void requestRefresh(boolean autoRefresh, boolean fromTop);

        void setAutoRefreshEnabled(boolean enabled);

        void setPageVisible(boolean visible, boolean resetTimer);

        void insertItem(CategoryAnchorItem item, int position);

        void removeRoom(int roomId);

        void reload();

        void clearData();

        void destroy();

        RecExtEntity getRecExt();

        void applyOfficialRecommend(boolean apply);

        /** The official recommendation that the list shows among its rooms, or null. */
        LiveHallOfficialRecommendListEntity getOfficialRecommend();

        CrossbattleInfoEntity getCrossbattleInfo();

        void setCrossbattleInfo(CrossbattleInfoEntity entity);

        CrossbattleInfoEntity getPkInfo();

        void requestCrossbattleInfo();

        void requestPkInfo();
    }
}
