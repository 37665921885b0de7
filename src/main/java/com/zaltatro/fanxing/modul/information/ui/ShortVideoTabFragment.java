/*
 * Shows one user's short videos as a grid on a profile tab. The inner paging loader fetches pages
 * and records which items scroll into view. For the first page in most sort modes, the loader
 * first fetches a person card that becomes list entry 0. The list request then fills in the rest
 * and drops one list entry carrying the card's id. The sort mode picked in the filter popup is
 * shared state read by the loader, the empty text and the filter row; changing it clears the list
 * and restarts loading. Visibility, pause and scroll events drive the exposure panel and the two
 * statistics helpers, which report when the tab pauses or hides.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.browser.H5Launcher;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.exposure.AbsLivePanel;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingEvent;
import com.zaltatro.fanxing.core.common.account.UserSession;
import com.zaltatro.fanxing.modul.information.entity.UserShortVideoCard;
import com.zaltatro.fanxing.modul.information.entity.UserShortVideoListEntity;
import com.zaltatro.fanxing.modul.information.helper.FilterPopup;
import com.zaltatro.fanxing.modul.information.helper.SelectedValue;
import com.zaltatro.fanxing.shortvideo.adapter.ShortVideoAdapter;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoItemEntity;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoTagItemEntity;
import com.zaltatro.fanxing.shortvideo.opus.request.FxShortVideoListRequest;
import com.zaltatro.fanxing.shortvideo.opus.request.ShortVideoCardRequest;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.shortvideo.statistics.PlayStatistics;
import com.zaltatro.fanxing.util.ChuanTagStaticsHelper;
import com.zaltatro.fanxing.util.ShortVideoListStaticsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 用户详情页，短视频Tab
 */
@PageInfoAnnotation(id = 214683117)
public class ShortVideoTabFragment extends BaseInfoFragment implements View.OnClickListener, FilterPopup.OnItemClickListener, ShortVideoAdapter.OnActionListener {
    private RecyclerView recyclerView;
    /**
     * Created in initViews, so anything that calls refreshData or reads the loader before
     * onViewCreated finds it null.
     */
    private ShortVideoListLoader pageLoader;
    private FixGridLayoutManager layoutManager;
    private Handler handler;
    private AbsLivePanel exposureHelper;
    private ShortVideoAdapter adapter;
    private View guideLayout;
    private ImageView closeImg;
    private TextView shortVideoCountText;
    private TextView filterConditionsText;
    private TextView filterTipText;
    private View filterInfoLayout;
    private ShortVideoListStaticsHelper staticsHelper;
    private ChuanTagStaticsHelper chuanTagStatics;
    /**
     * Id of the user whose videos are listed. It stays -1 when the argument is missing, and
     * refreshData requests nothing until it is positive.
     */
    private long kugouId;
    private FilterPopup filterPopup;
    private View anchorPoint;

