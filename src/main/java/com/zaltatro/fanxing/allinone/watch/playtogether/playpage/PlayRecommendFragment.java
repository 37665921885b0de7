/*
 * Shows a recommended rooms page. A presenter loads tabs and rooms and calls back through the view
 * contract methods, which lead into refreshPlayList and onRoomsChanged to update the adapter, the
 * template delegate and the inline video player. A PlayerControl is found once the activity exists
 * and is bound to the RecyclerView. It is then paused, reset or restarted as tabs are entered,
 * hidden or refreshed. The inner loading page drives refresh, load-more and the periodic auto
 * refresh through the same presenter. Item clicks are throttled, routed into rooms by an entry
 * helper chosen from the room's range type, and followed by click statistics.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.ClassifyBannerHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayLoadState;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayStateFlagA;
import com.zaltatro.fanxing.allinone.watch.playtogether.listener.PlayItemListener;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ParamExtEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayTabConfigEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayRecomRoomHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayTabConfigManager;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.RoomIdFilter;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.ClassifyDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.RecomRoomPanel;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.RecomTemplateDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.ShimmerListDelegate;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3.ItemClickListener;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayRecomContract;
import com.zaltatro.fanxing.allinone.watch.playtogether.presenter.PlayRecomPresenterImpl;
import com.zaltatro.fanxing.modul.playlist.PlayListConfigProvider;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.config.PlayListSwitch;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Implements the presenter's view contract and PlayListConfigProvider, so the list player can ask
 * this page which visible items may auto-play and whether list play is allowed.
 */
@PageInfoAnnotation(id = 727720783)
public class PlayRecommendFragment extends PlayTemplateBaseFragment implements PlayRecomContract.PlayRecomView, PlayListConfigProvider {
    /**
     * Filled in onActivityCreated from the activity or the nearest ancestor fragment that provides
     * one; it stays null if none does, and every use checks for null.
     */
    private PlayerControl playerControl;
    /**
     * recycle item点击回调监听
     */
    private ItemClickListener itemClickListener = new PlayItemListener() {

        // Posts a PlayLoadState carrying the tab id, the event type handled by onEventMainThread
        // below, then reports a statistics event with the tab id as its value.
        @Override
        public void onMoreClick(int tabId) {
            // A false result from tryAcquire drops rapid repeat clicks, so neither the event nor
            // the statistic is sent twice.
            if (!ClickThrottle.tryAcquire())
                return;

            EventBus2.getInstance().post(new PlayLoadState(tabId));

            StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                    "fx_miniprogram_playcenter_more_click", Integer.toString(tabId));
        }

