/*
 * Declares the view and presenter interfaces for the live hall page; no behavior is defined here.
 * The view supplies its host Activity and a song callback and receives result and change events.
 * The presenter takes list and adapter requests, clicks, loading state and visibility changes, and
 * exposes banners, modules, recommendations, the player and anchor items for the view to read.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.RecExtEntity;
import com.zaltatro.fanxing.core.common.helper.BaseRoomLoader;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity;
import com.zaltatro.fanxing.media.player.PlayerController;
import com.zaltatro.fanxing.modul.mainframe.entity.BattleCommentDataEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity;

import java.util.List;

public interface LiveHallContract {
    /**
     * BaseView is parameterized with LiveHallPresenter, tying this view to the presenter declared
     * below.
     */
    interface LiveHallView extends BaseView<LiveHallPresenter> {

        Activity getHostActivity();

        void showResult(boolean showLoading, Integer errorCode, String errorMessage);

        void onCategoryEvent(int event, boolean forceShow, long cid, int type);

        void onRoomEvent(int event, int start, boolean reuseHolder, long roomId);

        /**
         * Takes the same parameters as onRoomEvent plus an index.
         */
        void onRoomEventIndexed(int event, int start, boolean reuseHolder, long roomId, int index);

        void onSongChangeEvent();

        BaseRoomLoader.SongCallback getPlayerHelper();

        void refreshChannel();

        void onTalentAndSkillChangeEvent();

        void onGameStateChangeEvent();
    }

    /**
     * Extends BasePresenter, so implementations also carry that interface's members.
     */
    interface LiveHallPresenter extends BasePresenter {

        void bindAdapter(BasePageDelegate.ListRequest request, boolean append);

        void onAnchorClicked(CategoryAnchorItem anchorItem, int position);

        void setRedPacketHelper(RedPacketHelper helper);

        void setCrossbattleInfo(CrossbattleInfoEntity entity);

        void setRefreshing(boolean showLoading);

        /**
         * Takes whether data exists and whether the load succeeded as two separate flags.
         */
        void setLoadState(boolean hasData, boolean success);

        int getTabIndex();

        void setTabIndex(int isPopular);

        void setEmptyState(boolean showLoading);

        void setFinishState(boolean finishState, boolean loadMore);

        List<BannerIndexEntity> getBannerList();

        List<NewModuleEntity> getModuleList();

        LiveHallOfficialRecommendListEntity getOfficialRecommend();

        CrossbattleInfoEntity getCrossbattleInfo();

        BattleCommentDataEntity getBattleComment();

        PlayerController getPlayer();

        List<CategoryAnchorItem> getAnchorItems();

        void reload();

        boolean isLoading();

        /**
         * onShow and onHide form a pair, as do startAutoScroll and stopAutoScroll below.
         */
        void onShow();

        void onHide();

        void startAutoScroll();

        void stopAutoScroll();

        RecExtEntity getRecExt();
    }
}
