package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.message.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatSpanAnimator;
import java.util.Arrays;
import java.util.List;

/**
 * 直播间聊天消息适配器
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    private List<MobileSocketEntity> messages;
    private ItemChangeListener actionListener;
    private OnChatMsgClickListener chatClickListener;
    protected int avatarSize, bubbleHeight;
    private int contentColor, contentVipColor, nickColor, systemBgColor;
    private int highlightColor; //头条消息颜色
    private int atBgColor, atBgVipColor, atTextColor, contentBgColor, userNameVipColor;
    private boolean compactMode;
    private MessageActionListener listener;

    private Context context;
    private ActionListener clickListener;
    private MobileSocketListener.MessageListener<MobileSocketEntity> msgListener;
    private ChatMessageFilter loadingHelper;
    private Handler handler;
    protected int chatContentColor;
    protected int chatContentVipColor;
    private int fontSize;
    private int fontSize2;
    private MobileMsgManager manager;
    private boolean isCompact;
    /**
     * Arrays.asList returns a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    private final List<Integer> allowedTypes = Arrays.asList(new Integer[]{0, 12, 20});
    private int maskColor;
    private ProgramInfoEntity programInfo;

    public int clickState = 0;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttached((BaseMsgHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onViewDetached((BaseMsgHolder) holder);
    }

    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseMsgHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default. Holders that override it set their own colors, and
         * ChatContentHolder keeps this no-op.
         */
        public void applyTheme(boolean isCompact) {
        }

    }

    public ChatMessageAdapter(Context context, List<MobileSocketEntity> messages) {
        this.context = context;
        this.messages = messages;
        // new Handler() binds to the Looper of the constructing thread, so the adapter has to be
        // built on a thread that has one, normally the main thread.
        this.handler = new Handler();
        Resources resources = context.getResources();
        // fontSize is set only here; switching themes does not change it.
        fontSize = 14;
        // The adapter starts in the mobile palette, matching isCompact's default of false.
        applyMobileColors(resources);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder returned here must extend BaseMsgHolder, since bind, attach and detach all
        // cast to it and fail on any other type.
        return onCreateViewHolder2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseMsgHolder) holder, position);
    }

    public void setItemClickListener(ItemChangeListener listener) {
        this.actionListener = listener;
    }

    public void setEventCallback(OnChatMsgClickListener listener) {
        this.chatClickListener = listener;
    }

    //切换PC/手机聊天配色
    public void applyTheme(boolean isCompact) {
        // Only the fields change here; rows already bound keep their old colors until they are
        // bound again.
        Resources resources = context.getResources();
        this.isCompact = isCompact;
        if (isCompact) {
            applyPcColors(resources);
        } else {
            applyMobileColors(resources);
        }
    }

    /**
     * Must assign the same fields as applyMobileColors so that a switch overwrites every value.
     * highlightColor and maskColor come from the same resources in both palettes.
     */
    private void applyPcColors(Resources resources) {
        this.fontSize2 = resources.getColor(R.color.fa_pc_live_room_chat_user_name);
        this.userNameVipColor = resources.getColor(R.color.fa_pc_live_room_chat_user_name_vip);
        this.contentColor = resources.getColor(R.color.fa_pc_live_room_chat_content);
        this.contentVipColor = resources.getColor(R.color.fa_pc_live_room_chat_content_vip);
        this.contentBgColor = resources.getColor(R.color.fa_pc_live_room_chat_content_bg);
        this.nickColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor);
        this.systemBgColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_system_bg);
        this.highlightColor = resources.getColor(R.color.fa_liveroom_chat_headline_msg);
        this.atBgColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_at_bg);
        this.atTextColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_at_textcolor);
        this.atBgVipColor = resources.getColor(R.color.fa_pc_liveroom_chatlist_at_bg_vip);

        // avatarSize and bubbleHeight receive color values here, not sizes, just as fontSize2
        // above receives the user name color.
        this.avatarSize = resources.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat);
        this.bubbleHeight = resources.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat_vip);
        this.chatContentColor = resources.getColor(R.color.fa_pc_live_room_chat_content_for_chat);
        this.chatContentVipColor = resources.getColor(R.color.fa_pc_live_room_chat_content_for_chat_vip);
        this.maskColor = resources.getColor(R.color.fa_black_50);
    }

    private void applyMobileColors(Resources resources) {
        this.fontSize2 = resources.getColor(R.color.fa_mobile_live_room_chat_user_name);
        this.userNameVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_user_name_vip);
        this.contentColor = resources.getColor(R.color.fa_mobile_live_room_chat_content);
        this.contentVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_vip);
        this.contentBgColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_bg);
        this.nickColor = resources.getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor);
        this.systemBgColor = resources.getColor(R.color.fa_mobile_liveroom_chatlist_system_bg);
        this.highlightColor = resources.getColor(R.color.fa_liveroom_chat_headline_msg);
        this.atBgColor = resources.getColor(R.color.fa_mobile_live_room_chat_at_bg);
        this.atTextColor = resources.getColor(R.color.fa_mobile_live_room_chat_at_textcolor);
        this.atBgVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_at_bg_vip);

        this.avatarSize = resources.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat);
        this.bubbleHeight = resources.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat_vip);
        this.chatContentColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_for_chat);
        this.chatContentVipColor = resources.getColor(R.color.fa_mobile_live_room_chat_content_for_chat_vip);
        this.maskColor = resources.getColor(R.color.fa_black_50);
    }

    public static class ChatContentHolder extends BaseMsgHolder {
        /**
         * Attach and detach scan this builder for ChatSpanAnimator spans, so animated text has to
         * be built into it to be started and stopped.
         */
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    public static class ChatContentWhiteViewHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentWhiteViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ActChatHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ActChatHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            super.applyTheme(isCompact);
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    public static class ContentTextViewHolder extends BaseMsgHolder {

        public ContentTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    public static class SystemMsgViewHolder extends BaseMsgHolder {
        View topView;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class HeadlineViewHolder extends BaseMsgHolder {
        public HeadlineViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            // Set here as well, so a holder that never receives applyTheme still shows the mobile
            // background, the adapter's default.
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }

    public static class GuideMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            Context context = itemView.getContext();
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public interface ItemChangeListener {
        void onActionClick();
    }

    public interface ActionListener {
        void onMessage(String msg);

        void onMessageWithData(String msg, Object obj);
    }

    public interface MessageActionListener {
        void onEntityClick(MobileSocketEntity entity);

        void onEntityLongClick(MobileSocketEntity entity);

        void onEntityAvatarClick(MobileSocketEntity entity);

        boolean isLongPressable(MobileSocketEntity entity);
    }

    public interface OnChatMsgClickListener {
        void onChatMsgClick(MobileChatMsg entity, int position);
    }

    public void onViewAttached(BaseMsgHolder holder) {
        // A null holder returns before the super call.
        if (holder == null) return;
        SpannableStringBuilder builder = null;
        // Only the first matching type is used, so a holder that subclasses another listed type
        // has to be tested before its parent. onViewDetached repeats this same chain, and the two
        // must stay in step or an animation started here is never stopped.
        if (holder instanceof BubbleViewHolder) {
            builder = ((BubbleViewHolder) holder).contentBuilder;
        } else if (holder instanceof LuckViewHolder) {
            builder = ((LuckViewHolder) holder).spanText;
        } else if (holder instanceof ChatContentWhiteViewHolder) {
            builder = ((ChatContentWhiteViewHolder) holder).contentBuilder;
        } else if (holder instanceof SysTextHolder) {
            builder = ((SysTextHolder) holder).textBuilder;
        } else if (holder instanceof ChatContentHolder) {
            builder = ((ChatContentHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextViewHolder) {
            // This holder keeps no builder of its own. Its current text is scanned only when it is
            // a SpannableStringBuilder; any other text type leaves its spans unanimated.
            ContentTextViewHolder h = (ContentTextViewHolder) holder;
            if (h.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) h.textView.getText();
            }
        } else if (holder instanceof ActChatHolder) {
            builder = ((ActChatHolder) holder).contentBuilder;
        }
        if (builder != null) {
            // Animated spans start when the row enters the window and stop in onViewDetached, so
            // rows scrolled out of view do not keep animating.
            ChatSpanAnimator[] animators = builder.getSpans(0, builder.length(), ChatSpanAnimator.class);
            if (animators != null && animators.length > 0) {
                for (ChatSpanAnimator item : animators) {
                    item.start();
                }
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    public void onViewDetached(BaseMsgHolder holder) {
        // A null holder returns before the super call.
        if (holder == null) return;
        SpannableStringBuilder builder = null;
        if (holder instanceof BubbleViewHolder) {
            builder = ((BubbleViewHolder) holder).contentBuilder;
        } else if (holder instanceof LuckViewHolder) {
            builder = ((LuckViewHolder) holder).spanText;
        } else if (holder instanceof ChatContentWhiteViewHolder) {
            builder = ((ChatContentWhiteViewHolder) holder).contentBuilder;
        } else if (holder instanceof SysTextHolder) {
            builder = ((SysTextHolder) holder).textBuilder;
        } else if (holder instanceof ChatContentHolder) {
            builder = ((ChatContentHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextViewHolder) {
            ContentTextViewHolder h = (ContentTextViewHolder) holder;
            if (h.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) h.textView.getText();
            }
        } else if (holder instanceof ActChatHolder) {
            builder = ((ActChatHolder) holder).contentBuilder;
        }
        if (builder != null) {
            // Stops the same animators that onViewAttached started, found by scanning the same
            // builder.
            ChatSpanAnimator[] animators = builder.getSpans(0, builder.length(), ChatSpanAnimator.class);
            if (animators != null && animators.length > 0) {
                for (ChatSpanAnimator item : animators) {
                    item.stop();
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

}
