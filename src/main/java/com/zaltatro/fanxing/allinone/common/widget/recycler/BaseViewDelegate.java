package com.zaltatro.fanxing.allinone.common.widget.recycler;

/**
 * Binds one view type of a BaseRecyclerAdapter: the layout that its rows inflate and how an item
 * fills a row. Subclasses override bindView, or bindData where they need the call itself.
 */
public abstract class BaseViewDelegate<T> {

    public abstract int getLayoutId();

    /**
     * The id of the view that takes the row's clicks; 0 for the whole row.
     */
    public int getRootViewId() {
        return 0;
    }

    public int getItemType() {
        return 0;
    }

    public void bindData(ViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    public void bindView(ViewHolder holder, T item, int position) {
    }
}
