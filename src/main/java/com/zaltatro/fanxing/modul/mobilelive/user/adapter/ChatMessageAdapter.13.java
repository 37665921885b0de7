package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.facore.app.ApplicationHolder;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.LogUtils;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.callback.EmptyCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ProgramInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatTextTouchListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.TextHighlighter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EnterRoomMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.BubbleBgLinerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatMovementMethod;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.protocol.ReportStarBehaviorProtocol;

// 直播间聊天消息列表的适配器
public class ChatMessageAdapter extends RecyclerView.Adapter {

    public interface ActionListener {
        void onMessage(String place);

        void onMessageWithData(String place, Object data);
    }


    // 大字版开启时，将字号映射为放大后的字号
    public static int mapSizeLevel(int level, boolean unLive) {
        if (unLive) {
            switch (level) {
                case 11:
                    return 14;
                case 12:
                    return 15;
                case 13:
                    return 16;
                case 9:
                    return 12;
                case 10:
                    return 13;
                case 16:
                case 14:
                    level = 18;
                    break;
                default:
                    level = 0;
                    break;

            }
        }

        return level;
    }

    protected int chatContentColor;
    protected int bubbleHeight;
    protected int avatarSize;
    private Context context;
    private ProgramInfoEntity programInfo;
    private MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;

    /**
     * 1 while a click action is queued on the handler, 0 otherwise. This is how a second tap is
     * told apart from a new single tap.
     */
    public int clickState = 0;
    private ActionListener clickListener;

