/*
 * Declares the two interfaces the more-tab code works through. MoreTabHost is the room-side host:
 * it opens pages, panels and games, selects tabs, posts messages with ids and arguments, and
 * manages the menu, loading state and red dots. MoreTabListView is the list side: it receives
 * game, anchor, activity, task-center and configuration data and reports refresh and loading
 * state. MoreTabItemClickHandler turns each tap into calls on MoreTabHost.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.frame.FrameDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabBottomEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SlideBarDiversionToFxEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.OcCollectionEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarMessageCenterEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSlideDataEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;

import java.util.List;

public interface MoreTabContract {

    /**
     * Extends FrameDelegate; the click handler holds it as its listener and checks it and
     * getActivity for null before most calls.
     */
    public interface MoreTabHost extends FrameDelegate {
        void closeMenu();

        void dismissMenu();

        /**
         * The click handlers return early when this is null, and the posted hot-game open also
         * checks that it is not finishing.
         */
        Activity getActivity();

        void hideEntry();

        void hideGameMenu();

        /**
         * When true, the clean-screen entry is refused with an alert and an error report.
         */
        boolean isCleanScreenBlocked();

        boolean isLinkMicOn();

        boolean isMenuShowing();

        void onMenuShown();

        void openActivityMessage(SlideBarActivityMessageEntity item, int index);

        void openActivityPage(String activityKey, String extParams, int extParamsType);

        void openDailyTask();

        void openDigGame();

        void openDragonSlayer();

        /**
         * Used for game entries that are neither built-in (type 1) nor type 3, when their link is
         * not a common web dialog URL.
         */
        void openGameEntry(LiveRoomGameEntity entity);

        void openGameEntryAt(LiveRoomGameEntity entity, int index);

        /**
         * Called from a runnable posted through ThreadHelper, for links that WebDialogParams
         * treats as common web dialog URLs.
         */
        void openHotGame(LiveRoomGameEntity item);

        void openHotGameAt(LiveRoomGameEntity item, int index);

        void openIdeaPanel();

        void openLinkMicPanel();

        void openMatchSquare();

        void openPage(String key, int extParamsType);

        void openRankPanel();

        void openRecord();

        void openReport();

        void openShare();

        void openSlideActivity(SlideBarActivityEntity activity, int index);

        void openTaskCenterTask(TaskCenterTaskEntity task);

        void openTaskCenterTaskWithState(TaskCenterTaskEntity task, boolean isTurnOn, int index);

        void openUrl(String webUrl);

        void openWebPage(String activityKey);

        void refreshGameList();

        void refreshMenu();

        /**
         * The dig-game entry posts this through ThreadHelper instead of calling it during the
         * click.
         */
        void refreshRoomInfo();

        /** Asks the viewer to log in (a click that needs a logged-in user). */
        void requestLogin();

        /**
         * Called first on every game click, before the entry's type is looked at.
         */
        void reportGameClick(LiveRoomGameEntity item);

        /**
         * The click handler passes indexes 0, 1 and 2 here, and 1, 2 and 4 to selectTabAndRefresh.
         */
        void selectTab(int index);

        void selectTabAndRefresh(int index);

        /**
         * The click handler sends id 12000 with false as obj, 664 with the room type, 8006 and
         * 11019 with null, and 12023 with the gift-effect state; arg1 and arg2 are always 0 there.
         */
        void sendMessage(int what, Object obj, int arg1, int arg2);

        void setBadgeVisible(boolean visible);

        void setLoading(boolean visible);

        void setRoomId(long roomId);

        void setRoomStatusVisible(boolean visible);

        void setSlideOpen(boolean visible);

        void showEmptyView();

        void showLoginAnchor(MoreSlideTabAnchorLoginEntity item, int index);

        /**
         * Called by the login-anchor tap after message 12000 has been sent; showUnloginAnchorAt is
         * used the same way for the unlogged-in list.
         */
        void showLoginAnchorAt(MoreSlideTabAnchorLoginEntity item, int index);

        void showRechargeEntry();

        void showRedDot();

        void showUnloginAnchor(MoreSlideAnchorUnloginEntity item, int index);

        void showUnloginAnchorAt(MoreSlideAnchorUnloginEntity item, int index);

        void updateRedDot();

        /** The red dot of the entry key: count -1 clears it. */
        void updateRedDot(String key, int count);
    }

    /**
     * The list side of the more tab; none of its methods are called by the click handler.
     */
    public interface MoreTabListView {
        void appendGameList(List<LiveRoomGameEntity> list);

        Activity getHostActivity();

        boolean isEmpty();

        boolean isReady();

        void onDataRefreshed();

        void onListCleared();

        void onRefreshComplete();

        void refreshAll();

        void sendListEvent(int eventId, Object extra, int arg1, int arg2);

        void setPanelFlags(boolean canLoadMore, boolean isRefreshing, boolean showBadge);

        void setRefreshing(boolean refreshing);

        void showActivityList(SlideBarActivityListEntity entity);

        void showBottomTab(MoreSlideTabBottomEntity entity);

        void showCollectionEntry(OcCollectionEntity entity);

        void showDiversionEntry(SlideBarDiversionToFxEntity entity);

        void showGameList(List<LiveRoomGameEntity> items);

        /**
         * Takes the home-page games and the hot games as two separate lists in one call.
         */
        void showGameLists(List<LiveRoomGameEntity> homePageGames, List<LiveRoomGameEntity> hotGames);

        void showListLoading();

        void showLoginAnchors(List<MoreSlideTabAnchorLoginEntity> items, boolean append);

        void showMessageCenter(SlideBarMessageCenterEntity entity);

        void showMiniProgramList(MpPlayListEntity entity, boolean isDataValid);

        @Deprecated
        void showLegacyEntry(String key, int arg1);

        void showSlideConfig(SlideBarConfigEntity entity);

        void showTaskCenterData(TaskCenterSlideDataEntity entity);

        void showUnloginAnchors(List<MoreSlideAnchorUnloginEntity> items, boolean append);

        void hideListLoading();
    }
}
