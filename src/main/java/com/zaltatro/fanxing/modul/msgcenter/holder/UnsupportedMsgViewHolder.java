/*
 * Fills a fallback list row for message types this build cannot render. It shows the message time,
 * converted to milliseconds when needed, next to a fixed notice asking the user to upgrade. The
 * message content is never read.
 */
package com.zaltatro.fanxing.modul.msgcenter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;

public class UnsupportedMsgViewHolder extends BaseViewHolder<ChatMsgEntityForUI> {
    private TextView timeView, contentView;

    public static UnsupportedMsgViewHolder create(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_sv_unsupport_msg_item, parent, false);
        return new UnsupportedMsgViewHolder(convertView);
    }

    public UnsupportedMsgViewHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.fx_sv_msg_time);
        contentView = (TextView) itemView.findViewById(R.id.fx_sv_msg_content);

    }

    /**
     * Null data leaves the row as the previous bind left it.
     */
    public void bind(ChatMsgEntityForUI data) {
        if (data == null) {
            return;
        }

        long addtime = data.addtime;
        // 1000_000_000_000L is 10^12, the same threshold the short-video holder uses. For example,
        // 1_700_000_000 seconds becomes 1_700_000_000_000 milliseconds.
        if (addtime < 1000_000_000_000L) {
            addtime = 1000 * addtime;
        }
        timeView.setText(DateUtils.formatTime(addtime));
        contentView.setText("暂不支持的消息类型，请升级版本后查看");

    }

    @Override
    public void bindData(ChatMsgEntityForUI data) {
        bind(data);
    }
}
