/*
 * A RecyclerView holder whose bind does nothing by default and whose findViewById searches only
 * this row's itemView, so subclasses override just what they need.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 广场列表行的基类：bind 把一项数据绑定到行上（默认不做事，按需覆盖）。
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T data, int position) {
    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
