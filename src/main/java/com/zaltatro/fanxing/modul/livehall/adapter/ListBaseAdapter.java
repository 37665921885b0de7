package com.zaltatro.fanxing.modul.livehall.adapter;

import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;

/**
 * The ListView adapter base under the live hall's name; the data list comes from
 * {@link BaseListAdapter}.
 */
public abstract class ListBaseAdapter<T> extends BaseListAdapter<T> {

    /** The item at position, or null outside the list. */
    public T getItemData(int position) {
        return getItem(position);
    }
}
