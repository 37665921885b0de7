/*
 * Renders a game-race notice row with a logo, title, body and action label, all taken from the
 * message content. bind returns early, leaving the views untouched, when the message, its content
 * or the context is missing. Otherwise it wires a throttled row click to GameRaceHelper and fills
 * the views. setHighlight switches the row between the elite and normal color schemes, including a
 * 12 dp rounded background behind the action label.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsgContent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders;

/**
 * 游戏赛事通知
 */
public class GameRaceNotifyViewHolder extends ChatViewHolders.BaseMsgViewHolder {

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView actionView;

    public GameRaceNotifyViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.fx_gameracenotify_icon_imv);
        titleView = itemView.findViewById(R.id.fx_gameracenotify_title_txv);
        contentView = itemView.findViewById(R.id.fx_gameracenotify_content_txv);
        actionView = itemView.findViewById(R.id.fx_gameracenotify_action_txv);
    }

    public void bind(GameRaceNotifyChatMsg msg, boolean isNumberIncluded) {
        // An early return leaves the row showing the previous bind's data and click listener.
        if (null == msg || null == itemView) {
            return;
        }

        final GameRaceNotifyChatMsgContent content = msg.getContent();
        Context context = itemView.getContext();
        if (null == content || null == context) {
            return;
        }

        // Replaced on every bind. A tap is dropped whenever ClickThrottle.tryAcquire refuses, so
        // GameRaceHelper only sees the taps the throttle lets through.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquire())
                    return;
                GameRaceHelper.onChatMsgClicked(msg);
            }
        });

        // A missing or failed logo falls back to the default game-race logo.
        ImageLoader.with(context)
                .load(content.getLogo())
                .error(R.drawable.fx_game_race_default_logo)
                .into(iconView);
        titleView.setText(content.getTitle());
        contentView.setText(content.getContent());
        actionView.setText(content.getBtn());

        // Only the title and content get the number-based color; the action label keeps the colors
        // that setHighlight gave it.
        applyTextStyle(isNumberIncluded, titleView);
        applyTextStyle(isNumberIncluded, contentView);
    }

    @Override
    public void setHighlight(boolean highlight) {
        Context context = itemView.getContext();
        // Highlighted: the elite background, the number color for the content, and an orange
        // rounded fill with deputy-colored text for the action label.
        if (highlight) {
            itemView.setBackgroundResource(R.drawable.fx_chat_msg_elite_gugiftvip_background);
            titleView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_userName_default_color));
            contentView.setTextColor(context.getResources().getColor(R.color.fx_msg_list_number_color));
            actionView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color));
            ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder()
                    .setColor(context.getResources().getColor(R.color.fx_color_fc9b4a))
                    .setCornerRadius(DisplayUtils.dip2px(context, 12.0f));
            SkinViewHelper.setBackground(actionView, shapeDrawableBuilder.build());
        } else {
            // Normal: the deputy color becomes the action label's fill, and the title and content
            // return to their normal colors.
            itemView.setBackgroundResource(R.drawable.fx_chat_msg_normal_background);
            titleView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color));
            contentView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_content_default_color));
            actionView.setTextColor(context.getResources().getColor(R.color.fx_chat_room_tips_deputy));
            ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder()
                    .setColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color))
                    .setCornerRadius(DisplayUtils.dip2px(context, 12.0f));
            SkinViewHelper.setBackground(actionView, shapeDrawableBuilder.build());
        }
    }

    /**
     * A single place that applies the TextHighlighter color, so the title and content are always
     * treated the same way.
     */
    private void applyTextStyle(boolean isNumberIncluded, TextView textView) {
        TextHighlighter.applyTextColor(isNumberIncluded, textView);
    }

}
