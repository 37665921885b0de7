package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * Entry row of the messages from people the user does not follow (list type 2).
 */
public class PrivateMessageViewHolder extends BaseViewHolder {

    public PrivateMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object entity) {
        bindBox((MsgBoxEntity) entity);
    }
}
