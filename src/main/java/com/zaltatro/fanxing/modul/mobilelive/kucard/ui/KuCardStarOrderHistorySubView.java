/*
 * One tab of the Ku card order history: a lazily built view whose RecyclerView pages through
 * orders fetched from KuCardOrderApi. tabType chooses the request (own orders or guess orders) and
 * positionType chooses the statistics label; both are also passed to the adapter. Orders build up
 * in the shared orders list. The page delegate's callback clears the list on refresh and appends
 * to it for each page, and the last entry supplies the cursor for the next request. getView must
 * run before onShow has a list to refresh, and onDestroy releases the delegate.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.ui;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.modul.mobilelive.kucard.adapter.OrderHistoryAdapter;
import com.zaltatro.fanxing.modul.mobilelive.kucard.api.KuCardOrderApi;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarOrderHistoryEntity;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarOrderHistoryTotal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class KuCardStarOrderHistorySubView {

    private Activity activity;
    private View rootView;
    private OrderHistoryList listView;
    private OrderHistoryAdapter adapter;
    private int tabType;
    private int positionType;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Orders accumulated across pages. The last item's id is the paging cursor, and the whole list
     * goes to the adapter after each non-empty page.
     */
    private ArrayList<KuCardStarOrderHistoryEntity> orders = new ArrayList<>();

    public KuCardStarOrderHistorySubView(Activity activity, @TAB_TYPE int tabType, @POSITION_TYPE int positionType) {
        this.activity = activity;
        this.tabType = tabType;
        this.positionType = positionType;
    }

    public void onShow() {
        // Stays empty for any position type other than the two checked below.
        String kucardType = "";
        if (listView != null) {
            // Every show forces a refresh, and the orders list is cleared when that response
            // arrives.
            listView.refresh(true);
        }
        if (positionType == POSITION_TYPE.STAR_SHOW) {
            kucardType = "1";
        } else if (positionType == POSITION_TYPE.STAR_CENTER) {
            kucardType = "4";
        }

        // FROM_SELF, or any other value, reports the present_show event instead.
        if (tabType == TAB_TYPE.FROM_AUDIENCE) {
            StatisticsReporter.onEvent(activity, "fx_liveroom_kuplus_records_myself_show", kucardType);
        } else {
            StatisticsReporter.onEvent(activity, "fx_liveroom_kuplus_records_present_show", kucardType);
        }
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Builds the view on the first call only; later calls return the same root.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    public void onDestroy() {
        // Drops the activity reference before releasing the page delegate.
        activity = null;
        if (listView != null) {
            listView.release();
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.fx_ku_card_star_order_history_view, null);
        listView = new OrderHistoryList(activity);
        listView.attachView(rootView);
        // Pull-to-refresh is off, so refreshes come only from onShow.
        listView.setRefreshEnabled(false);
        // A zero icon resource and empty text blank out the status view's icons and its empty
        // message.
        listView.getStatusView().setEmptyIconResource(0);
        listView.getStatusView().setErrorIconResource(0);
        listView.getStatusView().setEmptyText("");

        recyclerView = (RecyclerView)listView.getListView();
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderHistoryAdapter(tabType, positionType);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Nothing has loaded yet, so there is no cursor to page from.
                if (orders.isEmpty()) {
                    return;
                }
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // With one item or fewer, the last-visible test would pass trivially (1 item, last
                // visible 0 >= 0), so paging is skipped.
                if (totalItemCount <= 1) {
                    return;
                }

                if (listView != null) {
                    // Loads the next page once the last item is visible. For example, 10 items
                    // with last visible index 9 gives 9 >= 9 and triggers the load.
                    if (listView.canLoadMore() && lastVisibleItem >= totalItemCount - 1) {
                        listView.loadNextPage(true);
                    }
                }
            }
        });
    }

    /**
     * Chooses which order endpoint requestPage calls and which show event onShow reports.
     */
    @IntDef({TAB_TYPE.FROM_SELF, TAB_TYPE.FROM_AUDIENCE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TAB_TYPE {
        int FROM_SELF = 0;
        int FROM_AUDIENCE = 1;
    }

    /**
     * In onShow, STAR_SHOW maps to statistics label "1" and STAR_CENTER to "4".
     */
    @IntDef({POSITION_TYPE.STAR_SHOW, POSITION_TYPE.STAR_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface POSITION_TYPE {
        int STAR_CENTER = 1;
        int STAR_SHOW = 0;
    }

    private class OrderHistoryList extends BasePageDelegate {

        public OrderHistoryList(Activity activity) {
            super(activity, 10, 1);
        }

        @Override
        protected void requestPage(ListRequest listRequest) {
            if (isDestroyed()) {
                return;
            }

            // A refresh sends an empty cursor to start from the top; a later page uses the id of
            // the last order held.
            KuCardStarOrderHistoryEntity lastOrder = listRequest.isRefresh() ? null : getLastOrder();
            String lastOrderId = lastOrder != null ? lastOrder.getOrderId() : "";
            if (tabType == TAB_TYPE.FROM_SELF) {
                KuCardOrderApi.fetchOrders(getActivity().getClass(), lastOrderId, new OrderHistoryCallback(listRequest.isRefresh()));
            } else if (tabType == TAB_TYPE.FROM_AUDIENCE) {
                // Any tabType other than these two sends no request.
                KuCardOrderApi.fetchGuessOrders(getActivity().getClass(), lastOrderId, new OrderHistoryCallback<KuCardStarOrderHistoryTotal>(listRequest.isRefresh()));
            }
        }

        @Override
        public boolean hasMore() {
            // Reports no more pages until initView has created the adapter.
            return adapter != null && super.hasMore();
        }

        public KuCardStarOrderHistoryEntity getLastOrder() {
            if (orders == null || orders.isEmpty()) {
                return null;
            } else {
                return orders.get(orders.size() - 1);
            }
        }

        private class OrderHistoryCallback<T extends BaseResponse> extends NetworkCallback {

            private final boolean refresh;

            public OrderHistoryCallback(boolean refresh) {
                this.refresh = refresh;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Responses from both endpoints are cast to the order history total type.
                handleResult((KuCardStarOrderHistoryTotal)response);
            }

            @Override
            public void onFail(Integer errorCode, String s) {
                // Ignores a failure that arrives after the delegate is destroyed.
                if (OrderHistoryList.this.isDestroyed()) {
                    return;
                }

                OrderHistoryList.this.onLoadFail(false, errorCode, s);
            }

            @Override
            public void onNetworkError() {
                OrderHistoryList.this.onLoadNetworkError();
            }

            public void handleResult(KuCardStarOrderHistoryTotal total) {
                if (OrderHistoryList.this.isDestroyed()) {
                    return;
                }

                // Clearing happens when the response arrives, not at request time, so the old list
                // stays until fresh data comes in.
                if (refresh) {
                    orders.clear();
                }
                // An empty or null page leaves the adapter untouched, but onLoadSuccess below
                // still runs with a count of 0.
                if (total != null && !total.getOrders().isEmpty()) {
                    orders.addAll(total.getOrders());
                    adapter.setData(total, orders);
                }
                // Reports this page's item count, not the accumulated total.
                OrderHistoryList.this.onLoadSuccess(total != null ? total.getOrders().size() : 0, false, getLastUpdateTime());
            }
        }
    }
}
