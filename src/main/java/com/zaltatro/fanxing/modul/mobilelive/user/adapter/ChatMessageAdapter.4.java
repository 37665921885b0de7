package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.ClickableText;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndRealSingVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ConnectMicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.NoLinksPkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartTopicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.TextIconLoader;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.PortraitViewHolder;
import java.util.List;

/**
 * 直播间聊天adapter
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    protected int avatarSize;
    protected int bubbleHeight;
    protected int chatContentColor;
    /**
     * 0 means idle, and 1 means a delayed single click is waiting to run.
     */
    public int clickState = 0;

    public static class SysMsgWhiteViewHolder extends ChatViewHolder {
        View topView;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        public SysMsgWhiteViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            // The text colour is fixed to white here, and this holder does not override
            // applyTheme.
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    public static class SystemMsgViewHolder2 extends ChatViewHolder {
        View topView;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public SystemMsgViewHolder2(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPC) {
            if (isPC) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }


    public static class BroadcastViewHolder extends ChatViewHolder {
        View topView;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isPC) {
            if (isPC) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    /**
     * 专辑相关(背景颜色与普通系统消息不一样)
     */
    public static class AlbumMsgViewHolder extends ChatViewHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Layout params can be null before the view is attached, hence the check. Album rows
            // are meant to fill the full width with no side margins.
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (margin != null) {
                margin.leftMargin = 0;
                margin.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isPC) {
            if (isPC) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class BlackCardViewHolder extends ChatViewHolder {
        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    public static class GuideHolder extends ChatViewHolder {
        ImageView typeIcon;
        View topView;

        public GuideHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class ClipDollHolder extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        ClickableText clickableText;

        public ClipDollHolder(View itemView, ClickableText.ChatMessageFilter filter) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
            // One ClickableText is created per holder with the given filter and reused on every
            // bind.
            clickableText = new ClickableText(filter, "");
        }

        @Override
        public void applyTheme(boolean isPC) {
            if (isPC) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class SparkViewHolder extends ChatViewHolder {
        protected TextView msgText;

        public SparkViewHolder(View view) {
            super(view);
            msgText = (TextView) view.findViewById(R.id.fa_sys_msg);
        }
    }

    private void bindSelfPortrait(PortraitViewHolder holder, SelfPortraitMsg msg, boolean isPC) {
        if (holder == null || msg == null) return;
        // Font sizes go through mapSizeLevel, and PC and mobile pass different values for the last
        // size argument.
        holder.bind(msg, mapSizeLevel(14, isPC), mapSizeLevel(11, isPC), isPC ? 70.0F : 55.0F, isPC);
        applyMsgStyle(holder.textView);
    }

    private void bindGameVideoSystem(BroadcastViewHolder holder, GameVideoSystemMsg msg) {
        if (holder != null && msg != null && msg.content != null) {
            if (TextUtils.isEmpty(msg.content.getTitle())) return;
            // Text is set only when the message's starKid matches the cached one. Otherwise the
            // recycled view keeps its previous text.
            if (msg.content.getStarKid() == MobileLiveStaticCache.getStarKid()) {
                holder.textView.setText(msg.content.getTitle());
            }
        }
    }


    private void bindLikeStar(BroadcastViewHolder holder, LikeStarMsg msg) {
        if (holder == null || msg == null || msg.getLikeStarContent() == null) return;
        LikeStarMsg.LikeStarContent c = msg.getLikeStarContent();
        SpannableStringBuilder builder = holder.builder;
        // The builder belongs to the holder and is reused across binds, so both its text and its
        // spans are cleared before the new content goes in.
        builder.clear();
        builder.clearSpans();
        builder.append(c.getNickName()).append(" ").append("为主播点赞");
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        // A transparent highlight colour means a pressed clickable span shows no highlight behind
        // the text.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
    }


    private void bindKucyMarinesOpen(BroadcastViewHolder holder, KucyMarinesOpenMsg msg) {
        if (holder == null || msg == null || msg.content == null) return;
        KucyMarinesOpenMsg.Content c = msg.content;
        // Both nicknames are required. If either is empty the method returns and the view keeps
        // its previous text.
        if (TextUtils.isEmpty(c.starNickName) || TextUtils.isEmpty(c.userNickName))
            return;
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        String content = c.userNickName + "" + (c.renewals ? "续费了" : "开通了") + c.starTeamLevelName
                + "，恭喜成功登陆+" + c.starNickName + "方舟号";
        builder.append(content).append(" ");
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));

    }

    /**
     * A message with an empty text hides the whole row rather than showing an empty bubble.
     */
    public void bindKucySparkInfo(SparkViewHolder holder, KucySparkInfoMsg msg) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        // The row is explicitly made visible again because holders are recycled, and a previous
        // empty spark message may have set it to GONE.
        if (!TextUtils.isEmpty(msg.content.msg)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.msgText.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            holder.msgText.setText(msg.content.msg);
            int textColor = Color.parseColor("#CCEEEE");
            holder.msgText.setTextColor(textColor);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }


    private void bindConnectMic(BroadcastViewHolder holder, ConnectMicMsg msg) {
        if (holder == null || msg == null) return;
        holder.textView.setText(msg.getMessageContent());
    }

    private void bindInteractiveGift(BroadcastViewHolder holder, InteractiveGiftMsg msg, boolean isPC) {
        if (holder == null || msg == null || msg.content == null) return;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is in dp.
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(StringUtils2.formatChatText(msg.content.chat));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(StringUtils2.formatChatText(msg.content.chat));
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    private void bindStarCardGame(final SysMsgWithSenderViewHolder holder, final StarCardGameMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null) return;
        SpannableStringBuilder builder = holder.spanText;
        builder.clearSpans();
        builder.clear();
        // An exception in here, such as imgList being shorter than needed, is caught. The builder
        // then keeps whatever was appended before the failure, and that partial text is still
        // shown.
        try {
            int iconSize = mapSizeLevel(14, isPC);
            holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
            String configStr = msg.content.msg;
            // Only messages containing "[img]" get inline images. Plain messages get the text, a
            // space and the blue row icon.
            if (configStr.contains("[img]")) {
                String textArr[] = configStr.split("\\[img\\]");
                appendChatContent(context, builder, holder.textView, textArr, msg.content.imgList, iconSize);
            } else {
                builder.append(configStr);
                builder.append(" ");
                builder.append(EmojiSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, iconSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.textView.setText(builder);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.senderHelper == null) return;
                // 单击延迟处理；延迟期间再次点击则取消并走 resetLargeText
                if (ClickThrottle.tryAcquireEvery300ms() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(holder, msg), 350);
                } else {
                    // Passing null removes every pending callback and message on this handler, not
                    // only the delayed click posted above.
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                }
            }

            private void onDelayedClick(SysMsgWithSenderViewHolder holder, StarCardGameMsg msg) {
                clickState = 0;
                holder.senderHelper.onStarCardGameClick(msg);
            }
        });

        // The show event fires only when the builder has text and actionId is one of the three
        // listed. Any other actionId reports nothing.
        if (!TextUtils.isEmpty(builder)) {
            String actionId = msg.content.actionId;
            switch(actionId) {
                case "CARD_RARE":
                    BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(),"2");
                    break;
                case "GAME_BOX":
                    BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(),"4");
                    break;
                case "ANCHOR_CARD_BATTLE":
                    BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(),"1");
                    break;
            }
        }
        applyMsgStyle(holder.textView);
    }


    /**
     * textArr holds the pieces of the message split on "[img]". Image i goes between piece i and
     * piece i+1, and the last piece gets the blue row icon. For example, "A[img]B[img]C" gives
     * three pieces and uses imgList[0] and imgList[1], so imgList needs at least textArr.length -
     * 1 entries.
     */
    private void appendChatContent(Context context,SpannableStringBuilder spanText, TextView textView, String textArr[], String imgList[], int iconSize){
        for (int i = 0; i < textArr.length; i++){
            spanText.append(textArr[i]);
            if(i == textArr.length -1){
                spanText.append(" ");
                spanText.append(EmojiSpanHelper.createIconSpan(this.context, R.drawable.fa_sysmsg_row_icon_blue,iconSize));
                break;
            }
            String iconUrl = imgList[i];
            if (iconUrl != null) {
                spanText.append(" ");
                Drawable d = new TextIconLoader().loadTextIcon(context, textView, iconUrl);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                spanText.append(" ");
                // The ImageSpan covers only the single space appended just before it, so the image
                // replaces that one character. EXCLUSIVE_EXCLUSIVE stops later appends from
                // extending the span.
                spanText.setSpan(span, spanText.length() - 1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.append(" ");
            } else {
                spanText.append(" ");
                spanText.append(EmojiSpanHelper.createIconSpan(context, R.drawable.fa_gift_default, iconSize));
                spanText.append(" ");
            }
        }
    }

    private void bindBlackCardText(BlackCardViewHolder holder, String information, boolean isPC) {
        if (holder == null || TextUtils.isEmpty(information)) return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(information);
        applyMsgStyle(holder.textView);
    }

    private void bindText(BroadcastViewHolder holder, String text, boolean isPC) {
        if (holder == null || TextUtils.isEmpty(text)) return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(text);
        applyMsgStyle(holder.textView);
    }

    private void bindArtPkEnd(SystemMsgViewHolder2 holder, ArtPkEndMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null)
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        SpannableStringBuilder builder = holder.textBuilder;
        builder.clear();
        // winner takes the value of master when result is 101 and its negation when result is 102.
        // Any other result leaves it false, so the loss text is shown.
        boolean winner = false;
        if (msg.content.result == 101) {
            winner = msg.content.master;
        } else if (msg.content.result == 102) {
            winner = !msg.content.master;
        }
        if ("NO_LINKS_PK_END".equals(msg.content.actionId)) {
            if (winner) {
                builder.append("恭喜您获得本场胜利！");
            } else {
                // matchType 3 uses different loss wording from the other match types.
                if (msg.content.matchType == 3) {
                    builder.append("本场比赛失败");
                } else {
                    builder.append("本场PK失败");
                }
            }
        } else {
            builder.append("本场比赛").append(" ").append(UserSession.getUserNickname()).append(" ")
                    .append(winner ? "胜利，" : "失败，对方")
                    .append("首席粉丝为").append(" ").append(msg.content.chiefFansNickName).append(" ")
                    .append("，拥有选择惩罚方式的特权");
        }
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    private void bindArtPkBoxNotice(BroadcastViewHolder holder, ArtPkBoxNoticeMsg msg, boolean isPC) {
        if (holder == null || msg == null || msg.content == null || TextUtils.isEmpty(msg.content.notice))
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        holder.textView.setText(msg.content.notice);
        applyMsgStyle(holder.textView);
    }


    public void bindArtPkBoxPrize(final BroadcastViewHolder holder, final ArtPkBoxPrizeMsg msg, boolean isPC) {
        // holder and msg are not null-checked here, and any exception is swallowed by the empty
        // catch. When content is null the view keeps the text it already had.
        try {
            holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (msg.content != null) {
                String boxName = msg.content.boxName;
                // An empty boxName falls back to a name picked by boxId: 1 gives the small box, 2
                // the big box, and anything else a generic box.
                if (TextUtils.isEmpty(boxName)) {
                    if (msg.content.boxId == 1) {
                        boxName = "小宝箱";
                    } else if (msg.content.boxId == 2) {
                        boxName = "大宝箱";
                    } else {
                        boxName = "宝箱";
                    }
                }
                builder.append("恭喜" + " " + msg.content.nickName);
                builder.append("从");
                builder.append(boxName).append("中获得");
                // With a non-empty giftList the text is not set here. That is left to
                // PrizeLoadCallback, which starts at gift index 0.
                if (msg.content.giftList != null && !msg.content.giftList.isEmpty()) {
                    loadGiftIcon(holder.textView, builder, msg.content.giftList, 0);
                } else {
                    holder.textView.setText(builder);
                }
            }
            applyMsgStyle(holder.textView);
        } catch (Exception e) {
        }
    }

    /**
     * index must be a valid position in giftList.
     */
    private void loadGiftIcon(final TextView textView, final SpannableStringBuilder builder, final List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> giftList, final int index) {
        ImageLoader.with(context)
                .load(giftList.get(index).giftIcon)
                .target(new PrizeLoadCallback(textView, builder, giftList, index))
                .request();
    }


    private void bindPkStartTopic(SysShadowMsgViewHolder holder, PkStartTopicMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null)
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        SpannableStringBuilder builder = holder.spanText;
        // Only the text is cleared here, not the spans, unlike the other binds that reuse a
        // holder's builder.
        builder.clear();
        builder.append("PK");
        builder.append(msg.content.topicName);

        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }

    private void bindPkStart(BroadcastViewHolder holder, MobileSocketEntity s, boolean isPC) {
        if (holder == null || s == null) return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        if (s instanceof NoLinksPkStartMsg) {
            NoLinksPkStartMsg msg = (NoLinksPkStartMsg) s;
            if (msg.content == null) {
                return;
            }
            if (msg.content.matchType == 3) {
                holder.textView.setText("您已开启PK排位赛");
            } else {
                holder.textView.setText("您已开启PK");
            }
        } else {
            // Any entity that is not a NoLinksPkStartMsg is cast to PkStartMsg, so callers must
            // pass one of these two types.
            PkStartMsg msg = (PkStartMsg) s;
            if (msg.content == null) {
                return;
            }
            // matchType 4 shows team-battle text only while team PK is enabled. Otherwise it falls
            // back to the talent-PK text.
            if (msg.content.matchType == 4 && AppConstants.isTeamPkEnabled()) {
                holder.textView.setText("团战进行中");
            } else {
                holder.textView.setText("才艺PK进行中");
            }
        }
        applyMsgStyle(holder.textView);
    }

    private void bindRealSingVote(SysMsgWhiteViewHolder holder, ArtPkEndRealSingVoteMsg msg, boolean isPC) {
        if (msg == null || msg.content == null || holder == null)
            return;
        holder.textView.setTextSize(1, mapSizeLevel(14, isPC));
        SpannableStringBuilder builder = holder.builder;
        builder.clear();
        // This is equivalent to isMain == master. For example, isMain=false with master=false
        // gives true, so masterTips is shown on the red background.
        boolean isMyAnchor = msg.content.isMain ? msg.content.master : !msg.content.master;
        if (isMyAnchor) {
            builder.append(msg.content.masterTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
        } else {
            builder.append(msg.content.competitorTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
        }
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);
    }

}
