/*
 * A play-together page that shows a grid of game rooms with paging, pull-to-refresh and timed
 * auto-refresh. SquarePresenterImpl does the loading and reports back through the
 * SquareContract.SquareView show* methods. Each callback updates hasMore and the
 * MpSquareTemplateDelegate state, then calls the base refreshPlayList to switch the loading page.
 * The order of setup matters: the base initViews calls onAdapterCreated and then initLoader, which
 * creates the presenter; onViewReady then builds the AllGamesDelegate and the loading page and
 * starts the first load. Tab enter and exit, suspend changes and scrolling all tell the presenter
 * when to pause and which visible range to refresh.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayStateFlagB;
import com.zaltatro.fanxing.allinone.watch.playtogether.listener.PlayItemListener;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SquareContract;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.AllGamesDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.MpSquareTemplateDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.ShimmerListDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.SquarePresenterImpl;

import java.util.List;

@PageInfoAnnotation(id = 657721299)
public class PlayTogetherFragment extends PlayTemplateBaseFragment implements SquareContract.SquareView {

    private SquareContract.SquarePresenter squarePresenter;
    private PlayTogetherLoadingPage loadingView;
    private AllGamesDelegate floatView;
    private View gameEntryView;
    private boolean isRefreshing = false;
    /**
     * Passed to both the adapter and the presenter, so both work on the same game category.
     */
    private String gameType = "ALL_GAME";
    /**
     * Gates load-more in the scroll listener and turns the delegate's auto-refresh on or off; only
     * setEmptyState writes it.
     */
    private boolean hasMore = true;
    /**
     * Time of the last load-more request, used to space requests at least 800 ms apart.
     */
    private long lastLoadMoreTime = 0L;
    private MpSquareTemplateDelegate playListManager;

    /**
     * Both handlers drop clicks that come within the shared one-second throttle.
     */
    private PlayTogetherAdapter3.ItemClickListener adapterListener = new PlayItemListener() {
        @Override
        public void onHeaderClick(int headerType) {
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            // Only header types 1 and 2 trigger a reload; any other header click is ignored.
            if (headerType != 1 && headerType != 2) {
                return;
            }
            if (loadingView != null) {
                // With no rooms loaded, the delegate switches to its empty state before the
                // refresh, so the page does not show a stale blank grid.
                if (squarePresenter != null && ListUtils.isEmpty(squarePresenter.getRooms())) {
                    getPlayListManager().showEmpty(true);
                }
                if (squarePresenter != null) {
                    squarePresenter.refresh();
                }
            }
        }

        @Override
        public void onBannerClick(MPSquareBannerEntity entity, int position) {
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            if (entity == null) {
                return;
            }
            if (getContext() == null) {
                return;
            }
            String destUrl = entity.link;
            // A banner with no link opens the browser with "", and the click is still reported
            // with the raw link.
            FanxingAppFacade.showBrowser(getContext(), TextUtils.isEmpty(destUrl) ? "" : destUrl);
            PlayCenterStatHelper.onPlayMallEnterClickEvent(getContext(), destUrl);
        }
    };

    @Override
    public ShimmerListDelegate getBottomBar() {
        // The room-list delegate doubles as the bottom bar, so the base refreshPlayList flips its
        // normal and error states.
        return getPlayListManager();
    }


    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.fragmentPlayTogether;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class PlayTogetherLoadingPage extends LoadingPage {
        public PlayTogetherLoadingPage(Activity activity, boolean netErrorEnable, boolean isLightStyle) {
            super(activity, netErrorEnable, isLightStyle);
        }

        @Override
        public void loadData(boolean isReloadNet) {
            // Does nothing until initLoader has created the presenter.
            if (squarePresenter != null) {
                setLoadingOffset(getLoadingOffset());
                // true is a full refresh, as from pull-to-refresh or a retry; false asks for the
                // next page.
                if (isReloadNet) {
                    squarePresenter.refresh();
                } else {
                    squarePresenter.loadMore();
                }
            }
        }

        /**
         * Shows the full loading state on both views only while the list is empty, then always
         * asks for a fresh first page; pull-to-refresh is stopped first so that spinner does not
         * run alongside.
         */
        protected void reloadRooms() {
            setLoadingOffset(getLoadingOffset());
            setRefreshing(false);
            if (isDataEmpty()) {
                showLoading();
                if (floatView != null) {
                    floatView.showLoading();
                }
            }
            if (squarePresenter != null) {
                squarePresenter.refresh();
            }
        }

        @Override
        protected boolean isDataEmpty() {
            // Empty means the delegate still wants a load, so the base picks the full or partial
            // loading style from the delegate's state.
            return getPlayListManager().shouldLoad();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View rootView) {
        super.initViews(savedInstanceState, rootView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Does nothing until the adapter holds items, which also skips the bottom check on
                // an empty grid.
                if (adapter == null || adapter.getItemCount() == 0) {
                    return;
                }
                int total = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Turns the visible item positions into room counts, and Math.max keeps them at 0
                // or above when no position is visible.
                int beginVisibleRoomCount = Math.max(ViewLayoutHelper.countRoomsUpTo(adapter.getItems(), firstVisibleItem), 0);
                int endVisibleRoomCount = Math.max(ViewLayoutHelper.countRoomsUpTo(adapter.getItems(), lastVisibleItem), 0);
                // 加载更多
                boolean scrollToBottom = squarePresenter != null && !ListUtils.isEmpty(squarePresenter.getRooms()) && total >= 1 && lastVisibleItem >= (total - 1);
                boolean loadingMore = false;
                // Example: with 20 items and item 19 visible, the list is at the bottom; the next
                // page is requested only if hasMore is set and 800 ms have passed since the last
                // request.
                if (scrollToBottom && loadingView != null && hasMore) {
                    if (System.currentTimeMillis() - lastLoadMoreTime > 800) {
                        loadingView.loadData(false);
                        lastLoadMoreTime = System.currentTimeMillis();
                        loadingMore = true;
                    }
                }
                if (squarePresenter != null) {
                    // Auto-refresh of the visible range is allowed only when scrolling has
                    // stopped, and not in the same pass that started a load-more, so the two
                    // requests do not overlap.
                    squarePresenter.notifyDataAutoRefreshEnabled(newState == RecyclerView.SCROLL_STATE_IDLE,
                            beginVisibleRoomCount,
                            endVisibleRoomCount,
                            !loadingMore);
                }
            }
        });
        gameEntryView = this.rootView.findViewById(ResourceIds.IdRes.gameEntryView);
        if (gameEntryView != null) {
            gameEntryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postGameEntryEvent();
                    PlayCenterStatHelper.reportGStarClick(getContext(), "game");
                }
            });
        }
        // Sets the first visibility of the game entry; the MiniProgramUpdateEvent handler applies
        // later changes.
        setGameEntryVisible(MiniProgramConfig.getInstance().isGameEntryEnabled());
    }

    @Override
    protected void onAdapterCreated(PlayTogetherAdapter3 adapter) {
        // Ignores the adapter the base created and builds one that also knows gameType; the base
        // then attaches this one, because it reads the field after this hook.
        this.adapter = new PlayTogetherAdapter3(getActivity(), fromSource, gameType);
        this.adapter.setItemListener(adapterListener);
        // This first call to getPlayListManager creates the delegate while squarePresenter is
        // still null, so initLoader has to set the listener again.
        getPlayListManager().setAdapter(this.adapter);
    }

    @Override
    protected void initLoader() {
        squarePresenter = new SquarePresenterImpl(this, gameType);
        squarePresenter.setPaused(MiniProgramConfig.getInstance().isSuspended());
        // Handing the presenter to the base as dataSource lets refreshPlayList check its loading
        // and empty state.
        dataSource = squarePresenter;
        // Replaces the null listener the delegate got when onAdapterCreated created it before the
        // presenter existed.
        getPlayListManager().setListener(squarePresenter);
    }

    @Override
    protected void onViewReady() {
        floatView = new AllGamesDelegate(getActivity());
        floatView.attachView(rootView);
        // The floating games view receives every loading-page state change through the base
        // LoadingPage overrides.
        pageCallback = floatView;
        addDelegate(floatView);
        loadingView = new PlayTogetherLoadingPage(getActivity(), true, true);
        loadingView.getStatusView().setEmptyImage(-1);
        loadingView.getStatusView().setPaddingTop(0);
        loadingView.getStatusView().setPaddingBottom(0);
        loadingView.getStatusView().setEmptyText("主播们在玩其他游戏哟～");
        loadingView.setRefreshViewId(ResourceIds.IdRes.refreshLayout);
        loadingView.setListViewId(ResourceIds.IdRes.roomListView);
        loadingView.setContentViewId(ResourceIds.IdRes.refreshLayout);
        loadingView.setPullRefreshEnabled(true);
        // Auto-refresh every five minutes, set through the presenter that initLoader made, so
        // initLoader must run before this.
        loadingView.setAutoRefreshInterval(5 * 60 * 1000L);
        loadingView.setLoadMoreEnabled(true);
        loadingView.attachView(rootView, getLoadingOffset());
        loadingView.getStatusView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView != null) {
                    loadingView.reloadRooms();
                }
            }
        });
        // Loads right away only for a focused tab; other tabs wait for onTabEnter.
        if (isTabFocused()) {
            loadingView.reloadRooms();
        }
        // Until this assignment, refreshPlayList in the base ignores every presenter result.
        loadingPage = loadingView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("PlayTogetherFragment", "onViewCreated: " + gameType);
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        if (visible) {
            PlayCenterStatHelper.onHomeTabClickEvent(getContext(), 1001);
        }
    }

    @Override
    protected void onTabEnter(int fromIndex) {
        super.onTabEnter(fromIndex);
        if (loadingView != null) {
            // Reloads on entry only when nothing is loaded and tabFocused, freshly set by the base
            // from the suspended flag, is false.
            if (loadingView.isDataEmpty() && !tabFocused) {
                loadingView.reloadRooms();
            }
        }
        Logger.debug("PlayTogetherFragment", "onTabEnter: " + gameType);
        if (squarePresenter != null) {
            // The presenter is paused while tabFocused is true, and auto-refresh of the whole list
            // (range -1, -1) is allowed only when it is false.
            squarePresenter.setPaused(tabFocused);
            squarePresenter.notifyDataAutoRefreshEnabled(true, -1, -1, !tabFocused);
            squarePresenter.resume();
        }
        setGameEntryVisible(MiniProgramConfig.getInstance().isGameEntryEnabled());
        if (!tabFocused) {
            PlayCenterStatHelper.reportTabExpo(getContext(), 1001);
        }
    }

    @Override
    protected void onTabExit(int fromIndex) {
        super.onTabExit(fromIndex);
        if (squarePresenter != null) {
            // Stops the presenter's timed refresh while another tab is showing; onTabEnter resumes
            // it.
            squarePresenter.pause();
        }
        Logger.debug("PlayTogetherFragment", "onTabExit: " + gameType);
    }

    @Override
    public void showRoomPage(boolean isCache, List<MPSquareGameRoom> rooms) {
        if (squarePresenter == null) {
            return;
        }
        // An empty first page turns paging and auto-refresh on through setEmptyState(false); a
        // page with rooms puts the delegate in its normal state.
        if (ListUtils.isEmpty(squarePresenter.getRooms())) {
            setEmptyState(false);
        } else {
            getPlayListManager().showNormalState();
        }
        // Passes isCache as reloadView and skips the loading-page update while another request is
        // still running.
        if (squarePresenter != null && !squarePresenter.isLoading() && loadingView != null) {
            refreshPlayList(isCache, true, -1);
        }
    }

    @Override
    public void showRooms(List<MPSquareGameRoom> rooms, boolean isCache, int totalCount) {
        boolean changeToNoEmptyStatus = false;
        if (squarePresenter == null) {
            return;
        }
        if (!ListUtils.isEmpty(squarePresenter.getRooms())) {
            // The second argument is the model's hasMore: a page that ends the list stops paging.
            setEmptyState(!isCache);
            // Waits for the next layout pass, so the visible positions reflect the new rooms; the
            // fields are checked again because the runnable runs later.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager == null || squarePresenter == null || adapter == null) {
                        return;
                    }
                    int begin = layoutManager.findFirstVisibleItemPosition();
                    int end = layoutManager.findLastVisibleItemPosition();
                    int beginVisibleRoomCount = Math.max(ViewLayoutHelper.countRoomsUpTo(adapter.getItems(), begin), 0);
                    int endVisibleRoomCount = Math.max(ViewLayoutHelper.countRoomsUpTo(adapter.getItems(), end), 0);
                    squarePresenter.setPageParams(beginVisibleRoomCount, endVisibleRoomCount);
                }
            });
        } else {
            getPlayListManager().showNormalState();
        }
        // changeToNoEmptyStatus is never changed above, so reloadView is always false here.
        refreshPlayList(changeToNoEmptyStatus, true, -1);
    }

    @Override
    public void showMoreRooms(boolean isCache, List<MPSquareGameRoom> rooms) {
        if (squarePresenter == null) {
            return;
        }
        // A page with no rooms ends paging and auto-refresh; a page with rooms keeps both on.
        setEmptyState(rooms.isEmpty());
        refreshPlayList(isCache, true, -1);
    }

    private void setEmptyState(boolean empty) {
        // Every change to paging also sets the delegate's auto-refresh, so the two stay in step.
        hasMore = !empty;
        getPlayListManager().setAutoRefresh(hasMore);
    }

    @Override
    public void showError(Integer code, String msg) {
        Logger.debug("PlayTogetherFragment", "code = " + code + ", msg = " + msg);
        // Code 600001 gets a toast; passing the code to refreshPlayList then picks the no-network
        // view or the error view.
        if (code == 600001 && getActivity() != null) {
            FxToast.show(getActivity(), "网络似乎不太好哦", 0);
        }
        if (squarePresenter != null) {
            // Other games are offered in the delegate only when no rooms are loaded.
            getPlayListManager().showOtherGames(ListUtils.isEmpty(squarePresenter.getRooms()), false);
        }
        refreshPlayList(false, false, code);
    }

    @Override
    public void showMoreRoomsError(int code, String msg) {
        // The toast appears only when rooms are already showing; with an empty list, the loading
        // page's no-network view covers the case.
        if (code == 600001 && getActivity() != null && !getPlayListManager().shouldLoad()) {
            FxToast.show(getActivity(), "网络似乎不太好哦", 0);
        }
        if (squarePresenter != null) {
            getPlayListManager().showOtherGames(ListUtils.isEmpty(squarePresenter.getRooms()), false);
        }
        refreshPlayList(false, false, code);
    }

    public Activity getActivity2() {
        return getActivity();
    }

    @Override
    public void showClassifyItems(List<MPSquareClassifyItem> data) {
        // Classify items change no room state; this only lets the loading page settle on success.
        refreshPlayList(false, true, -1);
    }

    @Override
    public void showRoomPageError(int errorCode, String msg) {
        refreshPlayList(false, false, errorCode);
    }

    @Override
    protected void onSuspendChanged(boolean isSuspend) {
        super.onSuspendChanged(isSuspend);
        // The presenter's paused flag follows every change, but reloading happens only when the
        // page is not suspended and its tab is focused.
        if (squarePresenter != null) {
            squarePresenter.setPaused(isSuspend);
        }
        if (isSuspend || !isTabFocused()) {
            return;
        }
        if (squarePresenter != null) {
            squarePresenter.notifyDataAutoRefreshEnabled(true, -1, -1, !tabFocused);
        }
        if (loadingView != null) {
            // Data that stayed empty while suspended is loaded now.
            if (loadingView.isDataEmpty()) {
                loadingView.reloadRooms();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before super.onDestroy, and the adapter's listener is cleared
        // afterwards, so later callbacks do not reach this fragment.
        if (squarePresenter != null) {
            squarePresenter.destroy();
        }
        super.onDestroy();
        if (floatView != null) {
            floatView.destroy();
        }
        if (adapter != null) {
            adapter.setItemListener((PlayTogetherAdapter3.ItemClickListener) null);
        }
    }

    private void postGameEntryEvent() {
        // Shares the one-second throttle with the adapter's click handlers.
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        PlayStateFlagB event = new PlayStateFlagB();
        EventBus2.getDefault().post(event);
    }

    public MpSquareTemplateDelegate getPlayListManager() {
        // Created lazily on first use; whatever adapter and presenter exist at that moment are
        // passed in, and later calls set them again.
        if (playListManager == null) {
            playListManager = new MpSquareTemplateDelegate();
            playListManager.setAdapter(adapter);
            playListManager.setListener(squarePresenter);
        }
        return playListManager;
    }

    private void setGameEntryVisible(boolean visible) {
        if (gameEntryView != null) {
            gameEntryView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(MiniProgramUpdateEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Re-reads the config flag on each update event, so the game entry follows it.
        setGameEntryVisible(MiniProgramConfig.getInstance().isGameEntryEnabled());
    }
}
