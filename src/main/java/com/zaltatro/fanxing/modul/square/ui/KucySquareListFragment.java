/*
 * Drives a paged RecyclerView list for subclasses that supply the request, the reading of a page
 * and the texts of a row. ListPager asks requestPage for a page, fills the shared items list and
 * sets hasMore. RowAdapter draws items, and the scroll listener asks ListPager for the next page
 * at the bottom. A refresh page clears items before its rows are added, so a reload replaces the
 * list. onViewCreated must run before any paging, as it builds the adapter, empty view and pager
 * that the callbacks use.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.paging.BasePageLoader;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's paged lists (roles, dynamics, messages, likes, comments): a page is requested, its
 * rows (avatar, name, text) are appended, and scrolling to the end asks for the next page while
 * the server says there is one.
 */
public abstract class KucySquareListFragment<T> extends BaseFragment {
    /**
     * Rows asked for per page; BasePageLoader gets it and hands it back through each PageRequest.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Rows of all pages loaded so far, filled by ListPager and read by RowAdapter by position.
     */
    protected final List<T> items = new ArrayList<>();
    private RowAdapter adapter;
    private ListPager pager;
    private TextView emptyView;
    /**
     * Whether the last page answered said another follows; false stops loading on scroll.
     */
    private boolean hasMore;

    /** Sends the request of a page; the callback gets the page's entity. */
    protected abstract void requestPage(int page, int pageSize, ApiCallback callback);

    /** The rows of a page's entity. */
    protected abstract List<T> rowsOf(Object page);

    /**
     * Whether the server has a page after this one; it sets hasMore.
     */
    protected abstract boolean hasNext(Object page);

    /** Avatar URL, name and text of a row. */
    protected abstract String[] rowTexts(T item);

    protected abstract String emptyText();

    /**
     * Called on a row tap; does nothing unless a subclass overrides it.
     */
    protected void onRowClick(T item) {
    }

    protected RecyclerView.LayoutManager newLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Row layout for each item; it must hold the name view, while a missing content view is
     * skipped at binding.
     */
    protected int rowLayout() {
        return R.layout.fx_kucy_square_dynamic_item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_kucy_roles_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (TextView) view.findViewById(R.id.fx_kucy_nodata_layout);
        emptyView.setText(emptyText());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fa_recyclerview);
        recyclerView.setLayoutManager(newLayoutManager());
        adapter = new RowAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list can't move further down; the
                // isLoading check keeps repeated scroll events from asking for the same page
                // twice.
                if (hasMore && !rv.canScrollVertically(1) && !pager.isLoading()) {
                    pager.loadMore(false);
                }
            }
        });
        pager = new ListPager(getActivity());
        pager.setRefreshViewId(R.id.fa_common_pulltorefresh_layout);
        pager.setContentViewId(R.id.fa_common_pulltorefresh_layout);
        pager.attachView(view);
        // Requests the first page with refresh set, so its answer replaces items.
        pager.refresh(true);
    }

    /** A page that this list opened answered: the list is loaded again when it changed something. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // pager is null until onViewCreated has run; a refresh reloads from the first page and
        // clears items when that answer arrives.
        if (resultCode == Activity.RESULT_OK && pager != null) {
            pager.refresh(true);
        }
    }

    private class ListPager extends BasePageLoader {
        ListPager(Activity activity) {
            super(activity, PAGE_SIZE);
        }

        @Override
        protected boolean isDataEmpty() {
            return items.isEmpty();
        }

        @Override
        protected void requestPage(final PageRequest req) {
            KucySquareListFragment.this.requestPage(req.getPage(), req.getPageSize(), new ApiCallback() {
                @Override
                public void onSuccess(Object page) {
                    // Answers arriving after isHostInvalid() reports the host gone are dropped, so
                    // no view is touched.
                    if (isHostInvalid()) {
                        return;
                    }
                    if (req.isRefresh()) {
                        items.clear();
                    }
                    // A null page adds no rows and ends paging. Example: a refresh gives 20 rows
                    // with a next page, so items holds 20 and hasMore is true; scrolling to the
                    // end gets a page of 5 with none after it, so items holds 25 and scroll
                    // loading stops.
                    List<T> rows = page != null ? rowsOf(page) : null;
                    if (rows != null) {
                        items.addAll(rows);
                    }
                    hasMore = page != null && hasNext(page);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    // The total count of items, not the page's count, goes to the loader.
                    onLoadSuccess(items.size(), false, System.currentTimeMillis());
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (!isHostInvalid()) {
                        onLoadFail(isFromCache(), errorCode, errorMessage);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (!isHostInvalid()) {
                        onLoadNetworkError();
                    }
                }
            });
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;
            final TextView content;

            Holder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.fa_kucy_square_base_avatar);
                name = (TextView) itemView.findViewById(R.id.fa_kucy_square_base_name);
                content = (TextView) itemView.findViewById(R.id.fa_kucy_square_base_content);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The click listener keeps the item bound here, so a recycled holder reports the row
            // it currently shows.
            final T item = items.get(position);
            // texts holds the avatar URL at 0, the name at 1 and the text at 2.
            String[] texts = rowTexts(item);
            holder.name.setText(texts[1]);
            if (holder.content != null) {
                holder.content.setText(texts[2]);
            }
            ImageLoader.with(getActivity()).load(texts[0])
                    .placeholder(R.drawable.fa_default_user_circle).circle().into(holder.avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
