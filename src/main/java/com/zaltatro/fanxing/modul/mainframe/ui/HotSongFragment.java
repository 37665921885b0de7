/*
 * Shows hot songs in a two-column staggered grid, loads them page by page through the inner
 * HotSongPager, and lets the user play a song or open its singer. onViewCreated builds the pager
 * once, then setupList wires the layout, spacing, adapter, click handling and a scroll listener
 * that asks for more pages near the end. Pager callbacks write into the shared songs list, which
 * the adapter, the scroll threshold and exposure recording all read. Visibility changes, tab
 * reselection and refreshes keep the loading view in step. Play requests go out on EventBus2, and
 * MusicPlayEvent updates only the visible holders' play state.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.AbTestHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.MusicStatsReporter;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayRequestEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeHelper;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicListFragment;
import com.zaltatro.fanxing.modul.mainframe.adapter.HotSongAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.HotSongDynamicEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.TabReselectListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TabReselectListener so that reselecting the tab while it is shown scrolls back to the
 * top and refreshes.
 */
@PageInfoAnnotation(id = 435951997)
public class HotSongFragment extends DynamicListFragment implements TabReselectListener {
    /**
     * Kept across view recreations, so onCreateView inflates the layout only once and hands back
     * the same view afterwards.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private HotSongAdapter adapter;

    // 分页相关
    private HotSongPager pager;
    /**
     * Created in onCreate, so it is non-null before any pager call reads it. A refresh replaces
     * its contents and a next-page load appends to it, in the same order the adapter receives
     * them.
     */
    private List<HotSongDynamicEntity> songs;

    // 状态相关
    private boolean fragmentVisible;
    /**
     * Set at the end of onViewCreated. It blocks a second build of the pager and list, and it
     * gates tab reselection and visibility refreshes until the pager exists.
     */
    private boolean initialized;
    /**
     * Hash of the last song this page asked to play, compared with the hash carried by incoming
     * MusicPlayEvents.
     */
    private String lastPlayedHash;
    private HashSet<String> seenHashes;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Zero means not yet measured. The spacing decoration converts both values from dp on its
     * first offset call, because a Context is needed for that.
     */
    int outerSpacing = 0;
    int innerSpacing = 0;

    /**
     * True until the first load report, whether success or failure. That first report alone gets
     * the extra "para" = "1" parameter.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seenHashes = new HashSet<>();
        songs = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view. Later calls reuse the same view and its list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fx_dynamics_hot_song_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the reused root view comes back, this return stops a second pager from being built
        // and stops scroll listeners from being added again.
        if (initialized) return;

        pager = new HotSongPager(getActivity(), 1);
        pager.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        pager.setRefreshViewId(R.id.fa_common_pulltorefresh_layout);
        pager.setFailureViewId(R.id.fa_common_load_failure_view);
        pager.setLoadMoreEnabled(true);
        pager.setLoadingViewId(R.id.fa_common_loading_new);
        pager.attachView(view.findViewById(R.id.fx_common_layout));
        pager.getStatusView().setEmptyImage(R.drawable.fa_pub_img_status_nowords);

        // The RecyclerView is owned by the pager and only becomes available after attachView has
        // been given the container.
        recyclerView = (RecyclerView) pager.getListView();

        // 确保初始化时的 loading 状态同步
        updateLoadingState(getUserVisibleHint());

        setupList();

        initialized = true;
    }

    /**
     * 上报埋点
     */
    void reportTabEvent(){
        // Sends a tab click report with a fixed label. The song click handler calls it after each
        // play attempt that passed the login check.
        LiveRoomUtils.reportTabClick("歌曲");
    }

    private void setupList() {
        // Two vertical columns. GAP_HANDLING_NONE keeps the layout manager from moving items
        // between columns to fill gaps, so items stay in the column they were first laid out in.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Added only when the list has no decoration yet, so offsets cannot stack if setupList
        // runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(spacingDecoration);
        }
        recyclerView.setLayoutManager(layoutManager);

