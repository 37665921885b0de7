/*
 * Binds the short-video entry row through the base holder's shared box binding, which sets its
 * views and tap handlers.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * Entry row of the short-video messages (list type 4).
 */
public class ShortVideoBoxViewHolder extends BaseViewHolder {

    public ShortVideoBoxViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object entity) {
        // A null entity passes the cast, and bindBox then returns before setting any view or
        // listener.
        bindBox((MsgBoxEntity) entity);
    }
}
