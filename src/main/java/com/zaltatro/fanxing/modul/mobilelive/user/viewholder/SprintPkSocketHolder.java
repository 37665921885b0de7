/*
 * Shows the msg text of a sprint PK socket entity in a system-message row of the chat list.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

public class SprintPkSocketHolder extends BaseMsgHolder {
    public SprintPkSocketHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    /**
     * Skips binding when the entity or its content is null, so a recycled row keeps its old text;
     * a null msg goes straight to setText, which shows empty text.
     */
    public void bindSocket(SprintPkSocketEntity socket) {
        if (socket == null || socket.content == null) {
            return;
        }
        String content = socket.content.msg;
        textView.setText(content);
    }
}
