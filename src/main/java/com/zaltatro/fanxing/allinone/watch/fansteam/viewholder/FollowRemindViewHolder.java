/*
 * Chat list view holder for the follow reminder message, which shows a fan plate, a tip line and
 * an action button. The constructor finds the views and sets a cached plate background. It also
 * wires the button to jump to the room given by RoomStateHelper and log a click event, and it logs
 * a show event. bind draws the plate through an asynchronous span callback and picks the texts
 * from the fan info's intimacy level and lit state. applyTheme switches between light and dark
 * styling.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatFollowRemindEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders;

public class FollowRemindViewHolder extends ChatViewHolders.BaseMsgViewHolder {
    private ImageView plateIcon;
    private TextView plateText;
    private TextView tipsText;
    private TextView actionButton;

    public FollowRemindViewHolder(View root) {
        super(root);

        this.plateIcon = (ImageView) root.findViewById(R.id.fa_follow_remind_plate_icon);
        // If the cache has no such drawable, the icon keeps whatever the layout gives it.
        Drawable plateBg = DrawableCache.getInstance(root.getContext()).getDrawable("fa_follow_remind_plate_bg");
        if(plateBg != null) {
            this.plateIcon.setImageDrawable(plateBg);
        }
        this.plateText = (TextView) root.findViewById(R.id.fa_follow_remind_plate_text);
        this.tipsText = (TextView) root.findViewById(R.id.fa_follow_remind_tips);
        this.actionButton = (TextView) root.findViewById(R.id.fa_follow_remind_action);
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target room comes from RoomStateHelper's current state, not from the bound
                // entity.
                RoomJumpHelper.jumpToRoom(root.getContext(), RoomStateHelper.getRoomId(), RoomStateHelper.getStarKugouId(), RoomStateHelper.getUserId(), RoomStateHelper.getNickName(), true, false);
                StatisticsReporter.onEvent(root.getContext(), "fx_fansgroup_chatbox_remindmessage_click", String.valueOf(LiveRoomConfig.getRoomId()), ChatStatHelper.buildStatExtra(RoomStateHelper.getSelfKugouId(), RoomStateHelper.getOnlineCount()));
            }
        });
        // The show event is logged once per created holder, not once per bind, so a recycled
        // holder does not log it again.
        StatisticsReporter.onEvent(root.getContext(), "fx_fansgroup_chatbox_remindmessage_show", String.valueOf(LiveRoomConfig.getRoomId()), ChatStatHelper.buildStatExtra(RoomStateHelper.getSelfKugouId(), RoomStateHelper.getOnlineCount()));
    }

    public void bind(ChatFollowRemindEntity data) {
        if(data == null || data.fansInfo == null) {
            return;
        }

        // The level is raised to at least 1 for the plate, so level 0 draws a level 1 plate while
        // the tip text below still checks the raw level.
        int intimacy = data.fansInfo.intimacyLevel < 1 ? 1 : data.fansInfo.intimacyLevel;
        // Cleared first so a recycled holder does not keep the old plate until onSpanReady
        // delivers the new span.
        plateText.setText("");
        FansPlateSpanHelper.showFansPlate(itemView.getContext(), data.fansInfo.plateId,
                intimacy, data.fansInfo.convertType(), data.fansInfo.plateName,
                new FansPlateSpanHelper.SpanCallback() {
                    @Override
                    public void onSpanReady(SpannableStringBuilder builder) {
                        plateText.setText(builder);
                    }
                });

        // There are three cases: a level below 1 gets the unlock prompt, a lit plate gets the
        // claim prompt, and any other state gets the join prompt.
        if(data.fansInfo.intimacyLevel < 1) {
            tipsText.setText("关注主播，即可升级解锁粉丝牌哦~");
            actionButton.setText("去解锁");
        } else if (data.fansInfo.isLighted()) {
            tipsText.setText("关注领取粉丝牌，与主播亲密互动吧~");
            actionButton.setText("去领取");
        } else {
            tipsText.setText("关注入团，与主播亲密互动吧~");
            actionButton.setText("了解一下");
        }
    }

    @Override
    public void applyTheme(boolean selected) {
        // True gives a light background with grey tip text; false gives a dark background with
        // white tip text.
        if(selected) {
            tipsText.setTextColor(Color.parseColor("#666666"));
            itemView.setBackgroundResource(R.drawable.fa_follow_remind_bg_light);
        } else {
            itemView.setBackgroundResource(R.drawable.fa_follow_remind_bg_dark);
            tipsText.setTextColor(Color.WHITE);
        }
    }

}
