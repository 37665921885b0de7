package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.log.LogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.widget.ClickableText;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LevelIconSpan;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import java.util.List;

// Chat list adapter: several chat view holders and the binders that fill in PK, system, gift,
// lucky, and song-vote messages.
public class ChatMessageAdapter extends RecyclerView.Adapter {
    protected int nameColor;
    protected int textColor;
    protected int systemColor;
    protected int guideColor;
    private int fontSize2;
    private int contentColor;
    /**
     * 1 while a delayed jump to the vote rules page is queued, 0 otherwise.
     */
    public int clickState = 0;
    private Context context;
    private int chatStyle;

    public static class SysTextHolder extends ChatViewHolder {
        public SysTextHolder(View v) {
            super(v);
            this.textView = (TextView) v.findViewById(R.id.fa_sys_msg);
        }

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        @Override
        public void applyTheme(boolean isPCRoom) {
            if (isPCRoom) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class AlbumMsgViewHolder extends ChatViewHolder {
        public AlbumMsgViewHolder(View v) {
            super(v);
            // Layout params are null until the view has a parent; when present, the horizontal
            // margins are zeroed so album messages span the full row width.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            this.textView = (TextView) v.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isPCRoom) {
            if (isPCRoom) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class BroadcastViewHolder extends ChatViewHolder {
        public BroadcastViewHolder(View v) {
            super(v);
            topView = v.findViewById(R.id.fa_top);
            textView = (TextView) v.findViewById(R.id.fa_sys_msg);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;


        @Override
        public void applyTheme(boolean isPCRoom) {
            if (isPCRoom) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                // The shadow is set only in the mobile branch (radius 1, shifted 1 px down); the
                // PC branch never clears it.
                textView.setShadowLayer(1, 0, 1, R.color.fa_black);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class GuideHolder extends ChatViewHolder {
        ImageView typeIcon;
        View topView;

        public GuideHolder(View v) {
            super(v);

            typeIcon = (ImageView) v.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) v.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = v.findViewById(R.id.fa_top);
        }

    }

    public static class ChatContentWhiteViewHolder extends ChatViewHolder {
        public ChatContentWhiteViewHolder(View v) {
            super(v);

            textView = (TextView) v.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        @Override
        public void applyTheme(boolean isPCRoom) {
            if (isPCRoom) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ClipDollHolder extends ChatViewHolder {
        public ClipDollHolder(View v, ClickableText.ChatMessageFilter filter) {
            super(v);
            textView = (TextView) v.findViewById(R.id.fa_content_text);
            // One ClickableText per holder, created with empty text and reused across bindings
            // with the filter given at creation.
            clickableText = new ClickableText(filter, "");
        }

        ClickableText clickableText;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        @Override
        public void applyTheme(boolean isPCRoom) {
            if (isPCRoom) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class BlackCardViewHolder extends ChatViewHolder {
        public BlackCardViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    private void bindPkActionMsg(PkActionViewHolder holder, MobilePKActionMsg message, boolean isShowLargeText) {
        if (message == null || message.content == null || holder == null) {
            return;
        }

        // Every binder starts from the same 14 base size and passes the result to setTextSize with
        // unit 1, which is TypedValue.COMPLEX_UNIT_DIP, so the size is in dp and follows the
        // large-text setting.
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));

        SpannableStringBuilder spanText = holder.spanText;
        // The builder belongs to the holder and is reused every time the holder is rebound, so
        // spans and text must both be cleared before this message is built into it.
        spanText.clearSpans();
        spanText.clear();

        MobilePKActionMsg.Content boss = message.content;

        // The upper name holds the sending user and the lower one the star; their rendered text is
        // appended into the line below.
        holder.pkTimerUp.setUser(boss.userId, boss.nickName);
        holder.pkTimerUp.setColor(context.getResources().getColor(R.color.fa_white));

        holder.pkTimerDown.setUser(boss.starKugouId, boss.starNickName);
        holder.pkTimerDown.setColor(context.getResources().getColor(R.color.fa_white));


        // Type 1 is the boosted-vote notice, which has a fixed icon and a link to the rules; every
        // other type is a gift line whose picture is loaded from the server.
        if (boss.addVotesType == 1) {//蓄力加票
            spanText.append(EmojiSpanHelper.createResSpan(context, R.drawable.fa_chat_guide_gift, spanSize))
                    .append(" ");
            spanText.append("主播");
            spanText.append(" ");
            spanText.append(holder.pkTimerDown.getText());
            spanText.append(" ");
            spanText.append("蓄力加票");
            spanText.append(" ");
            spanText.append(String.format("%s票", boss.votes));
            spanText.append(" ");

            spanText.append("了解蓄力加票规则>>");

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }

                    // A second tap while the delayed jump is pending cancels it.
                    if (!ClickThrottle.tryAcquireEvery300ms()) {
                        // clickState 1 means a rules jump is already queued; passing null drops
                        // every pending callback and message on that handler, not only the queued
                        // jump.
                        if (clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);

                            resetLargeText();

                            return;
                        }
                    }

                    // Reached on a first tap, or on a throttled tap when no jump is queued; either
                    // way a new delayed jump is scheduled.
                    clickState = 1;

                    // The 350 ms delay is longer than the 300 ms throttle window, so a second tap
                    // inside the window still lands before the jump runs and can cancel it.
                    getHandler().postDelayed(() -> openRules(), 350);
                }

                private void openRules() {
                    // Reset before opening the page so the next tap is treated as a fresh first
                    // tap.
                    clickState = 0;
                    AccountJumpHelper.openWebPage(context, AppConstants.getAddVotesRuleUrl());
                }
            });

        } else {
            // Only the gift branch loads an image; until the callback fires, the line shows the
            // default gift drawable in its place.
            String urlStr = ImageUrlUtils.resolveUrl(context, boss.image);

            spanText.append(holder.pkTimerUp.getText());
            spanText.append(" ");
            spanText.append("送给");
            spanText.append(" ");
            spanText.append(holder.pkTimerDown.getText());
            spanText.append(" ").append(message.content.giftName).append(" ");
            spanText.append(EmojiSpanHelper.createResSpan(context, R.drawable.fa_gift_default, spanSize));
            spanText.append(" ");
            spanText.append("X").append(String.valueOf(boss.giftNum));
            spanText.append("，价值");
            spanText.append(String.valueOf(boss.coin));
            spanText.append("星币");

            ImageLoader.with(context).load(urlStr).callback(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {
                    showBitmap((Bitmap) result);
                }

                public void showBitmap(Bitmap bitmap) {
                    applyBitmap(bitmap);
                }

                @Override
                public void onError(boolean isEmittedByDadManyTimes) {
                    super.onError(isEmittedByDadManyTimes);

                    // Falls back to text without a gift picture only when the error is reported
                    // the first time; repeated reports are ignored, so the line is rebuilt at most
                    // once on failure.
                    if (!isEmittedByDadManyTimes) {
                        applyBitmap(null);
                    }
                }

                // Rebuilds the whole line from scratch in the holder's builder rather than
                // patching the first version, so the loaded gift picture or the no-picture
                // fallback replaces the default gift icon shown while loading.
                private void applyBitmap(Bitmap bitmap) {
                    SpannableStringBuilder spanText = holder.spanText;
                    spanText.clear();

                    spanText.append(holder.pkTimerUp.getText());
                    spanText.append(" ");
                    spanText.append("送给");
                    spanText.append(" ");
                    spanText.append(holder.pkTimerDown.getText());

                    if (bitmap != null) {
                        spanText.append(" ").append(boss.giftName).append(" ");
                        spanText.append(EmojiSpanHelper.createDrawableSpan(context, new BitmapDrawable(context.getResources(), bitmap), spanSize)).append(" ");
                    } else {
                        spanText.append(" ").append(boss.giftName).append(" ");
                    }
                    spanText.append("X").append(String.valueOf(boss.giftNum));
                    spanText.append("，价值");
                    spanText.append(String.valueOf(boss.coin));
                    spanText.append("星币");

                    holder.textView.setText(spanText);
                    // Transparent highlight stops a tap on the clickable text from flashing a
                    // selection colour.
                    holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
                }
            }).start();

        }

        // Shown right away with the placeholder icon; the image callback may replace this text
        // later.
        holder.textView.setText(spanText);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        // Background shows the side of the PK: red when the message is marked master, blue
        // otherwise.
        if (boss.master) {
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
        } else {
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
        }

        applyMsgStyle(holder.textView);
    }

    private void bindSystemMsg(BroadcastViewHolder holder, MobileSystemMsg systemMsg, boolean isShowLargeText) {
        if (holder == null || systemMsg == null || TextUtils.isEmpty(systemMsg.content)) {
            return;
        }
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));

        String content = systemMsg.content.toString();
        // Command 99 is shown as a room announcement by prefixing the label to the text.
        if (systemMsg.cmd == 99) {
            content = "房间公告：" + content;
        }

        holder.textView.setText(content);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);
    }

