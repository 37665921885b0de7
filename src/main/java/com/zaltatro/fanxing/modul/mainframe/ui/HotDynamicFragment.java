/*
 * Shows short-video dynamics in a two-column staggered grid, either as a hot list or, when a topic
 * content argument is present, as a topic list sorted by the filter type. The inner pager sends
 * paged POST requests: a refresh replaces the list, and a load-more appends only ids not already
 * loaded. In topic mode the next page is requested from the last appended item's id and score.
 * Scroll, lifecycle and tab-selection callbacks drive a VisibilityHelper and an exposure report,
 * and both do their work only while the page is selected. Setup runs once per instance from
 * onViewCreated, which must build the pager before initList reads its list view.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.AbTestHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicReporter;
import com.zaltatro.fanxing.allinone.watch.visibility.VisibilityHelper;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomStaticsHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicListFragment;
import com.zaltatro.fanxing.modul.mainframe.adapter.HotDynamicAdapter;
import com.zaltatro.fanxing.modul.mainframe.delegate.RankDelegate;
import com.zaltatro.fanxing.modul.mainframe.helper.TabReselectListener;
import com.zaltatro.fanxing.modul.mainframe.helper.dynamic.ClickStatsReporter;
import com.zaltatro.fanxing.modul.mainframe.helper.dynamic.HotDynamicCache;
import com.zaltatro.fanxing.modul.mainframe.entity.HotDynamicEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.util.ShortVideoListStaticsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 184352493)
public class HotDynamicFragment extends DynamicListFragment implements TabReselectListener {

    /**
     * Taken from the pager's list view in onViewCreated, so it stays null until that setup has
     * run.
     */
    private RecyclerView recyclerView;
    private HotDynamicAdapter adapter;

    private HotDynamicPager pager;

    /**
     * Cursor for topic paging: set from the last appended item and reset to "0" with zeroed scores
     * on every refresh.
     */
    private String lastId;
    private long lastAddTime;
    private long lastHeat;

    /**
     * Cleared by the first load result, success or failure, so the "para" marker goes on only one
     * APM record per fragment.
     */
    private boolean firstLoadPending = true;
    /**
     * Set at the end of onViewCreated; it stops a re-created view from running setup again and
     * gates refreshes that need the pager.
     */
    private boolean viewInitialized;
    /**
     * Latches true on the first visible hint and never resets; setFilterType refreshes only after
     * this is set.
     */
    private boolean hasBeenVisible;

    /**
     * Last value passed to onTabSelectedChanged; exposure reporting, page-show events and the
     * initial refresh depend on it.
     */
    private boolean isPageSelected;

    private View contentView;



    private StaggeredGridLayoutManager layoutManager;
    /**
     * Stay 0 until the first getItemOffsets call, which converts 10dp and 3dp to pixels once; 0
     * serves as the "not yet computed" marker.
     */
    int itemSpacing = 0;
    int itemSideSpacing = 0;

    /**
     * Sent as the topic list's sort; a value of 1 pages by add time, and any other value pages by
     * heat.
     */
    private int filterType;
    private int showType;
    /**
     * Gives each column 10dp on its outer edge and 3dp on the inner edge, so the gap between the
     * two columns is 3dp + 3dp = 6dp.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int column = lp.getSpanIndex();
            if (itemSpacing == 0) {
                itemSpacing = DisplayUtils.dip2px(getContext(), 10f);
                itemSideSpacing = DisplayUtils.dip2px(getContext(), 3f);
            }

            // With a header, adapter position 0 is the rank bar, which spans the width and gets
            // 10dp on both sides; the early return leaves its bottom offset untouched.
            if (adapter != null && adapter.hasHeader() && (parent != null && parent.getChildAdapterPosition(view) == 0)) {
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
                return;
            } else {
                if (column == 0) {
                    outRect.left = itemSpacing;
                    outRect.right = itemSideSpacing;
                } else {
                    outRect.right = itemSpacing;
                    outRect.left = itemSideSpacing;
                }
            }
            // In topic mode the last adapter item gets 120dp of bottom space; every other item
            // gets none.
            outRect.bottom = 0;
            if(parent != null && !TextUtils.isEmpty(topicContent) && adapter != null  && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                outRect.bottom = DisplayUtils.dip2px(getHostActivity(), 120f);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated because the pager's isDataEmpty reads
        // dynamicItems as soon as it is asked.
        dynamicItems = new ArrayList<>();
        loadedIds = new HashSet<>();
        exposedIds = new HashSet<>();
        staticsHelper = new ShortVideoListStaticsHelper(1, 1);
    }

    @Override
    public void prepareData() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is re-created, which is why
        // onViewCreated has to skip its setup the second time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fx_dynamics_hot_fragment, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewInitialized) {
            return;
        }
        if (getArguments() != null) {
            from = getArguments().getInt("KEY_FROM", 0);
            tab = getArguments().getInt("KEY_TAB", -1);
            title = getArguments().getString("KEY_TITLE", "");
            topicContent = getArguments().getString("key_dynamic_topic_content", "");
            // getInt without a default yields 0 when the key is missing, so filterType and
            // showType start at 0.
            filterType = getArguments().getInt("filter_type");
            showType = getArguments().getInt("show_type");

        }
        // Page index 1 is passed to the pager; the page number sent to the server comes from the
        // pager's request.
        pager = new HotDynamicFragment.HotDynamicPager(getActivity(), 1);
        pager.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        // The same id is used for the refresh layout and for the list view, so the pager finds
        // both in one view.
        pager.setListViewId(R.id.fa_common_pulltorefresh_layout);
        pager.setFailureViewId(R.id.fa_common_load_failure_view);
        pager.setLoadMoreEnabled(true);
        pager.attach(view.findViewById(R.id.fx_common_layout), 307683367);
        pager.getStatusView().setEmptyImage(R.drawable.fa_pub_img_status_nowords);
        // In topic mode the pager's empty view stays hidden, so an empty topic list shows nothing.
        if(!TextUtils.isEmpty(topicContent)) {
            pager.setShowEmptyView(false);
        }
        recyclerView = (RecyclerView) pager.getListView();
        // Syncs the loading animation with the visibility hint that was set before the view
        // existed.
        updateLoadingView(getUserVisibleHint());

        initList();

        viewInitialized = true;
    }

    private void initList() {
        Logger.b("dbg","isinitView:" + viewInitialized + ",initData:" + getTag() + "," + this.toString());
        // Two vertical spans; GAP_HANDLING_NONE stops the layout manager from moving items between
        // columns to close gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Adding the decoration only once keeps the offsets from being applied twice if the list
        // is set up again.
        if(recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // The item animator is turned off in topic mode only.
        if(!TextUtils.isEmpty(topicContent)) {
            recyclerView.setItemAnimator(null);
        }
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new HotDynamicAdapter(getActivity());
        }
        // Hot mode is on exactly when no topic content was passed.
        adapter.setHotMode(TextUtils.isEmpty(topicContent));
        // The rank bar header is added only when the fragment was not opened with from == 1, the
        // config enables the bar, and this is not a topic list; once added, hasHeader shifts every
        // data position by the header count.
        if(from != 1 && AppConfig2.isRankBarEnabled() && TextUtils.isEmpty(topicContent)) {
            View bar3Item = LayoutInflater.from(getContext()).inflate(R.layout.fx_bar_short_video_rank_top3, null);
            if (bar3Item != null) {
                if (AppConfig2.isRankBarCompact()) {
                    bar3Item.setPadding(0, DisplayUtils.dip2px(getContext(), 2f), 0, 0);
                } else {
                    bar3Item.setPadding(0, DisplayUtils.dip2px(getContext(), 10f), 0, 0);
                }
            }
            if (rankDelegate == null) {
                rankDelegate = new RankDelegate(getActivity());
            }
            rankDelegate.attachView(bar3Item);
            adapter.addHeaderView(bar3Item, recyclerView);
        }
        adapter.setItemActionListener(new HotDynamicAdapter.ItemActionListener() {
            @Override
            public void onVideoClick(ArrayList<HotDynamicEntity.HotDynamicItemEntity> dataList, HotDynamicEntity.HotDynamicItemEntity item, int position) {
                // Needs a logged-in user, a video id and star info; if any is missing the player
                // does not open.
                if (!LoginHelper.checkLogin()) return;
                RoomStaticsHelper.setSource(title);
                if (item.shortVideoEntity == null || TextUtils.isEmpty(item.shortVideoEntity.id) || item.starInfo == null) {
                    return;
                }
                // The whole visible list goes to the player, not just the tapped item. Items
                // without a video are dropped, so the tapped item's index is found by matching
                // video id and falls back to 0 if no id matches.
                ArrayList<OpusInfo> opusList = toOpusInfoList(null, dataList);
                if (opusList == null || opusList.size() <= 0) {
                    return;
                }
                int defaultIndex = 0;
                for (int i = 0; i < opusList.size(); i++) {
                    OpusInfo opusInfo = opusList.get(i);
                    if (!TextUtils.isEmpty(item.shortVideoEntity.id) && item.shortVideoEntity.id.equals(opusInfo.id)) {
                        defaultIndex = i;
                        break;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("key.from", 55);
                bundle.putLong("key.kugou.id", item.starInfo.kugouId);
                bundle.putInt("key.position", defaultIndex);
                // Integer division by 30 gives the page the player starts from; for example, 45
                // videos give page 1 and 29 give page 0.
                bundle.putInt("key.page.index", opusList.size() / 30);
                bundle.putBoolean("key.is.from.recommend", true);
                bundle.putInt("key.from.list.source", 1);
                SVPlayerActivity.start(getActivity(), bundle, opusList);
            }

            @Override
            public void onRemoveClick(HotDynamicEntity.HotDynamicItemEntity item, int position) {
                // With no network a toast is shown and nothing is removed.
                if (!NetworkUtils.isNetworkAvailable(AppActivities.getAppContext())) {
                    FxToast.show(AppActivities.getAppContext(), "网络连接失败，请重试");
                    return;
                }
                if (adapter != null) {
                    // Removal uses the adapter position the adapter supplied, then reports the
                    // item and schedules a visibility pass 500ms later.
                    adapter.removeItem(position);
                }
                if (item != null && null != item.shortVideoEntity) {
                    ClickStatsReporter.report(hostActivity, item.id, item.shortVideoEntity.id, String.valueOf(item.kugouId));
                }

                refreshDelayed(true, 500L);
            }

            @Override
            public void onAvatarClick(HotDynamicEntity.HotDynamicItemEntity dynamicEntity) {
                if (!LoginHelper.checkLogin()) return;
                if (dynamicEntity == null || dynamicEntity.starInfo == null) return;
                // A liveStatus of 0 opens the user's page; any other value reports the event and
                // enters the live room with refer 1301.
                if (dynamicEntity.starInfo.liveStatus == 0) {
                    AppActivities.openUserPage(hostActivity, dynamicEntity.starInfo.userId, 1);
                } else {
                    DynamicReporter.onHotEvent(hostActivity, "fx_dynamics_content_avatar_click_enterroom", dynamicEntity.id, 7);
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomListBuilder.build(dynamicEntity.starInfo.kugouId, dynamicEntity.starInfo.roomId, "", ""))
                            .setRoomId(String.valueOf(dynamicEntity.starInfo.roomId)).setKugouId(dynamicEntity.starInfo.kugouId).setRefer(1301)
                            .enter(getActivity());
                }
            }

            @Override
            public void onPreviewStop() {
                // Stopping a preview schedules an immediate pass without an exposure report;
                // starting one schedules a reporting pass after 500ms.
                refreshDelayed(false, 0L);
            }

            @Override
            public void onPreviewStart() {
                refreshDelayed(true, 500L);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Reused across scroll callbacks and sized to the span count on first use.
            private int[] lastPositions;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, visible items are reported and a visibility pass is
                // scheduled 1s later; while scrolling, the helper's item count is updated and any
                // preview is stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleExposure();
                    refreshDelayed(true, 1000L);
                } else {
                    syncHelperItemCount();
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter != null) {
                        adapter.stopPreview();
                    }
                }
            }

            // Assumes a non-empty array; values[0] would throw on an empty one, and the span count
            // here is 2.
            private int maxValue(int[] values) {
                int max = values[0];
                for (int i : values) {
                    if (i > max) {
                        max = i;
                    }
                }
                return max;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more once the furthest visible position across both columns comes within 3
                // of the item count. For example, with 20 items, a last visible position of 17
                // triggers the load and 16 does not. The pager's loading flag drops repeated
                // calls.
                if (pager.canLoadMore()) {
                    if (lastPositions == null) {
                        lastPositions = new int[layoutManager.getSpanCount()];
                    }
                    layoutManager.findLastVisibleItemPositions(lastPositions);
                    int lastPosition = maxValue(lastPositions);
                    if (lastPosition >= dynamicItems.size() - 3) {
                        pager.loadMore(false);
                    }
                }
            }
        });
        // The helper must exist before the first refreshDelayed call; until then refreshDelayed
        // does nothing.
        initScrollHelper();
        // The first refresh happens here only if the tab was already selected; otherwise
        // onTabSelectedChanged starts it.
        if (isPageSelected) {
            pager.refresh(true);
        }
    }

    private void initScrollHelper() {
        // Exposes the grid to VisibilityHelper: it is suspended while the fragment is hidden, and
        // it reports the smallest first and largest last completely visible positions across the
        // spans, or -1 without a layout manager.
        visibilityHelper = new VisibilityHelper() {
            private int[] firstPositions;
            private int[] lastPositions;

            @Override
            public boolean isSuspended() {
                return !isVisibleToUser();
            }

            @Override
            public RecyclerView getRecyclerView() {
                return recyclerView;
            }

            @Override
            public int getFirstCompletelyVisiblePosition() {
                if (layoutManager == null) {
                    return -1;
                }
                if (firstPositions == null) {
                    firstPositions = new int[layoutManager.getSpanCount()];
                }
                layoutManager.findFirstCompletelyVisibleItemPositions(firstPositions);
                return VisibilityHelper.min(firstPositions);
            }

            @Override
            public int getLastCompletelyVisiblePosition() {
                if (layoutManager == null) {
                    return -1;
                }
                if (lastPositions == null) {
                    lastPositions = new int[layoutManager.getSpanCount()];
                }
                layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                return VisibilityHelper.max(lastPositions);
            }

            // Cover drawable and item index both come from the adapter's view holder; without an
            // adapter they are null and -1.
            @Override
            public Drawable getCoverDrawable(RecyclerView.ViewHolder holder) {
                if (adapter != null) {
                    return adapter.getHolderCover(holder);
                }
                return null;
            }

            @Override
            public int getItemIndex(RecyclerView.ViewHolder holder) {
                if (adapter != null) {
                    return adapter.getHolderIndex(holder);
                }
                return -1;
            }
        };
    }

    /**
     * Returns null for a null or empty list; otherwise it returns one OpusInfo per item that has a
     * short video, so the result can be shorter than the input and indices need not match.
     */
    private ArrayList<OpusInfo> toOpusInfoList(HotDynamicEntity.HotDynamicItemEntity commentItem, ArrayList<HotDynamicEntity.HotDynamicItemEntity> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        ArrayList<OpusInfo> opusList = new ArrayList<>();
        for (HotDynamicEntity.HotDynamicItemEntity item : list) {
            if (item.shortVideoEntity != null) {
                OpusInfo opusInfo = new OpusInfo();
                // Compares by identity, so only the exact commentItem instance is flagged; the
                // caller here passes null, so no item gets the flag.
                if (commentItem != null && item == commentItem) {
                    opusInfo.isShowComment = true;
                }
                opusInfo.id = item.shortVideoEntity.id;
                opusInfo.song = item.shortVideoEntity.song;
                opusInfo.likes = item.shortVideoEntity.likes;
                // The (int) casts on playCnt and kugou_id keep only the low 32 bits of those
                // values.
                opusInfo.views = (int) item.shortVideoEntity.playCnt;
                opusInfo.img = item.shortVideoEntity.img;
                opusInfo.user_id = item.shortVideoEntity.user_id;
                opusInfo.nick_name = item.shortVideoEntity.nick_name;
                opusInfo.gif = item.shortVideoEntity.gif;
                opusInfo.setListCover(item.shortVideoEntity.list_cover);
                opusInfo.gif_cover = item.shortVideoEntity.gif_cover;
                opusInfo.title = item.shortVideoEntity.title;
                opusInfo.filename = item.shortVideoEntity.filename;
                opusInfo.topic_id = item.shortVideoEntity.topic_id;
                opusInfo.topic_title = item.shortVideoEntity.topic_title;
                opusInfo.topic_mark = item.shortVideoEntity.topic_mark;
                opusInfo.kugou_id = (int) item.shortVideoEntity.kugou_id;
                opusInfo.fans = item.shortVideoEntity.fans;
                opusInfo.song_cover = item.shortVideoEntity.song_cover;
                opusInfo.status = item.shortVideoEntity.status;
                opusInfo.audio_id = item.shortVideoEntity.audio_id;
                opusInfo.hash = item.shortVideoEntity.hash;
                opusInfo.star_status = item.shortVideoEntity.star_status;
                opusInfo.user_audio_id = item.shortVideoEntity.user_audio_id;
                opusInfo.allow_heyan = item.shortVideoEntity.allow_heyan;
                opusInfo.heyan_count = item.shortVideoEntity.heyan_count;
                opusInfo.is_heyan = item.shortVideoEntity.is_heyan;
                opusList.add(opusInfo);
            }
        }
        return opusList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasBeenVisible only ever turns on, so a hidden hint later does not undo it.
        if (isVisibleToUser) {
            if (!hasBeenVisible) {
                hasBeenVisible = true;
            }
        }
        updateLoadingView(isVisibleToUser);
    }

    private void updateLoadingView(boolean visible) {
        if (pager != null) {
            FACommonLoadingView loadingView = pager.getLoadingView();
            if (loadingView != null) {
                // Auto-start is turned off, so the animation runs only when this method starts it.
                loadingView.setAutoStart(false);

                // Nothing changes unless the pager is showing its loading state.
                if (!pager.isLoadingShown()) {
                    return;
                }

                // A stopped animation is reset before it is started again; a hidden fragment stops
                // it.
                if (visible) {
                    if (loadingView.isStopped()) {
                        loadingView.reset();
                    }
                    loadingView.start();
                } else {
                    loadingView.stop();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure work and the page-show event happen only for the selected tab; the rank
        // delegate follows resume and pause either way.
        if (isPageSelected) {
            reportVisibleExposure();
            syncHelperItemCount();
            setExposureActive(true);
            DynamicReporter.onEvent(getActivity(), "fx_dynamics_pg_show", null, 2);
        }
        if(rankDelegate != null) {
            rankDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops exposure, which flushes the exposure statistics and stops any preview, only if the
        // tab was selected.
        if (isPageSelected) {
            setExposureActive(false);
        }
        if(rankDelegate != null) {
            rankDelegate.onPause();
        }
    }

    @Override
    public void onTabSelectedChanged(boolean selected) {
        super.onTabSelectedChanged(selected);
        // A repeated call with the same state is ignored, so page-show events and refreshes fire
        // once per real change.
        if(isPageSelected == selected) {
            return;
        }
        isPageSelected = selected;

        if(selected) {
            DynamicReporter.onEvent(getActivity(), "fx_dynamics_pg_show", null, 2);
            // Selecting the tab refreshes only when setup is done and nothing is loaded yet; data
            // that is already loaded is kept.
            if(viewInitialized && pager.isDataEmpty()) {
                pager.refresh(true);
            }
            reportVisibleExposure();
        }
        // Runs on both selection and deselection; setExposureActive handles each case.
        setExposureActive(isPageSelected);
        if(rankDelegate != null) {
            rankDelegate.setTabSelected(selected);
        }
    }

    /**
     * Both helpers assume a non-empty array, which holds because they are sized to the span count
     * of 2.
     */
    private int maxValue(int[] values) {
        int max = values[0];
        for (int i : values) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    private int minValue(int[] values) {
        int min = values[0];
        for (int i : values) {
            if (i < min) {
                min = i;
            }
        }
        return min;
    }

    /**
     * Data list in server order, without any header; data positions index into it and the pager's
     * empty check reads it.
     */
    List<HotDynamicEntity.HotDynamicItemEntity> dynamicItems;
    /**
     * Ids already in dynamicItems, used to drop duplicates from load-more pages; cleared on
     * refresh.
     */
    private HashSet<String> loadedIds;
    /**
     * Ids reported in the last exposure pass; an id is reported again only after it has been out
     * of view for one pass.
     */
    private HashSet<String> exposedIds;

    /**
     * Takes the smallest first-visible position across the spans; if a span has no visible item
     * and reports -1, the result is -1 and the exposure report stops early.
     */
    private int firstVisiblePosition() {
        if (layoutManager == null) {
            return -1;
        }
        if (firstVisiblePositions == null) {
            firstVisiblePositions = new int[layoutManager.getSpanCount()];
        }
        layoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
        return minValue(firstVisiblePositions);
    }

    private int[] firstVisiblePositions;

    /**
     * Position 0 is left as 0 and only later positions lose the header count. With one header,
     * adapter position 0 (the header) maps to 0 and position 3 maps to 2.
     */
    private int toDataPosition(int originalPosition) {
        if (adapter != null) {
            if (adapter.hasHeader() && originalPosition > 0) {
                // subtract header
                return originalPosition - adapter.getHeaderCount();
            }
        }
        return originalPosition;
    }

    private int[] lastVisiblePositions;

    private int lastVisiblePosition() {
        if (layoutManager == null) {
            return -1;
        }
        if (lastVisiblePositions == null) {
            lastVisiblePositions = new int[layoutManager.getSpanCount()];
        }
        layoutManager.findLastVisibleItemPositions(lastVisiblePositions);
        return maxValue(lastVisiblePositions);
    }

    /**
     * Always subtracts the header count, so when only the header is visible the last position
     * becomes -1 and nothing is reported.
     */
    private int toDataPositionAlways(int originalPosition) {
        if (adapter != null) {
            if (adapter.hasHeader()) {
                // subtract header
                return originalPosition - adapter.getHeaderCount();
            }
        }
        return originalPosition;
    }

    /**
     * Reports items that entered view since the last pass. For example, if visible ids go {a,b,c}
     * then {b,c,d} then {a,b}, the passes report a, b and c, then d, then a again.
     */
    private void reportVisibleExposure() {
        if (!isPageSelected) {
            return;
        }
        // Needs the selected tab and loaded data; the first and last data indices are clamped to
        // the list so that a header or footer position never indexes past the end.
        if (dynamicItems == null || dynamicItems.isEmpty()) {
            return;
        }
        int first = toDataPosition(firstVisiblePosition());
        int last = toDataPositionAlways(lastVisiblePosition());
        if (first < 0 || last < 0) {
            return;
        }

        if (last >= dynamicItems.size()) {
            last = dynamicItems.size() - 1;
        }
        HotDynamicEntity.HotDynamicItemEntity entity;
        // Collects every visible non-empty id, including those already reported, so that the
        // replacement set at the end reflects the whole view.
        HashSet<String> exposures = new HashSet<>();
        for (int i = first; i <= last; i++) {
            if (i < 0 || i >= dynamicItems.size()) {
                continue;
            }
            entity = dynamicItems.get(i);
            // Only ids absent from the previous report are sent. The set is then replaced with
            // this round's visible ids.
            if (!TextUtils.isEmpty(entity.id)) {
                exposures.add(entity.id);
            }
            // Each newly seen item sends a show event, and items with a video are also added to
            // the list statistics by video id.
            if (!TextUtils.isEmpty(entity.id) && !exposedIds.contains(entity.id)) {
                RoomStaticsHelper.reportEvent(getContext(), "fx_4966_discover_videoshow", entity.id, entity.kugouId, "");
                if (entity.shortVideoEntity != null && staticsHelper != null) {
                    staticsHelper.addExposure(entity.shortVideoEntity.id);
                }
            }
        }
        exposedIds.clear();
        exposedIds.addAll(exposures);
    }

    /**
     * Going inactive schedules an immediate pass with no report, stops the preview and flushes the
     * list exposure statistics with the tab number as text; going active schedules a reporting
     * pass after 500ms.
     */
    private void setExposureActive(boolean active) {
        if (!active) {
            refreshDelayed(false, 0L);
            if (adapter != null) {
                adapter.stopPreview();
            }
            if(staticsHelper != null) {
                staticsHelper.onEventShortVideoListExpose(tab + "");
            }
        } else {
            refreshDelayed(true, 500L);
        }
    }

    /**
     * All four come from the fragment arguments: from 0 and tab -1 by default, title and topic
     * content empty.
     */
    private int from;
    private String title;
    private int tab;
    private String topicContent;

    private RankDelegate rankDelegate;
    private ShortVideoListStaticsHelper staticsHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            pager.release();
        }
        if (rankDelegate != null) {
            rankDelegate.onDestroy();
        }
        Logger.b("dbg", this.getTag() + "," + this.toString() + ",onDestroy");
    }

    /**
     * Re-selecting the tab scrolls to the top and reloads, but only when the tab is selected and
     * setup is done.
     */
    @Override
    public void onTabReselected() {
        if(isPageSelected && viewInitialized) {
            prepareData();
            pager.refresh(true);
        }
    }

    /**
     * Before setup or before the page has been visible, the value is only stored and the next
     * request uses it.
     */
    public  void setFilterType(int type) {
        this.filterType = type;
        if(viewInitialized && hasBeenVisible) {
            prepareData();
            pager.refresh(true);
        }
    }

    /** The topic page's sticky layout moved this list on screen: its visible rows are checked again. */
    public void onStickyScroll(int t, int dy) {
        refreshDelayed(false, 200);
    }

    /** The topic page's sort bar shows again: the list moves down by its height. */
    public void onHeaderScroll(int maxScroll) {
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, -maxScroll);
        }
    }

    /**
     * Does nothing unless the load timer is running; the first result also adds para=1 before the
     * timer ends.
     */
    private void reportLoadSuccess() {
        if (ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_TIME.isRunning()) {
            if (firstLoadPending) {
                firstLoadPending = false;
                ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_TIME.addParams("para", "1");
            }
            ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_TIME.end();
        }
    }

    /**
     * Drops the running timing and records a failed rate sample with the error type, the fixed
     * "01" and the code.
     */
    private void reportLoadError(String errType, Integer errorCode) {
        if (ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_TIME.isRunning()) {
            ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_TIME.remove();
            ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_RATE.startRate(false);
            ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_RATE.addError(errType, "01", errorCode);
            if (firstLoadPending) {
                firstLoadPending = false;
                ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_RATE.addParams("para", "1");
            }
            ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_RATE.end();
        }
    }

    /**
     * Does nothing until initScrollHelper has created the helper.
     */
    public void refreshDelayed(boolean reportExpose, long delayMillis) {
        if (visibilityHelper != null) {
            visibilityHelper.schedule(reportExpose, delayMillis);
        }
    }

    /**
     * Skipped while the fragment is hidden; the count includes any header, because it comes from
     * the adapter.
     */
    public void syncHelperItemCount() {
        if (!isVisibleToUser()) {
            return;
        }
        if (adapter != null && visibilityHelper != null) {
            visibilityHelper.setItemCount(adapter.getItemCount());
        }
    }


    /**
     * A floating event schedules a reporting pass only when the fragment is visible and its tab is
     * selected.
     */
    public void onEventMainThread(FloatingEvent event) {
        if (!isVisibleToUser()) {
            return;
        }
        if (isPageSelected) {
            refreshDelayed(true, 500L);
        }
    }
    private VisibilityHelper visibilityHelper;


    /**
     * Both kugouId and pid carry the user id. A JSONException from one put skips every key after
     * it, and the error is only printed.
     */
    private void appendCommonParams(JSONObject params) {
        try {
            params.put("kugouId", LoginUser.getUserId());
            params.put("pid", LoginUser.getUserId());
            params.put("appid", AppActivities.getAppId());
            params.put("token", LoginUser.getToken());
            params.put("platform", AppActivities.getPlatform());
            params.put("version", AppContext.getVersionCode());
            params.put("source", 1);
            params.put("deviceId", AppActivities.getDeviceId());
            params.put("rsPlatform", 1);
            params.put("personalized", AbTestHelper.isPersonalized()?1: 0);
            // The tab number is sent only when the fragment was opened with from == 1 and a tab
            // argument was given.
            if (from == 1 && tab != -1) {
                params.put("tab", tab);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts the shared paging delegate to this fragment's lists. It keeps its own hasMore and
     * loading flags and writes the results into the fragment's collections and adapter.
     */
    private class HotDynamicPager extends PagingDelegate {

        /**
         * Starts true and is updated from each successful response's hasNext; a null response
         * leaves it unchanged.
         */
        boolean hasMore = true;

        @Override
        protected boolean isDataEmpty() {
            return dynamicItems.isEmpty();
        }

        public HotDynamicPager(Activity activity, int pageIndex) {
            super(activity, pageIndex);
        }

        /**
         * Resets the topic cursor before the base refresh, so the first page is requested from id
         * "0" with score 0.
         */
        @Override
        public void refresh(boolean showLoading) {
            lastId = "0";
            lastAddTime = 0L;
            lastHeat = 0L;
            super.refresh(showLoading);
            // When there is no data yet, the loading animation is started right away, whatever the
            // current visibility hint.
            if (isDataEmpty()) {
                updateLoadingView(true);
            }
            if (rankDelegate != null) {
                rankDelegate.refresh();
            }
        }

        @Override
        public boolean canLoadMore() {
            return hasMore;
        }

        /**
         * Set while a request is in flight and cleared by each callback, so overlapping calls from
         * scroll and refresh are dropped.
         */
        boolean loading = false;

        @Override
        protected void requestPage(final PagingRequest request) {

            if(loading) {
                return;
            }
            // A refresh always goes ahead; a load-more stops once the server has reported no
            // further pages.
            if (!request.isRefresh()) {
                if (!hasMore) {
                    return;
                }
            }

            loading = true;

            // Any playing preview is stopped before the list changes.
            if (adapter != null) {
                adapter.stopPreview();
            }
            ApmDataEnum.APM_RECOMMEND_SHORTVIDEO_LOAD_TIME.startTimeConsuming();
            final JSONObject params = new JSONObject();
            try {
                params.put("page", request.getPage());
                appendCommonParams(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestAgent requestBuilder = HttpRequestBuilder.newBuilder();
            FxConfigKey configKey = FxUrlKeys.offlineHotVideoList;
            // Requests from a from == 1 entry carry a KG-Rec header set to 1 or 0, read from the
            // personalization setting when the header is built.
            if (from == 1) {
                requestBuilder.addHeader(new Header() {
                    @Override
                    public String getName() {
                        return "KG-Rec";
                    }

                    @Override
                    public String getValue() {
                        return AbTestHelper.isPersonalized() ? "1":"0";
                    }

                    @Override
                    public HeaderElement[] getElements() throws ParseException {
                        return new HeaderElement[0];
                    }
                });
            }
            String url = "https://api.service.example/fxservice/offline_content/hot_video/list";
            // Topic mode switches the endpoint and config key and adds the topic, show type, sort
            // and cursor to the common parameters.
            if(!TextUtils.isEmpty(topicContent)) {
                configKey = FxUrlKeys.offlineTopicDynamicList;
                url = "https://api1.service.example/fxservice/offline_content/topic/dynamic/list";
                try {
                    // With filterType 1 the cursor score is the last item's add time; with any
                    // other value it is the last item's heat.
                    long score = filterType == 1 ? lastAddTime : lastHeat;
                    params.put("content", topicContent);
                    params.put("type", showType);
                    params.put("sort", filterType);
                    params.put("lastId", lastId);
                    params.put("lastScore", score);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            requestBuilder.url(url)
                    .params(params)
                    .configKey(configKey)
                    .post(new RequestCallback<HotDynamicEntity>() {
                        @Override
                        public void onSuccess(HotDynamicEntity entity) {
                            // If the host has gone, the result is ignored before anything else
                            // runs.
                            if (HotDynamicFragment.this.isHostInvalid()) return;
                            loading = false;
                            reportLoadSuccess();
                            if (entity != null) {
                                // The server marks more pages with hasNext == 1; any other value
                                // ends load-more.
                                hasMore = entity.hasNext == 1;

                                // A null list becomes an empty one, so both branches can iterate
                                // it.
                                if (entity.list == null) {
                                    entity.list = new ArrayList<>();
                                }
                                List<HotDynamicEntity.HotDynamicItemEntity> addedList = new ArrayList<>();
                                // A refresh replaces both the list and the loaded-id set with the
                                // new page and caches it.
                                if (request.isRefresh()) {
                                    // clear cache

                                    dynamicItems.clear();
                                    loadedIds.clear();
                                    HotDynamicCache.getInstance().putAll(entity.list);
                                    addedList = entity.list;

                                    dynamicItems.addAll(entity.list);
                                    for (HotDynamicEntity.HotDynamicItemEntity item : entity.list) {
                                        loadedIds.add(item.id);
                                    }

                                    adapter.setData(dynamicItems);
                                    // The exposure report is posted so it runs after the adapter's
                                    // new data has been laid out; a reporting pass is also
                                    // scheduled 1s later.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            reportVisibleExposure();
                                        }
                                    });
                                    refreshDelayed(true, 1000L);
                                } else {
                                    HotDynamicCache.getInstance().putAll(entity.list);
                                    // Load-more keeps only unseen ids. For example, a page [x, y]
                                    // where x is already loaded appends only y.
                                    for (HotDynamicEntity.HotDynamicItemEntity item : entity.list) {
                                        if (!loadedIds.contains(item.id)) {
                                            addedList.add(item);
                                            loadedIds.add(item.id);
                                        }
                                    }

                                    dynamicItems.addAll(addedList);
                                    adapter.appendData(addedList);
                                }
                                // The cursor moves to the last appended item in topic mode; if
                                // every item was a duplicate, it stays where it was.
                                if(!TextUtils.isEmpty(topicContent) && !ListUtils2.isEmpty(addedList)) {
                                    lastId = addedList.get(addedList.size() - 1).id;
                                    lastAddTime = addedList.get(addedList.size() - 1).addTime;
                                    lastHeat = addedList.get(addedList.size() - 1).heat;
                                }
                            }

                            // Passing the page size tells the pager more data may follow, and
                            // passing 0 tells it the list is complete.
                            pager.onLoadSuccess(hasMore ? HotDynamicPager.this.getPageSize() : 0, false, HotDynamicPager.this.getLastUpdateTime());
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMessage) {
                            if (HotDynamicFragment.this.isHostInvalid()) return;
                            loading = false;
                            pager.onLoadFailure(false, errorCode, errorMessage);
                            // The pager's error view is shown only when nothing is loaded and the
                            // code is not one whose server message gets shown.
                            if (!NetworkCallback.isShowServerShortVideoErrorMessage(errorCode) && HotDynamicPager.this.isDataEmpty()) {
                                HotDynamicPager.this.showErrorView();
                            }
                            reportLoadError(getErrorType(), errorCode);
                        }

                        @Override
                        public void onNetworkError() {
                            if (HotDynamicFragment.this.isHostInvalid()) return;
                            loading = false;
                            pager.onLoadNetworkError();
                            if(HotDynamicPager.this.isDataEmpty()) {
                                HotDynamicPager.this.showNetworkError();
                            }

                            // A network error is recorded under the fixed type "E6" with a fixed
                            // code.
                            reportLoadError("E6", Integer.valueOf(600001));
                        }
                    });

        }
    }


}
