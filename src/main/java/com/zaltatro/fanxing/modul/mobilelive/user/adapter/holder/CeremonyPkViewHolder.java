package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.TextHighlighter;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * The ceremony PK's gift guide row of the star's chat list (row 97).
 */
public class CeremonyPkViewHolder extends BaseMsgHolder {

    public CeremonyPkViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    /**
     * A null message leaves the previous text in place on a recycled row. The text's shadow
     * follows the list's compact (PC) skin.
     */
    public void bindCeremonyPk(CeremonyPKGiftGuideMsg msg, boolean isCompact) {
        if (msg == null) {
            return;
        }
        textView.setText(msg.contentMsg);
        TextHighlighter.apply(isCompact, textView);
    }
}
