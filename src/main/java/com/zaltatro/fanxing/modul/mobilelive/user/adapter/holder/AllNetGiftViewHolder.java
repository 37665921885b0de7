package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * 全服礼物 消息 (row 50 of the star's chat list)
 */
public class AllNetGiftViewHolder extends BaseMsgHolder {

    public AllNetGiftViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    /**
     * Nothing is bound when the entity is null, so the row keeps its previous text.
     */
    public void bindAllNetGift(AllNetGIftChatMsg entity) {
        if (entity == null) {
            return;
        }
        textView.setText(entity.content);
    }
}
