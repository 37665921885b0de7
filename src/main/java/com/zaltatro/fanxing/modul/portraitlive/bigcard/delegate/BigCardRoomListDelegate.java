/*
 * Drives loading for a BigCardRoomListFragment: the inner PagingDelegate subclass
 * RoomListRefreshHelper handles pull-to-refresh, paging and the loading, empty and failure views,
 * and turns each page request into a LoadCategoryBO handed to CategoryLoadListener. The caller
 * feeds results back through onLoadSuccess, onLoadFailed or onLoadError, which forward to the
 * helper and update hasNextPage, pageSize and firstLoad. onBindView must run first because it
 * creates the helper; until then the methods that use it do nothing, and getCurrentPage returns 0.
 * The outer fields hasNextPage, loadingMore, firstLoad and manualPull are read and written by both
 * the outer and the inner class.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.BigCardHelper;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.BigCardPtrHandler;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.roomlist.BigCardRoomListFragment;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.widget.BigCardHeaderViewPager;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.widget.BigCardVerticalViewPager;

import java.util.Objects;

/**
 * BigCardRoomListFragment 数据加载，刷新&amp;加载更多操作
 */
public class BigCardRoomListDelegate extends BaseActivityPresenter {

    /**
     * Taken from the header pager in onBindView; it stays null if the helper has no content view.
     */
    private BigCardVerticalViewPager verticalPager;

    private BigCardHeaderViewPager headerPager;

    private BigCardRoomListFragment roomData;

    private int tabId;

    private CategoryLoadListener listener;

    private RoomListRefreshHelper refreshHelper;

    /**
     * Set only from a successful page, so it is false until the first success, and loadMore and
     * hasMore block paging before then.
     */
    private boolean hasNextPage = false;

    /**
     * Set to true by each requestPage and cleared only through setLoadingMore; loadMore logs it
     * but does not check it.
     */
    private boolean loadingMore = false;

    // 每页大小
    private int pageSize;

    /** No page has come yet; the refresh helper shows its loading view over rooms only then. */
    private boolean firstLoad = true;

    /** The running refresh was started by the user's pull (not by autoRefresh). */
    private boolean manualPull;

    /**
     * requireNonNull runs after the fields are assigned, but a null roomData still makes the
     * constructor throw.
     */
    public BigCardRoomListDelegate(Activity context, BigCardRoomListFragment roomData, int tabId, CategoryLoadListener listener) {
        super(context);
        this.roomData = roomData;
        this.tabId = tabId;
        this.listener = listener;
        Objects.requireNonNull(roomData);
    }

    /**
     * The ids and the empty text must be set before init; the automatic refresh runs right after
     * init, and the pagers are read last from the initialised content view.
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        refreshHelper = new RoomListRefreshHelper(getActivity());
        refreshHelper.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
        refreshHelper.setPtrLayoutId(R.id.fa_common_pulltorefresh_layout);
        // 5分钟
        refreshHelper.setRefreshInterval(300000L);
        refreshHelper.setFailureViewId(R.id.fa_common_load_failure_view);
        refreshHelper.setShowLoadingView(true);
        // Falls back to the default empty string when the list config gives no description.
        if (TextUtils.isEmpty(roomData.getListConfig().getEmptyDesc())) {
            refreshHelper.getEmptyView().setEmptyText(getContext().getString(R.string.fx_category_empty));
        } else {
            refreshHelper.getEmptyView().setEmptyText(roomData.getListConfig().getEmptyDesc());
        }
        refreshHelper.init(view, getTabId());

        // Goes through the helper's refresh override, which decides between an in-place request
        // and the base refresh.
        if (roomData.needAutoRefresh()) {
            refreshHelper.refresh(true);
        }

        // The helper's content view must be a BigCardHeaderViewPager, or this cast throws
        // ClassCastException.
        headerPager = (BigCardHeaderViewPager) refreshHelper.getContentView();
        if (headerPager != null) {
            verticalPager = headerPager.getRoomViewPager();
        }
    }

    public void refresh(boolean force) {
        Logger.info("BigCardRoomListDelegate", "refresh:" + force);
        if (this.refreshHelper != null) {
            this.refreshHelper.refresh(force);
        }
    }

    public void loadMore() {
        Logger.info("BigCardRoomListDelegate", "loadMore:" + loadingMore + " hasNextPage:" + hasNextPage);
        // 无更多数据不请求网络
        if (!hasNextPage) {
            return;
        }
        if (this.refreshHelper != null) {
            this.refreshHelper.loadNextPage();
        }
    }

    public BigCardVerticalViewPager getVerticalPager() {
        return verticalPager;
    }

    public BigCardHeaderViewPager getHeaderPager() {
        return headerPager;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void forceRefresh() {
        if (this.refreshHelper != null) {
            this.refreshHelper.forceRefresh();
        }
    }

    /**
     * The helper is updated first. firstLoad is then cleared even when suc is null, in which case
     * hasNextPage and pageSize keep their previous values.
     */
    public void onLoadSuccess(LoadCategorySuccessEntity suc, int pageIndex, boolean hasNewData, long businessTime) {
        if (this.refreshHelper != null) {
            this.refreshHelper.onLoadSuccess(pageIndex, hasNewData, businessTime);
        }
        firstLoad = false;
        if (suc != null) {
            hasNextPage = suc.isHasNextPage();
            pageSize = suc.getPageSize();
        }
    }

