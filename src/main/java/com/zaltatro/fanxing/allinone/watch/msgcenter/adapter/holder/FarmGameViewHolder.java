package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * Entry row of the farm game's messages (list type 8).
 */
public class FarmGameViewHolder extends BaseViewHolder {

    public FarmGameViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object entity) {
        bindBox((MsgBoxEntity) entity);
    }
}
