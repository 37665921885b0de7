/*
 * Shows the user's gold record history as a paged RecyclerView list. RecordPager, a
 * PagingDelegate, decides whether to load page 1 or the next page, and requestData sends the
 * shared page number to GoldRecordRequester. Results come back through showRecords,
 * showRecordError or finishLoading, each of which clears the loading flag that blocks overlapping
 * requests. The error paths step page back, so the next load asks for the same page again.
 * Scrolling to the last item while hasMore is true triggers the next load.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.GoldRecordRequester;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record.TaskGoldRecordEntity;

import java.util.List;

@PageInfoAnnotation(id = 746754814)
public class TaskGoldRecordActivity extends BaseUIActivity {
    private RecordPager pager;
    private TaskGoldRecordAdapter recordAdapter;
    private TaskCenterAdapter adapter = AdapterProvider.getInstance().getTaskCenterAdapter();

    /**
     * The page last requested; it is shared by loadData, requestData and the error callbacks.
     */
    private int page;
    private boolean hasMore;
    /**
     * True while a request is in flight. While it is set, loadData ignores new calls.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.task_gold_record_activity);
        setTitleBarEnabled(true);
        setTitle(ResIds.StringRes.task_gold_record_title);
        TaskCenterDialogUtils.setupTitleBar(this, getTitleBar());
        setupList();

        // The first load finds the list empty, so RecordPager sets page to 1.
        if (pager != null) {
            pager.loadData(true);
        }
    }

    private void setupList() {
        pager = new RecordPager(getActivity());
        pager.setRefreshViewId(ResIds.IdRes.gold_record_list);
        pager.setContentViewId(ResIds.IdRes.gold_record_list);
        pager.setLoadMoreEnabled(true);
        pager.setEmptyViewId(ResIds.IdRes.gold_record_empty);
        pager.attach(getContentRoot(), 746754814);

        RecyclerView recordView = (RecyclerView) pager.getListView();
        recordView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new TaskGoldRecordAdapter(this);
        recordView.setAdapter(recordAdapter);
        recordView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = llm.getItemCount();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                // Fires only once the list has at least one item and the last item is visible. For
                // example, with 20 items, position 19 must be visible.
                if (totalItemCount >= 1 && lastVisibleItem >= totalItemCount - 1) {
                    if (pager != null && hasMore) {
                        pager.loadData(true);
                    }
                }
            }
        });

        recordAdapter.setListener(new TaskGoldRecordAdapter.OnRecordClickListener() {
            @Override
            public void onRecordClick(TaskGoldRecordEntity record, int position) {
                if (!LoginHelper.checkLogin()) return;

                // Only records of type 3 open a detail view. Other types ignore the click, and so
                // does any click when the login check fails.
                if (record != null && record.getType() == 3) {
                    TaskCenterAdapter adapter = AdapterProvider.getInstance().getTaskCenterAdapter();
                    if (adapter != null) {
                        adapter.showRecordDetail(TaskGoldRecordActivity.this, record.getRecordId());
                    }
                }
            }
        });
    }

    /**
     * The hasMore parameter shadows the field. It only decides whether the adapter is cleared
     * before appending, while the field takes hasNext and gates scroll loading.
     */
    public void showRecords(List<TaskGoldRecordEntity> records, boolean hasMore, boolean hasNext) {
        loading = false;
        this.hasMore = hasNext;
        if (recordAdapter != null) {
            if (hasMore) {
                recordAdapter.clear();
                recordAdapter.notifyDataSetChanged();
            }
            recordAdapter.appendRecords(records, hasNext);
        }
        if (pager != null) {
            pager.onLoadSuccess(records.size(), false, System.currentTimeMillis());
        }
    }

    public void showRecordError(Integer code, String msg) {
        loading = false;
        // Step back the failed page increment so that a retry requests the same page. For example,
        // if page 3 fails, page becomes 2, and the next load increments it to 3 again. Page 1 is
        // never decremented.
        if (page > 1) {
            page--;
        }
        if (pager != null) {
            pager.onLoadFail(false, code, msg);
        }
    }

    public void finishLoading() {
        loading = false;
        if (page > 1) {
            page--;
        }
        if (pager != null) {
            pager.onNetworkError();
        }
    }

    @Override
    public void onDestroy() {
        if (pager != null) {
            pager.release();
            pager = null;
        }
        super.onDestroy();
    }

    private class RecordPager extends PagingDelegate {
        public RecordPager(Activity activity) {
            super(activity);
        }

        @Override
        public void loadData(boolean viewClick) {
            // Drops calls while a request is pending, such as repeated scroll events.
            if (loading) return;

            loading = true;
            // A refresh or an empty list restarts at page 1. Otherwise the next page is requested
            // through loadMore.
            if (isRefreshing() || isDataEmpty()) {
                page = 1;
                super.loadData(viewClick);
            } else {
                page++;
                loadMore(viewClick);
            }
        }

        @Override
        protected void requestData(PagingRequest request) {
            GoldRecordRequester requester = new GoldRecordRequester();
            // The page number is passed both to the requester and to the callback, so the callback
            // knows which page it is answering.
            requester.requestRecords(page, new TaskGoldRecordCallback(TaskGoldRecordActivity.this, page));
        }

        @Override
        protected boolean isDataEmpty() {
            return recordAdapter != null ? recordAdapter.isEmpty() : true;
        }
    }
}
