/*
 * Shows a mini-program game card with a logo, an icon-prefixed title and a content line that may
 * carry a live countdown. bind stores the message in flyingCowMsg. When the message has a target
 * time, updateCountdown writes the remaining time into the content and schedules itself again each
 * second through a main-looper Handler that holds the holder weakly. Message id 1000 is shared by
 * scheduleTick, cancelTick and the handler. Once the remaining seconds turn negative, ticking
 * stops and a CountdownFinishEvent is posted.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CountdownFinishEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FlyingCowGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 小程序-吹牛游戏消息
 */

public class FlyingCowGameViewHolder extends ChatViewHolders.BaseMsgViewHolder {
    private final ImageView logoView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView countdownView;
    /**
     * Reused for the title on every bind.
     */
    protected SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
    /**
     * Bound to the main looper, so each countdown update touches the views on the UI thread.
     */
    private final WeakHandler handler;
    /**
     * Read on every tick, so rebinding the holder to another message points a running countdown at
     * the new message.
     */
    private FlyingCowGameMsg flyingCowMsg;

    private FlyingCowGameViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.fx_activity_center_left_logo);
        titleView = itemView.findViewById(R.id.fx_activity_center_title);
        contentView = itemView.findViewById(R.id.fx_activity_center_content);
        countdownView = itemView.findViewById(R.id.fx_activity_center_countdown);
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public static FlyingCowGameViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_activity_center_msg_layout, parent, false);
        return new FlyingCowGameViewHolder(view);

    }

    public void bind(FlyingCowGameMsg data, final MobileSocketListener.MessageListener<MobileSocketEntity> listener) {
        flyingCowMsg = data;
        ImageLoader.with(itemView.getContext())
                .load(data.logo)
                .into(logoView);

        // Both spans and text are cleared, so the previous title's icon span does not remain.
        messageBuilder.clearSpans();
        messageBuilder.clear();
        SpannableString emotionSpan = EmojiSpanHelper.createImageSpan(itemView.getContext(),
                R.drawable.fx_flying_cow_game_official_icon, 14);
        // The title becomes the official icon image span at size 14, a space, then data.title.
        messageBuilder.append(emotionSpan).append(" ").append(data.title);
        titleView.setText(messageBuilder);

        // Zero means no countdown. Any tick pending from an earlier bind is cancelled so it cannot
        // overwrite the plain content.
        if (data.countdownTime == 0) {
            cancelTick();
            contentView.setText(data.content);
        } else {
            // The first update runs at once, and it schedules the following one.
            updateCountdown();
        }

        // Replaced on every bind. The click event is only reported when a listener was passed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick(data);
                    StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_hitcowgame_chat_click");
                }
            }
        });
    }


    private void scheduleTick() {
        // Removing first keeps at most one pending tick, so repeated calls never stack extra
        // updates per second.
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 1000L);
    }

    private void cancelTick() {
        handler.removeMessages(1000);
    }

    public void updateCountdown() {
        // countdownTime is compared with System.currentTimeMillis, so it is epoch milliseconds.
        // Division truncates toward zero, so e.g. 500 ms before or after the target both give 0.
        long time = (flyingCowMsg.countdownTime - System.currentTimeMillis()) / 1000;
        // content acts as a format pattern that receives the formatted remaining time.
        contentView.setText(String.format(flyingCowMsg.content, formatCountdown(time, flyingCowMsg.timeFormat)));
        // At 0 another tick is still scheduled. The finish branch is reached only once the target
        // is at least a full second past, e.g. -1500 ms gives -1.
        if (time >= 0) {
            scheduleTick();
        } else {
            cancelTick();
            EventBus2.getInstance().post(new CountdownFinishEvent(true));
        }
    }

    /**
     * Format 1 gives hours:minutes:seconds, e.g. 3725 gives 01:02:05. Format 2 gives
     * minutes:seconds with no hour rollover, e.g. 3725 gives 62:05. Zero or negative gives all
     * zeros, and any other format gives an empty string.
     */
    private String formatCountdown(long remainingSeconds, int timeFormat) {
        switch (timeFormat) {
            case 1: {
                if (remainingSeconds <= 0) {
                    return "00:00:00";
                }
                long hours = remainingSeconds / 3600;
                long minutes = (remainingSeconds % 3600) / 60;
                long seconds = remainingSeconds % 60;
                return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            }

            case 2: {
                if (remainingSeconds <= 0) {
                    return "00:00";
                }
                long minutes = remainingSeconds / 60;
                long seconds = remainingSeconds % 60;
                return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            }

            default:
                return "";
        }
    }

    @Override
    public void setHighlight(boolean highlight) {
        Context context = itemView.getContext();
        // Highlighted: the elite background, with the countdown label on an orange 8 dp rounded
        // fill and text in the deputy color.
        if (highlight) {
            itemView.setBackgroundResource(R.drawable.fx_chat_msg_elite_gugiftvip_background);
            titleView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_userName_default_color));
            contentView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_content_builder_color));
            countdownView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color));
            ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder()
                    .setColor(context.getResources().getColor(R.color.fx_color_fc9b4a))
                    .setCornerRadius(DisplayUtils.dip2px(context, 8.0f));
            SkinViewHelper.setBackground(countdownView, shapeDrawableBuilder.build());
        } else {
            // Normal: the deputy color becomes the countdown label's fill, and the title and
            // content take their normal colors.
            itemView.setBackgroundResource(R.drawable.fx_chat_msg_normal_background);
            titleView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color));
            contentView.setTextColor(context.getResources().getColor(R.color.fx_msg_item_content_default_color));
            countdownView.setTextColor(context.getResources().getColor(R.color.fx_chat_room_tips_deputy));
            ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder()
                    .setColor(context.getResources().getColor(R.color.fx_msg_item_highlight_deputy_color))
                    .setCornerRadius(DisplayUtils.dip2px(context, 8.0f));
            SkinViewHelper.setBackground(countdownView, shapeDrawableBuilder.build());
        }
    }

    /**
     * Static and holding only a weak reference, so delayed messages queued on the main looper do
     * not keep the holder and its views reachable; once the holder is gone, ticks are ignored.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<FlyingCowGameViewHolder> owner;

        public WeakHandler(Looper looper, FlyingCowGameViewHolder holder) {
            super(looper);
            owner = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the tick id triggers an update; other message ids are passed to the base
            // handler and otherwise ignored.
            if (owner.get() != null && msg.what == 1000) {
                owner.get().updateCountdown();
            }
        }
    }
}
