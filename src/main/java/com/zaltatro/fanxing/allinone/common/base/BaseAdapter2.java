/*
 * Base RecyclerView adapter that owns one ArrayList reached through three field names. setData
 * replaces the list's contents and notifies a full refresh, while addData appends and notifies
 * only the inserted range. getItemCount and getItem read that same list, and onBindViewHolder does
 * nothing unless a subclass overrides it. The adapter only stores the listener set on it for
 * subclasses to use, and BaseViewHolder holds its own separate listener.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表适配器的基类：持有数据列表（items 与 dataList 是同一个列表）
 */
public abstract class BaseAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final ArrayList<T> items = new ArrayList<>();
    /**
     * This is the same list object as items, not a copy, so a change made through any of the three
     * names shows through all of them.
     */
    protected final List<T> dataList = items;
    protected final List<T> mDatas = items;
    protected OnItemClickListener listener;

    /** 列表项点击 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** 绑定一种数据的 ViewHolder */
    public static class BaseViewHolder<D> extends RecyclerView.ViewHolder {
        private OnItemClickListener itemClickListener;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** 列表项点击，由持有者在点击时读取 */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public void setClickListener(OnItemClickListener listener) {
            setOnItemClickListener(listener);
        }

        public OnItemClickListener getOnItemClickListener() {
            return itemClickListener;
        }

        /** 把数据显示到 itemView 上，由子类实现 */
        public void bindData(D data) {
        }

        /** 同 bindData，供以 bind 为名覆盖的持有者 */
        public void bind(D data) {
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    /** 同 setOnItemClickListener，供以 setListener 为名覆盖的适配器 */
    public void setListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** 换成新的数据并刷新 */
    public void setData(List<T> data) {
        // Copying first keeps the data intact when the caller passes this adapter's own list from
        // getItems or getData, since clear would otherwise empty it before addAll; null just
        // empties the list.
        List<T> copy = data != null ? new ArrayList<>(data) : null;
        items.clear();
        if (copy != null) {
            items.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /** 追加数据并只刷新新增的一段 */
    public void addData(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        // Example: with 5 items, appending a list of 3 notifies positions 5 to 7 (start 5, count
        // 3).
        notifyItemRangeInserted(start, list.size());
    }

    /** 默认不绑定，由子类覆盖 */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    public List<T> getItems() {
        return items;
    }

    public ArrayList<T> getData() {
        return items;
    }

    public T getItem(int position) {
        // An out-of-range position, including -1, gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
