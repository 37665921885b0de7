/*
 * Shows a star user's video works in a three-column grid, loaded page by page through the inner
 * DynamicsListController and, when the signed-in user views their own highlight list, with play
 * statistics above it. The controller's onLoadData calls requestList, whose callback passes the
 * response to applyDynamics; that method fills both the items list the adapter draws from and
 * dynamicsDetail.list, which openFullScreen and the like and follow handlers read. The controller
 * and the fragment share the loading, hasMore and noPublishCount fields. Bus events either edit
 * loaded items in place or set needRefresh and needClear, which refreshIfNeeded applies on a
 * resume while the fragment is visible.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsStarAdapter;
import com.zaltatro.allinone.watch.dynamic.card.ExposureHelper;
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.BottomPaddingHelper;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate.ListRequest;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HightLightPlayEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsRefreshEvent;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.event.LikeEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.router.FABundleConstant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 明星的作品
 *
 */
@PageInfoAnnotation(id = 763770057)
public class StarDynamicsFragment extends BaseDynamicFragment implements DynamicsStarAdapter.OnStarItemClickListener, ExposureHelper.ExposureListener {
    /**
     * Built in onCreateView; it drives paging, the state view and refreshes, and onDestroy
     * releases it.
     */
    private DynamicsListController listController;
    private RecyclerView recyclerView;
    private FixGridLayoutManager layoutManager;
    private View emptyView;
    private TextView playCountView;
    private TextView playUserCountView;
    /**
     * Holds a second list of the loaded items: setEntity(null) drops it on each first page and
     * appendItems rebuilds it, and openFullScreen, findItemById and updateFollowState read it
     * instead of items.
     */
    private DynamicsDetailEntity dynamicsDetail;
    private DynamicsStarAdapter adapter;
    /**
     * Set from hasNext == 1 of the latest response and returned by hasNextPage, so the scroll
     * listener loads another page only while it is true.
     */
    private boolean hasMore;
    private DynamicsDetailEntity.StarInfo starInfo;
    /**
     * True from the moment requestList sends until a callback for a request that was not cancelled
     * arrives; while it is true, next-page requests are skipped.
     */
    private boolean loading;
    /**
     * Set only in highlight mode on a first page, and counted by isListEmpty, so a list with no
     * videos but a positive count is not shown as empty.
     */
    private int noPublishCount;
    private TextView publishButton;
    /**
     * -1 when the argument is missing; any value of 0 or less makes onViewCreated skip the first
     * load and lets onUserInfoLoaded supply the id.
     */
    private long starKugouId;//明星的用户Id

    /**
     * Keeps 1 only when there are no arguments, because onCreate reads it with Bundle.getInt,
     * which yields 0 for a missing key; it picks the empty text, highlight mode and the first
     * argument of FullScreenActivityParams.create.
     */
    private int source = 1; // 入口来源类型
    public static final String PLAYBACK_FROM_KEY = FABundleConstant.HIGHLIGHT_PLAYBACK_FROM;
    /** The same entry source key, under the names the star dialog and the user page use. */
    public static final String LIST_FROM_KEY = PLAYBACK_FROM_KEY;
    public static final String KEY_FROM_WHERE = PLAYBACK_FROM_KEY;
    /**
     * The adapter is given this same instance, so it is only changed in place with clear and
     * addAll and is never replaced.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();
    private int pageId = 663523815;
    /**
     * needRefresh and needClear are raised by UserHLVideoListChangeEvent and consumed by
     * refreshIfNeeded.
     */
    private boolean needRefresh = false;
    /**
     * Starts true so that the first onResume gets past its guard.
     */
    private boolean paused = true;
    private boolean userVisible = false;//Fragment是否可见
    private boolean needClear = false;
    /**
     * True when a user is logged in and their kugouId equals starKugouId; recomputed in
     * onUserInfoLoaded when the id arrives late.
     */
    private boolean isSelfStar;
    private boolean showBottomPadding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            starKugouId = getArguments().getLong("STAR_KUGOU_ID", -1);
            isSelfStar = UserSession.isLoggedIn() && UserSession.getKugouId() == starKugouId;
            // Overwrites the default of 1 with 0 when the key is absent.
            source = getArguments().getInt(PLAYBACK_FROM_KEY);
            showBottomPadding = getArguments().getBoolean("KEY_USER_INFO_TAB_BOTTOM_PADDING", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceIds.LayoutIds.star_dynamics_fragment, container, false);
        listController = new DynamicsListController(getActivity(), 1);
        listController.setRefreshEnabled(true);
        listController.getStateView().setEmptyImage(0);
        listController.getStateView().setErrorImage(0);
        listController.getStateView().setNoNetworkImage(0);
        listController.getStateView().setNoLoginImage(0);
        listController.bindView(rootView);
        // The delegate's own load-more stays off; further pages are requested by the listener that
        // addScrollListener installs.
        listController.setLoadMoreEnabled(false);
        // Must run after listController exists, because it writes the empty text into the
        // controller's state view.
        updateTitle();

