package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * Entry row of the team messages (list type 7); it shares the system row's layout.
 */
public class TeamEntranceViewHolder extends BaseViewHolder {

    public TeamEntranceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object entity) {
        bindBox((MsgBoxEntity) entity);
    }
}
