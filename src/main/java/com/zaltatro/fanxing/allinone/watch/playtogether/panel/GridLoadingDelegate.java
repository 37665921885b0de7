/*
 * Base for delegates that show a two-column RecyclerView skeleton while content loads. attachView
 * must run first: it finds play_recycler_view, installs a two-span grid with a CardAdapter, and
 * sizes each row by the adapter's isFullSpan. Subclasses supply placeholder rows in fillItems.
 * showLoading reveals and fills the grid, while showContent, the lifecycle callbacks and page show
 * or hide empty or hide it.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.CardAdapter;

/**
 * Delegate for recycler view with grid
 */
public abstract class GridLoadingDelegate extends MessageFactory {
    private final String tag = "PlayLoadingDelegate";
    protected CardAdapter entityAdapter;
    protected RecyclerView recyclerView;
    protected FixGridLayoutManager layoutManager;

    public GridLoadingDelegate(Activity delegate) {
        super(delegate);
    }

    @Override
    public void attachView(View parent) {
        super.attachView(parent);
        // With no parent view, recyclerView and entityAdapter stay null, and the later methods
        // skip their work.
        if (parent == null) {
            return;
        }
        recyclerView = (RecyclerView) parent.findViewById(R.id.play_recycler_view);
        layoutManager = new FixGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        entityAdapter = new CardAdapter(this.getActivity());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A full-span row takes both columns; any other row takes one, so two of them
                // share a line.
                return entityAdapter.isFullSpan(position) ? 2 : 1;
            }
        });
        recyclerView.setAdapter(entityAdapter);
    }

    /**
     * Rebuilds the placeholder rows without changing the grid's visibility.
     */
    public void reload() {
        fillItems();
    }

    public void onResume() {
        notifyAdapter();
    }

    public void onPageShow() {
        notifyAdapter();
    }

    public void onPageHide() {
        notifyAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyAdapter();
    }

    /**
     * Empties the adapter rather than refreshing it, so placeholder rows disappear after resume,
     * page show, page hide or destroy until fillItems runs again.
     */
    protected void notifyAdapter() {
        if (entityAdapter != null) {
            entityAdapter.clearItems();
            entityAdapter.notifyDataSetChanged();
        }
    }

    /** 列表为空时加载：显示整屏骨架格子。 */
    public void showLoading() {
        setGridVisible(true);
        fillItems();
    }

    /** 列表已有内容时加载：不盖住已有内容，骨架保持隐藏。 */
    public void showPartialLoading() {
        setGridVisible(false);
    }

    /** 内容已显示：收起并清空骨架。 */
    public void showContent() {
        setGridVisible(false);
        notifyAdapter();
    }

    public void hideLoading() {
        setGridVisible(false);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden grid takes no space.
     */
    private void setGridVisible(boolean visible) {
        if (recyclerView != null) {
            recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 填充界面元素的协议
     */
    protected abstract void fillItems();
}
