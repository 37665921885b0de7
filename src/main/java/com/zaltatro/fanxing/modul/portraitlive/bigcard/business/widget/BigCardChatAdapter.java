/*
 * Shows live-room chat messages in a RecyclerView, with each new batch inserted at the top.
 * Callers push batches through prependItems, which first trims the backing list and then inserts
 * at position 0. getItemViewType maps each MobileChatMsg to type 1, onCreateViewHolder inflates a
 * ChatMessageViewHolder for that type, and onBindViewHolder resolves the holder's text color
 * before building the sender-plus-message text. getItems exposes the list, but trimming replaces
 * it with a new list, so a reference taken before a trim no longer reflects the adapter's
 * contents.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.business.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TextSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LinkTouchMovementMethod;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.GifTextView;

import java.util.LinkedList;
import java.util.List;

public class BigCardChatAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; index 0 is the top row, and prependItems places each new batch there.
     */
    private List<MobileSocketEntity> items;
    private Context mContext;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindChatViewHolder((BaseChatViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createChatViewHolder(viewGroup, i);
    }

    public BigCardChatAdapter(Context context) {
        this.mContext = context;
        this.items = new LinkedList();
    }

    /**
     * Null batches are ignored; an empty batch still runs the trim check with a count of 0 and
     * notifies an empty range.
     */
    public void prependItems(List<MobileSocketEntity> list) {
        if (list != null) {
            if (this.items == null) {
                this.items = new LinkedList();
            }
            // Trimming runs before the insert so the kept head is the previously newest rows, and
            // its full-change notification comes before the range-insert notification.
            trimItems(list.size());
            this.items.addAll(0, list);
            // Positions 0 to size-1 are the new rows, which pushes the existing rows down by the
            // batch size.
            notifyItemRangeInserted(0, list.size());
        }
    }

    public void clearItems() {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public List<MobileSocketEntity> getItems() {
        return this.items;
    }

    /**
     * When the current size plus the incoming count would exceed 100, the list is cut to its first
     * 10 rows (Math.min(50, 10) is 10). Example: 95 rows plus a batch of 8 gives 103, so only rows
     * 0 to 9 stay, and the batch then brings the list to 18; with 5 rows and a 200-row batch
     * nothing is cut, since 5 is not above 10.
     */
    private void trimItems(int i) {
        if ((this.items.size() + i) - 100 > 0) {
            int min = Math.min(50, 10);
            if (this.items.size() > min) {
                // subList is a view into the old list, so it is copied into a fresh LinkedList
                // before being kept.
                this.items = new LinkedList(this.items.subList(0, min));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Only view type 1 produces a holder, inflating the chat row layout without attaching it to
     * the parent; type 0 and every other value return null.
     */
    public BaseChatViewHolder createChatViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 0:
            default:
                return null;
            case 1:
                return new ChatMessageViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.fa_cat_big_card_live_room_chat_message_list_item, viewGroup, false));
        }
    }

    public void bindChatViewHolder(BaseChatViewHolder baseChatViewHolder, int i) {
        if (baseChatViewHolder != null && this.items != null) {
            MobileSocketEntity mobileSocketEntity = this.items.get(i);
            if (mobileSocketEntity != null) {
                // The color has to be set before binding because bindChatMessage reads textColor
                // when it colors the message body.
                baseChatViewHolder.resolveTextColor();
                switch (baseChatViewHolder.getItemViewType()) {
                    case 1:
                        bindChatMessage((ChatMessageViewHolder) baseChatViewHolder, (MobileChatMsg) mobileSocketEntity);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Non-chat entities fall back to the base adapter's type, 0, for which
        // createChatViewHolder builds no holder.
        return this.items.get(i) instanceof MobileChatMsg ? 1 : super.getItemViewType(i);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Rebuilds the row text in the holder's reused builder as "sender:  message". TextSpanHelper
     * produces the message part with a flag that is true when the VIP level from the room
     * extension is above 0, and the holder's text color is then applied to it.
     */
    private void bindChatMessage(ChatMessageViewHolder chatMessageViewHolder, MobileChatMsg mobileChatMsg) {
        int i = 0;
        if (chatMessageViewHolder != null && mobileChatMsg != null && mobileChatMsg.content != null) {
            SpannableStringBuilder spannableStringBuilder = chatMessageViewHolder.builder;
            // Both spans and text are cleared so nothing from the previously bound message
            // survives in the reused builder.
            spannableStringBuilder.clearSpans();
            spannableStringBuilder.clear();
            // The binary extension takes precedence and ext is parsed only when no byte string is
            // present; a null result leaves the VIP level at 0.
            RoomExtension extension = mobileChatMsg.extByteString != null ? RoomExtension.fromByteString(mobileChatMsg.extByteString) : RoomExtension.parse(mobileChatMsg.ext);
            if (extension != null) {
                i = extension.getVipLevel();
            }
            spannableStringBuilder.append(mobileChatMsg.content.sendername);
            spannableStringBuilder.append(":  ");
            SpannableString content = TextSpanHelper.buildChatSpan(this.mContext, i > 0, chatMessageViewHolder.contentView, mobileChatMsg.content.chatmsg);
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the color covers only the message body,
            // not the sender name appended before it.
            content.setSpan(new ForegroundColorSpan(chatMessageViewHolder.textColor), 0, content.length(), 18);
            spannableStringBuilder.append(content);
            chatMessageViewHolder.contentView.setText(spannableStringBuilder);
        }
    }

    public static class ChatMessageViewHolder extends BaseChatViewHolder implements ChatMsgHelper.Callback {
        public SpannableStringBuilder builder = new SpannableStringBuilder();
        public TextView contentView;

        public ChatMessageViewHolder(View view) {
            super(view);
            this.contentView = (GifTextView) view.findViewById(R.id.fa_cat_id_mobile_live_chat_item_content);
            // Link movement lets clickable spans inside the chat text react to touches.
            this.contentView.setMovementMethod(LinkTouchMovementMethod.getInstance());
        }

        @Override
        public void onChatMsgEvent(ChatMsgHelper chatMsgHelper) {
            Logger.debug("BigCardLiveRooChatAdapter", chatMsgHelper.getMessage());
        }

        @Override
        public void resolveTextColor() {
            super.resolveTextColor();
        }
    }

    public static class BaseChatViewHolder extends RecyclerView.ViewHolder {
        protected int textColor;

        public BaseChatViewHolder(View view) {
            super(view);
        }

        public void resolveTextColor() {
            // The color is read from resources on every bind, giving white for message bodies.
            this.textColor = this.itemView.getResources().getColor(R.color.white);
        }
    }
}
