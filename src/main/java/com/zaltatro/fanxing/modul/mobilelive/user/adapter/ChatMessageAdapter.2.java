package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.widget.message.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.manager.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.manager.MobileSocketListener;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ActivityMsgViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ActivityNoticeViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AlbumSalesViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChatTextViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChatTipViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.FanChatViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.GameProgressViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GameRaceNotifyViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GroupMsgViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.KuCardChatViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.KucyGiftProViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.PortraitViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SingRankViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SysNoticeViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SysTipViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SystemNoticeViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.TopicViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.TowerMonsterViewHolder;
import java.util.List;

/**
 * 直播间聊天消息列表的适配器，用于显示聊天消息
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    protected int chatContentColor;

    /**
     * This is 1 while a tap's 350 ms window is open and 0 otherwise. It is a single public field
     * shared by every row and view type, so an open window belongs to the whole list. A first tap
     * on one row followed quickly by a tap on another row is treated as a double tap.
     */
    public int clickState = 0;

    /**
     * The delay is in milliseconds. It sets both how long a single-tap action waits and how long a
     * throttled second tap still counts as a double tap. Changing it shifts every deferred click
     * by the same amount.
     */
    private static final int SHORT_PRESS_TIME = 350;

    protected int fontSize;
    protected int fontSize2;
    private boolean isCompact;
    private int avatarSize;
    private int bubbleHeight;
    private int highlightColor;
    private int atBgColor;
    private Handler handler;
    private Context context;
    /**
     * This is handed to each FilteredSysMsgViewHolder created for view type 9.
     */
    private ChatMessageFilter loadingHelper;
    /**
     * This is handed to each SysMsgWithSenderViewHolder created for view type 79.
     */
    private MobileMsgManager gameEventPolicy;
    /**
     * Click handlers index this list by adapter position some 350 ms after the tap, so each lookup
     * bound-checks the position first.
     */
    private List<MobileSocketEntity> messages;
    /**
     * Taps on type 8 guide rows are reported here, with the row's position set on the message
     * beforehand.
     */
    private MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;
    /**
     * Taps on view types 69, 10, 2, 1 and 42 are reported here after the tap window closes, when
     * the listener is non-null.
     */
    private ChatActionListener listener;
    /**
     * Type 37 rows call onAction here after the tap window closes.
     */
    private ActionCallback actionListener;

    public interface EventCallback {
        void onEvent(String event);

        void onEvent(String event, Object data);
    }

    /**
     * 系统消息ViewHolder
     */
    public static class SysMsgViewHolder extends ChatViewHolder {

        public SysMsgViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class AlbumMsgViewHolder extends ChatViewHolder {

        /**
         * The margin change is made in the constructor, before the holder is returned, so it
         * applies from the first layout pass.
         */
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Both horizontal margins are cleared when layout params exist. The params are null if
            // the view was inflated without a parent, and the layout's own margins then stand.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isPCStyleTheme) {
            // The background and the text color switch together by theme. Each theme pairs its own
            // drawable with its own color resource.
            if (isPCStyleTheme) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * 节目信息消息ViewHolder
     */
    private static class ProgramInfoViewHolder extends ChatViewHolder {
        public TextView tagView;
        ImageView logoView;
        public TextView titleView;
        public TextView timeView;
        public TextView dispointNumText;
        public TextView dispointStatusText;

        /**
         * All six child views are looked up once per holder. Type 40 attaches no tap listener to
         * any of them here.
         */
        public ProgramInfoViewHolder(View itemView) {
            super(itemView);

            tagView = (TextView) itemView.findViewById(R.id.fa_program_info_tag);
            logoView = (ImageView) itemView.findViewById(R.id.fa_program_info_logo);
            titleView = (TextView) itemView.findViewById(R.id.fa_program_info_title);
            timeView = (TextView) itemView.findViewById(R.id.fa_program_info_time);
            dispointNumText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_num);
            dispointStatusText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_status);

        }
    }

    /**
     * 系统消息 2ViewHolder
     */
    public static class SystemMsgViewHolder2 extends ChatViewHolder {
        View topView;

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        /**
         * The text view and the top view are looked up once here; applyTheme then restyles the top
         * view rather than the root.
         */
        public SystemMsgViewHolder2(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPCStyleTheme) {
            if (isPCStyleTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                // In the mobile theme the text uses the user-name color resource, not the system
                // text color used by the PC branch.
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    /**
     * 白色文字的系统消息的View Holder
     */
    public static class SysMsgWhiteViewHolder extends ChatViewHolder {
        View topView;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        /**
         * The top view is looked up but not restyled in this class. Only the text color is set.
         */
        public SysMsgWhiteViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            // The text color is fixed to white at construction. No theme override in this class
            // changes it afterward.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }


    /**
     * 引导信息的view holder
     */
    public static class GuideMsgViewHolder extends ChatViewHolder {
        View topView;

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        /**
         * applyTheme styles the top view's background and the text color as a pair, keyed by
         * isPCStyleTheme.
         */
        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPCStyleTheme) {
            // The context is taken from the item view, so resources resolve against the view's own
            // context.
            Context context = itemView.getContext();
            if (isPCStyleTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                // The two guide colors are separate resources whose names differ only by the
                // trailing underscore. Mobile uses the underscored one.
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    /**
     * 聊天黑卡信息ViewHolder
     */
    public static class BlackCardViewHolder extends ChatViewHolder {

        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }


    /**
     * 明星钻石消息viewHolder
     */
    public static class StarDiamondViewHolder extends ChatViewHolder {

        View rootView;

        public StarDiamondViewHolder(View itemView) {
            super(itemView);
            // rootView refers to the same object as itemView.
            rootView = itemView;
            textView = itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }


    /**
     * 按消息类型创建ViewHolder；点击后350ms内再次点击视为双击
     */
    public ChatViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Type 0 inflates the same layout and holder as type 69 but never reports the message; its
        // tap only opens and closes the window. Its listener is on the whole item view, while type
        // 69 listens on the text view alone.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            BubbleViewHolder bubbleViewHolder = new BubbleViewHolder(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap counts as the second of a double tap only when both conditions hold:
                    // the throttle refuses it, and clickState is still 1 from a tap whose 350 ms
                    // window has not closed. If the throttle admits the tap, it is handled as a
                    // new first tap even while clickState is 1. The earlier reset runnable then
                    // stays queued next to the new one and still fires first.
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        // Clearing with a null token removes every callback and message queued on
                        // this handler, not just this row's. A second tap inside the window
                        // therefore cancels the pending deferred taps of every row and runs
                        // resetLargeText instead of any single-tap action. This path leaves
                        // clickState at 1; the next tap that the throttle admits opens a fresh
                        // window.
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    // Single-tap work is posted with a delay so that a following tap can still
                    // cancel it. Every tap action in this method therefore runs no earlier than
                    // SHORT_PRESS_TIME after the touch. The runnable always resets clickState to 0
                    // before doing anything else.
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return bubbleViewHolder;

        } else if (viewType == 69) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            BubbleViewHolder holder = new BubbleViewHolder(itemView);
            // Only taps on the text view are handled. Taps elsewhere in the row neither dispatch
            // nor count toward a double tap.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            // The position is read when the delayed runnable runs, not at tap
                            // time, so it reflects inserts and removals made during the 350 ms.
                            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a holder
                            // that is unbound or waiting on an update, and the list may have
                            // shrunk meanwhile, hence both bounds.
                            int position = holder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                MobileSocketEntity entity = messages.get(position);
                                listener.onMessageClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return holder;
        } else if (viewType == 10) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            ChatContentWhiteViewHolder chatContentWhiteViewHolder = new ChatContentWhiteViewHolder(itemView);
            chatContentWhiteViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = chatContentWhiteViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                // The cast has no type check. Only MobileHappyLuckMsg entries may
                                // map to view type 10; any other entity at this position makes the
                                // delayed runnable throw ClassCastException.
                                MobileHappyLuckMsg entity = (MobileHappyLuckMsg) messages.get(position);
                                listener.onMessageClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatContentWhiteViewHolder;

        } else if (viewType == 2) {
            // When the enter-room layout is in use, type 2 returns an EnterRoomMsgViewHolder with
            // no tap listener. Taps on these rows neither reach the listener nor take part in the
            // double-tap reset.
            if (ChatLayoutHelper.useEnterRoomLayout()) {
                View rootView = LayoutInflater.from(context).inflate(R.layout.fa_mobile_star_chat_list_item_enter_room_msg, parent, false);
                return new EnterRoomMsgViewHolder(rootView);
            }

            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            ChatContentViewHolder chatContentViewHolder = new ChatContentViewHolder(itemView);
            chatContentViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = chatContentViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                // Only MobileFollowMsg entries are reported to the listener. Any
                                // other entity bound to this holder closes the tap window and
                                // nothing more.
                                if (messages.get(position) instanceof MobileFollowMsg) {
                                    MobileFollowMsg entity = (MobileFollowMsg) messages.get(position);
                                    listener.onMessageClick(entity);
                                }
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatContentViewHolder;

        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_share, parent, false);
            ShareMsgViewHolder shareMsgViewHolder = new ShareMsgViewHolder(itemView);
            shareMsgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = shareMsgViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                // This is also an unchecked cast. Every entity mapped to view type
                                // 1 must be a MobileShareMsg, or the delayed click throws
                                // ClassCastException.
                                MobileShareMsg entity = (MobileShareMsg) messages.get(position);
                                listener.onMessageClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return shareMsgViewHolder;

        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            MobileSysMsgViewHolder sysMsgViewHolder = new MobileSysMsgViewHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 5) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            ActChatHolder sysMsgViewHolder = new ActChatHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 6) {
            // Type 6 uses its own star layout; its tap only opens and closes the window.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_star_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysTextHolder chatHolder = new SysTextHolder(itemView);
            chatHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatHolder;

        } else if (viewType == 9) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            FilteredSysMsgViewHolder sysMsgViewHolder = new FilteredSysMsgViewHolder(itemView, loadingHelper);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 8) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fx_star_mobile_live_chat_list_item_guide, parent, false);
            applyRightMargin(itemView);
            GuideHolder sysMsgViewHolder = new GuideHolder(itemView);
            sysMsgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        // Guide rows report through messageListener rather than listener. The two
                        // are null-checked separately, and each row type checks only the one it
                        // dispatches to.
                        if (messageListener != null) {
                            // getPosition returns the layout position, which can differ from the
                            // adapter position while updates are pending. The bounds check keeps
                            // the lookup inside the list either way.
                            int position = sysMsgViewHolder.getPosition();
                            if (position >= 0 && position < messages.size()) {
                                if (messages.get(position) instanceof MobileChatGuideMsg) {
                                    MobileChatGuideMsg msg = (MobileChatGuideMsg) messages.get(position);
                                    // Guide content with starvipType above 0 and mysticStatus
                                    // equal to 1 is never dispatched. The tap only closes the
                                    // window.
                                    if (msg.content.starvipType > 0 && msg.content.mysticStatus == 1) {
                                        return;
                                    }
                                    // The message carries its index to the listener. It is set
                                    // immediately before the call, so it matches the position read
                                    // in this runnable.
                                    msg.setPosition(position);
                                    messageListener.onMessageClick(msg);
                                }
                            }
                        }

                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 12 || viewType == 16 || viewType == 20 || viewType == 91 || viewType == 95
                || viewType == 98 || viewType == 17 || viewType == 11 || viewType == 18 || viewType == 28
                || viewType == 29 || viewType == 19 || viewType == 39 || viewType == 70 || viewType == 87
                || viewType == 71 || viewType == 78 || viewType == 94 || viewType == 82 || viewType == 88
                || viewType == 83 || viewType == 93 || viewType == 105 || viewType == 100 || viewType == 103
        ) {// 这些类型共用广播消息样式
            // All types in this list share one layout and holder, and their taps only close the
            // window. Types 27, 36 and 84 build the same layout and holder in their own branches.
            // Type 121 does too but attaches no listener, and type 37 uses the PC layout and fires
            // actionListener.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 14) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            StarerSysMsgViewHolder starerSysMsgViewHolder = new StarerSysMsgViewHolder(itemView);
            starerSysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return starerSysMsgViewHolder;

        } else if (viewType == 13) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysMsgViewHolder sysMsgViewHolder = new SysMsgViewHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 15) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            MobileSysTipViewHolder sysTipViewHolder = new MobileSysTipViewHolder(itemView);
            sysTipViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysTipViewHolder;

        } else if (viewType == 21) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fx_starer_liveroom_headline_chat_item, parent, false);
            HeadlineMsgViewHolder sysMsgViewHolder = new HeadlineMsgViewHolder(itemView);
            sysMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return sysMsgViewHolder;

        } else if (viewType == 24) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            PkTopicViewHolder pkTopicViewHolder = new PkTopicViewHolder(itemView);
            pkTopicViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return pkTopicViewHolder;

        } else if (viewType == 30) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysMsgWhiteViewHolder chatHolder = new SysMsgWhiteViewHolder(itemView);
            chatHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatHolder;

        } else if (viewType == 50) {
            // Types 50, 101, 53, 40, 89, 90, 97, 99, 104, 106, 123, 122, 120 and 121 get no tap
            // listener in this method. Taps on them never open a window, cancel pending taps or
            // call resetLargeText.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new ActivityMsgViewHolder(itemView);

        } else if (viewType == 101) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new SystemNoticeViewHolder(itemView);

        } else if (viewType == 53) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_starroom_chat_list_item_tower_monster_msg, parent, false);
            applyRightMargin(itemView);
            return new TowerMonsterViewHolder(itemView);

        } else if (viewType == 25) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            NoticeMsgViewHolder noticeMsgViewHolder = new NoticeMsgViewHolder(itemView);
            noticeMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return noticeMsgViewHolder;

        } else if (viewType == 27) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 26) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SystemMsgViewHolder2 systemMsgViewHolder = new SystemMsgViewHolder2(itemView);
            systemMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return systemMsgViewHolder;

        } else if (viewType == 32) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_list_item_album_sales_msg, parent, false);
            AlbumMsgViewHolder historyHolder = new AlbumMsgViewHolder(itemView);
            historyHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return historyHolder;

        } else if (viewType == 33) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_star_diamond_msg, parent, false);
            applyRightMargin(itemView);
            StarDiamondViewHolder common = new StarDiamondViewHolder(itemView);
            common.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return common;

        } else if (viewType == 36) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 37) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        // Type 37 reports a bare action with no message attached. With
                        // actionListener null, the tap only closes the window.
                        if (actionListener != null) {
                            actionListener.onAction();
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;

        } else if (viewType == 34) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GuideMsgViewHolder guideMsgViewHolder = new GuideMsgViewHolder(itemView);
            guideMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return guideMsgViewHolder;

        } else if (viewType == 35) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_guild_pk_result_msg, parent, false);
            applyRightMargin(itemView);
            GuildPkResultHolder pkResult = new GuildPkResultHolder(itemView);
            pkResult.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return pkResult;
        } else if (viewType == 38) {
            AlbumSalesViewHolder albumSalesViewHelper =
                    AlbumSalesViewHolder.create(parent, this);
            // The margin is applied to the holder's item view after create() has inflated it
            // against the parent.
            applyRightMargin(albumSalesViewHelper.itemView);

            albumSalesViewHelper.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return albumSalesViewHelper;

        } else if (viewType == 40) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_program_info_msg, parent, false);
            ProgramInfoViewHolder programInfoViewHolder = new ProgramInfoViewHolder(itemView);
            applyRightMargin(itemView);
            return programInfoViewHolder;

        } else if (viewType == 41) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_sing_rank_msg, parent, false);
            // Room id, user id and nickname are read once, when the holder is created, not on each
            // bind. A recycled holder keeps the values it was created with.
            SingRankViewHolder singRankViewHolder = new SingRankViewHolder(itemView, true,
                    MobileLiveStaticCache.getRoomId(), UserSession.getKugouId(), UserSession.getUserNickname(), this);
            applyRightMargin(itemView);
            singRankViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return singRankViewHolder;

        } else if (viewType == 124) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fa_liveroom_chat_game_race_notify_msg, parent, false);
            GameRaceNotifyViewHolder viewHolder = new GameRaceNotifyViewHolder(itemView);
            applyRightMargin(itemView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        int position = viewHolder.getAdapterPosition();
                        // This branch also guards against a null message list and a null entry. It
                        // dispatches through GameRaceHelper regardless of whether listener or
                        // messageListener is set.
                        if (position >= 0 && messages != null && position < messages.size()) {
                            MobileSocketEntity entity = messages.get(position);
                            if (entity != null && entity instanceof GameRaceNotifyChatMsg) {
                                GameRaceHelper.onChatMsgClicked((GameRaceNotifyChatMsg) entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return viewHolder;

        } else if (viewType == 42) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            FanChatViewHolder fanChatViewHolder = new FanChatViewHolder(itemView);
            fanChatViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                        if (listener != null) {
                            int position = fanChatViewHolder.getAdapterPosition();
                            if (position >= 0 && position < messages.size()) {
                                MobileSocketEntity entity = messages.get(position);
                                listener.onMessageClick(entity);
                            }
                        }
                    }, SHORT_PRESS_TIME);
                }
            });
            return fanChatViewHolder;

        } else if (viewType == 43) {
            GroupMsgViewHolder holder = GroupMsgViewHolder.create(parent);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return holder;

        } else if (viewType == 72) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_black_card_msg, parent, false);
            // Inflating with the parent and attachToRoot false gives layout params produced by the
            // RecyclerView, so this check normally passes. Only the left margin is cleared; the
            // right margin keeps its layout value.
            if (itemView != null && itemView.getLayoutParams() != null && itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).leftMargin = 0;
            }
            BlackCardViewHolder blackCardViewHolder = new BlackCardViewHolder(itemView);
            blackCardViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return blackCardViewHolder;

        } else if (viewType == 77) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_star_liveroom_chat_list_item_hours_top_rank_msg, parent, false);
            HoursTopRankViewHolder hoursTopRankViewHolder = new HoursTopRankViewHolder(itemView);
            hoursTopRankViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return hoursTopRankViewHolder;

        } else if (viewType == 79) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_star_game_msg, parent, false);
            SysMsgWithSenderViewHolder holder = new SysMsgWithSenderViewHolder(itemView, gameEventPolicy);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return holder;

        } else if (viewType == 80) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item, parent, false);
            ChatTextViewHolder chatTextViewHolder = new ChatTextViewHolder(itemView);
            chatTextViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return chatTextViewHolder;

        } else if (viewType == 84) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            broadcastViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return broadcastViewHolder;
        } else if (viewType == 86) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            ActivityNoticeViewHolder viewHolder = new ActivityNoticeViewHolder(itemView);
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> {
                        clickState = 0;
                    }, SHORT_PRESS_TIME);
                }
            });
            return viewHolder;

        } else if (viewType == 89) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new SysNoticeViewHolder(itemView);

        } else if (viewType == 90) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new SysTipViewHolder(itemView);

        } else if (viewType == 97) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            return new TopicViewHolder(itemView);

        } else if (viewType == 99) {
            // Spark messages get no tap handling here and are excluded from the double-tap reset.
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_star_pc_liveroom_chat_list_item_kucy_spark_msg, parent, false);
            return new KucySparkMsgViewHolder(itemView);
        } else if (viewType == 104) {
            KucyGiftProViewHolder holder = KucyGiftProViewHolder.create(parent);
            return holder;
        } else if (viewType == 106) {
            GameProgressViewHolder holder = GameProgressViewHolder.create(parent);
            // The margin is applied only when create() returns a holder. The result is returned
            // either way.
            if (holder != null) {
                applyRightMargin(holder.itemView);
            }
            return holder;
        } else if (viewType == 123) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fa_ku_card_star_chat_receive_layout, parent, false);
            return new KuCardChatViewHolder(itemView);
        } else if (viewType == 122) {
            // This branch inflates from the parent's context, while the other branches use the
            // stored context field. Its views take their theme from the RecyclerView's context.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_star_self_portrait_msg_layout, parent, false);
            return new PortraitViewHolder(itemView);
        } else if (viewType == 120) {
            ChatTipViewHolder holder = ChatTipViewHolder.create(parent);
            // As with type 106, the margin is applied only to a non-null holder, and the result of
            // create() is returned unchanged.
            if (holder != null) {
                applyRightMargin(holder.itemView);
            }
            return holder;
        } else if (viewType == 121) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(itemView);
            return broadcastViewHolder;
        }

        //默认情况下
        View itemView = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
        DefaultMsgViewHolder otherHolder = new DefaultMsgViewHolder(itemView);
        otherHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> {
                    clickState = 0;
                }, SHORT_PRESS_TIME);
            }
        });
        return otherHolder;
    }

}
