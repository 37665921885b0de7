/*
 * Shows an hour-rank message as two texts at one size: bindHoursTopRank writes the star's name and
 * area into the system-message view and the rank into the rank view that the constructor finds.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;

/**
 * 小时榜上榜消息 (row 77 of the star's chat list): the star's place on the hour rank.
 */
public class HoursTopRankViewHolder extends BaseMsgHolder {

    public TextView rankText;

    public HoursTopRankViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        rankText = (TextView) itemView.findViewById(R.id.fa_hours_top_rank_text);
    }

    public void bindHoursTopRank(HoursTopRankMsg msg, boolean isPC) {
        // Without a message or its content, both texts keep whatever they held before.
        if (msg == null || msg.content == null) {
            return;
        }
        // Both views take the size that mapSizeLevel gives for 14 and isPC; unit 1 of setTextSize
        // is dp.
        float size = ChatMessageAdapter.mapSizeLevel(14, isPC);
        textView.setTextSize(1, size);
        rankText.setTextSize(1, size);
        // inCountry 1 names the whole country (全国); any other value uses areaName, e.g. inCountry
        // 0 with areaName 广东 gives "昵称 登上广东小时榜".
        String area = msg.content.inCountry == 1 ? "全国" : msg.content.areaName;
        textView.setText(msg.content.nickName + " 登上" + area + "小时榜");
        rankText.setText("第" + msg.content.rank + "名");
    }
}