    public void finishRefreshing(String errorMsg) {
        if (this.refreshHelper != null) {
            this.refreshHelper.finishRefresh();
        }
    }

    /**
     * A null failure is ignored completely, so the helper never leaves its loading state for it.
     */
    public void onLoadFailed(LoadCategoryFailEntity fail) {
        if (fail == null) {
            return;
        }
        if (this.refreshHelper != null) {
            this.refreshHelper.onLoadFailed(false, fail.getErrorCode(), fail.getErrorMessage());
        }
    }

    /**
     * Calls the helper's retry: a quiet refresh when rooms are already shown, otherwise a refresh
     * with the loading view.
     */
    public void stopLoading() {
        if (this.refreshHelper != null) {
            this.refreshHelper.retry();
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        if (this.refreshHelper != null) {
            return this.refreshHelper.getCurrentPage();
        }
        return 0;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public int getTabId() {
        return tabId;
    }

    /** No answer came (no network): the list shows its failure view. */
    public void onLoadError(String errorMsg) {
        if (this.refreshHelper != null) {
            this.refreshHelper.onNetworkError();
        }
    }

    /** The page is (true) or is no more seen by the user: the list's time on screen is counted while it is. */
    public void setUserVisible(boolean visible) {
        hidden = !visible;
        if (this.refreshHelper != null && this.refreshHelper.getExposureTracker() != null) {
            if (visible) {
                this.refreshHelper.getExposureTracker().onShow();
            } else {
                this.refreshHelper.getExposureTracker().onHide();
            }
        }
    }

    public interface CategoryLoadListener {
        void onLoadCategory(LoadCategoryBO bo);
    }

    /**
     * Extends the paging base with big-card rules: which refreshes count as user-initiated, when a
     * request is sent in place instead of through the base refresh, and how each page request is
     * filled.
     */
    public class RoomListRefreshHelper extends PagingDelegate {

        /**
         * Marks the running request as user-initiated, which makes requestPage send uiMode 1.
         */
        private boolean fromUser = false;

        private boolean autoRefresh = false;

        /**
         * Reset to -1 by loadNextPage and forceRefresh and sent with every request.
         */
        private int lastStayPageIndex = -1;

        public RoomListRefreshHelper(Activity activity) {
            super(activity);
        }

        /**
         * The loading view is shown over rooms already on screen only before the first successful
         * page, and only for lists that need auto-refresh.
         */
        @Override
        protected void onShowLoading() {
            super.onShowLoading();
            if (roomData == null) {
                return;
            }
            if (hasListData() && getLoadingView() != null && roomData.needAutoRefresh()) {
                if (firstLoad) {
                    getLoadingView().show();
                }
            }
        }

        @Override
        protected boolean hasListData() {
            if (roomData != null) {
                return !roomData.isRoomListEmpty();
            }
            return false;
        }

        /**
         * The base finish handling runs for a manual pull, or whenever the refresh is not
         * automatic.
         */
        @Override
        protected void onRefreshFinished() {
            if (manualPull || !autoRefresh) {
                super.onRefreshFinished();
            }
        }

        public void retry() {
            if (hasListData()) {
                refreshQuietly();
            } else {
                refreshWithLoading();
            }
        }

        @Override
        protected void onPullRefresh() {
            autoRefresh = false;
            super.onPullRefresh();
        }

        @Override
        public boolean hasMore() {
            // 根据hasNextPage来判断是否能够加载更多数据
            return hasNextPage;
        }

        /**
         * Clears fromUser, but once rooms are shown hasListData still sends the refresh down the
         * user-initiated path.
         */
        public void loadNextPage() {
            lastStayPageIndex = -1;
            autoRefresh = false;
            fromUser = false;
            refresh(true);
        }

        /**
         * Resets the pull frame before refreshing, so a pull that is still showing does not remain
         * on screen over the new request.
         */
        public void forceRefresh() {
            lastStayPageIndex = -1;
            autoRefresh = false;
            fromUser = true;
            getPtrFrameLayout().reset();
            refresh(true);
        }

        /**
         * True only when the tab's refreshMode is 1 (or there is no tab), a next page exists and
         * the refresh is not automatic. For example, refreshMode 1 with hasNextPage true requests
         * directly, while refreshMode 0 returns false.
         */
        private boolean shouldRefreshInPlace() {
            if (roomData == null) {
                return false;
            }
            if (roomData.getClassifyTab() != null && roomData.getClassifyTab().getRefreshMode() != 1) {
                return false;
            }
            if (!hasNextPage) {
                return false;
            }
            return !autoRefresh;
        }

        /**
         * The local fromUser shadows the field; the field is updated here so that requestPage
         * reads the same decision. A pull, an earlier user request or rooms on screen take the
         * user path; an empty list with no pull always requests directly with fromUser false,
         * which gives uiMode 0.
         */
        @Override
        public void refresh(boolean firstRefresh) {
            boolean fromUser = isPullRefresh() || this.fromUser || hasListData();
            if (fromUser) {
                this.fromUser = true;
                if (shouldRefreshInPlace()) {
                    requestRefresh(firstRefresh);
                } else {
                    super.refresh(firstRefresh);
                }
            } else {
                this.fromUser = false;
                requestRefresh(firstRefresh);
            }
        }

        /**
         * With no classify tab, nothing is requested and loadingMore stays unchanged.
         */
        @Override
        protected void requestPage(PagingRequest pagingRequest) {
            if (roomData == null || roomData.getClassifyTab() == null) {
                return;
            }
            loadingMore = true;
            onRequestStart(getTabId());
            LoadCategoryBO bo = new LoadCategoryBO();
            bo.setUiMode(isPullRefresh() || fromUser ? 1 : 0);
            bo.setAutoRefresh(autoRefresh && !isPullRefresh());
            bo.setLastStayPageIndex(lastStayPageIndex);
            bo.setcId(roomData.getClassifyTab().getcId());
            bo.setcKey(roomData.getClassifyTab().getcKey());
            bo.setPageItem(pagingRequest);
            bo.setEntranceType(BigCardHelper.mapRoomType(roomData.getEnterSource()));
            // The live-type filter, top room and arId are sent only when the fragment has a list
            // config.
            if (roomData.getListConfig() != null) {
                bo.setLiveTypeFilter(roomData.getLiveTypeFilter());
                bo.setTopRoomId(roomData.getTopRoomId());
                bo.setArId(roomData.getArId());
            }
            if (listener != null) {
                listener.onLoadCategory(bo);
            }

            if (bo.isAutoRefresh()) {
                logRequest("BigCardRoomListDelegate_refresh", "request_page:" + pagingRequest.getPage() + " lastStayPageIndex:" + lastStayPageIndex);
            } else {
                logRequest("BigCardRoomListDelegate_refresh", "request_page:" + pagingRequest.getPage());
            }
        }

        @Override
        public void init(View contentView, int cId) {
            super.init(contentView, cId);
            PtrFrameLayout refreshLayout = getPtrFrameLayout();
            if (refreshLayout != null) {
                refreshLayout.addHandler(new BigCardPtrHandler() {
                    @Override
                    public void onReset() {
                        super.onReset();
                        onPullReset();
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        if (frame != null && !frame.isAutoRefresh()) {
                            manualPull = true;
                        }
                        onPullRefresh();
                    }
                });
            }
        }
    }

    /**
     * Acts only while the first page is loading, with fading turned off; a view that is already
     * showing is reset before it is shown again, and a false argument hides it.
     */
    public void showLoadingView(boolean isRefresh) {
        if (refreshHelper != null) {
            FACommonLoadingView loadingView = refreshHelper.getLoadingView();
            if (loadingView == null) {
                return;
            }
            loadingView.setFadeEnabled(false);
            if (!refreshHelper.isLoadingFirstPage()) {
                return;
            }
            if (isRefresh) {
                if (loadingView.isShowing()) {
                    loadingView.reset();
                }
                loadingView.show();
            } else {
                loadingView.hide();
            }
        }

    }

    /**
     * Appends the tab's cId to the tag, or 0 when there is no tab, giving for example
     * "BigCardRoomListDelegate_refresh_0".
     */
    private void logRequest(String tag, String msg) {
        long cId = roomData != null && roomData.getClassifyTab() != null ? roomData.getClassifyTab().getcId() : 0;
        tag = tag + "_" + cId;
        Logger.info(tag, msg);
    }

}
