package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.widget.ClickableText;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.OpenMiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.AutoGuessChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveConventionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MPGameProgressChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileKugouliveStorageTicketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSendGiftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.JiangshiEventReporter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StatParamHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.TagSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ZombieKillerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.TextHighlighter;
import com.zaltatro.fanxing.core.common.link.WebTransferHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.GameProgressViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.GiftViewHolder;

// View holders for system, guide, album and broadcast messages, and the binders that fill
// them from chat data. getHandler(), resetLargeText(), mapSizeLevel(int, boolean),
// applyMsgStyle(TextView) and BaseMsgHolder are declared elsewhere in this class.
public class ChatMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    private int chatContentColor;
    private boolean isCompact;
    protected int highlightColor;
    protected int bubbleHeight;
    protected int avatarSize;
    //0:初始状态 1:点击了一条消息
    public int clickState = 0;

    public interface OnChatActionListener {
        void onAction(String action);

        void onAction(String action, Object data);
    }

    private void bindAutoGuessMsg(final BroadcastViewHolder holder, final AutoGuessChatMsg msg, boolean largeText) {
        //字号
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (msg != null && msg.isCanShow() && holder != null) {
            SpannableStringBuilder builder = holder.builder;
            // holder.builder is reused across binds. Spans and text are cleared first so a
            // previous message's tag does not carry over.
            builder.clearSpans();
            builder.clear();
            builder.append("已为您自动发起一场预言：");
            builder.append(msg.getTitle());
            // The tag background and its text colour swap with isCompact: red tag with white text
            // when compact, white tag with dark text otherwise.
            TagSpan tagSpan = new TagSpan(context, isCompact ? R.color.fa_FF5555 : R.color.fa_white, "点击查看", false);
            tagSpan.setTextSize(DisplayUtils.dipToPx(context, mapSizeLevel(11, largeText)));
            // A thicker stroke in large-text mode keeps the tag outline in proportion to the
            // larger font.
            tagSpan.setStrokeWidth(DisplayUtils.dipToPx(context, largeText ? 0.45F : 0.25F));
            tagSpan.setTextColor(!isCompact ? R.color.fa_202020 : R.color.fa_white);
            tagSpan.applyStyle();
            tagSpan.setSpanHeight((float) DisplayUtils.dipToPx(context, mapSizeLevel(14, largeText)));
            tagSpan.setHorizontalPadding((float) DisplayUtils.dipToPx(context, mapSizeLevel(9, largeText)));
            SpannableString spannableString = new SpannableString("点击查看");
            // Range 0..4 covers exactly the four characters of "点击查看". The tag text and this range
            // must change together.
            spannableString.setSpan(tagSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(spannableString);
            holder.textView.setText(builder);
            applyMsgStyle(holder.textView);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a second quick tap cancels the pending single-tap action
                    if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                        // This clears every pending callback on the shared handler, not only the
                        // action posted by this row, so any other delayed work on it is dropped
                        // too.
                        getHandler().removeCallbacksAndMessages(null);
                        resetLargeText();
                        return;
                    }
                    clickState = 1;
                    // The 350 ms delay is longer than the 300 ms throttle window, so a second tap
                    // can still land while clickState is 1 and cancel this action before it runs.
                    getHandler().postDelayed(() -> handleAutoGuessClick(msg), 350);
                }

                private void handleAutoGuessClick(AutoGuessChatMsg msg) {
                    // Reset first so the next tap after the action has run counts as a new first
                    // tap, not as the second tap of a double tap.
                    clickState = 0;
                    OpenMiniProgramEvent event = new OpenMiniProgramEvent();
                    event.setMiniAppId(msg.getMiniAppId());
                    EventBus2.getDefault().post(event);
                    StatisticsReporter.onEvent(context, "fx_game_yuyan_newauto_zhubo_click", "",
                            String.valueOf(MobileLiveStaticCache.getRoomId()));
                }
            });
        }
    }

    private void bindBroadcastMsg(final BroadcastViewHolder holder, final SystemBroadcastMsg SystemBroadcastMsg, boolean largeText) {
        int iconHeight = mapSizeLevel(10, largeText);
        //字号
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (SystemBroadcastMsg == null || SystemBroadcastMsg.content == null || SystemBroadcastMsg.content.data == null || holder == null) {
            return;
        }
        final SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        // extType 3 entries are shown only when winFlag is 0. Otherwise the method returns before
        // the text or the click listener is set.
        if (SystemBroadcastMsg.content.extType == 3) {
            if (SystemBroadcastMsg.content.data.winFlag != 0) {
                return;
            }
            builder.append(SystemBroadcastMsg.content.data.content);
        } else if (SystemBroadcastMsg.content.data.boxGiftId > 0) {
            builder.append(SystemBroadcastMsg.content.data.content);
            TagSpan any = new TagSpan(context, R.color.fa_pc_liveroom_chatlist_system_textcolor, "了解详情", true);
            any.setTextSize(DisplayUtils.dipToPx(context, iconHeight));
            any.setTextColor(R.color.fa_white);
            SpannableString spannableString = new SpannableString("了解详情");
            spannableString.setSpan(any, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        } else {
            // Only the string "1" selects the official-notice prefix. Any other value, including
            // null, gives the plain "公告：" prefix.
            if ("1".equals(SystemBroadcastMsg.content.data.inRoomShow)) {
                builder.append("官方公告：");
            } else {
                builder.append("公告：");
            }
            builder.append(SystemBroadcastMsg.content.data.content);
            if (!TextUtils.isEmpty(SystemBroadcastMsg.content.data.appLink)) {
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spannableString = EmojiSpanHelper.createSpan(context,
                        R.drawable.fa_sysmsg_row_icon_blue,
                        textPaint);
                builder.append(" ").append(spannableString);
            }
            // This runs on every bind, so a row scrolled back into view reports the show event
            // again.
            if (SystemBroadcastMsg.content.data.appLink != null && SystemBroadcastMsg.content.data.appLink.contains("bizname=cfys")) {
                StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_zaiti_broadcast_show", StatParamHelper.getParam());
            }
        }
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                // Same double-tap scheme as the other rows. A single tap acts only after 350 ms,
                // and a quick second tap cancels it and calls resetLargeText() instead.
                getHandler().postDelayed(() -> handleBroadcastClick(SystemBroadcastMsg), 350);
            }

            private void handleBroadcastClick(SystemBroadcastMsg SystemBroadcastMsg) {
                clickState = 0;
                // extType 3 rows have no click action. They also skip the click report below,
                // because of this early return.
                if (SystemBroadcastMsg.content.extType == 3) {
                    return;
                }
                // boxGiftId wins over appLink. A row with both opens the box-gift page, and
                // appLink is ignored here.
                if (SystemBroadcastMsg.content.data.boxGiftId > 0) {
                    String url = AppConstants.getBoxGiftUrl(SystemBroadcastMsg.content.data.boxGiftId);
                    WebDialogParams paramModel = WebDialogParams.parseParamsByUrl(
                            url,
                            false);
                    // Ask for the dialog display mode before posting the event that opens the
                    // page.
                    paramModel.display = 1;
                    EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, paramModel));

                } else if (!TextUtils.isEmpty(SystemBroadcastMsg.content.data.appLink)) {
                    WebTransferHelper.transfer(context, SystemBroadcastMsg.content.data.appLink);
                }

                // The click report depends only on appLink, whichever branch above ran.
                if (SystemBroadcastMsg.content.data.appLink != null && SystemBroadcastMsg.content.data.appLink.contains("bizname=cfys")) {
                    StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_zaiti_broadcast_click", StatParamHelper.getParam());
                }
            }
        });
    }

    private void bindConventionMsg(SystemMsgViewHolder holder, LiveConventionMsg conventionMsg, boolean largeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (conventionMsg == null || conventionMsg.content == null || holder == null) {
            return;
        }
        // The background is reset on every bind so a recycled holder follows the current
        // isCompact.
        holder.topView.setBackgroundResource(isCompact ?
                R.drawable.fa_pc_live_room_chat_item_bg :
                R.drawable.fa_mobile_live_room_chat_item_bg);
        holder.textView.setText(conventionMsg.content);
        applyMsgStyle(holder.textView);
    }

    private void bindUpgradeNotice(ContentTextViewHolder viewHolder, UserUpgradeNotice upgradeNotice, boolean largeText) {
        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        // A null nickName skips the row. The text size is already applied above.
        if (upgradeNotice == null || upgradeNotice.nickName == null || viewHolder == null) {
            return;
        }
        // The rich-level promotion flag overrides isStarLevelMsg. For example, nickName "A" and
        // richLevel 5 give "恭喜 A 升级到元气5级".
        if (MobileLiveStaticCache.isRichLevelPromotion()) {
            viewHolder.textView.setText(String.format("恭喜 %s 升级到元气%s级",
                    upgradeNotice.nickName, String.valueOf(upgradeNotice.richLevel)));
        } else if (upgradeNotice.isStarLevelMsg) {
            // Star-level notices also read the name from richLevel.
            viewHolder.textView.setText(String.format("恭喜 %s 升级为%s", upgradeNotice.nickName,
                    RankIconUtils.getStarLevelName(upgradeNotice.richLevel)));
        } else {
            viewHolder.textView.setText(String.format("恭喜 %s 升级为%s", upgradeNotice.nickName,
                    RankIconUtils.getRichLevelName(upgradeNotice.richLevel)));
        }
        applyMsgStyle(viewHolder.textView);
    }

    private void bindBottleEnter(final BroadcastViewHolder holder, FloatBottleEnterEntity enterBroadcast, boolean largeText) {
        if (holder == null || enterBroadcast == null || enterBroadcast.content == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        holder.textView.setText(enterBroadcast.content.content);
        applyMsgStyle(holder.textView);
        // A transparent highlight stops tapped spans from flashing a highlight background.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
    }

    private void bindGameProgress(GameProgressViewHolder holder, MPGameProgressChatMsg msg) {
        if (context == null || holder == null) {
            return;
        }
        if (msg == null || msg.content == null) {
            return;
        }
        if (!msg.content.isCanShow()) {
            return;
        }
        // Any exception while binding is swallowed. The row may then be left partly filled.
        try {
            final MPGameProgressChatMsg.MPGameProgressChatMsgContent content = msg.content;
            ImageLoader.with(context).load(content.appLogo).placeholder(R.color.fa_black_5).into(holder.appLogoView);
            holder.titleView.setText(content.title);
            holder.buttonView.setText(content.btn);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Game-progress rows use a plain 1000 ms throttle with no double-tap handling.
                    // Extra taps inside the window are ignored.
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }
                    ZombieKillerHelper.sendZombieMessage(content.appId, content.appName);
                    JiangshiEventReporter.onEvent(context, "fx_game_jiangshi_message_click", content);
                }
            });
            applyMsgStyle(holder.titleView);
            TextHighlighter.applyHighlight(isCompact, holder.buttonView);
        } catch (Exception e) {
        }
    }

    private void bindGiftMsg(final GiftViewHolder holder, final MobileSendGiftChatMsg msg, boolean largeText) {
        if (msg == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder.textView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        // A fresh builder per bind, not holder.builder, so the image callback below rebuilds only
        // the builder captured for this message.
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.clearSpans();
        builder.clear();
        if (!TextUtils.isEmpty(msg.senderName) && !TextUtils.isEmpty(msg.receiverName)) {
            builder.append(msg.senderName).append(" ").append("送给").append(" ").append("你");
        }
        builder.append(" ").append(msg.giftName);
        // 礼物图标
        SpannableString imageSpan = EmojiSpanHelper.createSpan(context, R.drawable.fa_gift_default, 11);
        builder.append(" ").append(imageSpan).append(" ");
        // Count suffix, e.g. giftNum 3 gives "×3".
        String num = "×" + msg.giftNum;
        builder.append(num);
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        String imgUrl = msg.giftImageUrl;
        // The URL is a template. For example, "gift_{size}.png" becomes "gift_64.png". URLs
        // without the placeholder are loaded unchanged.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("{size}")) {
            imgUrl = imgUrl.replace("{size}", String.valueOf(64));
        }
        // When the image arrives, the whole line is rebuilt with the downloaded bitmap in place of
        // the default gift icon. A null result keeps the default icon.
        ImageLoader.with(context).load(imgUrl).callback(new ImageLoadCallback() {

            @Override
            public void onResult(Object result) {
                Bitmap bitmap = (Bitmap) result;
                showGiftImage(bitmap);
            }

            public void showGiftImage(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                builder.clear();
                builder.append(msg.senderName).append(" ").append("送给").append(" ").append("你");
                builder.append(" ").append(msg.giftName);
                //礼物图标
                SpannableString imageSpan = EmojiSpanHelper.createSpan(context, new BitmapDrawable(context.getResources(), bitmap), 11);
                builder.append(" ").append(imageSpan).append(" ");
                String num = "×" + msg.giftNum;
                builder.append(num);
                holder.textView.setText(builder);
                applyMsgStyle(holder.textView);
                holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
            }
        }).start();
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                // Gift rows have no single-tap action. The delayed call only closes the double-tap
                // window, so only the double tap (resetLargeText) does anything here.
                getHandler().postDelayed(() -> resetClickState(), 350);
            }

            private void resetClickState() {
                clickState = 0;
            }
        });
    }

    private void bindTicketMsg(SysMsgViewHolder holder, final MobileKugouliveStorageTicketMsg msg, boolean largeText) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(msg.content.contentMsg);
        TextPaint textPaint = holder.textView.getPaint();
        SpannableString spannableString = EmojiSpanHelper.createSpan(context,
                R.drawable.fa_sysmsg_row_icon_blue,
                textPaint);
        builder.append(" ").append(spannableString).append(" ");
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    resetLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> handleTicketClick(msg), 350);
            }

            private void handleTicketClick(MobileKugouliveStorageTicketMsg msg) {
                clickState = 0;
                // No navigation happens when mobileUrl is empty. The tap still ends the double-tap
                // window.
                if (!TextUtils.isEmpty(msg.content.mobileUrl)) {
                    WebTransferHelper.transfer(context, msg.content.mobileUrl);
                }
            }
        });
    }

    private void bindGameBoxMsg(final BroadcastViewHolder holder, final MobileGameBoxMsg msg, boolean largeText) {
        if (holder == null || msg == null || msg.prizeList == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, largeText));
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        builder.append("恭喜").append(" ");
        // A null sender name is written as an empty string, so the line still reads "恭喜  在活动中获得…".
        builder.append(msg.sendername == null ? "" : msg.sendername).append(" ");
        builder.append("在活动中获得");
        // Prizes are joined as name*num with commas between them. For example, [(A,2),(B,1)] gives
        // "A*2,B*1". An empty list leaves only the "在活动中获得" prefix.
        if (msg.prizeList != null && !msg.prizeList.isEmpty()) {
            for (int i = 0; i < msg.prizeList.size(); i++) {
                MobileGameBoxMsg.Prize prize = msg.prizeList.get(i);
                if (i == msg.prizeList.size() - 1) {
                    builder.append(prize.name + "*" + prize.num);
                } else {
                    builder.append(prize.name + "*" + prize.num + ",");
                }
            }
        }
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyMsgStyle(holder.textView);
    }
    // ViewHolder-----------------------------------------------------

    public static class BroadcastViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = itemView.findViewById(R.id.fa_sys_msg);
        }

        /**
         * Only the non-compact theme adds a text shadow.
         */
        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1f, 0f, 1f, R.color.fa_black);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class SysMsgViewHolder extends BaseMsgHolder {

        public SysMsgViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class SystemMsgViewHolder2 extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;
        public SystemMsgViewHolder2(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    public static class BlackCardViewHolder extends BaseMsgHolder {

        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_liveroom_black_card_info);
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

    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Layout params can be null before the view is attached. Margins are zeroed only when
            // present, so the album row spans the full width.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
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
        public void applyTheme(boolean isCompact) {
            if (isCompact) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }


    public static class ClipDollHolder extends BaseMsgHolder {
        ClickableText clickableText;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public ClipDollHolder(View itemView, ClickableText.ChatMessageFilter chatMessageFilter) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_content_text);
            // Starts with empty text. The filter is applied when content is set later.
            clickableText = new ClickableText(chatMessageFilter, "");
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

}
