/*
 * Binds a two-text row from a RecommendTitleEntity, with the title in one view and subTitle in the
 * action view. Only the action view is clickable, and a tap reports the holder's adapter position
 * to the click listener.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.RecommendTitleEntity;

public class DoubleTextHolder extends BaseViewHolder {
    private TextView titleText;
    private TextView actionText;

    @Override
    public void bindData(Object entity) {
        bindInfo((RecommendTitleEntity) entity);
    }

    public DoubleTextHolder(View itemView) {
        super(itemView);
        this.titleText = (TextView) itemView.findViewById(R.id.msg_center_title);
        this.actionText = (TextView) itemView.findViewById(R.id.msg_center_action);
    }

    public void bindInfo(RecommendTitleEntity entity) {
        titleText.setText(entity.title);
        actionText.setText(entity.subTitle);
        // The listener is replaced on every bind and reads getAdapterPosition at click time, so a
        // recycled row reports its current position. A tap does nothing when no click listener is
        // set.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener() != null) {
                    getClickListener().onItemClick(v, getAdapterPosition());
                }
            }
        });
    }
}
