/*
 * Base RecyclerView adapter over one Object list, reached as both items and dataList.
 * onBindViewHolder passes only BaseViewHolder holders on. onBindHolder stores the position in the
 * holder and hands it the item through bindData. A click on the holder's item view reports that
 * stored position to the holder's own listener. The adapter's listener is only stored here, and
 * nothing in this class hands it to holders.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器的基类：持有数据列表（items 与 dataList 是同一个列表），
 * 绑定 BaseViewHolder 时记下位置并交给 bindData，列表项点击回调 OnItemClickListener。
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<Object> items = new ArrayList<>();
    /**
     * This is an alias of items, not a copy, so a change made through either name shows in both.
     */
    protected final List<Object> dataList = items;
    private OnItemClickListener onItemClickListener;

    /** 列表项点击 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** 列表项点击，或列表项里子 View（按钮、头像等）的点击；实现方只需覆盖用到的那个 */
    public interface LifecycleListener extends OnItemClickListener {
        @Override
        default void onItemClick(View view, int position) {
        }

        default void onItemChildClick(View view, int position) {
        }
    }

    /** 绑定一条数据的 ViewHolder */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Written by onBindHolder on every bind; the click handler reports this stored value
         * rather than asking the adapter for a position.
         */
        protected int itemPosition;
        private OnItemClickListener listener;

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that comes before any listener is set is dropped.
                    if (listener != null) {
                        listener.onItemClick(v, itemPosition);
                    }
                }
            });
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public OnItemClickListener getOnItemClickListener() {
            return listener;
        }

        /** 把数据显示到 itemView 上，由子类实现 */
        public void bindData(Object data) {
        }

        /** The adapter's own bind call (ContractAdapter, MusicTabAdapter): shows data like bindData. */
        public void bind(Object data) {
            bindData(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** 子 View 的点击：之后建的 ViewHolder 把点击交给 listener 的 onItemChildClick */
    public void setItemChildClickListener(final LifecycleListener listener) {
        // Wraps the listener so that item clicks reach onItemChildClick; passing null clears the
        // adapter's listener instead.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemChildClick(view, position);
            }
        });
    }

    /** 换成新的数据并刷新 */
    public void setData(List<?> data) {
        // The list is cleared before the copy, so data must not be this adapter's own items list:
        // that list would end up empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<?> data) {
        setData(data);
    }

    public void addItem(Object item) {
        if (item != null) {
            // A null item is ignored. With 3 items, the add makes the size 4 and reports the
            // insertion at index 3.
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public Object getItem(int position) {
        // An out-of-range position gives null, and bindData then receives that null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound here.
        if (holder instanceof BaseViewHolder) {
            onBindHolder((BaseViewHolder) holder, position);
        }
    }

    public void onBindHolder(BaseViewHolder holder, int position) {
        holder.itemPosition = position;
        holder.bindData(getItem(position));
    }
}
