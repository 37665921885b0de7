/*
 * Binds the recent-visitors entry row by passing its data to the base holder's shared box binding.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * Entry row of the recent visitors (list type 9).
 */
public class ImMessageViewHolder extends BaseViewHolder {

    public ImMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object entity) {
        // The adapter must hand this row a MsgBoxEntity; any other object throws
        // ClassCastException here.
        bindBox((MsgBoxEntity) entity);
    }
}
