/*
 * Typed RecyclerView adapter base holding one click listener, which subclasses fire through
 * dispatchItemClick.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带条目点击回调的 RecyclerView 适配器基类：子类在条目被点击时调用 {@link #dispatchItemClick}。
 */
public abstract class FxBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    protected void dispatchItemClick(View v, int position) {
        // A click is dropped when no listener is set, or when the position is negative, such as
        // RecyclerView.NO_POSITION (-1) from a holder that is no longer in the list.
        if (onItemClickListener != null && position >= 0) {
            onItemClickListener.onItemClick(v, position);
        }
    }
}
