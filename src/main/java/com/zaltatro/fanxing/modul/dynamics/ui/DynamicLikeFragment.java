/*
 * Shows a paged list of the users who liked one dynamic post. LikeListPage decides when pages are
 * needed and asks DynamicLikeListLoader for them; the loader answers through onLikeListLoaded or
 * onLikeListFailed. The first page starts from a zero cursor, and each later page continues from
 * the adapter's last item id and time. Each successful load stores hasNext, which hasNextPage
 * returns, and posts the like total as a type 2 CountSyncEvent. The list is fetched again when it
 * becomes visible to the user or on a matching CommentCountEvent.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.fragment.BaseFragment;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsLikeListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CommentCountEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CountSyncEvent;
import com.zaltatro.fanxing.modul.dynamics.adapter.LikeAdapter;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicLikeListLoader;

@PageInfoAnnotation(id = 844750419)
public class DynamicLikeFragment extends BaseFragment implements DynamicLikeListLoader.LikeListCallback {

    private RecyclerView recyclerView;

    private LikeAdapter likeAdapter;

    private LikeListPage listPage;

    /**
     * Set from each loaded result's hasNext and read by LikeListPage.hasNextPage; it starts as
     * true.
     */
    private boolean hasNext = true;

    private DynamicLikeListLoader likeListLoader;
    private long kugouId;
    /**
     * Starts as an empty string, so the equals check in onEventMainThread has a non-null receiver
     * without arguments.
     */
    private String dynamicId = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This fragment is the loader's callback; the loader is created before the arguments are
        // read.
        this.likeListLoader = new DynamicLikeListLoader(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.kugouId = arguments.getLong("kugouId", 0);
            this.dynamicId = arguments.getString("dynamicId", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fa_dynamic_detail_like_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.listPage = new LikeListPage(getActivity());
        this.listPage.setFooterEnabled(false);
        // Pull-to-refresh and the footer are turned off, so only the scroll listener requests
        // further pages.
        this.listPage.setPullRefreshEnabled(false);
        this.listPage.setFooterEnabled(false);
        this.listPage.setRecyclerViewId(R.id.fa_recyclerview);
        this.listPage.getStateViewConfig().setEmptyIconRes(0);
        this.listPage.getStateViewConfig().setErrorIconRes(0);
        this.listPage.getStateViewConfig().setNoNetworkIconRes(0);
        this.listPage.getStateViewConfig().setEmptyText("暂无点赞");
        this.listPage.attachView(view.findViewById(R.id.fa_resizelayout), 844750419);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fa_recyclerview);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                int itemCount = linearLayoutManager.getItemCount();
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Load the next page once two thirds of the list have been scrolled past
                if (itemCount > 1 && NetworkUtils.isNetworkAvailable(DynamicLikeFragment.this.hostActivity) && DynamicLikeFragment.this.listPage != null && findLastVisibleItemPosition >= ((itemCount - 1) * 2) / 3 && DynamicLikeFragment.this.listPage.canLoadMore()) {
                    DynamicLikeFragment.this.listPage.loadNextPage(true);
                }
            }
        });
        this.likeAdapter = new LikeAdapter(getActivity());
        this.recyclerView.setAdapter(this.likeAdapter);
    }

    @Override
    public void onLikeListLoaded(DynamicsLikeListEntity dynamicsLikeListEntity, boolean isRefresh) {
        LikeAdapter adapter = this.likeAdapter;
        if (adapter != null && dynamicsLikeListEntity != null) {
            // hasNext and the adapter are updated only when both the adapter and the result exist.
            this.hasNext = dynamicsLikeListEntity.hasNext;
            adapter.setData(dynamicsLikeListEntity.list, isRefresh);
            try {
                // The total is sent as a Long with type 2. Any exception from posting is
                // swallowed, so the page state below is still updated.
                FxEventBus.getDefault().post(new CountSyncEvent(2, this.dynamicId, Long.valueOf(dynamicsLikeListEntity.total)));
            } catch (Exception ignored) {
            }
        }
        LikeListPage likeListPage = this.listPage;
        if (likeListPage == null) {
            return;
        }
        // A null result is reported as a successful load of zero items rather than as a failure.
        if (dynamicsLikeListEntity != null) {
            likeListPage.onLoadSuccess(dynamicsLikeListEntity.list != null ? dynamicsLikeListEntity.list.size() : 0, false, System.currentTimeMillis());
        } else {
            likeListPage.onLoadSuccess(0, false, System.currentTimeMillis());
        }
    }

    @Override
    public void onLikeListFailed(boolean isNetworkError, int errorCode, String errorMessage) {
        LikeListPage likeListPage = this.listPage;
        if (likeListPage != null) {
            if (isNetworkError) {
                likeListPage.onNetworkError();
            } else {
                likeListPage.onLoadFailed(false, Integer.valueOf(errorCode), errorMessage);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests the first page each time the fragment becomes visible; before onViewCreated
        // listPage is null and this is skipped.
        if (isVisibleToUser && this.listPage != null) {
            this.listPage.refresh(true);
        }
    }

    public void onEventMainThread(CommentCountEvent commentCountEvent) {
        // Only type 2 events for this dynamicId that ask for a refresh reload the list, and only
        // while the fragment is visible.
        if (commentCountEvent != null && isVisible() && commentCountEvent.type == 2 && this.dynamicId.equals(commentCountEvent.dynamicId) && this.listPage != null && commentCountEvent.needRefresh) {
            this.listPage.refresh(true);
        }
    }

    public class LikeListPage extends PagingDelegate {
        public LikeListPage(Activity activity) {
            super(activity);
        }

        @Override
        protected boolean isDataEmpty() {
            // With no adapter this reports not empty; it is empty only for an existing adapter
            // with no items.
            return DynamicLikeFragment.this.likeAdapter != null && DynamicLikeFragment.this.likeAdapter.getItemCount() <= 0;
        }

        @Override
        protected boolean hasNextPage(int page) {
            return DynamicLikeFragment.this.hasNext;
        }

        @Override
        protected void requestPage(PagingDelegate.PagingRequest pagingRequest) {
            // No request is made until both the loader and the adapter exist.
            if (DynamicLikeFragment.this.likeListLoader != null && DynamicLikeFragment.this.likeAdapter != null) {
                // The first page sends a zero id and zero time. Later pages use the adapter's last
                // item id and time as the cursor, so the adapter must already hold the previous
                // page.
                if (pagingRequest.isFirstPage()) {
                    DynamicLikeFragment.this.likeListLoader.loadLikeList(DynamicLikeFragment.this.kugouId, DynamicLikeFragment.this.dynamicId, 0L, 0L, pagingRequest);
                } else {
                    DynamicLikeFragment.this.likeListLoader.loadLikeList(DynamicLikeFragment.this.kugouId, DynamicLikeFragment.this.dynamicId, DynamicLikeFragment.this.likeAdapter.getLastItemId(), DynamicLikeFragment.this.likeAdapter.getLastItemTime(), pagingRequest);
                }
            }
        }
    }
}
