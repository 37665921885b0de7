/*
 * Holds a row that binds no data; bindData still casts to MsgBoxEntity, so any other entity type
 * throws ClassCastException.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

public class EmptyMsgHolder extends BaseViewHolder {

    @Override
    public void bindData(Object entity) {
        bindEntity((MsgBoxEntity) entity);
    }

    public EmptyMsgHolder(View itemView) {
        super(itemView);
    }

    public void bindEntity(MsgBoxEntity entity) {
    }
}
