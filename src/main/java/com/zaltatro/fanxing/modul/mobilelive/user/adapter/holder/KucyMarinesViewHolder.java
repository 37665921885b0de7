/*
 * Builds the row for a star-team opening or renewal: create inflates the system-message layout,
 * the constructor finds its text, and bindMarines writes one line from the message's content.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * 开通星际战队消息 (row 120 of the star's chat list).
 */
public class KucyMarinesViewHolder extends BaseMsgHolder {

    public KucyMarinesViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    public static KucyMarinesViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
        return new KucyMarinesViewHolder(itemView);
    }

    public void bindMarines(KucyMarinesOpenMsg msg) {
        // Without content nothing is written, so the text keeps its earlier value.
        if (msg == null || msg.content == null) {
            return;
        }
        KucyMarinesOpenMsg.Content content = msg.content;
        // Both names pass through safeText; renewals picks 续费了 (renewed) over 开通了 (opened), e.g.
        // renewals true gives "user 续费了 level".
        textView.setText(StringUtils2.safeText(content.userNickName) + (content.renewals ? " 续费了 " : " 开通了 ")
                + StringUtils2.safeText(content.starTeamLevelName));
    }
}
