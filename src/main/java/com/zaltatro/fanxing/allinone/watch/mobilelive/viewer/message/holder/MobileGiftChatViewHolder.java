/*
 * Builds the chat line for a sent gift and shows it at once with a default gift icon, then asks
 * ImageLoader for the real gift image. bindData writes the sender, receiver, gift name, icon and
 * count into the inherited messageBuilder. When the image arrives, the callback rebuilds the same
 * text with the downloaded image, but only if boundMsg still points at the message the load was
 * started for. The zombies-killer gift adds a game-name part, a play prompt with an icon, a click
 * report and a one-time show report. In a multi room the whole line is painted white.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSendGiftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ZombieKillerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseChatViewHolder;

public class MobileGiftChatViewHolder extends BaseChatViewHolder {
    private final Context context;
    /**
     * Holds the last message passed to bindData, so the image callback can tell whether its result
     * still belongs to this holder.
     */
    private MobileSendGiftChatMsg boundMsg;

    /**
     * Inflates the gift row layout without attaching it to parent, leaving attachment to the
     * caller.
     */
    public static MobileGiftChatViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(ResourceIds.LayoutIds.MOBILE_CHAT_GIFT, parent, false);
        return new MobileGiftChatViewHolder(view);
    }

    private MobileGiftChatViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * Appends the play prompt and an icon span of size 11; the selected state uses
     * burst_send_gift_icon and the unselected state uses burst_send_gift_icon2.
     */
    private void appendPlayAction(boolean isSelected) {
        messageBuilder.append("，我也要玩");
        int actionIcon = isSelected ? ResourceIds.DrawableRes.burst_send_gift_icon : ResourceIds.DrawableRes.burst_send_gift_icon2;
        SpannableString playEmoji = EmojiSpanHelper.createImageSpan(messageView.getContext(), actionIcon, 11);
        messageBuilder.append(" ").append(playEmoji);
    }

    /**
     * Appends " 通过 " and the game name from AppConstants, which places the game name between the
     * sender and "送给".
     */
    private void appendPassedText() {
        messageBuilder.append(" ").append("通过").append(" ").append(AppConstants.getZombiesKillerGameName());
    }

    /**
     * 绑定礼物数据
     *
     * @param msg
     * @param isSelected
     */
    public void bindData(final MobileSendGiftChatMsg msg, final boolean isSelected) {
        if (msg == null) {
            return;
        }
        boundMsg = msg;
        // Removes both the spans and the text left from a previous bind, so the old white span and
        // icon spans are not carried into the new line.
        messageBuilder.clearSpans();
        messageBuilder.clear();
        boolean isZombies = false;
        // When either name is empty, no sender part is written and the line starts with a space
        // before the gift name.
        if (!TextUtils.isEmpty(msg.senderName) && !TextUtils.isEmpty(msg.receiverName)) {
            // In a multi room, a multi-user gift reads "sender 全麦送礼" with no receiver and skips
            // the zombies-killer check.
            if (LiveRoomConfig.isInMultiRoom() && msg.isMultiUser) {
                /*** 全麦送礼 ***/
                messageBuilder.append(msg.senderName).append(" ").append("全麦送礼");
            } else {
                messageBuilder.append(msg.senderName);
                String zombiesGiftName = AppConstants.getZombiesKillerGiftName();
                // A gift counts as the zombies-killer gift only when both names are non-empty and
                // match exactly.
                if (!StringUtils.isEmpty(zombiesGiftName) && !StringUtils.isEmpty(msg.giftName) && zombiesGiftName.equals(msg.giftName)) {
                    isZombies = true;
                    appendPassedText();
                    // The flag is kept on the message itself, so the show report is sent once per
                    // message object even if that message is bound again; the image callback never
                    // reports.
                    if (!msg.isZombiesKillerGiftShowReport) {
                        msg.isZombiesKillerGiftShowReport = true;
                        ZombieKillerHelper.reportJiangshiGiftShow();
                    }
                }
                messageBuilder.append(" ");
                messageBuilder.append("送给").append(" ").append(msg.receiverName);
            }
        }
        messageBuilder.append(" ").append(msg.giftName);
        // The default icon fills the image slot until the real gift image loads.
        SpannableString emoji = EmojiSpanHelper.createImageSpan(context, ResourceIds.DrawableRes.gift_icon_default, 14);
        messageBuilder.append(" ").append(emoji).append(" ");
        // The count follows a multiplication sign, so a giftNum of 3 shows as "×3".
        messageBuilder.append("×" + msg.giftNum);
        final boolean isZombiesKillerGift = isZombies;
        if (isZombiesKillerGift) {
            appendPlayAction(isSelected);
            // Only zombies-killer lines get a click handler, and that handler only reports the
            // click.
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZombieKillerHelper.reportJiangshiGiftClick();
                }
            });
        } else {
            // Clears a listener left over from an earlier zombies-killer bind on this holder.
            messageView.setOnClickListener(null);
        }
        if (LiveRoomConfig.isInMultiRoom()) {
            /*** 全部显示白色 ***/
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(ResourceIds.ColorRes.WHITE));
            // The span runs from 0 to the length after every append, so all characters turn white,
            // including the play prompt.
            messageBuilder.setSpan(foregroundSpan, 0, messageBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(messageBuilder);
        this.applyTextState(isSelected, messageView);
        messageView.setHighlightColor(context.getResources().getColor(ResourceIds.ColorRes.chat_text_background_press));

        String url = msg.giftImageUrl;
        // Fills the size placeholder with 64, so "…/{size}.png" becomes "…/64.png". URLs without
        // the placeholder load unchanged.
        if (!TextUtils.isEmpty(url) && url.contains("{size}")) {
            url = url.replace("{size}", String.valueOf(64));
        }
        ImageLoader.with(context)
                .load(url)
                .listener(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object obj) {
                        buildGiftText((Bitmap) obj);
                    }

                    public void buildGiftText(Bitmap bitmap) {
                        // A null bitmap leaves the default-icon text in place. If the holder was
                        // rebound to another message in the meantime, this result is ignored.
                        if (bitmap == null || boundMsg != msg) {
                            return;
                        }
                        messageBuilder.clear();
                        boolean isZombies = false;
                        if (!TextUtils.isEmpty(msg.senderName) && !TextUtils.isEmpty(msg.receiverName)) {
                            if (LiveRoomConfig.isInMultiRoom() && msg.isMultiUser) {
                                /*** 全麦送礼 ***/
                                messageBuilder.append(msg.senderName).append(" ").append("全麦送礼");
                            } else {
                                messageBuilder.append(msg.senderName);
                                String zombiesGiftName = AppConstants.getZombiesKillerGiftName();
                                if (!StringUtils.isEmpty(zombiesGiftName) && !StringUtils.isEmpty(msg.giftName) && zombiesGiftName.equals(msg.giftName)) {
                                    isZombies = true;
                                    appendPassedText();
                                }
                                messageBuilder.append(" ");
                                messageBuilder.append("送给").append(" ").append(msg.receiverName);
                            }
                        }
                        messageBuilder.append(" ").append(msg.giftName);
                        // Uses the same layout as the first pass, but the icon span wraps the
                        // downloaded bitmap as a drawable, at size 14 like the default icon.
                        SpannableString emoji = EmojiSpanHelper.getIconSpan(context, new BitmapDrawable(context.getResources(), bitmap), 14);

                        messageBuilder.append(" ").append(emoji).append(" ");
                        messageBuilder.append("×" + msg.giftNum);

                        // The click listener set during bindData stays in place, so only the play
                        // prompt has to be added again here.
                        if (isZombies){
                            appendPlayAction(isSelected);
                        }

                        if (LiveRoomConfig.isInMultiRoom()) {
                            /*** 全部显示白色 ***/
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(ResourceIds.ColorRes.WHITE));
                            messageBuilder.setSpan(foregroundSpan, 0, messageBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        messageView.setText(messageBuilder);
                        applyTextState(isSelected, messageView);
                        messageView.setHighlightColor(context.getResources().getColor(ResourceIds.ColorRes.chat_text_background_press));
                    }
                })
                .request();
    }

    @Override
    public void setHighlight(boolean isSelected) {
        super.setHighlight(isSelected);
    }

    private void applyTextState(boolean isSelected, TextView textView) {
        TextHighlighter.apply(isSelected, textView);
    }
}
