/*
 * Holds a ListView adapter's items in a list the adapter owns. The constructors and setData copy
 * the given items in, getCount and getItem read that list, and subclasses supply getView.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器的基类：持有数据列表，getView 由子类实现
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final List<T> dataList = new ArrayList<>();

    /** 列表项点击 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseListAdapter() {
    }

    public BaseListAdapter(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
    }

    /** 换成新的数据并刷新 */
    public void setData(List<T> data) {
        // The copy is taken before clear, so passing getData()'s own list back in keeps its items
        // instead of emptying them; null leaves the list empty.
        List<T> copy = data != null ? new ArrayList<>(data) : null;
        dataList.clear();
        if (copy != null) {
            dataList.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position, such as -1 or size, gives null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
