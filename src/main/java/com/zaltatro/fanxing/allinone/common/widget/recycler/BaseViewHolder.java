package com.zaltatro.fanxing.allinone.common.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row holder that binds one item of type T to its views.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T data) {
    }
}
