/*
 * Shows a paged list of songs requested in the user's live room, fetched 20 at a time through
 * DemandSongHistoryProtocol. HistoryPager, a CommonLoadingPage, drives the loads: onLoad restarts
 * at page 1, and a scroll listener asks for the next page when the last item is visible and fewer
 * songs are held than the server's total. The pager shares songList, pageNumber, totalCount and
 * isLoading with the activity, and isLoading allows one request at a time. A non-empty page 1
 * replaces the list and later pages append. pageNumber advances only when a reply arrives.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.me.DemandSongHistoryProtocol;
import com.zaltatro.fanxing.modul.me.adapter.DemandSongHistoryAdapter;
import com.zaltatro.fanxing.modul.me.entity.DemandSongHistoryListEntity;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 212895756)
public class DemandSongHistoryActivity extends BaseUIActivity {

    private RecyclerView recyclerView;
    private DemandSongHistoryAdapter adapter;

    /**
     * Set when a request starts. Each callback clears it unless the page is already destroyed, and
     * the not-logged-in exit clears it too.
     */
    private boolean isLoading;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<DemandSongHistoryListEntity.DemandSongHistoryEntity> songList = new ArrayList<>();

    private final int pageSize = 20;
    private HistoryPager pager;
    private boolean isFirstLoad = false;
    /**
     * Last page received; it is set from the reply, not when a request is sent.
     */
    private int pageNumber = 1;
    /**
     * The total from the latest reply; it stays 0 before the first reply, so hasMore is false
     * until then.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setContentView(R.layout.fx_demand_song_history_activity);
        initViews();
    }

    private void initViews() {
        pager = new HistoryPager(this);
        pager.setListViewId(R.id.fa_recyclerview);
        // Automatic paging is off; the scroll listener below requests further pages.
        pager.setAutoLoadEnabled(false);
        // Uses the same id as the page annotation.
        pager.attachTo(getContentView2(), 212895756);
        pager.getStateView().setEmptyText("还没有人在你的直播间点歌哦");
        recyclerView = (RecyclerView) findView(R.id.fa_recyclerview);
        final FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(this);
        layoutManager.setTag("MySong#DemandSongHistoryActivity");
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DemandSongHistoryAdapter(this, songList);
        recyclerView.setAdapter(adapter);
        pager.startLoad(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // An empty list has nothing to page from.
                if (adapter == null || adapter.getItemCount() == 0) {
                    return;
                }
                final int totalItemCount = layoutManager.getItemCount();
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires on any scroll state change once the last item is visible; for example,
                // with 20 items and item 19 visible, hasMore compares 20 with totalCount.
                if (totalItemCount >= 1 && lastVisibleItem >= (totalItemCount - 1)) {
                    if (pager.hasMore()) {
                        pager.loadNextPage();
                    }
                }
            }
        });

    }

    private class HistoryPager extends CommonLoadingPage {

        public HistoryPager(BaseActivity activity) {
            super(activity, true, true);
            if (getStateView() != null) {
                getStateView().setShowRefreshButton(false);
            }
        }

        @Override
        protected boolean isDataEmpty() {
            // Counts as empty before the adapter exists.
            if (adapter == null) {
                return true;
            }
            return songList.size() == 0;
        }

        @Override
        protected void onLoad(boolean useCacheFirst) {
            // A full reload goes back to page 1, and a non-empty reply then replaces the list.
            pageNumber = 1;
            loadPage(pageNumber);
        }

        public boolean hasMore() {
            // Example: 40 held with a total of 45 gives true.
            return songList.size() < totalCount;
        }

        public void loadNextPage() {
            // 加载中不推进页码，避免跳页
            if (isLoading) {
                return;
            }
            loadPage(pageNumber + 1);
        }

        private void loadPage(final int page) {
            if (isLoading) return;
            isLoading = true;
            // A logged-out user is sent to login, and the flag is reset so a later load can run.
            if (!UserSession.isLogin()) {
                AccountJumpHelper.jumpToLogin((Context) activity);
                isLoading = false;
                return;
            }

            DemandSongHistoryProtocol command = new DemandSongHistoryProtocol(activity);
            command.fetch(page, pageSize, new NetworkCallbacks.NetworkCallback() {

                @Override
                public void onSuccess(BaseResponse response) {
                    handleResult((DemandSongHistoryListEntity) response);
                }

                @Override
                public void onNetworkError() {

                    // Replies after the page is destroyed are dropped without touching views or
                    // state.
                    if (DemandSongHistoryActivity.this.isPageDestroyed()) {
                        return;
                    }

                    isLoading = false;
                    showNetworkError();
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (DemandSongHistoryActivity.this.isPageDestroyed()) {
                        return;
                    }

                    isLoading = false;
                    onLoadFail(false, errorCode, errorMessage);
                }

                public void handleResult(DemandSongHistoryListEntity songsHistoryListEntity) {
                    if (DemandSongHistoryActivity.this.isPageDestroyed()) {
                        return;
                    }

                    if (songsHistoryListEntity != null) {
                        // pageNumber moves to the requested page on any non-null reply, even an
                        // empty one, so the next scroll asks for the page after it.
                        pageNumber = page;
                        if (songsHistoryListEntity.list != null && (!songsHistoryListEntity.list.isEmpty())) {
                            // Only page 1 clears the old rows; later pages append.
                            if (page == 1) {
                                songList.clear();
                            }
                            songList.addAll(songsHistoryListEntity.list);
                            adapter.notifyDataSetChanged();
                            onLoadSuccess(false, SystemClock.currentThreadTimeMillis());
                        } else {
                            // An empty page shows the empty state only when nothing is held; an
                            // empty later page leaves the list as it is.
                            if (isDataEmpty()) {
                                showEmpty();
                            }
                        }
                        // Refreshed from every non-null reply and used by hasMore.
                        totalCount = songsHistoryListEntity.total;
                    }
                    // A null reply still clears the flag and leaves pageNumber unchanged.
                    isLoading = false;
                }

            });
        }
    }
}
