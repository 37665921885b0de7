package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;

/**
 * A list page of the role-chat screens: loads the first page when it is shown and the next one
 * when the list is scrolled to its end, while the server reports more.
 */
abstract class KucyPagedListFragment extends BaseFragment {

    protected static final int PAGE_SIZE = 20;

    protected RecyclerView recyclerView;
    private int loadedPage;
    private boolean hasNextPage;
    private boolean loading;
    private boolean refreshPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                int count = layoutManager.getItemCount();
                if (hasNextPage && count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                    load(loadedPage + 1);
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /** Loads the list again from its first page. */
    public void refresh() {
        if (loading) {
            refreshPending = true;
            return;
        }
        load(1);
    }

    private void load(int page) {
        if (loading) {
            return;
        }
        loading = true;
        requestPage(page, PAGE_SIZE);
    }

    /** Called by the subclass when a page came in; the first page replaces the list. */
    protected void onPageLoaded(int page, boolean hasNext) {
        loading = false;
        loadedPage = page;
        hasNextPage = hasNext;
        runPendingRefresh();
    }

    /** Called by the subclass when a page could not be had. */
    protected void onPageFailed() {
        loading = false;
        runPendingRefresh();
    }

    private void runPendingRefresh() {
        if (refreshPending) {
            refreshPending = false;
            load(1);
        }
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void requestPage(int page, int pageSize);
}