        // Builds the extra entry parameters, picks an entry path by range type and data type, then
        // reports a click statistic for range types 1 and 3 only; a null entity or a throttled
        // click does nothing at all.
        @Override
        public void onRecomRoomClick(PlayRecomRoomEntity recomRoomEntity, int position) {
            if (!ClickThrottle.tryAcquire() || null == recomRoomEntity)
                return;
            ParamExtEntity extEntity = new ParamExtEntity();

            // roomIdFilter exists only after getPlayListConfig has created it, so before that
            // playedVideo stays at its default.
            if (roomIdFilter != null && roomIdFilter.isRecorded(recomRoomEntity.videoHash)) {
                extEntity.playedVideo = true;
            }
            if (playerControl != null) {
                // The room is hashed the same way the player identifies videos, so the entry
                // helper learns whether this room's video is the one playing now.
                long hash = PlayMPSquareHelper.getVideoHashCode(recomRoomEntity);
                extEntity.playingVideo = playerControl.isPlayingVideo(hash);
            }

            // Case order matters: range type 4 with data type 1 enters with the tab 1004 rooms
            // plus the full room list, range type 3 enters with the full list and extEntity, and
            // every other case enters the single room. The merged path is not given extEntity.
            if (recomRoomEntity.rangeType == 4 && recomRoomEntity.dataType == 1) {
                PlayRecomRoomHelper.enterRoomMergedList(getContext(),
                        recomRoomEntity, position, fromSource, presenter.getRoomsByTab(1004), presenter.getRoomList());
            } else if (recomRoomEntity.rangeType == 3) {
                PlayRecomRoomHelper.enterRecomRoomWithList(getContext(),
                        recomRoomEntity, position, fromSource, extEntity, presenter.getRoomList());
            } else {
                PlayRecomRoomHelper.enterRecomRoom(getContext(), recomRoomEntity, position, fromSource, extEntity);
            }

            // Range type 1 reports only the tab id; range type 3 also reads an optional gameCode
            // from extInfo parsed as JSON.
            if (recomRoomEntity.rangeType == 1) {
                PlayCenterStatHelper.reportSRoomClick(recomRoomEntity.tabId);
            } else if (recomRoomEntity.rangeType == 3) {
                String gameCode = null;
                // If extInfo cannot be parsed the constructor throws, the trace is printed and
                // gameCode stays null.
                try {
                    JSONObject json = new JSONObject(recomRoomEntity.extInfo);
                    if (json.has("gameCode")) {
                        gameCode = json.optString("gameCode", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the click is reported whether or not parsing succeeded;
                    // gameCode is null when the key is absent or parsing failed.
                    PlayCenterStatHelper.reportRoomClick(recomRoomEntity.tabId, gameCode, position);
                }
            }
        }

        // Only categories 1 and 2 refresh, and only after onViewReady has created recommendPage.
        // When the presenter holds no rooms, the delegate first enters its loading state and the
        // player is reset through notifyPlayDataChanged(false), before presenter.refresh runs.
        @Override
        public void onHeaderClick(int category) {
            if (!ClickThrottle.tryAcquire())
                return;

            if (category != 1 && category != 2)
                return;

            if (recommendPage != null) {
                if (presenter != null && ListUtils.isEmpty(presenter.getRoomList())) {
                    getTemplateDelegate().setLoadingState(true);
                    notifyPlayDataChanged(false);
                }
                if (presenter != null)
                    presenter.refresh();
            }
        }
    };
    private ClassifyDelegate classifyDelegate;
    private RecomRoomPanel roomPanel;
    /**
     * Created in onViewReady and also assigned to the base loadingPage; the null checks on it
     * guard calls made before the view exists.
     */
    private RecommendLoadingPage recommendPage;
    private PlayListConfig playListConfig;
    /**
     * Created lazily by getPlayListConfig and installed as the play list listener;
     * onRecomRoomClick reads it to mark played videos and onDestroy clears it.
     */
    private RoomIdFilter roomIdFilter;
    /**
     * Created in initLoader and shared as dataSource; the template delegate and the room panel's
     * supplier both read it.
     */
    private PlayRecomContract.PlayRecomPresenter presenter;
    /**
     * Created lazily by getTemplateDelegate; always read through that method.
     */
    private RecomTemplateDelegate templateDelegate;

    @Override
    public ShimmerListDelegate getBottomBar() {
        // Returns the template delegate, creating it on the first call.
        return getTemplateDelegate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The player is looked up once: first from the activity, then from each ancestor fragment,
     * nearest first. The search stops at the first provider that returns a non-null control; a
     * provider returning null does not stop it. If recyclerView is still null here, the player is
     * not bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (playerControl == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof PlayerProvider) {
                playerControl = ((PlayerProvider) activity).getPlayerControl();
            }
            if (playerControl == null) {
                // 逐级向上查找能提供播放控制器的父Fragment
                Fragment parentFragment = getParentFragment();
                while (parentFragment != null) {
                    if (parentFragment instanceof PlayerProvider) {
                        playerControl = ((PlayerProvider) parentFragment).getPlayerControl();
                        if (playerControl != null) {
                            break;
                        }
                    }
                    parentFragment = parentFragment.getParentFragment();
                }
            }
        }

        if (playerControl != null && recyclerView != null) {
            playerControl.bindRecyclerView(recyclerView);
        }
    }

    @Override
    protected void onAdapterCreated(PlayTogetherAdapter3 adapter) {
        // If the delegate was created earlier, it received whatever adapter existed then, so the
        // adapter is set on it again here along with the click listener.
        if (adapter == null)
            return;
        adapter.setItemClickListener(itemClickListener);
        getTemplateDelegate().setAdapter(adapter);
    }

