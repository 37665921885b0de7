package com.zaltatro.fanxing.modul.mobilelive.user.viewholder;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.MobileLiveChatAdapter;

public class SprintPkSocketHolder extends MobileLiveChatAdapter.TextMsgHolder {
    public SprintPkSocketHolder(View itemView) {
        super(itemView);
    }

    /**
     * Skips binding when the entity or its content is null, so a recycled row keeps its old text.
     */
    public void bindSocket(SprintPkSocketEntity socket) {
        if (socket == null || socket.content == null) {
            return;
        }
        String content = socket.content.msg;
        contentView.setText(content);
    }
}