    /**
     * Popup labels by option index. The index order differs from the sortMode values; see
     * filterIndexToSort.
     */
    private String[] filterOptions = {"按热度", "按最新", "只看串串精选"};
    /**
     * Sort value sent with each list request. Option 0 sets 1, option 1 sets 0 and option 2 sets
     * 2. Value 2 also skips the person card and changes the empty text and the filter row rule.
     * The starting 0 corresponds to option 1.
     */
    private int sortMode = 0;
    private View filterConditionsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            kugouId = bundle.getLong("KEY_SHORTVIDEO_KUGOUID", -1L);
        }

        staticsHelper = new ShortVideoListStaticsHelper(3, 1);
        chuanTagStatics = new ChuanTagStaticsHelper(FAStatisticsKey.fx_shortvideo_personalPage_ChuanTag_show.getKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_fragment_user_info_sv_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before results arrive, because scheduleExposureCheck posts to it;
        // onDestroy clears its queue.
        handler = new Handler();
        initViews(view);
        refreshData();
        // Passing the current hint starts the loading animation only when the tab is already
        // visible.
        updateLoadingView(this.getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to a visible tab refreshes the panel's item count and re-checks exposure after
        // 500 ms.
        if (getUserVisibleHint()) {
            notifyExposureCount();
            delayedExposureCheck(true, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing flushes the collected exposures of both helpers, and stops exposure scheduling
        // if the tab was visible.
        if (staticsHelper != null) {
            staticsHelper.report();
        }
        if (chuanTagStatics != null) {
            chuanTagStatics.report();
        }
        if (getUserVisibleHint()) {
            delayedExposureCheck(false, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending 100 ms exposure checks so they cannot run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // Hiding the tab flushes exposures the same way onPause does; showing it reports nothing.
        if (!isVisibleToUser) {
            if (staticsHelper != null) {
                staticsHelper.report();
            }
            if (chuanTagStatics != null) {
                chuanTagStatics.report();
            }
        }
    }

    /**
     * Auto start is turned off so the animation follows tab visibility alone. This only applies
     * when loading is enabled: a visible tab re-initialises a released view and starts it, and a
     * hidden tab stops it. Without a loader or loading view nothing happens.
     */
    private void updateLoadingView(boolean isVisibleToUser) {
        if (pageLoader != null) {
            FACommonLoadingView loadingView = pageLoader.getLoadingView();
            if (loadingView == null) {
                return;
            }
            loadingView.setAutoStart(false);
            if (!pageLoader.isLoadingEnabled()) {
                return;
            }
            if (isVisibleToUser) {
                if (loadingView.isReleased()) {
                    loadingView.init();
                }
                loadingView.startAnim();
            } else {
                loadingView.stopAnim();
            }
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        // pageLoader is only set once initViews has run, so a reload before the view is ready is
        // ignored.
        if (this.isViewReady) {
            refreshData();
        }
    }

    @Override
    protected void onUserChanged(UserInfoEntity userInfo) {
        super.onUserChanged(userInfo);
        if (userInfo == null) {
            return;
        }

        // Switching users changes kugouId, reloads, and re-evaluates the guide, which depends on
        // whether kugouId is the logged-in user's.
        kugouId = userInfo.getKugouId();
        refreshData();
        showGuideTipIfNeeded();
    }

    @Override
    public void onRefreshRequested(boolean bySwipe) {
        super.onRefreshRequested(bySwipe);

        // Only an empty list reacts: a swipe shows the error view and any other refresh shows the
        // loading state. A list with data is left as it is.
        if (adapter == null || adapter.isDataEmpty()) {
            if (pageLoader != null) {
                if (bySwipe) {
                    pageLoader.showErrorView();
                } else {
                    pageLoader.getStateView().showLoading();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadingView(isVisibleToUser);
        // Becoming visible schedules an exposure check after 500 ms; becoming hidden tells the
        // panel at once with false.
        if (isVisibleToUser) {
            delayedExposureCheck(true, 500);
        } else {
            delayedExposureCheck(false, 0);
        }
    }

    private void initViews(View parent) {
        pageLoader = new ShortVideoListLoader(getActivity());
        pageLoader.attachView(parent);
        // Pages after the first are requested from scrollListener.
        pageLoader.setLoadMoreEnabled(false);
        pageLoader.getStateView().setEmptyIconRes(0);
        pageLoader.getStateView().setEmptyText("Ta还没有视频作品哦~");
        // A config value of 0 gives two columns; any other value gives three.
        int spanCount = AppConfig2.getInt(FAConstantKey.fx_userinfo_shortvedio_title_enable) == 0 ? 2 : 3;
        layoutManager = new FixGridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false);
        // Every item, the person card included, takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        layoutManager.setDebugName("svTabFragment##RecyclerView");
        recyclerView = (RecyclerView) pageLoader.getContentView();
        // The cast needs the loader's content view to sit in a parent whose layout params are
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.fx_common_13dp);
        params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.fx_common_13dp);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new ShortVideoAdapter(activity);
        adapter.setShowTitle(true);
        adapter.setOnActionListener(this);
        adapter.setShowTag(true);
        recyclerView.setAdapter(adapter);
        initExposureHelper();
        guideLayout = parent.findViewById(R.id.fx_short_video_string_guide_layout);
        closeImg = parent.findViewById(R.id.fx_close_img);
        shortVideoCountText = parent.findViewById(R.id.fx_short_video_count);

        filterConditionsText = parent.findViewById(R.id.fx_filter_conditions_tv);
        filterConditionsLayout = parent.findViewById(R.id.fx_filter_conditions_layout);
        anchorPoint = parent.findViewById(R.id.fx_anchor_point);
        filterInfoLayout = parent.findViewById(R.id.fx_filter_info_and_num_layout);
        filterTipText = parent.findViewById(R.id.fx_filter_video_tip);
        guideLayout.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        filterConditionsLayout.setOnClickListener(this);
        // Runs after guideLayout is found, since the check returns at once while that view is
        // null.
        showGuideTipIfNeeded();

        // Turns sortMode into an option index; the default 0 labels the button with option 1.
        updateFilterText(filterIndexToSort(sortMode));
    }

    private void initExposureHelper() {
        // Each callback reads this fragment's fields at call time and returns -1 or null while
        // layoutManager or adapter is missing. Positions here are completely visible ones, unlike
        // checkExposedItems, which counts partly visible items.
        exposureHelper = new AbsLivePanel() {
            @Override
            public boolean isInvalid() {
                return isPageInvalid();
            }

            @Override
            public RecyclerView getRecyclerView() {
                return recyclerView;
            }

            @Override
            public int getFirstVisiblePosition() {
                return layoutManager == null ? -1 : layoutManager.findFirstCompletelyVisibleItemPosition();
            }

            @Override
            public int getLastVisiblePosition() {
                return layoutManager == null ? -1 : layoutManager.findLastCompletelyVisibleItemPosition();
            }

            @Override
            public Drawable getCoverDrawable(RecyclerView.ViewHolder viewHolder) {
                return adapter == null ? null : adapter.getCoverDrawable(viewHolder);
            }

            @Override
            public int getCoverPosition(RecyclerView.ViewHolder viewHolder) {
                return adapter == null ? -1 : adapter.getCoverPosition(viewHolder);
            }
        };
    }

    private void refreshData() {
        // Loads the first page only for a positive id; with -1 or 0 nothing is requested.
        if (kugouId > 0) {
            pageLoader.startLoad(true);
        }
    }

    /**
     * Acts only when the list has items. Load-more fires when the last visible position reaches
     * two thirds of the last index, using integer math. For example, 31 items give 30*2/3 = 20, so
     * showing position 20 loads the next page when hasNext is true. When scrolling stops,
     * exposures are recorded now and the panel is checked after 1000 ms. Other states only refresh
     * the panel's item count.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (adapter.getData().isEmpty()) {
                return;
            }
            int itemCount = layoutManager.getItemCount();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (itemCount >= 1 && pageLoader.hasNextPage()) {
                if (lastVisiblePosition >= (itemCount - 1) * 2 / 3) {
                    pageLoader.loadMore(true);
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkExposedItems();
                delayedExposureCheck(true, 1000);
            } else {
                notifyExposureCount();
            }
        }
    };

    private void scheduleExposureCheck() {
        if (handler == null) {
            return;
        }
        // Posting delays the check by 100 ms instead of running it right after
        // notifyDataSetChanged, whose new positions are not laid out yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkExposedItems();
            }
        }, 100);
    }

    /**
     * Records the id of every partly or fully visible item with staticsHelper. chuanTagStatics
     * only gets ShortVideoTagItemEntity items whose biz_extend.pickedChuanChuan is 1.
     */
    private void checkExposedItems() {
        if (layoutManager == null || staticsHelper == null) {
            return;
        }
        List<ShortVideoItemEntity> items = adapter.getData();
        if (items == null || items.isEmpty()) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // With nothing visible both positions are -1: first becomes 0 and last stays -1, so the
        // loop is skipped.
        if (first < 0) {
            first = 0;
        }
        // Caps last at the final data index so items.get cannot go past the adapter's list.
        if (last > items.size() - 1) {
            last = items.size() - 1;
        }
        for (int i = first; i <= last; i++) {
            ShortVideoItemEntity shortVideoItemEntity = items.get(i);
            if (shortVideoItemEntity != null) {
                staticsHelper.addExposure(shortVideoItemEntity.id);
                //串串打点
                if (shortVideoItemEntity instanceof ShortVideoTagItemEntity) {
                    ShortVideoTagItemEntity chuanChuanEntity = (ShortVideoTagItemEntity) shortVideoItemEntity;
                    if (chuanTagStatics != null && chuanChuanEntity.biz_extend != null && chuanChuanEntity.biz_extend.pickedChuanChuan == 1) {
                        chuanTagStatics.addExposure(chuanChuanEntity.id);
                    }
                }

            }
        }
    }

    @Override
    public void onItemClick(ArrayList<ShortVideoItemEntity> itemEntityArrayList, ShortVideoItemEntity videoEntity, int position) {
        // Logged-out users and null entries open nothing.
        if (!LoginHelper.checkLogin()) {
            return;
        }
        if (videoEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key.from", 102);
        // The position is looked up with indexOf in the given list, not taken from the position
        // argument; an entity missing from the list gives -1.
        bundle.putInt("key.position", itemEntityArrayList.indexOf(videoEntity));
        bundle.putInt("key.page.index", pageLoader.getPageIndex());
        bundle.putLong("key.kugou.id", kugouId);
        bundle.putInt("key.from.list.source", 3);
        // The player receives a new ArrayList holding the same entries, so later changes to the
        // passed list do not reach it.
        SVPlayerActivity.start(getActivity(), bundle, new ArrayList<ShortVideoItemEntity>(itemEntityArrayList));
        Statistics.onEvent(getActivity(), "fx_short_video_opus_list_main_click_entry");

        Statistics.onEvent(activity,
                "fx3_short_video_list_click",
                videoEntity.id, "",
                PlayStatistics.buildExtra(videoEntity));
    }

    @Override
    public void onEntityAction(ShortVideoItemEntity entity) {
        // Opens the H5 page with source 1; a click on the guide uses 2.
        H5Launcher.openPageFrom(this.getContext(), 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_close_img) {
            if (guideLayout != null) {
                guideLayout.setVisibility(View.GONE);
            }
            // Stores false under the key that showGuideTipIfNeeded reads with a default of true,
            // so the guide stays hidden on later visits.
            SpUtils.put(getContext(), "key_sv_tab_user_main_state_tip_id", false);
        } else if (v.getId() == R.id.fx_filter_conditions_layout) {
            showFilterPopup();
        } else if (v.getId() == R.id.fx_short_video_string_guide_layout) {
            H5Launcher.openPageFrom(getContext(), 2);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Maps the popup option to sortMode, the inverse of filterIndexToSort. An unknown position
        // leaves sortMode as it is but still reloads.
        if (position == 0) {
            sortMode = 1;
        } else if (position == 1) {
            sortMode = 0;
        } else if (position == 2) {
            sortMode = 2;
        }
        if (recyclerView != null) {
            // Scrolling to the top and emptying the adapter first means no items from the old mode
            // remain while the new first page loads.
            recyclerView.scrollToPosition(0);
        }
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        refreshData();
        updateLoadingView(this.getUserVisibleHint());
        // The event carries the sortMode value, not the option position.
        Statistics.onEvent(getActivity(), FAStatisticsKey.fx_shortvideo_personalpage_filter.getKey(), "" + sortMode);
        updateFilterText(position);

        if (filterConditionsLayout != null) {
            filterConditionsLayout.setSelected(true);
        }
    }

    private void updateFilterText(int sortOption) {
        if (filterConditionsText == null || filterOptions == null) {
            return;
        }
        // Takes an option index; values outside 0 to 2 leave the label unchanged.
        if (sortOption >= 0 && sortOption < filterOptions.length) {
            filterConditionsText.setText(filterOptions[sortOption]);
        }
    }

    private void setFilterInfoVisible(boolean visible) {
        if (filterInfoLayout != null) {
            if (visible) {
                filterInfoLayout.setVisibility(View.VISIBLE);
            } else {
                filterInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paging delegate bound to this fragment's adapter. List emptiness comes from the adapter data
     * and hasNextPage from the last list response. The request and network callbacks return early
     * once the host is destroyed.
     */
    private class ShortVideoListLoader extends PagingDelegate {

        private FxShortVideoListRequest opusListApi;
        private ShortVideoCardRequest cardApi;
        /**
         * False until a list response sets it. scrollListener reads it through hasNextPage before
         * asking for more.
         */
        private boolean hasNext = false;

        public ShortVideoListLoader(Activity activity) {
            super(activity);
        }

        @Override
        protected boolean isListEmpty() {
            return adapter == null || adapter.getData() == null || adapter.getData().isEmpty();
        }

        @Override
        public boolean hasNextPage() {
            return hasNext;
        }

        @Override
        public boolean isHostAlive() {
            return !isHostDestroyed();
        }

        @Override
        protected void onNoMoreData(boolean empty) {
            if (isHostDestroyed()) {
                return;
            }
            // The toast appears only when items are already shown; an empty result says nothing.
            if (!empty) {
                FxToast.show(activity, "没有更多数据了", 0);
            }
        }

        @Override
        protected void showEmptyView() {
            // Sets the text before the empty view appears, so mode 2 shows its own message.
            updateEmptyText();
            super.showEmptyView();
        }

        @Override
        public void onLoadSuccess(int totalPages, boolean fromCache, long lastUpdateTime) {
            super.onLoadSuccess(totalPages, fromCache, lastUpdateTime);
            // In mode 2 the filter row stays visible even with no items. In other modes it shows
            // only when the list has items.
            if (sortMode == 2) {
                setFilterInfoVisible(true);
            } else {
                setFilterInfoVisible(!isListEmpty());
            }
        }

        @Override
        protected void onRequest(final PagingRequest request) {
            if (isHostDestroyed()) {
                return;
            }
            if (opusListApi == null) {
                opusListApi = new FxShortVideoListRequest(getHostActivity());
            }
            // The first page of every sort mode except 2 asks for the person card before the list,
            // so the list request always starts after the card answer. With sort mode 2 no card is
            // requested, and the first page's list result clears the adapter list instead.
            if (request.isFirstPage() && sortMode != 2) {
                if (cardApi == null) {
                    cardApi = new ShortVideoCardRequest(getHostActivity());
                }
                cardApi.requestShortVideoCard(kugouId, new ResponseCallback<UserShortVideoCard>() {
                    @Override
                    public void onSuccess(UserShortVideoCard cardEntityObject) {
                        if (isHostDestroyed()) {
                            return;
                        }
                        // Old entries are cleared before the card is flagged and placed at index
                        // 0. Passing false tells handleListResult to keep it.
                        adapter.getData().clear();
                        if (cardEntityObject != null && cardEntityObject.shortVideo != null) {
                            cardEntityObject.shortVideo.is_person_card = true;
                            adapter.getData().add(cardEntityObject.shortVideo);
                        }
                        adapter.notifyDataSetChanged();
                        requestList(request, false);

                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isHostDestroyed()) {
                            return;
                        }
                        // With no card placed, passing true lets the first-page result clear the
                        // stale entries itself.
                        requestList(request, true);

                    }

                    @Override
                    public void onNetworkError() {
                        if (isHostDestroyed()) {
                            return;
                        }
                        requestList(request, true);
                    }
                });
            } else {
                // Pages after the first pass false; the first page in mode 2 passes true, so its
                // result replaces the list.
                requestList(request, request.isFirstPage());
            }
        }

        void requestList(final PagingRequest request, final boolean hasPersonCard) {
            // The second argument is true when the listed user is the logged-in one.
            opusListApi.requestFxShortVideoList(kugouId, kugouId == UserSession.getKugouId(), request.getPage(), sortMode, new ResponseCallback<UserShortVideoListEntity>() {
                @Override
                public void onSuccess(UserShortVideoListEntity userShortVideoListEntity) {
                    if (isHostDestroyed()) {
                        return;
                    }
                    if (userShortVideoListEntity != null) {
                        handleListResult(userShortVideoListEntity, request, this.isFromCache(), this.getLastUpdateTime(), hasPersonCard);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (isHostDestroyed()) {
                        return;
                    }
                    handleFail(isFromCache(), errorCode, errorMessage);

                    // After a failure an empty list hides the filter row, while a non-empty one
                    // gets the count hint.
                    if (isListEmpty()) {
                        setFilterInfoVisible(false);
                    } else {
                        showCountHint(request);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (isHostDestroyed()) {
                        return;
                    }
                    showErrorView();

                    if (isListEmpty()) {
                        setFilterInfoVisible(false);
                    } else {
                        showCountHint(request);
                    }
                }
            });
        }

        /**
         * On a failed first page with items in the adapter, the count text is set to a fixed one
         * item. When the card request succeeded, the card is the only entry the first page has
         * added.
         */
        private void showCountHint(PagingRequest request) {
            if (request.isFirstPage() && adapter.getItemCount() > 0) {
                shortVideoCountText.post(new Runnable() {
                    @Override
                    public void run() {
                        shortVideoCountText.setText("共1个");
                    }
                });
            }
        }

        //处理短视频列表结果
        private void handleListResult(final UserShortVideoListEntity userShortVideoListEntity, PagingRequest request, boolean isFromCache, long lastUpdateTime, boolean hasPersonCard) {
            // A null list counts as empty, so hasNext, the page count and the count text still
            // update.
            List<ShortVideoTagItemEntity> list = userShortVideoListEntity.list;
            if (list == null) {
                list = new ArrayList<>();
            }

            hasNext = userShortVideoListEntity.hasNext;
            if (request.isFirstPage()) {
                // hasPersonCard is true only when no card was placed (the card request failed, or
                // sort mode 2); it means "clear the old list", not that a card is present.
                if (hasPersonCard) {
                    adapter.getData().clear();
                }
                // When the adapter already has an entry 0, the list is searched from its end for
                // that entry's id and only the first match is removed. For example, a card X with
                // a list of [A, X, B] ends as card, A, B.
                if (!list.isEmpty() && !adapter.getData().isEmpty()) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).id != null
                                && list.get(i).id.equals(adapter.getData().get(0).id)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                adapter.getData().addAll(list);
            } else {
                // For later pages, incoming items whose id is already in the adapter are dropped
                // before appending.
                HashSet<String> keySet = new HashSet<String>();
                for (ShortVideoItemEntity videoItemEntity : adapter.getData()) {
                    if (videoItemEntity == null) {
                        continue;
                    }
                    keySet.add(videoItemEntity.id);
                }
                Iterator<ShortVideoTagItemEntity> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ShortVideoItemEntity videoItemEntity = iterator.next();
                    if (videoItemEntity == null) {
                        continue;
                    }
                    if (keySet.contains(videoItemEntity.id)) {
                        iterator.remove();
                    }
                }
                adapter.getData().addAll(list);
            }
            adapter.notifyDataSetChanged();
            scheduleExposureCheck();
            // Only a first page on a visible tab gets the extra 1000 ms panel check; the 100 ms
            // item check runs for every page.
            if (request.isFirstPage() && getUserVisibleHint()) {
                delayedExposureCheck(true, 1000);
            }
            // Reported after the adapter holds the merged data, because onLoadSuccess reads
            // isListEmpty to set the filter row.
            onLoadSuccess(getPageCount(), isFromCache, lastUpdateTime);
            if (request.isFirstPage()) {
                if (shortVideoCountText != null) {
                    shortVideoCountText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the response's count field, not the number of items added.
                            shortVideoCountText.setText("共" + userShortVideoListEntity.count + "个");
                        }
                    });
                }
                // Runs after onLoadSuccess has set the filter row, since the tip requires that row
                // to be visible.
                showFilterTip();
            }
        }
    }

    private void updateEmptyText() {
        if (pageLoader == null) {
            return;
        }

        // Only changes the text while the list is empty.
        if (pageLoader.isListEmpty()) {
            if (sortMode == 2) {
                pageLoader.getStateView().setEmptyText("暂无入选串串视频");
            } else {
                pageLoader.getStateView().setEmptyText("Ta还没有视频作品哦~");
            }
        }
    }

    private void showGuideTipIfNeeded() {
        if (guideLayout == null) {

            return;
        }
        // Posted so it runs after the view is attached; a null context then means the fragment has
        // left its activity.
        guideLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }

                boolean showGuide = (Boolean) SpUtils.get(getContext(), "key_sv_tab_user_main_state_tip_id", true);
                // Shown only for the logged-in user's own page, while the stored flag (default
                // true) holds and SelectedValue matches this class name. Otherwise the guide is
                // hidden.
                if (kugouId > 0 && kugouId == UserSession.getKugouId() && showGuide &&
                        SelectedValue.matchesCurrent(ShortVideoTabFragment.class.getName())) {
                    guideLayout.setVisibility(View.VISIBLE);
                    SelectedValue.setCurrentValue(ShortVideoTabFragment.class.getName());
                } else {
                    guideLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    public void delayedExposureCheck(boolean isVisibleToUser, long delay) {
        if (exposureHelper != null) {
            // Forwards to the exposure panel once initExposureHelper has built it; before that the
            // call does nothing.
            exposureHelper.schedule(isVisibleToUser, delay);
        }
    }

    public void notifyExposureCount() {
        if (!isPageInvalid() && adapter != null && exposureHelper != null) {
            // Gives the panel the adapter's item count, the person card included.
            exposureHelper.updateItemCount(adapter.getItemCount());
        }
    }

    public void onEventMainThread(FloatingEvent event) {
        // On this event a valid, visible page re-checks exposure after 500 ms.
        if (!this.isPageInvalid() && this.getUserVisibleHint()) {
            this.delayedExposureCheck(true, 500);
        }
    }

    private void showFilterTip() {
        // The tip only appears alongside a visible filter row.
        if (filterInfoLayout == null || filterInfoLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        boolean showTip = (Boolean) SpUtils.get(getContext(), "key_sv_tab_filter_conditions_tip_id", false);
        if ((showTip)) {
            return;
        }

        // The flag is stored before the tip view is checked, so the tip is tried once while the
        // preference holds, even if its view is missing. It then hides after 3000 ms.
        SpUtils.put(getContext(), "key_sv_tab_filter_conditions_tip_id", true);
        if (filterTipText == null || filterTipText.getVisibility() == View.VISIBLE) {
            return;
        }
        filterTipText.setVisibility(View.VISIBLE);
        filterTipText.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterTipText.setVisibility(View.GONE);
            }
        }, 3000);
    }

    private void showFilterPopup() {
        // Built once with this fragment as listener and reused. An open popup is dismissed first,
        // then shown with the option for the current sortMode selected.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(getContext(), filterOptions);
            filterPopup.setOnItemClickListener(this);
        }
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        filterPopup.show(anchorPoint, -DisplayUtils.dip2px(getContext(), 119.0f), DisplayUtils.dip2px(getContext(), 15.0f), 3, filterIndexToSort(sortMode));
        if (filterTipText != null) {
            filterTipText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps 0 to 1, 2 to 2 and anything else to 0. Used to turn sortMode into an option index; it
     * is the inverse of onItemClick's option-to-sortMode mapping for 0, 1 and 2.
     */
    private int filterIndexToSort(int index) {
        if (index == 0) {
            return 1;
        } else if (index == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onTagBound(ShortVideoItemEntity as) {

    }
}