    /**
     * Needs MarginLayoutParams. The margin from ChatLayoutHelper is in dp and is converted to
     * pixels here.
     */
    private void applyRightMargin(View v) {
        if (!ChatLayoutHelper.isEnabled()) {
            return;
        }
        if (v == null || v.getContext() == null || !(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int mid = 0;
        if (ChatLayoutHelper.isEnabled()) {
            mid = ChatLayoutHelper.getRightMargin();
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.rightMargin = DisplayUtils.dip2px(v.getContext(), mid);
        v.setLayoutParams(params);
    }

    public void setActionCallback(ActionListener clickListener) {
        this.clickListener = clickListener;

    }

    public void setSocketListener(MobileMsgManager policy) {
        this.gameEventPolicy = policy;
    }


    public static class SysMsgViewHolder extends BaseMsgHolder {

        public SysMsgViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_sys_msg);
        }
    }


    private boolean compactMode;

    public void refreshOnResume() {
        // compactMode is set only after the program row opened its link, so each jump causes at
        // most one status reload.
        if (compactMode) {
            //自己如果是登录态的按正常流程处理，如果未登录则不处理
            if (UserSession.hasLoginInfo()) {
                loadProgramStatus();
            }
            compactMode = false;
        }
    }

    private void loadProgramStatus() {
        ProgramInfoProtocol protocol = new ProgramInfoProtocol(context);
        protocol.request(MobileLiveStaticCache.getRoomId(), UserSession.getKugouId(), new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                onProgramStatus((ProgramInfoEntity) response);
            }

            public void onProgramStatus(ProgramInfoEntity response) {
                // Replies for another program, or replies that arrive before any program row was
                // bound, are dropped. Only the booking status is copied before the list rebinds.
                if (response != null && programInfo != null && response.getProgramId() == programInfo.getProgramId()) {
                    programInfo.setBookStatus(response.getBookStatus());
                    notifyDataSetChanged();
                }
            }

            // On failure the booking status stays as it was last bound.
            @Override
            public void onFail(Integer status, String msg) {
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    private static class ProgramInfoViewHolder extends BaseMsgHolder {

        public TextView tagView;
        public TextView timeView;
        public TextView titleView;
        public TextView dispointNumText;
        public TextView dispointStatusText;
        ImageView logoView;

        public ProgramInfoViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.fa_program_info_tag);
            logoView = itemView.findViewById(R.id.fa_program_info_logo);
            titleView = itemView.findViewById(R.id.fa_program_info_title);
            timeView = itemView.findViewById(R.id.fa_program_info_time);
            dispointNumText = itemView.findViewById(R.id.fa_program_info_dispoint_num);
            dispointStatusText = itemView.findViewById(R.id.fa_program_info_dispoint_status);
        }


    }

    public static class BroadcastViewHolder extends BaseMsgHolder {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;


        public BroadcastViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pc) {
            if (pc) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }


    public static class GuildPkResultHolder extends BaseMsgHolder {
        RoundedImageView redLogo;
        RoundedImageView blueLogo;
        public TextView redNameText;
        public TextView blueNameText;
        public TextView titleText;
        public TextView resultText;
        View redHeadLayout;
        View blueHeadLayout;
        /**
         * Three avatar slots per side, filled by index 0 to 2.
         */
        ImageView[] redHeads = new ImageView[3];
        ImageView[] blueHeads = new ImageView[3];

        public GuildPkResultHolder(View itemView) {
            super(itemView);
            redLogo = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_logo);
            blueLogo = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_logo);
            redNameText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_name);
            blueNameText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_name);
            titleText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_title);
            resultText = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_result);
            redHeadLayout = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_head_layout);
            blueHeadLayout = itemView.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_head_layout);
            redHeads[0] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_red_head1);
            redHeads[1] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_red_head2);
            redHeads[2] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_red_head3);
            blueHeads[0] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head1);
            blueHeads[1] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head2);
            blueHeads[2] = itemView.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head3);
            Typeface typeface = TextStyleHelper.getInstance(itemView.getContext()).getTypeface();
            // The default typeface stays when the helper returns none.
            if (typeface != null) {
                resultText.setTypeface(typeface);
            }
        }
    }

    public static class StarDiamondViewHolder extends BaseMsgHolder {
        View rootView;

        public StarDiamondViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }

    public static class GuideHolder extends BaseMsgHolder {
        ImageView typeIcon;
        View topView;

        public GuideHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class FollowMsgHolder extends BaseMsgHolder {

        public MobileFollowMsg followMsg;
        private TextView msgText;
        private View topBar;
        private View textBgFirst;
        private View textBgSecond;
        private RoundedImageView intimacyBg;
        private SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public FollowMsgHolder(View itemView) {
            super(itemView);
            msgText = itemView.findViewById(R.id.fa_sys_msg);
            topBar = itemView.findViewById(R.id.fa_top);
            textBgFirst = itemView.findViewById(R.id.fa_sys_text_bg_0);
            textBgSecond = itemView.findViewById(R.id.fa_sys_text_bg_1);
            intimacyBg = (RoundedImageView) itemView.findViewById(R.id.fa_sys_text_intimacyvo_bg_2);
        }

        @Override
        public void applyTheme(boolean pc) {
            // followMsg must be set before the theme is applied; without it nothing changes.
            if (followMsg == null) {
                return;
            }
            // An enter-room message takes priority over follow content. With neither, only the
            // highlighter runs.
            if (followMsg.enterRoomMsg != null) {
                topBar.setBackgroundResource(R.color.fa_transparent);
                EnterRoomMsgHelper.applyItemBackground(msgText, textBgFirst, textBgSecond, intimacyBg, followMsg.enterRoomMsg, pc);
            } else if (followMsg.content != null) {//关注
                // The layers passed to enter-room styling are hidden for a follow message, so a
                // recycled holder that showed an enter-room message does not keep them.
                if (textBgFirst != null) {
                    textBgFirst.setVisibility(View.GONE);
                }
                if (textBgSecond != null) {
                    textBgSecond.setVisibility(View.GONE);
                }
                if (intimacyBg != null) {
                    intimacyBg.setVisibility(View.GONE);
                }
                if (pc) {
                    topBar.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                    msgText.setTextColor(msgText.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
                } else {
                    topBar.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                    msgText.setTextColor(msgText.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
                }
            }
            TextHighlighter.apply(pc, msgText);
        }

    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Layout params may be null here. When present, both side margins are set to 0.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = lp.rightMargin = 0;
            }
            textView = itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean pc) {
            if (pc) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class SysTextHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public SysTextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pc) {
            if (pc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class BubbleViewHolder extends BaseMsgHolder {

        BubbleBgLinerLayout bubbleLayout;
        SpannableStringBuilder contentBuilder;
        ChatTextTouchListener touchListener;

        public BubbleViewHolder(View itemView) {
            super(itemView);
            // The root view of this layout must be a BubbleBgLinerLayout or the cast fails.
            bubbleLayout = (BubbleBgLinerLayout) itemView;
            contentBuilder = new SpannableStringBuilder();
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);

            // The movement method lets spans in the content react to taps. The touch listener
            // handles touches on the same text.
            textView.setMovementMethod(ChatMovementMethod.getInstance());

            touchListener = new ChatTextTouchListener();
            textView.setOnTouchListener(touchListener);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            }
        }
    }


    private void bindProgramInfo(ProgramInfoViewHolder holder, ProgramInfoMsg programInfoMsg, boolean unLive) {
        if (holder == null || programInfoMsg == null || programInfoMsg.getProgramInfoEntity() == null) {
            return;
        }

        // Kept in a field so a later booking-status reply can be matched against the program this
        // row shows.
        final ProgramInfoEntity entity = this.programInfo = programInfoMsg.getProgramInfoEntity();


        holder.tagView.setText(entity.getProgramTag());
        holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(9, unLive));
        holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, unLive));
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(12, unLive));
        holder.dispointNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(12, unLive));
        holder.dispointStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(12, unLive));


        ImageLoader.with(context).load(entity.getProgramPic()).placeholder(R.drawable.fa_program_info_default_icon).into(holder.logoView);
        holder.titleView.setText(entity.getProgramTitle());


        StringBuilder builder = new StringBuilder();

        // Start and end times are in seconds. The long literal keeps the millisecond product out
        // of int range, which any value above 2,147,483 seconds would exceed. The text is the
        // start day and time, then "-" and the end time, with no end date.
        builder.append(DateUtils.format("MM月dd日", entity.getStartTime() * 1000L))
                .append(" ")
                .append(DateUtils.format("HH:mm", entity.getStartTime() * 1000L))
                .append("-")
                .append(DateUtils.format("HH:mm", entity.getEndTime() * 1000L));
        holder.timeView.setText(builder);

        holder.dispointNumText.setText(context.getString(R.string.fa_program_info_book_num, entity.getBookNum()));

        // Booked and not-booked states swap both the background and the label.
        if (entity.isBooked()) {
            holder.dispointStatusText.setBackgroundResource(R.drawable.fa_shape_626262_100);
            holder.dispointStatusText.setText(context.getString(R.string.fa_program_info_booked));
        } else {
            holder.dispointStatusText.setBackgroundResource(R.drawable.fa_program_info_book_btn_bg);
            holder.dispointStatusText.setText(context.getString(R.string.fa_program_info_book));
        }

        holder.dispointStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single and double taps share this handler. A tap the throttle admits queues the
                // click action for 350 ms and sets clickState to 1. clickState goes back to 0 when
                // the action runs. The delay is longer than the 300 ms window in the throttle's
                // name, so a second tap the throttle turns away still finds the first action
                // queued.
                if (ClickThrottle.tryAcquireEvery300ms()) {
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (messageListener != null) {
                            messageListener.onItemClick(programInfoMsg);
                        }
                    }, 350);
                } else {
                    // A second tap while an action is queued counts as a double tap: the queued
                    // action is dropped and large text is toggled instead.
                    // removeCallbacksAndMessages(null) clears every pending callback on this
                    // handler, not only this row's. If nothing is queued, the tap starts a fresh
                    // single tap.
                    if (clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    } else {
                        clickState = 1;
                        getHandler().postDelayed(() -> {
                            clickState = 0;
                            if (messageListener != null) {
                                messageListener.onItemClick(programInfoMsg);
                            }
                        }, 350);
                    }
                }
            }
        });

        // Same single and double tap handling as the booking button. A single tap opens the
        // program link only when one is present.
        holder.itemView.setOnClickListener(v -> {
            if (ClickThrottle.tryAcquireEvery300ms()) {
                clickState = 1;
                getHandler().postDelayed(() -> {
                    clickState = 0;
                    if (!TextUtils.isEmpty(entity.getSkipUrl())) {
                        AccountJumpHelper.openUrl(context, entity.getSkipUrl());
                        // Flags the jump so the next refreshOnResume reloads the booking status.
                        compactMode = true;
                    }
                }, 350);
            } else {
                if (clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                } else {
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (!TextUtils.isEmpty(entity.getSkipUrl())) {
                            AccountJumpHelper.openUrl(context, entity.getSkipUrl());
                            compactMode = true;
                        }
                    }, 350);
                }
            }
        });

        // Assumes the row's params come from the RecyclerView. The right margin is cleared only
        // when ChatLayoutHelper is disabled, so its margin is kept while it is enabled.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.leftMargin = 0;
        if (!ChatLayoutHelper.isEnabled()) {
            lp.rightMargin = 0;
        }


        holder.itemView.setLayoutParams(lp);
        applyMsgStyle(holder.tagView);
        applyMsgStyle(holder.timeView);
        applyMsgStyle(holder.titleView);
        applyMsgStyle(holder.dispointNumText);
        applyMsgStyle(holder.dispointStatusText);
    }

    private void bindTopicNotice(BroadcastViewHolder holder, TopicNoticeMsg topicNoticeMsg, boolean unLive) {
        // Only finish-type notices are drawn. Any other type returns before the holder is touched.
        if (holder == null || topicNoticeMsg == null || !topicNoticeMsg.isFinishType()) {
            return;
        }


        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, unLive));
        holder.textView.setText(topicNoticeMsg.getNoticeStr(context));
        applyMsgStyle(holder.textView);

    }


    private void bindComplain(BroadcastViewHolder holder, final MobileChatComplainMsg topicCompilainMsg, boolean unLive) {
        if (holder == null || topicCompilainMsg == null || topicCompilainMsg.msg == null) {
            return;
        }

        // The builder is reused across binds of a recycled holder, so it is cleared before the new
        // message is appended.
        holder.builder.clear();
        holder.builder.append(topicCompilainMsg.msg);

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, unLive));

        TextPaint tp = holder.textView.getPaint();
        SpannableString spanString = EmojiSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, tp);
        // The icon follows the message text, with a space on each side.
        holder.builder.append(" ").append(spanString).append(" ");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single and double tap handling as the program booking button.
                if (ClickThrottle.tryAcquireEvery300ms()) {
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (messageListener != null) {
                            messageListener.onItemClick(topicCompilainMsg);
                        }
                    }, 350);
                } else {
                    if (clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                    } else {
                        clickState = 1;
                        getHandler().postDelayed(() -> {
                            clickState = 0;
                            if (messageListener != null) {
                                messageListener.onItemClick(topicCompilainMsg);
                            }
                        }, 350);
                    }
                }
            }
        });
        holder.textView.setText(holder.builder);
        applyMsgStyle(holder.textView);
    }

    private int userNameColor;
    private int contentColor;
    private Handler handler;

    public int getUserNameColor() {
        return userNameColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public int getUserNameVipColor() {
        return userNameVipColor;
    }

    public int getContentVipColor() {
        return contentVipColor;
    }

    // 切换大字版状态，fromMenu 为 true 时来自更多菜单按钮，否则来自双击
    public void toggleLargeText(boolean fromMenu) {
        // When large text is disabled for the room nothing happens, including the toast and the
        // statistics.
        if (!MobileLiveStaticCache.isLargeTextDisabled()) {
            boolean enabled = (Boolean) SpHelper.get(ApplicationHolder.getContext(), "large_text_state",
                    Boolean.valueOf(false));
            // The state code reports the value being switched to: "1" when turning on, "2" when
            // turning off.
            String state;
            if (enabled) {
                state = "2";
            } else {
                state = "1";
            }
            if (fromMenu) {
                if (enabled) {
                    FxToast.show(ApplicationHolder.getContext(), "大字版已关闭", 0, 1);
                } else {
                    FxToast.show(ApplicationHolder.getContext(), "大字版已开启", 0, 1);
                    // Only turning large text on from the menu is reported to the server.
                    new ReportStarBehaviorProtocol().report(14, new EmptyCallback());
                }
                StatisticsHelper.onEvent(ApplicationHolder.getContext(),
                        "fx3_star_live_more_bigfont_btn_click", state);
            } else {
                StatisticsHelper.onEvent(ApplicationHolder.getContext(),
                        "fx3_star_live_caption_double_click", state);
            }
            // The stored flag flips, and the list rebinds, only while a message list exists.
            if (messages != null) {
                SpHelper.put(ApplicationHolder.getContext(), "large_text_state", Boolean.valueOf(!enabled));
                // notifyDataSetChanged throws IllegalStateException if called while the
                // RecyclerView is computing layout or scrolling. The error is logged, and the
                // stored flag keeps its new value.
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.log(e.toString());
                }
            }
        }
    }

    /**
     * Flips the setting and records it as a double tap, since fromMenu is false.
     */
    public void resetLargeText() {
        toggleLargeText(false);
    }

    // 在 0dp 与 10dp 之间切换右边距
    public static void adjustRightMargin(boolean removeMargin, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (removeMargin && params.rightMargin == DisplayUtils.dip2px(ApplicationHolder.getContext(), 10.0F)) {
            params.rightMargin = DisplayUtils.dip2px(ApplicationHolder.getContext(), 0.0F);
            view.setLayoutParams(params);
        } else if (!removeMargin && params.rightMargin == DisplayUtils.dip2px(ApplicationHolder.getContext(), 0.0F)) {
            params.rightMargin = DisplayUtils.dip2px(ApplicationHolder.getContext(), 10.0F);
            view.setLayoutParams(params);
        }
    }

    /**
     * Every text view in a bound row goes through the highlighter with the adapter's isCompact
     * flag.
     */
    private void applyMsgStyle(TextView view) {
        TextHighlighter.apply(isCompact, view);
    }

    /**
     * Out-of-range positions and non-chat messages are ignored. Zeroing consumeTime rebinds only
     * that row.
     */
    public void resetConsumeTime(int position) {
        if (position >= 0 && position < messages.size()) {
            MobileSocketEntity entity = messages.get(position);
            if (entity instanceof MobileChatMsg) {
                MobileChatMsg.Content content = ((MobileChatMsg) entity).content;
                if (content != null) {
                    content.consumeTime = 0L;
                    notifyItemChanged(position);
                }
            }
        }
    }

    public interface ChatMsgClickListener {
        void onChatMsgClick(MobileChatMsg msg, int position);
    }

    public interface Callback {
        void onCallback();
    }

    public interface MessageActionListener {
        void onClick(MobileSocketEntity entity);

        void onLongClick(MobileSocketEntity entity);

        void onAction(MobileSocketEntity entity);

        boolean isActionEnabled(MobileSocketEntity entity);
    }

}
