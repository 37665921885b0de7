package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * Entry row of the cow game's messages (list type 10); it shares the farm row's layout. In the
 * compact list (list type 2) the row shows no last-message line.
 */
public class CowGameViewHolder extends BaseViewHolder {
    private final boolean compactMode;

    public CowGameViewHolder(View itemView, boolean compactMode) {
        super(itemView);
        this.compactMode = compactMode;
    }

    @Override
    public void bindData(Object entity) {
        bindBox((MsgBoxEntity) entity);
        View contentView = itemView.findViewById(R.id.msg_center_content);
        if (contentView != null) {
            contentView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        }
    }
}