    private void bindBusinessVoteMsg(BroadcastViewHolder holder, MobileBusinessVoteMsg
            msg, boolean isShowLargeText) {
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        if (holder == null || msg == null || msg.content == null) {
            return;
        }

        SpannableStringBuilder spanText = holder.builder;
        spanText.clearSpans();
        spanText.clear();

        MobileBusinessVoteMsg.Content content = msg.content;
        spanText.append(content.fromNickName)
                .append("为艺人在" + content.actName + "活动中投了" + String.valueOf(content.voteNum) + "票");

        holder.textView.setText(spanText);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);

    }

    private void bindGiftLuckMsg(BroadcastViewHolder holder, MobileGiftLuckMsg
            message, boolean isShowLargeText) {

        if (holder == null || message == null) {
            return;
        }

        // Null content is filtered here so bindGiftLuck only has to handle an empty nickname.
        MobileGiftLuckMsg.Content luck = message.content;

        if (luck == null) {
            return;
        }

        bindGiftLuck(holder, message, isShowLargeText);
    }

    private void bindGiftLuck(BroadcastViewHolder holder, MobileGiftLuckMsg
            message, boolean isShowLargeText) {
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        SpannableStringBuilder spanText = holder.builder;
        spanText.clearSpans();
        spanText.clear();

        spanText.append("恭喜").append(" ");

        MobileGiftLuckMsg.Content luck = message.content;
        // The builder already holds the greeting at this point, but the method returns before
        // setText, so an empty nickname leaves the view showing its previous text.
        if (luck == null || TextUtils.isEmpty(luck.nickname)) {
            LogUtil.d("SETGIFTLUCK", "setGiftLuck", message == null ? "" +
                    "message为空" : message.toString());
            return;
        }

        spanText.append(luck.nickname).append(" ");

        // Example: gift name "Star" and count 5 give "从送出的幸运礼物Star里总共获得5个Star".
        String htmlContent = "从送出的幸运礼物" + luck.giftname + "里总共获得" + luck.giftnum +
                "个" + luck.giftname;

        // The rich-level icon shows only above level 2 and only while levels are not hidden
        // globally, e.g. level 2 gives no icon and level 3 gives one.
        if (luck.richlevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
            Drawable d = RankIconUtils.getRichLevelIcon(context, luck.richlevel, holder.textView, DisplayUtils.dip2px
                    (context, spanSize));
            spanText.append(EmojiSpanHelper.createIconSpan(d, (LevelIconSpan.Callback) null)).append(" ");
        }

        SpannableString span = EmojiHelper.parseEmoji
                (context, true, holder.textView, htmlContent);
        spanText.append(span);
        holder.textView.setText(spanText);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);

    }

    private void bindHappyLuckMsg(ChatContentWhiteViewHolder holder, MobileHappyLuckMsg
            message, boolean isShowLargeText) {
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        if (holder == null || message == null || message.content == null) {
            return;
        }

        MobileHappyLuckMsg.Content luck = message.content;
        // The text always starts with the nickname, e.g. "Ann" and 20 coins give "Ann抢到20星币", so
        // the name is coloured over 0 to 3.
        String htmlContent = luck.nickname + "抢到" + message.content.coin + "星币";


        holder.contentBuilder.append("恭喜");
        // This message uses a higher threshold than the others: an icon appears only from rich
        // level 11 up.
        if (luck.richlevel > 10 && !MobileLiveStaticCache.isRichLevelHidden()) {
            Drawable d = RankIconUtils.getRichLevelIcon(context, luck.richlevel, holder.textView, DisplayUtils.dip2px
                    (context, spanSize));
            SpannableString span = EmojiSpanHelper.createIconSpan
                    (d, (LevelIconSpan.Callback) null);
            holder.contentBuilder.append(span);
        }

        SpannableString span = EmojiHelper.parseEmoji
                (context, true, holder.textView, htmlContent);
        int start = htmlContent.indexOf(luck.nickname);
        int end = start + luck.nickname.length();
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the name take the sender colour
        // while text added after its end does not.
        if (start != -1)
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                            .fx_mobile_live_chat_list_sender_color)),
                    start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.contentBuilder.append(span);
        holder.textView.setText(holder.contentBuilder);
        applyMsgStyle(holder.textView);
    }

    protected void bindSongVoteMsg(BubbleViewHolder holder, SongVoteMsg message, boolean
            isShowLargeText) {
        int spanSize = mapSizeLevel(14, isShowLargeText);
        holder.textView.setTextSize(1, mapSizeLevel(14, isShowLargeText));
        if (holder == null || message == null || message.content == null) {
            return;
        }
        SongVoteMsg.Content command = message.content;

        SpannableStringBuilder contentBuilder = holder.contentBuilder;
        contentBuilder.clearSpans();
        contentBuilder.clear();

        holder.textView.getPaint();
        if (command.voterRichLevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
            Drawable d = RankIconUtils.getRichLevelIcon(context, command.voterRichLevel, holder.textView, DisplayUtils.dip2px
                    (context, spanSize));
            SpannableString span = EmojiSpanHelper.createIconSpan
                    (d, (LevelIconSpan.Callback) null);
            contentBuilder.append(span);
        }
        contentBuilder.append(colorText(message.content.voterName + " : ", fontSize2)).append(" ");

        List<SongVoteMsg.Options> options = message.content.options;
        // With no options, setText is never called and the view keeps the text from its previous
        // binding.
        if (!options.isEmpty()) {
            String htmlContent = "我投了 ";
            // Options with empty content are skipped, e.g. "A", "" and "B" give "我投了 《A》《B》".
            for (int i = 0; i < options.size(); i++) {
                if (!TextUtils.isEmpty(options.get(i).content)) {
                    htmlContent += ("《" + options.get(i).content + "》");
                }
            }
            SpannableString span = EmojiHelper.parseEmoji
                    (context, true, holder.textView, htmlContent);
            // The whole vote text, prefix included, takes the content colour; INCLUSIVE_INCLUSIVE
            // also covers text inserted at either end.
            span.setSpan(new ForegroundColorSpan(contentColor),
                    0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentBuilder.append(span);
            holder.textView.setText(contentBuilder);
            holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        }
        applyMsgStyle(holder.textView);
    }

}