    @Override
    protected void initLoader() {
        // Must run before anything reads presenter or dataSource. The presenter's paused flag is
        // seeded from the mini program suspension state, and applyRefreshConfig then applies the
        // tab configuration with useCache false.
        presenter = new PlayRecomPresenterImpl(this);
        presenter.setPaused(MiniProgramConfig.getInstance().isSuspended());
        dataSource = presenter;
        getTemplateDelegate().setPresenter(presenter);
        //设置更新机制
        this.applyRefreshConfig(false);
    }

    @Override
    protected void onViewReady() {
        // Panels are attached to rootView in order. The classify delegate also serves as the base
        // page callback.
        classifyDelegate = new ClassifyDelegate(getActivity());
        classifyDelegate.attachView(rootView);
        super.pageCallback = classifyDelegate;
        addPanel(classifyDelegate);

        // The supplier reads presenter at each call rather than capturing a list, so the panel
        // always sees the current room list. The panel also becomes the adapter's view holder
        // factory, so adapter must already exist here.
        roomPanel = new RecomRoomPanel(getActivity(), new Function0<ArrayList<PlayRecomRoomEntity>>() {
            @Override
            public ArrayList<PlayRecomRoomEntity> invoke() {
                return presenter.getRoomList();
            }
        });
        roomPanel.attachView(rootView);
        adapter.setViewHolderFactory(roomPanel);
        addPanel(roomPanel);

        // Pull to refresh is enabled at both the top and the bottom; the empty view shows text
        // only, with no image and no vertical padding.
        recommendPage = new RecommendLoadingPage(getActivity(), true, true);
        recommendPage.getEmptyView().setEmptyImage(-1);
        recommendPage.getEmptyView().setPaddingTop(0);
        recommendPage.getEmptyView().setPaddingBottom(0);
        recommendPage.getEmptyView().setText("主播们在玩其他游戏哟～");

        // Refresh layout and content view share listContainer, and the list itself is
        // recyclerView.
        recommendPage.setRefreshLayoutId(ResourceIds.IdRes.listContainer);
        recommendPage.setListViewId(ResourceIds.IdRes.recyclerView);
        recommendPage.setContentViewId(ResourceIds.IdRes.listContainer);

        recommendPage.setRefreshEnabled(true);
        // 5 * 60 * 1000 = 300000 ms, so the page asks for an auto refresh every five minutes.
        recommendPage.setAutoRefreshInterval(5 * 60 * 1000L);
        recommendPage.setLoadMoreEnabled(true);

        recommendPage.attach(rootView, getLoadingOffset());
        // Tapping the empty view retries the load.
        recommendPage.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recommendPage != null)
                    recommendPage.startLoad();
            }
        });
        // Loads at once only when the tab is visible; otherwise onTabEnter or onHiddenChanged
        // starts the load later if the data is still empty.
        if (isTabVisible()) {
            recommendPage.startLoad();
        }
        // refreshPlayList skips the player notification while loadingPage is null, which is the
        // case until this assignment.
        loadingPage = recommendPage;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.playRecommendFragment;
    }

    @Override
    public void onTabFocusChanged(boolean selected) {
        super.onTabFocusChanged(selected);
        // Reports a home tab click with value 1000 each time the tab gains selection.
        if (selected)
            PlayCenterStatHelper.onHomeTabClickEvent(getContext(), 1000);
    }


    @Override
    protected void onTabEnter(int lastTab) {
        // Every entry restarts the presenter's refresh cycle and refreshes the room panel. Only
        // when tabFocused is false does entry also load empty data, report the tab exposure and
        // start the player. setHidden receives tabFocused, and updateRefreshState receives its
        // negation.
        super.onTabEnter(lastTab);
        if (PlayRecommendFragment.this.recommendPage != null && PlayRecommendFragment.this.recommendPage.isDataEmpty() && !tabFocused) {
            PlayRecommendFragment.this.recommendPage.startLoad();
        }
        Logger.debug("PlayRecommendFragment", "onTabEnter:" + fromSource);
        if (presenter != null) {
            presenter.setHidden(tabFocused);
            presenter.updateRefreshState(true, !tabFocused);
            presenter.startRefresh();
        }

        if (!tabFocused) {
            PlayCenterStatHelper.reportTabExpo(getContext(), 1000);
        }
        if (!tabFocused && null != this.playerControl) {
            this.playerControl.start();
        }

        if (roomPanel != null) {
            roomPanel.refresh();
        }
    }

    @Override
    protected void onTabExit(int nextTab) {
        // Stops the presenter's periodic refresh; the player is not paused here.
        super.onTabExit(nextTab);
        if (presenter != null)
            presenter.stopRefresh();
        Logger.debug("PlayRecommendFragment", "onTabExit:" + fromSource);
    }


    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown and everything else after it. The
        // click listener and play list listener are detached, and the filter's recorded ids are
        // cleared.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
        if (classifyDelegate != null)
            classifyDelegate.release();
        if (adapter != null)
            adapter.setItemClickListener((ItemClickListener) null);
        if (roomIdFilter != null)
            roomIdFilter.clear();
        if (this.playListConfig != null)
            playListConfig.setPlayListListener(null);
    }

    @Override
    public Activity getActivity2() {
        // Gives the contract the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    // The view's names (PlayRecomView) for the callbacks below.

    @Override
    public void showTabs(List<RecomTabDataInfoEntity> datas) {
        // Each contract callback below forwards to the matching handler.
        onTabDataLoaded(datas);
    }

    @Override
    public void showError(Integer errCode, String errMsg) {
        onTabDataError(errCode, errMsg);
    }

    @Override
    public void showRooms(boolean refresh, List<PlayRecomRoomEntity> datas) {
        onRoomsLoaded(refresh, datas);
    }

    @Override
    public void showLoadError(Integer errCode, String errMsg) {
        onRoomsError(errCode, errMsg);
    }

    @Override
    public void updateRefreshState(boolean dataType, boolean afterAutoRefresh) {
        onRoomsChanged(dataType, afterAutoRefresh);
    }

    @Override
    public void onTabDataLoaded(List<RecomTabDataInfoEntity> datas) {
        // Arguments are: no data change, scrolling allowed, and -1 for no error code.
        refreshPlayList(false, true, -1);
    }

    @Override
    public void onTabDataError(Integer errCode, String errMsg) {
        // On failure the error code is passed through and scrolling is not requested.
        refreshPlayList(false, false, errCode);
    }

    @Override
    public void onRoomsLoaded(boolean refresh, List<PlayRecomRoomEntity> datas) {
        // The emptiness check reads presenter.getRoomList rather than the datas just delivered.
        if (presenter != null && ListUtils.isEmpty(presenter.getRoomList())) {
            getTemplateDelegate().onNoData();
        }
        refreshPlayList(refresh, true, -1);
    }

    @Override
    public void onRoomsError(Integer errCode, String errMsg) {
        Logger.debug("PlayRecommendFragment", "code = " + errCode + ", msg = " + errMsg);
        // Error code 600001 also shows the network toast, but only while an activity is attached.
        if (errCode == 600001 && getActivity() != null)
            FxToast.show(getActivity(), "网络似乎不太好哦", 0);
        refreshPlayList(false, false, errCode);
    }

    @Override
    public void onAutoRefresh() {
        // Forwards the presenter's timer tick to the loading page, which updates the offset and
        // asks the presenter for an auto refresh.
        if (recommendPage != null)
            recommendPage.autoRefresh();
    }

    @Override
    public void onRoomsChanged(boolean dataType, boolean afterAutoRefresh) {
        // Ignored while the data source is absent or still loading. Nothing happens before
        // onViewReady creates roomPanel.
        if (dataSource == null || dataSource.isLoading())
            return;
        if (roomPanel != null) {
            // With dataType true and not after an auto refresh, the room panel rebuilds its rooms;
            // in every other case only adapter item 0 is redrawn.
            if (dataType && !afterAutoRefresh) {
                roomPanel.updateRooms();
            } else
                adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter always learns the hidden state. Only when the tab is visible and the page
        // becomes shown does it re-enable refresh and load empty data.
        if (presenter != null) {
            presenter.setHidden(hidden);
        }
        if (isTabVisible() && !hidden) {
            if (presenter != null) {
                presenter.updateRefreshState(true, !hidden);
            }
            if (recommendPage != null && recommendPage.isDataEmpty()) {
                recommendPage.startLoad();
            }
        }
        // Player pause and start follow the hidden flag only while the tab is visible.
        if (isTabVisible()) {
            if (playerControl != null) {
                if (hidden)
                    playerControl.pause();
                else
                    playerControl.start();
            }
        }
    }

    /**
     * An inner class, so it can reach the fragment's presenter, delegate and loading offset.
     * Emptiness is judged by the template delegate.
     */
    public class RecommendLoadingPage extends LoadingPage {

        public RecommendLoadingPage(Activity activity, boolean refreshOnTheTop, boolean refreshOnTheBottom) {
            super(activity, refreshOnTheTop, refreshOnTheBottom);
        }

        @Override
        protected boolean isDataEmpty() {
            return PlayRecommendFragment.this.getTemplateDelegate().isEmpty();
        }

        @Override
        public void loadData(boolean isReloadNet) {
            // Only the bottom (load-more) case acts; isReloadNet true does nothing. Without
            // network a toast is shown, but loadMore is still requested.
            boolean bottom = !isReloadNet;
            if (bottom && getHostActivity() != null && !NetworkUtils.isNetworkAvailable()) {
                FxToast.show(getHostActivity(), "网络似乎不太好哦", 0);
            }

            //网络请求
            if (presenter != null && bottom) {
                setOffset(PlayRecommendFragment.this.getLoadingOffset());
                presenter.loadMore();
            }
        }

        /**
         * Resets the offset and asks the presenter to auto-refresh rooms; it does nothing before
         * initLoader.
         */
        public void autoRefresh() {
            if (presenter != null) {
                setOffset(PlayRecommendFragment.this.getLoadingOffset());
                presenter.autoRefreshRooms();
            }
        }

        public void startLoad() {
            // Clears the refresh indicator first. Only an empty delegate shows the loading view
            // and refreshes the classify panel, but the presenter is refreshed in every case.
            setOffset(PlayRecommendFragment.this.getLoadingOffset());
            setRefreshing(false);
            if (isDataEmpty()) {
                showLoading();
                if (classifyDelegate != null) {
                    classifyDelegate.refresh();
                }
            }
            if (presenter != null) {
                presenter.refresh();
            }
        }
    }

    public RecomTemplateDelegate getTemplateDelegate() {
        // The adapter and presenter handed over are those present at the first call, and may be
        // null this early. initLoader and onAdapterCreated set them again.
        if (templateDelegate == null) {
            templateDelegate = new RecomTemplateDelegate();
            templateDelegate.setAdapter(adapter);
            templateDelegate.setPresenter(presenter);
        }
        return templateDelegate;
    }

    @Override
    protected void refreshPlayList(boolean dataChange, boolean needScrollToPosition, int errCode) {
        // After the base handling, the player is told about new data only when the data source
        // reports new data and has finished loading. Passing true pauses playback and later starts
        // it again.
        super.refreshPlayList(dataChange, needScrollToPosition, errCode);
        if (loadingPage == null) {
            return;
        }
        if (dataSource != null && dataSource.hasNewData() && !dataSource.isLoading()) {
            notifyPlayDataChanged(true);
        }
    }

    /**
     * Scans the visible adapter positions for the first banner holder whose type is 1001 and
     * returns its selected items; other holders and banners are skipped. The result is empty if
     * tabFocused is true, the play list switch is off, auto-play is unsupported, the list has no
     * items, or any exception is thrown.
     */
    @Override
    public List<SelectedItem> getItems() {
        List<SelectedItem> localList = new ArrayList<>(0);
        if (tabFocused || !PlayListSwitch.isOpen() || !PlayMPSquareHelper.isAutoPlaySupported())
            return localList;
        try {
            int firstVisible, lastVisible;
            if (this.layoutManager == null || recyclerView == null || adapter == null || adapter.getItemCount() <= 0)
                return localList;
            firstVisible = this.layoutManager.findFirstVisibleItemPosition();
            lastVisible = this.layoutManager.findLastVisibleItemPosition();
            // findFirstVisibleItemPosition gives -1 when nothing is laid out. Clamped to 0 with
            // lastVisible still -1, the loop runs no times: i = 0 > -1.
            firstVisible = firstVisible < 0 ? 0 : firstVisible;
            for (int i = firstVisible; i <= lastVisible; i++) {
                // Positions with no bound view return a null holder and are skipped.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (null != holder) {
                    if (holder instanceof ClassifyBannerHolder) {
                        if (((ClassifyBannerHolder) holder).getBannerType() != 1001)
                            continue;
                        ClassifyBannerHolder bannerHolder = (ClassifyBannerHolder) holder;
                        List<SelectedItem> items = bannerHolder.getSelectedItems();
                        // The first matching banner ends the scan even when its item list is
                        // empty, so later banners are never consulted.
                        if (ListUtils.isEmpty(items))
                            return localList;
                        localList.addAll(items);
                        return localList;
                    }
                }
            }
        } catch (Exception e) {
        }
        return localList;
    }

    /**
     * 设置刷新规则：每页展示个数，频率
     */
    private void applyRefreshConfig(boolean useCache) {
        // The live config is read first, then the cached one; the method returns quietly when
        // presenter, manager or both configs are missing. refreshTime is parsed and multiplied by
        // 1000, so "30" gives 30000. A non-numeric value throws into the catch after switchTab has
        // already applied querySize.
        try {
            if (presenter == null)
                return;

            PlayTabConfigManager manager = MiniProgramConfig.getInstance().getPlayTabConfigManager();
            if (manager == null)
                return;

            PlayTabConfigEntity entity = manager.getConfig();
            if (entity == null) {
                entity = manager.getCachedConfig();
            }
            if (entity == null)
                return;

            //设置每页展示个数
            presenter.switchTab(entity.querySize);
            // 设置刷新频率
            long duration = Long.parseLong(entity.refreshTime);
            presenter.setRefreshTime(duration * 1000, useCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Playback stops at once: paused for an auto refresh, reset otherwise. The restart is posted
     * to the RecyclerView's queue, so it runs on a later main-thread pass after the current
     * adapter changes. Without recyclerView nothing restarts.
     */
    private void notifyPlayDataChanged(final boolean autoRefersh) {
        Logger.debug("PlayRecommendFragment", "-----通知播放数据发生变化-------");
        if (playerControl != null) {
            if (autoRefersh)
                playerControl.pause();
            else
                playerControl.reset();
        }
        if (recyclerView != null)
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // tabFocused is read when the runnable runs, not when it was posted. A
                    // non-auto change resumes a video that is still playing instead of restarting
                    // it.
                    if (playerControl == null || tabFocused) {
                        return;
                    }
                    if (autoRefersh)
                        playerControl.start();
                    else if (playerControl.hasPlayingVideo())
                        playerControl.resume();
                    else
                        playerControl.start();
                }
            });
    }

    public void onEventMainThread(PlayLoadState event) {
        // Ignored once the page is destroyed.
        if (this.isPageDestroyed())
            return;
        if (event == null)
            return;
        // The base handler takes the suspended flag over again.
        super.onEventMainThread(new PlayStateFlagA());
        // useCache follows tab visibility. The delegate's more state is reset, and the player is
        // reset and then restarted.
        applyRefreshConfig(isTabVisible());
        getTemplateDelegate().resetMoreState();
        notifyPlayDataChanged(false);
    }

    @Override
    public PlayListConfig getPlayListConfig() {
        // The config and the filter are created once and reused.
        if (this.playListConfig == null) {
            playListConfig = new PlayListConfig();
        }
        if (roomIdFilter == null) {
            roomIdFilter = new RoomIdFilter();
        }
        // The filter is reinstalled as listener on every call, since onDestroy sets it to null.
        // List play is recomputed each time from the same three conditions that getItems checks.
        playListConfig.setPlayListListener(roomIdFilter);
        boolean reject = tabFocused || !PlayListSwitch.isOpen() || !PlayMPSquareHelper.isAutoPlaySupported();
        playListConfig.setListPlayVideo(!reject);
        return playListConfig;
    }

    @Override
    public int getPlayListType() {
        return 3;
    }

    @Override
    public int getItemCount() {
        return getPlayListType();
    }
}
