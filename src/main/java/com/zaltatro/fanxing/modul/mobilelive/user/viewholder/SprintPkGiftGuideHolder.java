package com.zaltatro.fanxing.modul.mobilelive.user.viewholder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.MobileLiveChatAdapter;

public class SprintPkGiftGuideHolder extends MobileLiveChatAdapter.TextMsgHolder {
    public SprintPkGiftGuideHolder(View itemView) {
        super(itemView);
    }

    /**
     * A null message leaves the previous text in place on a recycled row.
     */
    public void bindGuide(SprintPkGiftGuideMsg msg) {
        if (msg == null) {
            return;
        }
        contentView.setText(msg.contentMsg);
    }
}
