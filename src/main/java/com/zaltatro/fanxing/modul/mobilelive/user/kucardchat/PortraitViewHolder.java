package com.zaltatro.fanxing.modul.mobilelive.user.kucardchat;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * 自画像消息 (row 122 of the star's chat list): the portrait's title and message.
 */
public class PortraitViewHolder extends BaseMsgHolder {

    private final TextView titleView;

    public PortraitViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.self_portrait_message);
        titleView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    /**
     * @param textSize  the message's size, in dp
     * @param titleSize the title's size, in dp
     * @param minHeight the row's least height, in dp
     */
    public void bind(SelfPortraitMsg msg, float textSize, float titleSize, float minHeight, boolean isPC) {
        SelfPortraitMsg.Content content = msg.getContent();
        if (content == null || TextUtils.isEmpty(content.getMessage())) {
            return;
        }
        itemView.setMinimumHeight((int) (minHeight * itemView.getResources().getDisplayMetrics().density));
        textView.setTextSize(1, textSize);
        textView.setText(content.getMessage());
        titleView.setTextSize(1, titleSize);
        titleView.setText(content.getTitle());
    }
}
