package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.widget.LinkClickSpan;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftGuideEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgClickSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IconSpan;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {
    /**
     * 0 means no delayed click is pending. 1 means a tap is waiting out its 350 ms delay.
     */
    public int clickState = 0;
    private List<MobileSocketEntity> messages;
    private ChatActionListener listener;
    protected int chatContentColor;
    protected int avatarSize;
    protected int atBgColor;
    private int bubbleHeight;
    private Context context;
    private boolean isCompact;

    private Handler handler;

    public static class GuideMsgViewHolder extends BaseMsgHolder {
        View topView;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean pcMode) {
            Context context = itemView.getContext();
            if (pcMode) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Horizontal margins are zeroed so album messages span the full row width. The layout
            // params can be null before the view is attached, so the check is needed.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean pcMode) {
            if (pcMode) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    public static class ChatContentHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    public static class ClipDollHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        LinkClickSpan clickableText;

        public ClipDollHolder(View itemView,
                              LinkClickSpan.ChatMessageFilter chatMessageFilter) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
            // Created once per holder with an empty link. bindClipDollMsg fills in the real link
            // on each bind.
            clickableText = new LinkClickSpan(chatMessageFilter, "");
        }

        @Override
        public void applyTheme(boolean pcMode) {
            if (pcMode) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class GuideHolder extends BaseMsgHolder {
        View topView;
        ImageView typeIcon;

        public GuideHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class SysTextHolder extends BaseMsgHolder {
        public SysTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        @Override
        public void applyTheme(boolean pcMode) {
            if (pcMode) {
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class ActChatHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ActChatHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean pcMode) {
            // The base applyTheme is a no-op, so this call only matters if the base ever gains
            // behaviour.
            super.applyTheme(pcMode);
            if (pcMode) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    /**
     * Base for all message rows. Each subclass constructor must assign textView. applyTheme does
     * nothing here, so holders that don't override it keep their layout colours.
     */
    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        public BaseMsgHolder(View itemView) {
            super(itemView);
        }

        public TextView textView;

        /**
         * pcMode chooses the PC-room resources, otherwise the mobile-room ones.
         */
        public void applyTheme(boolean pcMode) {
        }
    }


    private void bindActMsg(ActChatHolder holder, MobileLiveActChatMsg msgEntity, boolean isCompact) {
        int chatMsgLevelSize = mapSizeLevel(16, isCompact);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (msgEntity == null) {
            return;
        }
        MobileLiveActChatMsg.Content content = msgEntity.content;
        if (content == null) {
            return;
        }

        SpannableStringBuilder builder = holder.contentBuilder;
        // The builder belongs to the holder and is reused across binds. Spans and text are both
        // cleared so a recycled row keeps nothing from its previous message.
        builder.clearSpans();
        builder.clear();

        if (!TextUtils.isEmpty(content.text1)) {
            builder.append(content.text1);
        }

        String nickName = content.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            builder.append(" ");
            // Only rich levels above 10 get a level icon before the name.
            if (content.richLevel > 10) {
                appendIcon(content.richLevel, builder, chatMsgLevelSize, holder.textView);
            }
            SpannableString nickNameSpanStr = new SpannableString(nickName);
            nickNameSpanStr.setSpan(new ChatMsgClickSpan(content.userId, nickName,
                    new ChatMsgClickSpan.Callback() {
                        @Override
                        public void onSpanClick(ChatMsgClickSpan chatMsgClickSpan) {
                            // clickState is one adapter-wide flag (0 idle, 1 click pending), so a
                            // quick second tap on any row, or on a link span, cancels the pending
                            // action of another.
                            if (!ClickThrottle.isNotFastClick() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                resetLargeText();
                                return;
                            }
                            clickState = 1;
                            // The first tap only marks a click as pending and runs it 350 ms
                            // later. A second quick tap while clickState is 1 hits the branch
                            // above instead: it drops everything queued on the shared handler,
                            // including a pending click from another row, and calls
                            // resetLargeText().
                            getHandler().postDelayed(() -> sendDelayedClick(chatMsgClickSpan, holder), 350);
                        }

                        private void sendDelayedClick(ChatMsgClickSpan chatMsgClickSpan, ActChatHolder holder) {
                            clickState = 0;
                            // A span built with user id 0 or less does nothing when clicked.
                            if (chatMsgClickSpan.getUserId() <= 0) {
                                return;
                            }
                            if (ChatMessageAdapter.this.listener != null) {

                                // Reads the position when the delayed click fires, not when the
                                // span was built, because within the 350 ms the row may have moved
                                // or been removed. Out-of-range positions are ignored.
                                int position = holder.getAdapterPosition();
                                if (position < 0 || position >= ChatMessageAdapter.this.messages.size()) {
                                    return;
                                }

                                // The cast relies on the row at this position still holding an
                                // activity message.
                                MobileLiveActChatMsg entity = (MobileLiveActChatMsg) messages.get(position);
                                listener.onMessageClick(entity);
                            }
                        }
                    }), 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(nickNameSpanStr);
        }

        if (!TextUtils.isEmpty(content.text2)) {
            builder.append(content.text2);
        }
        if (!TextUtils.isEmpty(content.actName)) {
            builder.append(content.actName);
        }
        if (!TextUtils.isEmpty(content.awardName)) {
            builder.append(content.awardName);
        }
        if (!TextUtils.isEmpty(content.currentPhase)) {
            builder.append(content.currentPhase);
        }
        if (!TextUtils.isEmpty(content.text3)) {
            builder.append(content.text3);
        }
        if (!TextUtils.isEmpty(content.nextPhase)) {
            builder.append(content.nextPhase);
        }
        if (!TextUtils.isEmpty(content.text4)) {
            builder.append(content.text4);
        }
        if (!TextUtils.isEmpty(content.giftName)) {
            builder.append(content.giftName);
        }
        if (!TextUtils.isEmpty(content.giftNum)) {
            builder.append(content.giftNum);
        }
        if (!TextUtils.isEmpty(content.text5)) {
            builder.append(content.text5);
        }

        String link = content.link;
        if (!TextUtils.isEmpty(link)) {
            int linkSpotStart = 0;

            if (!TextUtils.isEmpty(nickName)) {
                // The link runs from just after the first occurrence of the nickname to the end of
                // the text. Without a nickname it covers everything. Example: text1 "A", nickname
                // "Bob" gives "A Bob..."; indexOf is 2, plus 3 makes the link start at 5. If text1
                // already contains the nickname, the earlier match is used.
                linkSpotStart = builder.toString().indexOf(nickName) + nickName.length();
            }

            int linkSpotEnd = builder.toString().length();
            if (linkSpotStart >= 0) {
                LinkClickSpan activityHref =
                        new LinkClickSpan(new LinkClickSpan.ChatMessageFilter() {
                            @Override
                            public void onLinkClick(String url) {
                                if (TextUtils.isEmpty(url) || context == null) {
                                    return;
                                }
                                if (!ClickThrottle.isNotFastClick() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    resetLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> openLink(url), 350);
                            }

                            private void openLink(String url) {
                                clickState = 0;
                                AccountJumpHelper.openUrl(context, url);
                            }
                        }, link);
                activityHref.setColor(holder.textView.getCurrentTextColor());
                builder.setSpan(activityHref, linkSpotStart, linkSpotEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.textView.setText(builder);
        holder.textView.setSingleLine(false);
        // LinkMovementMethod lets taps reach the click spans in the text. setSingleLine(false)
        // lets the message wrap.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        applyMsgStyle(holder.textView);
    }


    private void bindShakeMsg(ChatContentHolder holder, MobileShakeMsg msgEntity, boolean isCompact) {
        int chatMsgLevelSize = mapSizeLevel(14, isCompact);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (holder == null || msgEntity == null) {
            return;
        }
        try {

            holder.contentBuilder.clear();
            // An empty or null gift list, or a null gift count list, throws here and drops to the
            // catch, which shows msgEntity.tip instead. A null sendername prints as "null" in desc
            // and then throws on length(), with the same result.
            String desc = msgEntity.sendername + "在摇一摇中获得" + msgEntity.giftname.get(0) + "x" + msgEntity.giftNum.get(0)
                    + "，价值" + msgEntity.worthCoin + "星币!";
            SpannableString contentStr = EmojiHelper.toSpannable(context, true, holder.textView, desc);

            // desc begins with the sender name, so the colour span normally covers positions 0 to
            // the name's length.
            int starNickLength = desc.indexOf(msgEntity.sendername);
            int endNickLength = starNickLength + msgEntity.sendername.length();
            if (starNickLength != -1) {
                ForegroundColorSpan fcsStar = new ForegroundColorSpan(context.getResources().getColor(R.color.fx_mobile_live_chat_list_sender_color));
                contentStr.setSpan(fcsStar, starNickLength, endNickLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.contentBuilder.append("恭喜");
            SpannableString richLevelSpan = EmojiSpanHelper.toIconSpan(RankIconUtils.getRichLevelIcon(context, msgEntity.richLevel, holder.textView,
                    DisplayUtils.dp2px(context, chatMsgLevelSize)), (IconSpan.Callback) null);
            // The level icon is built either way but only appended when rich levels are not
            // hidden.
            if (!MobileLiveStaticCache.isRichLevelHidden()) {
                holder.contentBuilder.append(richLevelSpan);
            }
            holder.contentBuilder.append(contentStr);
            holder.textView.setText(holder.contentBuilder);
            applyMsgStyle(holder.textView);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(msgEntity.tip)) {
                holder.textView.setText(msgEntity.tip);
            }
        }


    }

    private void bindGuideMsg(GuideHolder holder, MobileChatGuideMsg msgEntity, boolean isCompact) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (holder == null || msgEntity == null) {
            return;
        }

        MobileChatGuideMsg.Content content = msgEntity.content;
        if (content == null) {
            return;
        }
        final int type = content.noticeType;
        // 消息分享提示
        if (2 == type) {
            // 统计
            StatisticsReporter.onEvent(context, "fx3_chat_share_remind_show");
            holder.typeIcon.setImageResource(R.drawable.fa_chat_guide_share);
            holder.textView.setText(R.string.fa_liveroom_chatguide_share);
        } else if (3 == type) {
            // 统计
            StatisticsReporter.onEvent(context, "fx3_chat_sendGift_remind_show");
            holder.typeIcon.setImageResource(R.drawable.fa_chat_guide_gift);

            // Screens narrower than 720 px get the shorter gift text, and below a shorter nickname
            // limit of 4 instead of 8.
            if (DisplayUtils.getScreenWidth(context) < 720) {
                holder.textView.setText(R.string.fa_liveroom_chatguide_mini_gift);
            } else {
                holder.textView.setText(R.string.fa_liveroom_chatguide_gift);
            }
        } else if (4 == type) {
            // 头条引导
            StatisticsReporter.onEvent(context, "fx3_chat_contribution_list_first_remind_show");

            String nickname = content.nickname;
            try {
                int totalLength = 8;
                if (DisplayUtils.getScreenWidth(context) < 720) {
                    totalLength = 4;
                }
                nickname = NumberFormatUtils.ellipsize(content.nickname,
                        totalLength, "...");
            } catch (UnsupportedEncodingException e) {
                // Fallback truncation: names longer than 5 characters keep their first 4 plus
                // "...". Example: "abcdef" becomes "abcd...", while a 5-character name is kept
                // whole.
                if (nickname.length() > 5) {
                    nickname = nickname.substring(0, 4) + "...";
                }
            }
            String message = String.format(context.getResources().getString(
                    R.string.fa_liveroom_chatguide_first), nickname);

            holder.typeIcon.setImageResource(R.drawable.fx_icon_chat_offer);
            holder.textView.setText(message);

            // Uses the adapter's isCompact field, not the isCompact parameter, to choose the
            // headline theme. Only this branch sets the background and text colour.
            if (this.isCompact) {
                holder.topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                holder.textView.setTextColor(holder.textView.getContext().getResources().
                        getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                holder.topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                holder.textView.setTextColor(holder.textView.getResources().
                        getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        } else {
            // 没有类型，在能id不对的时候，走默认引导
            // 统计
            StatisticsReporter.onEvent(context, "fx3_chat_share_remind_show");
            holder.typeIcon.setImageResource(R.drawable.fa_chat_guide_share);
            holder.textView.setText(R.string.fa_liveroom_chatguide_share);
        }

        applyMsgStyle(holder.textView);
    }

    private void bindClipDollMsg(final ClipDollHolder holder, final MobileClipDollMsg msgEntity, boolean isCompact) {
        int chatMsgLevelSize = mapSizeLevel(16, isCompact);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isCompact));
        if (msgEntity == null) {
            return;
        }

        MobileClipDollMsg.Content content = msgEntity.content;
        if (content == null) {
            return;
        }

        SpannableStringBuilder builder = holder.textBuilder;
        builder.clearSpans();
        builder.clear();

        int isRealGift = content.isRealGift;
        // The ":" suffix means this is never empty, so the leading space, the optional icon and
        // the clickable name are always added.
        String nickName = content.senderName + ":";
        if (!TextUtils.isEmpty(nickName)) {
            builder.append(" ");
            if (content.richLevel > 10) {
                appendIcon(content.richLevel, builder, chatMsgLevelSize, holder.textView);
            }

            SpannableString nickNameSpanStr = new SpannableString(nickName);
            long nickUserId = 0;
            try {
                // A missing or non-numeric user id becomes 0, which makes the name span ignore
                // clicks.
                nickUserId = Long.parseLong(content.userId);
            } catch (Exception e) {
                nickUserId = 0;
            }
            nickNameSpanStr.setSpan(new ChatMsgClickSpan(nickUserId, nickName,
                    new ChatMsgClickSpan.Callback() {
                               @Override
                               public void onSpanClick(ChatMsgClickSpan chatMsgClickSpan) {
                                   if (!ClickThrottle.isNotFastClick() && clickState == 1) {
                                       getHandler().removeCallbacksAndMessages(null);
                                       resetLargeText();
                                       return;
                                   }
                                   clickState = 1;
                                   getHandler().postDelayed(() -> sendDelayedClick(chatMsgClickSpan, holder), 350);
                               }

                               private void sendDelayedClick(ChatMsgClickSpan chatMsgClickSpan, ClipDollHolder holder) {
                                   clickState = 0;
                                   if (chatMsgClickSpan.getUserId() <= 0) {
                                       return;
                                   }
                                   if (ChatMessageAdapter.this.listener != null) {

                                       int position = holder.getAdapterPosition();
                                       if (position < 0 || position >= ChatMessageAdapter.this.messages.size()) {
                                           return;
                                       }

                                       MobileClipDollMsg entity = (MobileClipDollMsg) messages.get(position);
                                       listener.onMessageClick(entity);
                                   }
                               }
                           }),
                    0,
                    nickName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(nickNameSpanStr).append(" ").append(" ");
        }

        String gifName = "";
        if (!TextUtils.isEmpty(content.giftName)) {
            gifName = content.giftName;
        }

        String receiverName = "艺人";
        if (!TextUtils.isEmpty(content.receiverName)) {
            receiverName = content.receiverName;
        }

        // isRealGift 1 uses the text with the gift name only. Any other value also names the
        // receiver, using a fixed label when receiverName is empty.
        if (isRealGift == 1) {
            builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_isRealGift, gifName));
        } else {
            builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_noRealGift, receiverName, gifName));
        }

        String link = content.mobileLink;
        int linkSpotStart = 0;
        if (!TextUtils.isEmpty(nickName)) {
            // The +2 skips the two spaces appended after the name, so the link covers only the
            // gift sentence. Example: senderName "Amy" gives " Amy:  ..."; indexOf is 1, plus 4
            // plus 2 starts the link at 7.
            linkSpotStart = builder.toString().indexOf(nickName) + nickName.length() + 2;
        }

        int linkSpotEnd = builder.toString().length();
        if (linkSpotStart >= 0) {
            // One LinkClickSpan per holder is reused on every bind. clearSpans() above removed it,
            // so it is re-attached here with the new link and the current text colour.
            LinkClickSpan clickableText = holder.clickableText;
            clickableText.setEnabled(true);
            clickableText.setLink(link);
            clickableText.setColor(holder.textView.getCurrentTextColor());
            builder.setSpan(clickableText, linkSpotStart, linkSpotEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.textView.setText(builder);
        holder.textView.setSingleLine(false);
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        applyMsgStyle(holder.textView);
    }

    private void bindTemplateMsg(TemplateHolder holder,
                                 final CommonChatContentMsg content) {
        if (holder == null || content == null) {
            return;
        }
        try {
            final TextView textView = holder.textView;
            // The tag ties the view to this message. The image callbacks compare against it before
            // redrawing, and the click listener reads the item back from it.
            textView.setTag(content);
            if (!TextUtils.isEmpty(content.template)) {
                String template = content.template;
                String[] images = content.images;
                if (images != null && images.length > 0) {
                    //初始化图片
                    for (int i = 0; i < images.length; i++) {
                        content.drawables.put(String.valueOf(i), context.getResources().getDrawable(R.drawable.fa_gift_default));
                        template = template.replace("[" + i + "]", "<img src='" + i + "'/> ");
                    }
                }

                // The HTML is bound first with placeholders. Each image that loads later replaces
                // its key's drawable and binds the whole template again.
                bindHtmlContent(holder, content, template);

                //加载图片
                if (images != null && images.length > 0) {
                    for (int i = 0; i < images.length; i++) {
                        String key = String.valueOf(i);
                        loadTemplateImage(images[i], key, template, holder, content);
                    }
                }
                // 统计曝光
                if (context instanceof Activity) {
                    content.checkNeedStatistic(context, true);
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isClickAllowed())
                        return;
                    Object obj = v.getTag();
                    if (obj instanceof CommonChatContentMsg) {
                        CommonChatContentMsg item = (CommonChatContentMsg) obj;
                        // clickType 1 opens the URL directly, 2 posts it for a web dialog, 3 only
                        // shows a toast when there is a room to jump to, and 4 posts a gift guide
                        // event. Other values do nothing except the statistics below.
                        if (item.clickType == 1 && !TextUtils.isEmpty(item.url)) {
                            String url = item.url;
                            if (item.useCommonParams) {
                                // Common parameters are joined with "&" if the URL already has a
                                // query, otherwise with "?". Example: "a?x=1" becomes
                                // "a?x=1&roomId=...", and "a" becomes "a?roomId=...".
                                if (url.contains("?")) {
                                    url = url + "&";
                                } else {
                                    url = url + "?";
                                }
                                url = url + "roomId=" + MobileLiveStaticCache.getRoomId() + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
                            }
                            AccountJumpHelper.openUrl(context, url);
                        } else if (item.clickType == 2 && !TextUtils.isEmpty(item.url)) {
                            String url = item.url;
                            if (item.useCommonParams) {
                                if (url.contains("?")) {
                                    url = url + "&";
                                } else {
                                    url = url + "?";
                                }
                                url = url + "roomId=" + MobileLiveStaticCache.getRoomId() + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
                            }
                            WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
                            params.display = 1;
                            EventBus2.getInstance().post(new GetCommonWebUrlEvent(url, params));
                        } else if (item.clickType == 3 && item.jumpRoomId > 0) {
                            if (context instanceof Activity) {
                                FxToast.show((Activity) context, "开播中，不可跳转~");
                            }
                        } else if (item.clickType == 4) {
                            GiftGuideEvent event = new GiftGuideEvent(null, 11);
                            // The gift id is narrowed to int for the event.
                            event.giftId = (int) item.giftId;
                            EventBus2.getInstance().post(event);
                        }
                        if (context instanceof Activity) {
                            content.checkNeedStatistic(context, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void loadTemplateImage(String url, final String key, final String template, final TemplateHolder holder,
                                   final CommonChatContentMsg content) {
        ImageLoader.with(context)
                .load(url)
                .callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object resource) {
                        // Assumes the loader delivers a Bitmap for this request.
                        applyBitmap((Bitmap) resource);
                    }

                    public void applyBitmap(Bitmap resource) {
                        // Skips the update if the bitmap is missing or recycled, or if the view
                        // now shows a different message because the holder was recycled while
                        // loading.
                        if (resource != null && !resource.isRecycled() &&
                                holder.textView.getTag() instanceof CommonChatContentMsg &&
                                holder.textView.getTag() == content) {
                            content.drawables.remove(key);
                            content.drawables.put(key, new BitmapDrawable(context.getResources(), resource));
                            bindHtmlContent(holder, content, template);
                        }
                    }
                })
                .request();
    }

}
