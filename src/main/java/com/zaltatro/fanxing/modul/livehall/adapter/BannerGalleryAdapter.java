package com.zaltatro.fanxing.modul.livehall.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a banner gallery: one item per entry of its list. The gallery wraps around by
 * itself, so a position maps straight to its entry.
 */
public abstract class BannerGalleryAdapter<T> extends BaseAdapter {
    protected final List<T> dataList = new ArrayList<>();

    public void setDataList(List<? extends T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /** The entry index of a gallery position. */
    public int getRealPosition(int position) {
        int size = dataList.size();
        return size == 0 || position < 0 ? 0 : position % size;
    }

    public T getItemData(int position) {
        return dataList.isEmpty() ? null : dataList.get(getRealPosition(position));
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return getRealPosition(position);
    }
}
