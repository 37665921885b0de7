/*
 * Shows a sprint PK gift guide message as one line of system text in the chat list.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

public class SprintPkGiftGuideHolder extends BaseMsgHolder {
    public SprintPkGiftGuideHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    /**
     * A null message leaves the row's previous text in place; otherwise contentMsg is shown
     * unchanged.
     */
    public void bindGuide(SprintPkGiftGuideMsg msg) {
        if (msg == null) {
            return;
        }
        textView.setText(msg.contentMsg);
    }
}