        if (adapter == null) {
            adapter = new HotSongAdapter(getActivity());
        }
        adapter.setOnSongActionListener(new HotSongAdapter.OnSongActionListener() {
            @Override
            public void onSongClick(ArrayList<HotSongDynamicEntity> songs, HotSongDynamicEntity song, int position) {
                // When the login check fails, neither playback nor the tab report happens.
                if (LoginHelper.checkPlay() == false){
                    return;
                }
                playSongAt(song, position);
                reportTabEvent();
            }

            @Override
            public void onStarClick(HotSongDynamicEntity song) {
                if(LoginHelper.checkClick() == false){
                    return;
                }
                // Does nothing without star data. A liveStatus of 0 opens the user page. Any other
                // value enters the live room, passing both ids as strings under the keys the room
                // navigator reads.
                if(song!=null&&song.starInfo!=null){
                    if(song.starInfo.liveStatus == 0){
                        AppActivities.startUserPage(hostActivity, song.starInfo.userId, 1);
                    }else{
                        Bundle args = new Bundle();
                        args.putString("KEY_KUGOUID", String.valueOf(song.starInfo.kugouId));
                        args.putString("KEY_ROOMID", String.valueOf(song.starInfo.roomId));
                        LoginNavigator.enterRoom(getActivity(), args);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // One slot per span. It is allocated on the first scroll and reused, because
            // findLastVisibleItemPositions fills an array the caller supplies.
            private int[] lastVisiblePositions;
            // The staggered columns end at different adapter positions, so the largest value is
            // the furthest item on screen. It reads arr[0] and therefore needs a non-empty array,
            // which the span count of 2 gives.
            private int maxOf(int[] arr) {
                int max = arr[0];
                for (int v : arr) {
                    if (v > max) max = v;
                }
                return max;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(pager.canLoadMore()) {
                    if (lastVisiblePositions == null) {
                        lastVisiblePositions = new int[layoutManager.getSpanCount()];
                    }
                    layoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                    int lastVisible = maxOf(lastVisiblePositions);

                    // Example: with 20 songs the threshold is position 17, so once either column
                    // shows item 17 or later, the next page is asked for. This fires on every
                    // scroll step past the threshold; requestPage ignores calls while a request is
                    // in flight.
                    if (lastVisible >= songs.size() - 3) {
                        pager.loadNextPage(false);
                    }
                }
            }
        });

        // 页面可见时立即刷新
        if (fragmentVisible) {
            // Starts a refresh here only if visibility was already reported before the list was
            // built. Otherwise onVisibilityChanged starts it.
            pager.setRefreshing(true);
        }
    }


    /**
     * 已记录的可见位置
     */
    List<Integer> exposedPositions = new ArrayList<>();

    // 记录当前屏幕可见的位置（不触发滚动）
    private void recordVisibleItems() {

        // Records nothing while hidden or before any songs are loaded.
        if (!fragmentVisible || songs == null || songs.isEmpty()) return;

        // The code reads index 0 as the first and index 1 as the last visible position. A null
        // result or a negative value leaves the record unchanged.
        int[] positions = LiveRoomUtils.getVisibleRange(recyclerView);
        if (positions == null) {
            return;
        }

        int firstVisiblePosition = positions[0];
        int lastVisiblePosition = positions[1];
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
            return;
        }

        // 确保lastVisiblePosition不超过数据集大小
        lastVisiblePosition = Math.min(lastVisiblePosition, songs.size() - 1);

        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            if (position < 0 || position >= songs.size()) {
                continue;
            }

            // A linear search of the list, so each position is recorded once until
            // clearExposedPositions empties it.
            if (exposedPositions.contains(position)) {
                // 已记录过的位置不再重复
                continue;
            }
            exposedPositions.add(position);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before or after the view is built. updateLoadingState does nothing
        // while the pager is still null.
        super.setUserVisibleHint(isVisibleToUser);
        // Handle the case where the user hint is set after onCreateView/onViewCreated
        // so pager is already initialized but we need to update its state
        updateLoadingState(isVisibleToUser);
    }

    /**
     * 更新加载状态和页面是否处于loading状态。
     * @param isVisibleToUser
     */
    private void updateLoadingState(boolean isVisibleToUser) {
        // Check if pager is initialized
        if (pager != null) {
            // The loading view might be null
            FACommonLoadingView loadingView = pager.getLoadingView();
            // Auto-hide is turned off whenever the view exists. When the pager is not loading, the
            // view is otherwise left as it is.
            if (loadingView != null) {
                loadingView.setAutoHide(false);
                if (!pager.isLoading()) {
                    return;
                }
                // When visible, a running animation is reset so it starts over. Exposed positions
                // are cleared so the next load records them afresh. When hidden, the animation
                // stops.
                if (isVisibleToUser) {
                    if (loadingView.isAnimating()) {
                        loadingView.resetAnimation();
                    }
                    loadingView.startLoading();

                    // 显示loading时，清空已记录的位置
                    clearExposedPositions();
                } else {
                    loadingView.stopLoading();
                }
            }
        }
    }

    /**
     * 清空已记录的位置
     */
    void clearExposedPositions() {
        exposedPositions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records what is on screen again on resume, but only while the page counts as visible.
        if (fragmentVisible) {
            recordVisibleItems();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Repeated calls with the same value are ignored, so the show statistic fires once for
        // each change to visible.
        if (fragmentVisible == visible) return;

        fragmentVisible = visible;

        if (fragmentVisible) {
            // Refreshes only when nothing has loaded yet. The initialized check keeps this off the
            // pager before onViewCreated has built it.
            if (initialized && pager.isListEmpty()) {
                pager.setRefreshing(true);
            }
            Statistics.onEvent(hostActivity, FAStatisticsKey.fx_music_musicTab_show.getKey());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            pager.release();
        }
    }

    @Override
    public void onTabReselected() {
        // Reselection is ignored while the page is hidden or before its views exist.
        if (!fragmentVisible) {
            return;
        }
        if (!initialized) {
            return;
        }
        // Scrolls to the top first, then starts the refresh.
        prepareData();
        pager.setRefreshing(true);
    }

    @Override
    public void prepareData() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void playSongAt(HotSongDynamicEntity song, int position) {
        // Entries without song data are ignored without any message.
        if (song.song != null) {

            // 无版权时提示并上报错误埋点
            if (PrivilegeHelper.getPlayPrivilege(song.song.privilege) == 0) {
                FxToast.show(getContext(), "该歌曲暂无版权");
                MusicStatsReporter.report("4", "0", song.song.hash, song.kugouId, "2", "2", song.song.audioId, song.song.albumAudioId);
                return;
            }
            this.lastPlayedHash = song.song.hash;

            // The request carries source 1, the same value onEventMainThread requires on
            // MusicPlayEvents before it handles them.
            EventBus2.getDefault().post(new MusicPlayRequestEvent(
                    1,
                    song.song.hash,
                    song.song.songName,
                    song.song.singerName,
                    song.kugouId,
                    song.song.cover,
                    song.song.albumAudioId,
                    song.song.albumId,
                    song.song.audioId,
                    true
            ));
            // 立即告诉 adapter 哪一个 hash 应该显示 playing，然后只刷新可见 holder（避免 notifyDataSetChanged）
            adapter.setPlayingHash(this.lastPlayedHash);
            // The hash is set on the adapter before the rebind, so the visible holders are drawn
            // with the new song marked as playing.
            refreshVisibleHolders();
        }
    }

    public void onEventMainThread(MusicPlayEvent event) {
        // Drops null events, events that arrive once the fragment is no longer alive, events from
        // other sources and events with an empty hash.
        if (event == null || !isAlive()) return;
        if (event.source != 1) return;
        if (TextUtils.isEmpty(event.hash)) return;

        if (adapter != null) {
            // 事件的 hash 与本页最近播放的不同时，同步 adapter 状态
            if (!TextUtils.equals(this.lastPlayedHash, event.hash)) {
                adapter.setPlayingHash(event.hash);
            }

            // 更新正在播放状态，并只刷新可见 holder
            adapter.setPlayState(event.playState);
            refreshVisibleHolders();
        }
    }

    /**
     * 只刷新当前可见的 SongViewHolder（避免 notifyDataSetChanged）
     */
    public void refreshVisibleHolders() {
        // Only attached children are visited, so the cost depends on how many items are on screen,
        // not on the list length.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
            if (vh instanceof HotSongAdapter.SongViewHolder) {
                // 按当前 adapter position 重新绑定
                int adapterPos = vh.getAdapterPosition();
                // Holders without an adapter position, as during pending adapter updates, are
                // skipped.
                if (adapterPos != RecyclerView.NO_POSITION) {
                    HotSongDynamicEntity item = adapter.getItem(adapterPos);
                    if (item != null) {
                        adapter.bindPlayState((HotSongAdapter.SongViewHolder) vh, item.song);
                    }
                }
            }
        }
    }

    ///////////////////分页委托//////////////////
    private class HotSongPager extends PagingDelegate {
        /**
         * hasMoreData starts true and is what canLoadMore returns. loading is true while a request
         * is in flight and is cleared by each callback that runs its body.
         */
        boolean hasMoreData = true;
        boolean loading = false;

        @Override
        protected boolean isListEmpty() {
            // Reads the fragment's shared songs list, not any pager-side copy.
            return songs.isEmpty();
        }

        public HotSongPager(Activity activity, int mode) {
            super(activity, mode);
        }

        @Override
        public void setRefreshing(boolean z) {
            super.setRefreshing(z);
            // 列表为空时同步 loading 状态
            if (isListEmpty()) {
                updateLoadingState(true);
            }
        }

        @Override
        public boolean canLoadMore() {
            return hasMoreData;
        }

        @Override
        protected void requestPage(final PagingRequest request) {
            // Any request is dropped while one is running. Next-page requests are also dropped
            // once hasMoreData is false; refreshes are never blocked by it.
            if (loading || (request.isRefresh() == false && hasMoreData == false)) {
                return;
            }
            loading = true;
            // The load timer starts per request. reportLoadTime ends it on success;
            // reportLoadError discards it on failure.
            ApmDataEnum.APM_RECOMMEND_SONG_LOAD_TIME.startTimeConsuming();
            JSONObject params = new JSONObject();
            try {
                // The page index comes from the pager's request, followed by the shared user,
                // device and app fields.
                params.put("page", request.getPageIndex());
                addCommonParams(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent as a POST with the JSON params. The callback receives the response already
            // parsed into a list of entities.
            HttpRequestBuilder.create()
                    .url("https://service.example/offline_content/song/list")
                    .post()
                    .params(params)
                    .urlKey(FxUrlKeys.offlineSongList)
                    .execute(new RequestCallback<List<HotSongDynamicEntity>>() {
                        @Override
                        public void onSuccess(List<HotSongDynamicEntity> hotSongList) {
                            handleSongs(hotSongList);
                        }

                        public void handleSongs(List<HotSongDynamicEntity> hotSongList) {
                            // Callbacks that arrive after the fragment is no longer alive change
                            // nothing.
                            if (!isAlive()) return;

                            loading = false;
                            reportLoadTime();
                            // An empty or null page shows the empty view only when nothing is
                            // loaded yet, so existing items stay on screen. The pager is told zero
                            // items arrived.
                            if (hotSongList == null || hotSongList.isEmpty()) {
                                // 没有拉到数据且列表为空时，显示空页面
                                if (isListEmpty()) {
                                    showEmptyView();
                                }
                                pager.onLoadSuccess(0, false, getLastUpdateTime());
                                return;
                            }
                            // A refresh replaces the list and gives the adapter the whole list. A
                            // next page appends to songs and passes only the new items to the
                            // adapter.
                            if (request.isRefresh()) {
                                songs.clear();
                                songs.addAll(hotSongList);
                                adapter.setData(songs);
                            } else {
                                songs.addAll(hotSongList);
                                adapter.addData(hotSongList);
                            }
                            // 布局完成后再记录可见位置
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    recordVisibleItems();
                                }
                            });

                            pager.onLoadSuccess(getPageSize(), false, getLastUpdateTime());
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMessage) {
                            if (!isAlive()) {
                                return;
                            }

                            // Clearing loading lets the next scroll or refresh try again. The
                            // error view replaces the list only when the list is empty.
                            loading = false;
                            pager.onLoadFail(false, errorCode, errorMessage);
                            if (isListEmpty()) {
                                showErrorView();
                            }
                            reportLoadError(getErrorType(), errorCode);
                        }

                        @Override
                        public void onNetworkError() {
                            if (!isAlive()) {
                                return;
                            }
                            loading = false;
                            pager.onNetworkError();
                            if (isListEmpty()) {
                                showNetworkError();
                            }
                            // Network errors are reported with a fixed type and code, in place of
                            // the request's own error type.
                            reportLoadError("E6", 600001);
                        }
                    });
        }

        /**
         * 网络请求中添加公共参数
         *
         * @param params
         */
        private void addCommonParams(JSONObject params) {
            try {
                // The user id is sent under two keys, along with the login token, app and device
                // ids, and a personalization flag of 1 or 0 taken from AbTestHelper.
                params.put("kugouId", LoginUser.getKugouId());
                params.put("pid", LoginUser.getKugouId());
                params.put("appid", AppActivities.getAppId());
                params.put("token", LoginUser.getToken());
                params.put("platform", AppActivities.getPlatform());
                params.put("version", (AppContext.getVersion()));
                params.put("source", 1);
                params.put("deviceId", AppActivities.getDeviceId());
                params.put("rsPlatform", 1);
                params.put("personalized", AbTestHelper.isPersonalizedEnabled() ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void reportLoadTime() {
        // Reports only while the timer runs. A second call after end() does nothing.
        if (ApmDataEnum.APM_RECOMMEND_SONG_LOAD_TIME.isRunning()) {

            if (firstLoad) {
                firstLoad = false;
                ApmDataEnum.APM_RECOMMEND_SONG_LOAD_TIME.addParams("para", "1");
            }
            ApmDataEnum.APM_RECOMMEND_SONG_LOAD_TIME.end();
        }
    }

    private void reportLoadError(String errorType, Integer errorCode) {
        if (ApmDataEnum.APM_RECOMMEND_SONG_LOAD_TIME.isRunning()) {
            // A failed request drops its timing and records a failure in the load-rate metric
            // instead, using the given error type and code.
            ApmDataEnum.APM_RECOMMEND_SONG_LOAD_TIME.remove();

            ApmDataEnum.APM_RECOMMEND_SONG_LOAD_RATE.startRate(false);
            ApmDataEnum.APM_RECOMMEND_SONG_LOAD_RATE.addError(errorType, "01", errorCode);
            if (firstLoad) {
                firstLoad = false;
                ApmDataEnum.APM_RECOMMEND_SONG_LOAD_RATE.addParams("para", "1");
            }
            ApmDataEnum.APM_RECOMMEND_SONG_LOAD_RATE.end();
        }
    }

    RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The cast holds because setupList gives this RecyclerView a
            // StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = params.getSpanIndex();

            // Measured on the first call only: 10dp for the outer edges and 3dp toward the middle.
            if(outerSpacing==0){
                outerSpacing = DisplayUtils.dip2px(getContext(), 10f);
                innerSpacing = DisplayUtils.dip2px(getContext(), 3f);
            }


            // Span 0 is the left column. Each column gets the outer margin on its screen edge and
            // the inner one toward the centre, so the two columns are 6dp apart.
            if (spanIndex == 0) {
                // 左列：左侧外边距，右侧内边距
                outRect.left = outerSpacing;
                outRect.right = innerSpacing;
            } else {
                // 右列：右侧外边距，左侧内边距
                outRect.right = outerSpacing;
                outRect.left = innerSpacing;
            }
        }
    };
}