        recyclerView = (RecyclerView) listController.getListView();
        recyclerView.setNestedScrollingEnabled(true);
        addScrollListener();

        // Given the shared items list, so anything added to items shows up once
        // notifyDataSetChanged runs.
        adapter = new DynamicsStarAdapter(items, StarDynamicsFragment.this);
        adapter.setListener(this);
        adapter.setExposureListener(this);
        recyclerView.setAdapter(adapter);
        // Three columns, matching the position % 3 rule in GridSpacingDecoration.
        layoutManager = new FixGridLayoutManager(hostActivity, 3, FixGridLayoutManager.VERTICAL, false);
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);

        if (showBottomPadding) {
            BottomPaddingHelper.addBottomPadding(getContext(), recyclerView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playCountView = (TextView) view.findViewById(ResourceIds.IdRes.play_count_text);
        playUserCountView = (TextView) view.findViewById(ResourceIds.IdRes.play_user_count_text);
        emptyView = view.findViewById(ResourceIds.IdRes.highlight_stats_layout);
        publishButton = (TextView) view.findViewById(ResourceIds.IdRes.publish_button);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                FanxingAppFacade.showUserHightLightVideoEditActivity(getActivity(), 1, 1);
            }
        });
        bindTextViews();

        // Loads only when the star id is known; otherwise onUserInfoLoaded starts the first load.
        if (starKugouId > 0 && listController != null) {
            listController.refresh(false);
        }
    }

    /**
     * Picks the empty-list text: source 2 always gets the general title, other sources get the
     * self title only for the user's own star; for example, source 3 with isSelfStar true gives
     * star_dynamics_title_self.
     */
    private void updateTitle() {
        if (isHostInvalid()) {
            return;
        }
        int resId;
        if (source == 2) {
            resId = ResourceIds.StringRes.star_dynamics_title;
        } else if (isSelfStar) {
            resId = ResourceIds.StringRes.star_dynamics_title_self;
        } else {
            resId = ResourceIds.StringRes.star_dynamics_title;
        }
        listController.getStateView().setEmptyText(AppFacade.getApplication().getText(resId));
    }

    private void bindTextViews() {
        TextStyleHelper textStyleHelper = TextStyleHelper.from(FanxingAppFacade.getApplication());
        textStyleHelper.applyStyle(textStyleHelper.getStyle(), new TextView[]{playCountView});
        textStyleHelper.applyStyle(textStyleHelper.getStyle(), new TextView[]{playUserCountView});
    }


    /**
     * 滚动监听，滑到底部时加载下一页。
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging runs only when the layout manager is a LinearLayoutManager or a subclass
                // of it.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    //当拉倒最后，page未到达最后一页加载下一页
                    if (layoutManager.findLastVisibleItemPosition() >=
                            itemCount - 1 && listController.hasNextPage()) {
                        // For example, with 30 items, last visible position 29 >= 29 and hasMore
                        // true, the next page is requested; repeated scroll events during that
                        // load are absorbed by the loading guard in requestList.
                        listController.loadNextPage(true);
                    }
                }
            }
        });
    }


    /**
     * ClickThrottle filters the click first, then openFullScreen applies its own one-second gap.
     */
    @Override
    public void onItemClick(DynamicsDetailEntity.DynamicsItem item, int index) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        openFullScreen(item, index, 0);
    }

    /**
     * Builds the list the full-screen page swipes through from the loaded entries that pass
     * canJumpToFullScreen, and finds the clicked entry's index in that filtered list; for example,
     * with entries A (cannot jump), B and C and a click on C, itemList is [B, C] and
     * fullScreenPosition is 1, and an entry not found leaves the index at 0.
     */
    public void openFullScreen(DynamicsDetailEntity.DynamicsItem item, int position, int status) {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }

        // Stamped before the null check, so a click on a null item also starts the one-second
        // window.
        lastClickTime = System.currentTimeMillis();

        if (item == null) {
            return;
        }

        //实例化参数
        ArrayList<DynamicsDetailEntity.DynamicsItem> itemList = new ArrayList<>();
        int fullScreenPosition = 0;

        if (dynamicsDetail != null && dynamicsDetail.list != null) {
            for (int i = 0; i < dynamicsDetail.list.size(); i++) {
                DynamicsDetailEntity.DynamicsItem data = dynamicsDetail.list.get(i);
                if (data != null && data.canJumpToFullScreen()) {
                    itemList.add(data);
                    if (item.id.equals(data.id)) {//当前点击下标
                        fullScreenPosition = itemList.size() - 1;
                    }
                }
            }
        } else {
            // With nothing loaded into dynamicsDetail, only the clicked entry is passed, at index
            // 0.
            itemList.add(item);//当前只有单个视频
        }
        // Source 3 maps to 20, source 1 to 19 and any other source to 17; the controller's current
        // page and the adapter position go along with it.
        FullScreenActivityParams params = FullScreenActivityParams.create(source == 3 ? 20 : source == 1 ? 19 : 17, fullScreenPosition, listController.getCurrentPage(), position, status);
        //添加明星相关属性
        params.setStarKugouId(starKugouId);
        // Status is set to 1 here whatever value create received.
        params.setStatus(1);
        FanxingAppFacade.showDynamicsFullScreenActivity(getActivity(), itemList, params);

    }

    private long lastClickTime = 0;

    @Override
    public void onHeaderClick() {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        FanxingAppFacade.showUserHightLightVideoEditActivity(getActivity(), 2, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            return;
        }
        paused = false;
        if (userVisible) {
            refreshIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (paused) {
            return;
        }
        paused = true;
    }

    /**
     * Applies the flags from UserHLVideoListChangeEvent: a clear wipes the adapter's header count
     * and avatar, items and dynamicsDetail.list, and a refresh scrolls to the top and reloads.
     */
    private void refreshIfNeeded() {
        // A pending clear stays pending while nothing is loaded.
        if (needClear && items.size() > 0) {
            needClear = false;
            adapter.setVideoCount(0);
            adapter.setAvatarUrl("");
            // Cleared in place, since the adapter holds this same list.
            items.clear();
            if (dynamicsDetail != null && dynamicsDetail.list != null) {
                dynamicsDetail.list.clear();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (needRefresh) {
            needRefresh = false;
            // The flag is reset before scrollToTop calls refresh(true), whose override sets it to
            // true again.
            listController.setRefreshFlag(false);
            scrollToTop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Selects the status-filtered video request, the statistics request and the handling of
     * noPublishCount.
     */
    private boolean isHighLightMode() {
        return isSelfStar && source == 3;
    }

    /**
     * Inner class, so it reads and writes the fragment's items, adapter, loading and hasMore
     * directly.
     */
    private class DynamicsListController extends BasePageDelegate {

        public DynamicsListController(Activity containerActivity, int type) {
            super(containerActivity, type);
        }

        @Override
        protected boolean isListEmpty() {
            // For example, with 0 items and noPublishCount 2 the list is not empty, so the adapter
            // can still show its header instead of the empty state.
            return items.size() <= 0 && noPublishCount <= 0;
        }

        @Override
        public void refresh(boolean showLoading) {
            super.refresh(showLoading);
            // Runs after the base refresh; refreshIfNeeded and the DynamicsRefreshEvent handler
            // reset this flag before they refresh.
            listController.setRefreshFlag(true);
        }

        @Override
        public boolean hasNextPage() {
            return hasMore;
        }

        @Override
        protected void onLoadData(final ListRequest listReq) {
            // The page id is set on every load, before the request is sent.
            setPageId(pageId);
            requestList(listReq);

            // Statistics are fetched only with the first page of a highlight list, so paging does
            // not repeat them.
            if (listReq.isFirstPage() && isHighLightMode()) {
                // 需要请求统计数据
                loadHighlightStatistic();
            }
        }

        //获取精彩片段的播放统计
        private void loadHighlightStatistic() {
            // A GET with the star's kugouId; failures and network errors are ignored, and the
            // stats layout keeps whatever it showed before.
            HttpClientFactory.newBuilder()
                    .url("https://api.service.example/service/offline_content/excellent/video/statistic")
                    .configKey(ApiPaths.HIGHLIGHT_VIDEO_STATISTIC)
                    .param("kugouId", Long.valueOf(starKugouId))
                    .useGetMethod()
                    .enqueue(new NetworkCallback<HightLightPlayEntity>() {

                        @Override
                        public void onSuccess(BaseResponse response) {
                            onStatisticLoaded((HightLightPlayEntity) response);
                        }

                        public void onStatisticLoaded(HightLightPlayEntity entity) {
                            // The result is dropped once the host is destroyed, so no detached
                            // views are touched.
                            if (!DynamicsListController.this.isHostDestroyed()) {
                                DynamicsListController.this.showHighlightStats(entity); // 显示统计
                            }
                        }

                        @Override
                        public void onFail(Integer code, String message) {
                        }

                        @Override
                        public void onNetworkError() {
                        }
                    });
        }


        /**
         * 展示统计数据
         *
         * @param entity
         */
        private void showHighlightStats(HightLightPlayEntity entity) {
            // Only ever shows the stats layout and sets both counts through
            // NumberFormatUtils.formatCount; nothing here hides it again.
            if (entity == null) {
                return;
            }
            // The views are null before onViewCreated has run.
            if (playCountView == null || playUserCountView == null || emptyView == null) {
                return;
            }
            // 显示精彩片段统计数据
            emptyView.setVisibility(View.VISIBLE);
            playCountView.setText(NumberFormatUtils.formatCount(entity.playCount));
            playUserCountView.setText(NumberFormatUtils.formatCount(entity.playUserCount));
        }

        /**
         * 拉取视频列表
         *
         * @param listReq
         */
        private void requestList(final ListRequest listReq) {
            // A request already in flight makes a next-page call a no-op. Repeated scroll-to-bottom
            // events therefore cannot stack requests for the same page.
            if (loading && !listReq.isFirstPage()) return;
            // Also set for first-page requests, which skip the guard above, so a refresh can start
            // while a next page is still in flight.
            loading = true;

            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    onListLoaded((DynamicsDetailEntity) response);
                }

                public void onListLoaded(DynamicsDetailEntity entity) {
                    // A next page that a refresh took the place of is dropped.
                    if (listReq.isCancelled()) {
                        return;
                    }
                    loading = false;
                    if (!DynamicsListController.this.isHostDestroyed()) {
                        DynamicsListController.this.onDynamicsLoaded(entity, listReq);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (listReq.isCancelled()) {
                        return;
                    }
                    loading = false;
                    if (!DynamicsListController.this.isHostDestroyed()) {
                        DynamicsListController.this.onRequestFailed(errorCode, errorMessage);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (listReq.isCancelled()) {
                        return;
                    }
                    loading = false;
                    if (!DynamicsListController.this.isHostDestroyed()) {
                        DynamicsListController.this.showNetworkError(listReq);
                    }
                }
            };

            // Highlight mode asks for status 1 videos; other modes fetch the plain list for the
            // same page.
            if (isHighLightMode()) {
                DynamicVideoProtocol2.fetchVideoListByStatus(starKugouId, 1, listReq.getPage(), callback);
            } else {
                DynamicVideoProtocol2.fetchVideoList(starKugouId, listReq.getPage(), callback);
            }
        }


        /**
         * 列表请求加载完成
         *
         * @param responseData
         */
        private void onDynamicsLoaded(DynamicsDetailEntity responseData, ListRequest listReq) {
            applyDynamics(responseData, listReq);
        }

        /**
         * 应用最终的数据
         *
         * @param detailEntity
         * @param listReq
         */

        private void applyDynamics(DynamicsDetailEntity detailEntity, final ListRequest listReq) {
            // A response counts as data only with a non-null, non-empty list; anything else takes
            // the no-data branch.
            if (detailEntity != null && detailEntity.list != null && detailEntity.list.size() > 0) {
                if (listReq.isFirstPage()) {
                    // A first page starts over: the adapter is cleared and dynamicsDetail is
                    // dropped, so appendItems rebuilds it from this page.
                    adapter.clear();

                    if (isHighLightMode()) {
                        noPublishCount = detailEntity.noPublishCount;
                        adapter.setVideoCount(detailEntity.noPublishCount);
                        adapter.setAvatarUrl(detailEntity.noPublishImageUrl);
                    }
                    setEntity(null);
                } else {
                    // Later pages drop entries already shown, matched by id, by editing the
                    // response list before it goes into either list.
                    removeExisting(detailEntity.list);
                }

                // 从请求结果里面包装StarInfo
                if (detailEntity.starInfo != null && detailEntity.starInfo.kugouId > 0) {
                    adapter.setStarInfo(detailEntity.starInfo);
                    starInfo = detailEntity.starInfo;
                    for (DynamicsDetailEntity.DynamicsItem item : detailEntity.list) {
                        if (item != null) {
                            item.starInfo = starInfo;
                            if (starInfo != null) {
                                // 同步关注状态
                                item.followed = starInfo.followed;
                            }
                        }
                    }
                }

                // Any value other than 1 stops paging.
                hasMore = detailEntity.hasNext == 1;
                // The same entry objects go into both items (for the adapter) and
                // dynamicsDetail.list (for lookups), so a change made through one list is seen
                // through the other.
                items.addAll(detailEntity.list);

                appendItems(detailEntity.list);
            } else {
                // 加载完成，没有数据
                if (listReq.isFirstPage()) {
                    // An empty first page still clears the old content; an empty later page leaves
                    // the shown items as they are.
                    adapter.clear();
                    setEntity(null);

                    // In highlight mode the unpublished count and avatar are still applied, so the
                    // header can show without any videos.
                    if (isHighLightMode() && detailEntity != null) {
                        noPublishCount = detailEntity.noPublishCount;
                        adapter.setVideoCount(detailEntity.noPublishCount);
                        adapter.setAvatarUrl(detailEntity.noPublishImageUrl);
                    }
                }
                // A null response gives false, which ends paging.
                hasMore = detailEntity != null && detailEntity.hasNext == 1;
            }
            adapter.notifyDataSetChanged();

            // Reports the total loaded count, not the size of this page.
            onLoadSuccess(items.size(), false, System.currentTimeMillis());

        }

        /**
         * 网络失败
         *
         * @param listReq
         */
        private void showNetworkError(ListRequest listReq) {
            // Shows the error state and a toast together.
            showNetworkErrorState();

            FxToast.show(getHostContext(), "网络似乎不太好哦", 0, 0);
        }


        private void onRequestFailed(Integer errorCode, String errorMessage) {
            onLoadFailure(false, errorCode, errorMessage);
        }
    }

    /**
     * 移除已存在的作品
     *
     * @param list
     */
    private void removeExisting(List<DynamicsDetailEntity.DynamicsItem> list) {
        // For example, with items holding ids a and b, a response of [b, c, null] is reduced to
        // [c].
        HashSet<String> oldIds = new HashSet<String>();

        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item != null) {
                oldIds.add(item.id);
            }
        }

        Iterator<DynamicsDetailEntity.DynamicsItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            DynamicsDetailEntity.DynamicsItem item = iterator.next();
            if (item == null || oldIds.contains(item.id)) {
                iterator.remove();
            }
        }
    }

    private void setEntity(DynamicsDetailEntity entity) {
        this.dynamicsDetail = entity;
    }


    /**
     * 更新 dynamicDetail 的列表数据
     *
     * @param list
     */
    private void appendItems(List list) {
        if (list == null || list.size() < 0) {
            return;
        }
        if (dynamicsDetail == null) {
            dynamicsDetail = new DynamicsDetailEntity();
        }
        if (dynamicsDetail.list == null) {
            dynamicsDetail.list = new NoneNullArrayList<>();
        }
        dynamicsDetail.list.addAll(list);
    }


    /**
     * Searches items, not dynamicsDetail, and matches an id only when status is 1, so any other
     * status returns null and the event is ignored.
     */
    private DynamicsDetailEntity.DynamicsItem findItemAt(String id, int status) {
        if (items == null || items.size() <= 0) {
            return null;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.id)) {
                if (status == 1 && id.equals(item.id)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void onEventMainThread(LikeEvent event) {
        // The handlers run in this order: a direct set only overwrites likeCnt, a count-only event
        // changes nothing, and any other event toggles the like state.
        if (!TextUtils.isEmpty(event.dynamicId) && recyclerView != null) {

            DynamicsDetailEntity.DynamicsItem item = findItemAt(event.dynamicId, event.type);
            if (item == null) {
                return;
            }
            if (event.isDirectSet) { // 直接设置点赞数
                item.likeCnt = event.likeCount;
                return;
            }
            if (event.isCountOnly) {  //只更新点赞数
                return;
            }
            if (event.isLike != item.isLike) { //如果和动态点赞结果不同则不更新
                return;
            }
            // For example, with an item whose isLike is 1 and likeCnt is 10, an event whose isLike
            // is 1 reaches this line and leaves the item at isLike 0 and likeCnt 9.
            toggleLike(item);
        }
    }

    /**
     * Returns the first entry in dynamicsDetail.list with this id, or null when nothing is loaded.
     */
    public DynamicsDetailEntity.DynamicsItem findItemById(String id) {
        if (dynamicsDetail == null || dynamicsDetail.list == null) {
            return null;
        }

        for (DynamicsDetailEntity.DynamicsItem item : dynamicsDetail.list) {
            if (item != null && item.id != null && item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * [动态点赞]更新点赞数和点赞数状态
     *
     * @param event
     */
    public void onEventMainThread(LikeChangedEvent event) {
        if (isHostInvalid() || adapter == null) {
            return;
        }
        DynamicsDetailEntity.DynamicsItem item = null;
        if (!TextUtils.isEmpty(event.id)) {
            item = findItemById(event.id);
        }
        if (item != null) {
            // The item is written only when the count or the like state differs from the event.
            boolean cntChanged = item.likeCnt != event.likeCnt;
            boolean likeStatusChanged = item.isLike != event.isLike;
            if (!(cntChanged || likeStatusChanged)) {
                return;
            }
            item.likeCnt = event.likeCnt;
            item.isLike = event.isLike;
        }
    }

    public void onEventMainThread(FollowChangeEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event != null) {
            updateFollowState(event.followState, event.userId);
        }
    }

    /**
     * Any isLike other than 1 counts as not liked; for example, isLike 0 with likeCnt 4 becomes
     * isLike 1 with likeCnt 5.
     */
    private void toggleLike(DynamicsDetailEntity.DynamicsItem item) {
        if (item.isLike == 1) {
            item.likeCnt--;
            item.isLike = 0;
        } else {
            item.likeCnt++;
            item.isLike = 1;
            item.isLike = 1;
        }
    }

    private void updateFollowState(int followState, long targetKugouId) {
        if (dynamicsDetail == null || dynamicsDetail.list == null) {
            return;
        }
        // Acts only when starInfo is loaded and its userId equals the event's id; a followState of
        // 1 means followed, and any other value means not followed.
        if (starInfo == null || starInfo.userId != targetKugouId) {
            return;
        }
        starInfo.followed = followState == 1;
        // Because dynamicsDetail.list holds the same objects as items, the grid's entries are
        // updated as well.
        Iterator<DynamicsDetailEntity.DynamicsItem> iterator = dynamicsDetail.list.iterator();
        while (iterator.hasNext()) {
            DynamicsDetailEntity.DynamicsItem item = iterator.next();
            item.followed = followState == 1;
        }
    }

    /**
     * [作品动态]：刷新数据
     *
     * @param event
     */
    public void onEventMainThread(DynamicsRefreshEvent event) {
        // Unlike UserHLVideoListChangeEvent, this reloads at once, whether or not the fragment is
        // visible.
        if (event != null) {
            if (listController != null) {
                listController.setRefreshFlag(false);
                scrollToTop();
            }
        }
    }

    /**
     * 精彩片段列表变化
     *
     * @param event
     */
    public void onEventMainThread(UserHLVideoListChangeEvent event) {
        if (isHostInvalid() && !isHighLightMode()) {
            return;
        }
        // Op 1 asks for a clear and a reload, op 2 only for a reload, and other ops change
        // nothing; the flags are applied by refreshIfNeeded on a later visible resume.
        if (event.getOp() == 1) {
            if (event != null) {
                needRefresh = true;
                needClear = true;
            }
        } else if (event.getOp() == 2) {
            needRefresh = true;
        }
    }

    /**
     * Jumps to the first row, then reloads from the first page with the loading view shown.
     */
    public void scrollToTop() {
        if (recyclerView == null || listController == null) {
            return;
        }

        recyclerView.scrollToPosition(0);
        listController.refresh(true);
    }

    /**
     * Spacing is 0.5 dp converted to pixels, and the column is the adapter position % 3; for
     * example, position 4 is column 1 and gets only a bottom gap, while a position of -1 gives -1
     * in Java, matches no branch and leaves outRect unchanged.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing = DisplayUtils.dip2px(hostActivity, 0.5f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Column 0 gets a right gap and column 2 a left gap, so that each inner seam has
            // exactly one gap.
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = 0;
                outRect.right = spacing;
                outRect.bottom = spacing;
            } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = spacing;
            } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.bottom = spacing;
            }
        }
    }

    @Override
    public void onUserInfoLoaded(UserEntity userEntity) {
        // Acts only when no star id came from the arguments: it adopts the user's id, recomputes
        // isSelfStar and, once the controller exists, updates the text and reloads; before
        // onCreateView only the id is stored, and onViewCreated later loads with it.
        super.onUserInfoLoaded(userEntity);
        if (starKugouId <= 0) {
            starKugouId = userEntity.getKugouId();
            isSelfStar = UserSession.isLoggedIn() && UserSession.getKugouId() == starKugouId;
            if (listController != null) {
                updateTitle();
                listController.refresh(true);
            }
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Reloads only when a star id is known.
        if (starKugouId > 0 && listController != null) {
            listController.refresh(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listController != null) {
            // The controller is released when the fragment is destroyed, and it is not used after
            // that.
            listController.release();
        }
    }
}
