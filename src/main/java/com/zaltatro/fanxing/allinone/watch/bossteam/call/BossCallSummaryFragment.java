/*
 * Shows a paged list of team summaries for the boss group given by the KEY_BOSSGROUPID argument,
 * with a pop-up to choose one of three response-rate display modes. SummaryDataSource, a
 * PagingDelegate with page size 20, requests pages through TeamSummaryRequest and appends them to
 * teamSummaries, the list it shares with TeamSummaryAdapter. Each request stamps requestTime, and
 * its callback keeps the same stamp, so replies from older requests are dropped. The list reloads
 * from the first page on view creation, on becoming visible, on setFilterType and on
 * BossTeamRefreshEvent. BossTeamChangedEvent only toggles a tip view and redraws.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.TaskCenterAdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.empty.EmptyAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.fragment.VisibilityAwareFragment;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.paging.listener.LoadMoreListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.resource.ResIds;
import com.zaltatro.fanxing.allinone.watch.bossteam.event.BossTeamChangedEvent;
import com.zaltatro.fanxing.allinone.watch.bossteam.event.BossTeamRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.bossteam.helper.BossTeamHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@PageInfoAnnotation(id = 374343918)
public class BossCallSummaryFragment extends VisibilityAwareFragment implements View.OnClickListener {
    private FixLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SummaryDataSource dataSource;
    private TeamSummaryAdapter adapter;
    private long bossGroupId;
    /**
     * Stamp of the latest request. Callbacks whose own stamp differs ignore their reply, so a slow
     * earlier response cannot overwrite newer rows.
     */
    private long requestTime;
    /**
     * The same list object is handed to the adapter. It is cleared before refreshes and grows by
     * one page at a time.
     */
    private List<TeamSummaryEntity> teamSummaries = new ArrayList<>();
    private TextView filterView;
    private View tipView;
    /**
     * Sent to the server with every request and stays 0 until setFilterType changes it. The pop-up
     * choice does not touch it; that choice only sets the adapter's display mode.
     */
    private int filterType = 0;
    /**
     * Built on the first showFilterPopup and reused after that.
     */
    private PopupWindow popupWindow;
    private EmptyAdapter emptyAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bossGroupId = getArguments().getLong("KEY_BOSSGROUPID");
        }
        emptyAdapter = TaskCenterAdapterConfig.getInstance().getEmptyAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResIds.LayoutRes.boss_call_summary_fragment, null);
        initViews(view);
        return view;
    }

    /**
     * onCreateView has already built dataSource through initViews, so the first load starts here.
     * Clearing first keeps stale rows out while the refresh runs, and the dirty flag is reset
     * because the list is being reloaded.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != dataSource) {
            teamSummaries.clear();
            dataSource.refresh(true);
        }
        BossTeamHelper.getInstance().setDirty(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reloads from scratch each time the fragment becomes visible. The null check skips this
     * before a view exists or after onDestroyView.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && null != dataSource) {
            BossTeamHelper.getInstance().setDirty(false);
            teamSummaries.clear();
            dataSource.refresh(true);
        }
    }

    @Override
    public void onDestroyView() {
        // With dataSource null, the next onCreateView builds a fresh one attached to the new view.
        // The event handlers and the scroll listener check for null before they use it.
        super.onDestroyView();
        dataSource = null;
    }

    private void initViews(View view) {
        // dataSource is created once per view, adapter is created once and kept. The layout manager
        // and scroll listener are rebuilt on each call.
        if (null == dataSource) {
            dataSource = new SummaryDataSource(activity);
            dataSource.setLoadingLayout(ResIds.IdRes.boss_call_summary_list);
            dataSource.setEmptyLayout(ResIds.IdRes.boss_call_summary_list);
            dataSource.getEmptyView().setEmptyText("暂无数据");
            dataSource.getEmptyView().setEmptyAdapter(emptyAdapter);
            dataSource.attachView(view);
            // The paging delegate's load-more request goes through only while more pages remain.
            dataSource.setLoadMoreListener(new LoadMoreListener() {

                @Override
                public void onLoadMore() {
                    if (dataSource.hasMore()) {
                        dataSource.loadMore(true);
                    }
                }
            });

        }
        if (null == adapter) {
            adapter = new TeamSummaryAdapter(getActivity());
            adapter.setData(teamSummaries);
        }
        // The paging delegate's content view is the RecyclerView that holds the list.
        recyclerView = (RecyclerView) dataSource.getContentView();
        layoutManager = new FixLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        layoutManager.setLogTag("BossCallDetalSummaryFragment");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Also loads the next page when scrolling changes state with the last row visible.
        // Example: with 20 rows and last visible position 19, 19 >= 19 loads more. An empty list
        // never triggers this.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItem = layoutManager.getItemCount();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (totalItem >= 1) {
                    if (lastItemPosition >= totalItem - 1) {
                        if (dataSource != null && dataSource.hasMore()) {
                            dataSource.loadMore(true);
                        }
                    }
                }
            }
        });
        filterView = (TextView) view.findViewById(ResIds.IdRes.boss_call_filter_text);
        filterView.setOnClickListener(this);

        tipView = view.findViewById(ResIds.IdRes.boss_call_summary_tip);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless LoginHelper.checkLogin passes.
        if (!LoginHelper.checkLogin()) {
            return;
        }
        if (v.getId() == ResIds.IdRes.boss_call_filter_text) {
            showFilterPopup();
        }
    }

    private void showFilterPopup() {
        if (filterView == null) {
            return;
        }
        if (popupWindow == null) {
            // An option's index here is also its pop-up row, the mode passed to
            // adapter.setFilterMode, and the label shown in filterView, so the order matters.
            final String[] optionLabels = new String[]{"响应率", "在线响应率", "不在线响应率"};
            View popupView = View.inflate(activity, ResIds.LayoutRes.boss_call_filter_popup, null);
            int width = DisplayUtils.dipToPx(getContext(), 120.0F);
            int height = DisplayUtils.dipToPx(getContext(), 150.0F);
            popupWindow = new PopupWindow(popupView, width, height);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside touch, so a touch outside the
            // pop-up dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            ListView listView = (ListView) popupView.findViewById(ResIds.IdRes.boss_call_filter_list);
            final CallOptionAdapter optionAdapter = new CallOptionAdapter(getContext());
            List<String> options = new ArrayList<>();
            options.addAll(Arrays.asList(optionLabels));
            optionAdapter.setData(options);
            listView.setAdapter(optionAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (optionAdapter != null) {
                        optionAdapter.setSelectedPosition(position);
                        popupWindow.dismiss();
                        if (adapter != null) {
                            adapter.setFilterMode(position);
                        }
                        filterView.setText(optionLabels[position]);

                    }
                }
            });
            // However the pop-up closes, the dim overlay added before showing it is cleared.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    clearDimBackground();
                }
            });
        }
        // Alpha 0.15 becomes (int)(0.15 * 255) = 38 of 255 for the black overlay.
        dimBackground(0.15f);
        // The x offset centers the pop-up under filterView. Example: a 120 px pop-up under a 60 px
        // label gets -(120 - 60) / 2 = -30 px.
        popupWindow.showAsDropDown(filterView, -(popupWindow.getWidth() - filterView.getWidth()) / 2, 0);
    }

    /**
     * Adds a black drawable sized to the root view to that view's overlay. It runs only on API 18
     * and above, where ViewGroupOverlay exists, and each call adds one more drawable.
     */
    public void dimBackground(float alpha) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            Drawable dim = new ColorDrawable(Color.BLACK);
            dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
            dim.setAlpha((int) (alpha * 255.0F));
            ViewGroupOverlay overlay = parent.getOverlay();
            overlay.add(dim);
        }
    }

    /**
     * Clears every drawable from the root view's overlay, not only the dim layer.
     */
    public void clearDimBackground() {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            ViewGroupOverlay overlay = parent.getOverlay();
            overlay.clear();
        }
    }

    /**
     * Stores the server-side filter and reloads from the first page once the list is attached.
     * Before that, the value is only kept and used by the next request.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
        if (null != dataSource) {
            teamSummaries.clear();
            dataSource.refresh(true);
        }
    }

    private class SummaryDataSource extends PagingDelegate {

        public SummaryDataSource(Activity activity) {
            super(activity, 20);
        }

        @Override
        protected void requestData(final PagingRequest request) {
            requestTime = System.currentTimeMillis();
            TeamSummaryRequest teamSummaryRequest = new TeamSummaryRequest(activity);
            teamSummaryRequest.requestList(bossGroupId, filterType, request.getPage(), request.getPageSize(),
                    new SummaryListCallback(requestTime) {
                        @Override
                        public void onSuccess(BaseEntity entity) {
                            handleResult((TeamSummaryListEntity) entity);
                        }

                        public void handleResult(TeamSummaryListEntity entity) {

                            // A reply is dropped if a newer request has started or the delegate
                            // was cancelled.
                            if (requestTime != BossCallSummaryFragment.this.requestTime || SummaryDataSource.this.isCanceled()) {
                                return;
                            }

                            // A null body is reported as a load failure with code 200002.
                            if (entity == null) {
                                onLoadFailed(false, 200002, "数据异常");
                                return;
                            }

                            List<TeamSummaryEntity> summaryEntities = entity.list;
                            // A refresh clears the list again and resets BossTeamHelper before the
                            // first page is added.
                            if (request.isRefresh()) {
                                teamSummaries.clear();
                                BossTeamHelper.getInstance().reset();
                            }

                            // len counts only the rows of this page, 0 for a null or empty page,
                            // and is passed to onDataLoaded.
                            int len = 0;
                            if (null != summaryEntities && !summaryEntities.isEmpty()) {
                                teamSummaries.addAll(summaryEntities);
                                len = summaryEntities.size();
                            }

                            if (null != adapter) {
                                adapter.setData(teamSummaries);
                            }

                            onDataLoaded(len, false, getLastUpdateTime());
                        }

                        @Override
                        public void onNetworkError() {
                            if (requestTime != BossCallSummaryFragment.this.requestTime || SummaryDataSource.this.isCanceled()) {
                                return;
                            }
                            showNetworkError();
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {
                            if (requestTime != BossCallSummaryFragment.this.requestTime || SummaryDataSource.this.isCanceled()) {
                                return;
                            }
                            onLoadFailed(false, errorCode, errorMsg);
                        }

                    });

        }

        @Override
        protected boolean isDataEmpty() {
            // Emptiness is judged on all rows gathered so far, not on the last page alone.
            return teamSummaries.isEmpty();
        }
    }

    /**
     * Shows the tip while BossTeamHelper's dirty flag is set and hides it otherwise, then redraws
     * the adapter without reloading. Ignored when detached or before the views exist.
     */
    public void onEventMainThread(BossTeamChangedEvent event) {
        if (event == null) {
            return;
        }
        if (isFragmentDetached()) {
            return;
        }
        if (tipView == null || adapter == null) {
            return;
        }
        if (BossTeamHelper.getInstance().dirty) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        adapter.notifyDataChanged();

    }

    /**
     * Reloads from the first page without clearing teamSummaries first. The refresh result clears
     * the list in handleResult.
     */
    public void onEventMainThread(BossTeamRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (isFragmentDetached() || dataSource == null) {
            return;
        }
        dataSource.refresh(true);
    }

    /**
     * Holds the stamp of the request it belongs to, which the handlers compare with the fragment's
     * latest stamp. It reports TeamSummaryListEntity as the expected response type.
     */
    public abstract static class SummaryListCallback extends ResponseCallback<TeamSummaryListEntity> {
        long requestTime;

        SummaryListCallback(long requestTime) {
            this.requestTime = requestTime;
        }

        public Class<TeamSummaryListEntity> getObjectClass() {
            return TeamSummaryListEntity.class;
        }

    }

}
