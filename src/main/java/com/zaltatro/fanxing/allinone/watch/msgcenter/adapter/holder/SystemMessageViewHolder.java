/*
 * Binds the system-messages entry row through the base holder's shared box binding.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * Entry row of the system messages (list type 3).
 */
public class SystemMessageViewHolder extends BaseViewHolder {

    public SystemMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object entity) {
        // bindBox resets the row's tap and long-press handlers on every bind, so a recycled row
        // never keeps the old box's handlers.
        bindBox((MsgBoxEntity) entity);
    }
}
