package com.zaltatro.shortvideo.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Adapter over one list of items. bindHolder hands a BaseListHolder.ViewHolder its item and the
 * adapter's click listener; BaseViewHolder is the holder of the BaseListAdapter lists.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List dataList;
    private BaseListHolder.OnItemClickListener onItemClickListener;

    /** Keeps the caller's list; the caller refreshes the adapter. */
    public void setList(List items) {
        this.dataList = items;
    }

    public Object getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(BaseListHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void bindHolder(BaseListHolder.ViewHolder holder, int position) {
        holder.setOnItemClickListener(onItemClickListener);
        holder.bindData(getItem(position));
    }

    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        /** The adapter position of the last bind (set by the adapter before bind). */
        protected int itemPosition;
        protected final Context itemContext;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemContext = itemView.getContext();
        }

        public void setItemPosition(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        public abstract void bind(T data);
    }
}
