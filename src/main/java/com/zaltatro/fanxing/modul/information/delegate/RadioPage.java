/*
 * Shows a paged, vertically scrolling list of radio entries for one owner id, loading pages
 * through RadioListProtocol and opening a detail screen when a row is tapped. attachView builds
 * the inner PagedListView, the RecyclerView and the RadioAdapter, then starts the first load.
 * Scrolling to the bottom asks for another page while the last response reported more.
 * PagedListView.requestPage fills or appends to the adapter and reports each outcome to the paging
 * base, and the adapter's emptiness decides whether the empty, error or network-error state shows.
 * The inherited hidden flag, set by setRefreshing and onVisibilityChanged, decides whether the
 * first-load spinner runs.
 */
package com.zaltatro.fanxing.modul.information.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioListEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPageRange;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.modul.information.adapter.RadioAdapter;
import com.zaltatro.fanxing.modul.radio.protocol.RadioListProtocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadioPage extends BaseActivityPresenter
{
    /**
     * Created in attachView; the public entry points check it for null, so calls made before
     * attachView do nothing.
     */
    private PagedListView listPage;
    private RecyclerView recyclerView;
    private RadioAdapter adapter;
    /**
     * Created lazily on the first page request and reused for every later one.
     */
    private RadioListProtocol radioLoader;
    /**
     * Must be above zero for refresh to request anything; changing it through setOwnerId does not
     * reload by itself.
     */
    private long ownerId;
    private int mode;

    public RadioPage(Activity activity, long ownerId, int mode)
    {
        super(activity);
        this.ownerId = ownerId;
        this.mode = mode;
    }

    @Override
    public void attachView(View view)
    {
        super.attachView(view);
        // The paging view must exist before loadFirstPage runs, because refresh returns early
        // while listPage is null.
        this.listPage = new PagedListView(getActivity(), 200);
        this.listPage.init(view, this.mode);
        this.listPage.setPullRefreshEnabled(false);
        this.listPage.setLoadMoreEnabled(true);
        this.listPage.getStateView().setEmptyIcon(0);
        this.listPage.getStateView().setEmptyText("Ta还没有电台作品哦~");

        // The cast requires the paging view's content view to be a RecyclerView; anything else
        // throws ClassCastException here.
        recyclerView = (RecyclerView) this.listPage.getContentView();

        this.recyclerView.setLayoutManager(new FixLinearLayoutManager(activity, FixLinearLayoutManager.VERTICAL, false));
        this.adapter = new RadioAdapter(getContext());
        this.recyclerView.setAdapter(adapter);

        // The adapter is attached before loading starts because the page callbacks write straight
        // into it.
        loadFirstPage();

        setupListeners();
        // The first-load spinner follows whether the page is currently visible.
        updateLoadingState(!RadioPage.this.hidden);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (listPage != null)
        {
            listPage.destroy();
        }
    }

    private void loadFirstPage()
    {
        refresh();
    }

    private void setupListeners()
    {
        if (recyclerView != null)
        {
            recyclerView.addOnScrollListener(new OnRcvScrollListener()
            {
                @Override
                public void onBottom()
                {
                    super.onBottom();
                    // More is loaded only while the last response had hasNext equal to 1; hasMore
                    // starts true so the first request is allowed.
                    if (listPage != null && listPage.hasNextPage())
                    {
                        listPage.loadMore(true);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
        this.adapter.setListener(new BaseAdapter2.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Each guard returns silently, so a stale position after the list has changed
                // opens nothing.
                if (!LoginHelper.isClickAllowed())
                {
                    return;
                }
                if (adapter.getData() == null)
                {
                    return;
                }
                if (position < 0 || position >= adapter.getData().size())
                {
                    return;
                }
                RadioEntity entity = adapter.getData().get(position);
                if (entity != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putLong("PARAM_RADIO_ID", entity.radioId);
                    FARouterManager.getInstance().startActivity(getContext(), 452128379, bundle);
                }
                // The click statistic is sent even when the entity at that position is null, as
                // long as a context exists.
                if (getContext() != null)
                {
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_profile_radio_ralbum_click.getKey());
                }
            }
        });
    }

    private void updateLoadingState(boolean show)
    {
        if (listPage == null)
        {
            return;
        }
        FACommonLoadingView loadingView = listPage.getLoadingView();
        if (loadingView == null)
        {
            return;
        }
        // Auto-start is switched off on every call, before the first-load check, so the spinner
        // only runs when started here.
        loadingView.setAutoStart(false);

        // Once the first load has finished the spinner is left alone, whatever show asks for.
        if (!listPage.isFirstLoad())
        {
            return;
        }

        if (show)
        {
            if (loadingView.isRunning())
            {
                loadingView.reset();
            }
            loadingView.start();
        } else
        {
            loadingView.stop();
        }
    }

    public void setRefreshing(boolean refreshing)
    {
        // Refreshing is treated as visible: hidden becomes its inverse, and later load calls read
        // that flag.
        hidden = !refreshing;
        updateLoadingState(refreshing);
    }

    public void setOwnerId(long ownerId)
    {
        // Only stores the id; call refresh afterwards to load that owner's list.
        this.ownerId = ownerId;
    }

    public void refresh()
    {
        // Nothing is requested until an owner id above zero is set and attachView has run.
        if (ownerId <= 0 || listPage == null)
        {
            return;
        }
        listPage.load(true);
        // load(true) already updates the spinner through PagedListView.load; this repeats it only
        // while the list is still empty.
        if (isAdapterEmpty())
        {
            updateLoadingState(!RadioPage.this.hidden);
        }
    }

    public void finishLoad(boolean hasData)
    {
        // Acts only while the list is empty; when rows are present neither state view is shown. A
        // true hasData shows the network error state, a false one the empty tip.
        if (!isAdapterEmpty() || listPage == null)
        {
            return;
        }
        if (hasData)
        {
            listPage.onLoadNetworkError();
        } else
        {
            listPage.getStateView().showEmptyTip();
        }
    }

    public void onVisibilityChanged(boolean visible)
    {
        // Hiding only flips the flag; the spinner is not stopped here.
        hidden = !visible;
        if (visible)
        {
            // Becoming visible with nothing listed triggers a new load.
            if (isAdapterEmpty())
            {
                refresh();
            }
            updateLoadingState(!RadioPage.this.hidden);
        }
    }

    private boolean isAdapterEmpty()
    {
        // A missing adapter counts as empty, so callers before attachView see an empty list.
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Removes from newPage, in place, each entry whose radioId matches an existing one; null
     * entries are kept. Example: existing ids 5 and 7 with a new page of 7 and 9 leaves only 9.
     * The list is mutated as well as returned, so callers may ignore the result, but newPage must
     * support Iterator.remove.
     */
    private List<RadioEntity> removeExisting(List<RadioEntity> newPage, List<RadioEntity> existingList)
    {
        if (newPage != null && !newPage.isEmpty() && existingList != null && !existingList.isEmpty())
        {
            Iterator<RadioEntity> entityIterator = newPage.iterator();
            while (entityIterator.hasNext())
            {
                RadioEntity newEntity = entityIterator.next();
                if (newEntity == null)
                {
                    continue;
                }
                for (RadioEntity existing : existingList)
                {
                    if (existing != null && existing.radioId == newEntity.radioId)
                    {
                        entityIterator.remove();
                        break;
                    }
                }
            }
        }
        return newPage;
    }

    /*更新列表item状态*/
    public void onEventMainThread(RadioPageRange range)
    {
        // Resets newCount to zero on the first adapter entry whose radioId equals range.start;
        // with start 42, the row with id 42 loses its count. The list is redrawn only when such a
        // row was found.
        if (isDestroyed() || range == null || adapter == null || adapter.getData() == null)
        {
            return;
        }
        boolean changed = false;
        long radioId = range.start;
        // Iterates a shallow copy; the entities are shared, so setting newCount changes the
        // adapter's own rows.
        List<RadioEntity> copy = new ArrayList<>(adapter.getData());
        for (RadioEntity entity : copy)
        {
            if (entity == null || entity.radioId != radioId)
            {
                continue;
            }
            entity.newCount = 0;
            changed = true;
            break;
        }
        if (changed)
        {
            adapter.notifyDataSetChanged();
        }
    }

    private class PagedListView extends PagingDelegate
    {
        /**
         * Starts true so that the first load-more is allowed before any response arrives.
         */
        boolean hasMore = true;
        /**
         * Set while a request is in flight; any request arriving meanwhile, a refresh included, is
         * dropped.
         */
        boolean loading = false;

        public PagedListView(Activity activity, int delegationSource)
        {
            super(activity, delegationSource);
        }

        @Override
        public void load(boolean flag)
        {
            super.load(flag);
            // Only refresh-style loads touch the first-load spinner.
            if (flag)
            {
                updateLoadingState(!RadioPage.this.hidden);
            }
        }

        @Override
        protected void requestPage(PagingRequest request)
        {
            // Refresh requests ignore hasMore; load-more requests stop once the server has
            // reported no next page.
            if (loading || (!request.isRefresh() && !hasMore))
            {
                return;
            }
            loading = true;
            if (radioLoader == null)
            {
                radioLoader = new RadioListProtocol();
            }
            radioLoader.request(ownerId, request.getPage(), request.getPageSize(), new RequestCallback()
            {
                @Override
                public void onSuccess(Object data)
                {
                    handleSuccess((RadioListEntity) data);
                }

                public void handleSuccess(RadioListEntity entity)
                {
                    // Cleared before the release check so the flag never stays set after a late
                    // response.
                    loading = false;
                    if (isReleased())
                    {
                        return;
                    }
                    // A null body is treated like an empty page: hasMore and the adapter rows stay
                    // as they were.
                    if (entity == null)
                    {
                        if (isListEmpty())
                        {
                            showEmpty();
                        }
                        listPage.onLoadSuccess(0, false, getLastUpdateTime());
                        return;
                    }
                    // Only hasNext equal to 1 means more pages; 0 or any other value stops
                    // onBottom from loading further.
                    hasMore = entity.hasNext == 1;

                    List<RadioEntity> newPage = entity.list;
                    if (newPage != null && !newPage.isEmpty())
                    {
                        // A refresh replaces the rows; a later page first drops entries already
                        // shown, so newPage.size() below counts only the added rows, e.g. 20
                        // fetched with 3 duplicates reports 17.
                        if (request.isRefresh())
                        {
                            adapter.clear();
                            adapter.addData(newPage);
                        } else
                        {
                            removeExisting(newPage, adapter.getData());
                            adapter.addData(newPage);
                        }
                        listPage.onLoadSuccess(newPage.size(), false, getLastUpdateTime());
                    } else
                    {
                        // An empty page on refresh clears the old rows so the empty state can
                        // show; on load-more the existing rows stay.
                        if (request.isRefresh())
                        {
                            adapter.clear();
                        }
                        if (isListEmpty())
                        {
                            showEmpty();
                        }
                        listPage.onLoadSuccess(0, false, getLastUpdateTime());
                    }
                }

                @Override
                public void onFail(Integer code, String message)
                {
                    loading = false;
                    if (isReleased())
                    {
                        return;
                    }
                    // The paging base hears of the failure first; the full error view appears only
                    // when nothing is listed, and onNetworkError below follows the same order.
                    listPage.onLoadFail(false, code, message);
                    if (isListEmpty())
                    {
                        showErrorView();
                    }
                }

                @Override
                public void onNetworkError()
                {
                    loading = false;
                    if (isReleased())
                    {
                        return;
                    }
                    listPage.onLoadNetworkError();
                    if (isListEmpty())
                    {
                        showNetworkError();
                    }
                }
            });
        }

        @Override
        public boolean hasNextPage()
        {
            // Reflects the last response's hasNext and is read by onBottom.
            return hasMore;
        }

        @Override
        protected boolean isListEmpty()
        {
            // Emptiness comes from the adapter, not from any count kept here.
            return isAdapterEmpty();
        }
    }
}
