package com.zaltatro.fanxing.allinone.common.widget.recycler;

/**
 * Binds one kind of row: the layout that it inflates, the id of its action view, and how an
 * item of type T fills it.
 */
public abstract class ItemViewDelegate<T> {

    public abstract void bindItem(BaseViewHolder viewHolder, T itemData, int position);

    public abstract int getLayoutRes();

    public abstract int getViewId();
}
