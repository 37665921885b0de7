package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.message.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanLevelUpMessage;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatReceiveMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.AutoGuessChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndRealSingVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CollectSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ConnectMicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveConventionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MPGameProgressChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileKugouliveStorageTicketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSendGiftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartTopicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongPriceModifiedMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodEnterMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodSendCoinNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodVieCoinSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShadeForegroundColorSpan;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager;
import com.zaltatro.fanxing.core.common.session.UserSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * RecyclerView adapter for live-room chat. Each message class maps to an integer view type, and
 * while RoomStateHelper.isVideoLive() is true only the types in allowedTypes are kept.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    public int clickState = 0;

    /**
     * Callbacks for taps on a message, long presses on it and taps on its avatar; isLongPressable
     * lets the host decide per message whether long press applies.
     */
    public interface MessageActionListener {
        void onEntityClick(MobileSocketEntity entity);

        void onEntityLongClick(MobileSocketEntity entity);

        void onEntityAvatarClick(MobileSocketEntity entity);

        boolean isLongPressable(MobileSocketEntity entity);
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ChatViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base holder does nothing; subclasses switch colors and backgrounds between the pc
         * and the mobile look.
         */
        public void applyTheme(boolean is_pc) {

        }
    }

    public static class SysTextHolder extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public SysTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean is_pc) {
            if (is_pc) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    /**
     * Broadcast rows theme both the outer fa_top view and the text.
     */
    public static class BroadcastViewHolder extends ChatViewHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean is_pc) {
            if (is_pc) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1.0f,0.0f,1.0f, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    /**
     * Builds the guard or bean-fan opening notice. Returns without touching the row when the
     * message, its content or the holder is null.
     */
    private void bindGuardMsg(BroadcastViewHolder holder, GuardMsg msg, boolean isHalfScreen) {
        if (msg == null || msg.content == null || holder == null)
            return;

        // Text size is applied before the sendername check, so a message with no sender still
        // changes the size but keeps its previous text and visibility.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapSizeLevel(14, isHalfScreen));

        GuardMsg.Content content = msg.content;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (content.sendername == null)
            return;

        String d = "";
        // Whole months are shown only above 30 days, using integer division: 45 days gives "1个月",
        // 30 days gives "30天", and 0 or fewer days leave the duration empty.
        if(content.days>0){
            if(content.days>30){
                d = (content.days / 30) + "个月";
            }else{
                d = content.days + "天";
            }
        }

        // Big guards read as a year guard when annualFee is 1 and as a month guard otherwise; all
        // other guard messages read as bean fan.
        builder.append(content.sendername).append("已为您开通").append(d).append("的").append(msg.isBigGuard ? (msg.content.annualFee == 1 ? "年守护" : "月守护") : "豆粉").append("，感谢一下Ta吧");

        // The row is made visible only on this path; the early returns leave visibility as it was.
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText(builder);
        applyMsgStyle(holder.textView);
    }


    private List<MobileSocketEntity> messages;
    private MessageActionListener listener;
    private MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;
    protected int avatarSize;
    protected int bubbleHeight;
    private boolean isCompact;
    private int maskColor;
    private int atTextColor;
    private ChatMessageFilter loadingHelper;

    @Override
    public int getItemCount() {
        // A list that has never been created counts as empty, so getItemViewType is only reached
        // once messages exists.
        return messages == null ? 0 : messages.size();
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    public void setEntityCache(MobileSocketListener.MessageListener listener) {
        this.messageListener = listener;
    }

    public void setLoadingHelper(ChatMessageFilter helper) {
        this.loadingHelper = helper;
    }

    @Override
    public int getItemViewType(int position) {
        return getEntityViewType(messages.get(position));
    }

    /**
     * Maps a message to its view type. The first matching instanceof wins, so a subclass must be
     * tested before any class it extends. The numbers are also the keys in allowedTypes, so
     * renumbering a type changes what filtering keeps.
     */
    private int getEntityViewType(MobileSocketEntity msgEntity) {
        int type;
        if (msgEntity instanceof MobileChatMsg)
            type = 0;
        else if (msgEntity instanceof LikeStarMsg)
            type = 100;
        else if (msgEntity instanceof MobileFollowMsg)
            type = 2;
        else if (msgEntity instanceof MobileShareMsg)
            type = 1;
        else if (msgEntity instanceof MobileSysMsg)
            type = 3;
        else if (msgEntity instanceof MobileLiveActChatMsg)
            type = 5;
        else if (msgEntity instanceof MobileBuyRichLevelMsg)
            type = 6;
        else if (msgEntity instanceof MobileHappyLuckMsg)
            type = 10;
        else if (msgEntity instanceof MobileGiftLuckMsg)
            type = 11;
        else if (msgEntity instanceof MobileChatGuideMsg)
            type = 8;
        else if (msgEntity instanceof MobileClipDollMsg)
            type = 9;
        else if (msgEntity instanceof SystemBroadcastMsg)
            type = 12;
        else if (msgEntity instanceof KoiGiftWinMsg)
            type = 91;
        else if (msgEntity instanceof ShooterCriticalBuffMsg) {
            type = 95;
        }else if (msgEntity instanceof FarmLuckyMsg) {
            type = 98;
        }else if(msgEntity instanceof CommonChatContentMsg)
            type = 94;
        else if (msgEntity instanceof LiveConventionMsg)
            type = 14;
        else if (msgEntity instanceof UserUpgradeNotice)
            type = 15;
        else if (msgEntity instanceof MobileKugouliveStorageTicketMsg)
            type = 13;
        else if (msgEntity instanceof HeadlineMsg) {
            type = 21;
        }else if (msgEntity instanceof MobileBusinessVoteMsg) {
            type = 16;
        }else if(msgEntity instanceof MobileSystemMsg){
            type = 20;
        }else if(msgEntity instanceof MobileSingSupportChatMsg){
            type = 17;
        } else if (msgEntity instanceof MobileGameBoxMsg) {
            type = 18;
        } else if (msgEntity instanceof GuardMsg) {
            type = 19;
        }
        else if (msgEntity instanceof ArtPkEndMsg){
            type = 26;
        }else if (msgEntity instanceof MobilePKActionMsg) {
            type = 24;
        } else if (msgEntity instanceof PkStartTopicMsg) {
            type = 25;
        }else if (msgEntity instanceof PkStartMsg) {
            type = 27;
        }else if (msgEntity instanceof ArtPkEndRealSingVoteMsg) {
            type = 30;
        }else if (msgEntity instanceof ArtPkBoxNoticeMsg) {
            type = 28;
        }else if (msgEntity instanceof ArtPkBoxPrizeMsg) {
            type = 29;
        }else if (msgEntity instanceof AlbumSalesMsg) {
            type = 32;
        }else if (msgEntity instanceof StarDiamondMsg) {
            type = 33;
        }else if (msgEntity instanceof GetOnHourListMsg) {
            type = 36;
        }else if (msgEntity instanceof RushHourListMsg) {
            type = 37;
        }else if (msgEntity instanceof GuildPkMvpMsg) {
            type = 34;
        }else if (msgEntity instanceof GuildPkResultMsg) {
            type = 35;
        }else if (msgEntity instanceof CommentSongMsg) {
            type = 39;
        }else if (msgEntity instanceof GuardRankMsg) {
            type = 38;
        }else if (msgEntity instanceof ProgramInfoMsg) {
            type = 40;
        }else if (msgEntity instanceof SingRankMsg) {
            type = 41;
        }else if (msgEntity instanceof GameRaceNotifyChatMsg) {
            type = 124;
        }else if (msgEntity instanceof WannaListenMsg) {
            type = 42;
        }else if (msgEntity instanceof SongVoteMsg) {
            type = 69;
        }else if (msgEntity instanceof InteractiveGiftMsg) {
            type = 87;
        }else if (msgEntity instanceof BeanFanLevelUpMessage){
            type = 43;
        }else if (msgEntity instanceof WealthGodEnterMsg) {
            type = 72;
        }else if (msgEntity instanceof WealthGodSendCoinNoticeMsg) {
            type = 70;
        }else if (msgEntity instanceof WealthGodVieCoinSuccessMsg) {
            type = 71;
        }else if (msgEntity instanceof HoursTopRankMsg) {
            type = 77;
        }else if (msgEntity instanceof TopicNoticeMsg) {
            type = 78;
        }else if (msgEntity instanceof StarCardGameMsg) {
            type = 79;
        }else if (msgEntity instanceof CollectSongMsg) {
            type = 80;
        }else if (msgEntity instanceof TeamPacketMsg) {
            type = 82;
        }else if (msgEntity instanceof TeamPacketOpenMsg) {
            type = 83;
        }else if (msgEntity instanceof MobileChatComplainMsg) {
            type = 84;
        }else if (msgEntity instanceof OrderSongMsg) {
            type = 86;
        }else if (msgEntity instanceof AllNetGIftChatMsg) {
            type = 50;
        }else if (msgEntity instanceof ChanceGiftSocketMsg) {
            type = 101;
        } else if (msgEntity instanceof MonsterSocketMsg) {
            type = 53;
        } else if (msgEntity instanceof SongPriceModifiedMsg) {
            type = 88;
        } else if (msgEntity instanceof SprintPkSocketEntity) {
            type = 89;
        } else if (msgEntity instanceof SprintPkGiftGuideMsg) {
            type = 90;
        } else if (msgEntity instanceof ConnectMicMsg) {
            type = 93;
        } else if (msgEntity instanceof CeremonyPKGiftGuideMsg) {
            type = 97;
        } else if (msgEntity instanceof KucySparkInfoMsg) {
            type = 99;
        } else if (msgEntity instanceof GameVideoSystemMsg) {
            type = 102;
        } else if (msgEntity instanceof AutoGuessChatMsg) {
            type = 105;
        } else if (msgEntity instanceof FloatBottleEnterEntity){
            type = 103;
        } else if (msgEntity instanceof MobileSendGiftChatMsg){
            type = 104;
        } else if (msgEntity instanceof MPGameProgressChatMsg){
            type = 106;
        } else if (msgEntity instanceof KucyMarinesOpenMsg){
            // The type depends on the current session. It is 120 only when a user is logged in and
            // is the one named by userKugouId, and 121 otherwise, so the same message can change
            // type after a login or logout.
            type = UserSession.hasLoginInfo() && UserSession.getKugouId() == ((KucyMarinesOpenMsg) msgEntity).content.userKugouId ? 120 : 121;
        } else if (msgEntity instanceof NewYearCollectionManager.SendGiftSucPushMsg) {
            type = 119;
        } else if (msgEntity instanceof SelfPortraitMsg) {
            type = 122;
        } else if (msgEntity instanceof KuCardChatReceiveMsg) {
            type = 123;
        } else {
            // Any message class not listed above falls back to type 7.
            type = 7;
        }
        return type;
    }

    public Spanned colorText(String text, int color) {
        SpannableString span = new SpannableString(text);
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the color, while
        // text appended at its end does not.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * With a null clickListener the text is colored but not clickable. The color span also gets
     * isCompact and maskColor from this adapter.
     */
    public Spanned colorClickableText(String text, int color, ClickableSpan clickListener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ShadeForegroundColorSpan(color, isCompact, maskColor), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (clickListener != null) {
            span.setSpan(clickListener, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public List<MobileSocketEntity> getEntities() {
        return messages;
    }

    // 过滤模式下，判断消息类型是否在保留列表中
    private boolean shouldShow(MobileSocketEntity msgEntity) {
        // Returns false whenever the room is not video live, whatever the message type.
        if (msgEntity == null || !RoomStateHelper.isVideoLive())
            return false;
        return allowedTypes.contains(getEntityViewType(msgEntity));
    }

    // 过滤模式下保留的消息类型
    private final List<Integer> allowedTypes = Arrays.asList(0, 12, 20);

    // 过滤消息
    private List<MobileSocketEntity> filterMessages(List<MobileSocketEntity> msgEntity) {
        // Outside video live, or for an empty list, the caller's list is returned as is. Otherwise
        // a new list holding only the allowed types is returned, in the original order.
        if (msgEntity == null || msgEntity.size() <= 0 || !RoomStateHelper.isVideoLive())
            return msgEntity;
        List<MobileSocketEntity> tmpList = new ArrayList<>();
        for (MobileSocketEntity entity : msgEntity) {
            if (allowedTypes.contains(getEntityViewType(entity)))
                tmpList.add(entity);
        }
        return tmpList;
    }

    /**
     * Appends messages at the end. Null input is ignored and the backing list is created on first
     * use.
     */
    public void addMessages(List<MobileSocketEntity> msgEntity, boolean isAboveLast) {
        if (msgEntity == null)
            return;
        if (messages == null)
            messages = new LinkedList<>();
        // The old size is captured before filtering and appending, so it marks where the new items
        // start.
        int previousSize = messages.size();
        // Filtering runs before setStateAt, so setStateAt receives the count that will actually be
        // added, which may be 0.
        msgEntity = filterMessages(msgEntity);
        setStateAt(msgEntity.size(), isAboveLast);
        messages.addAll(msgEntity);
        // Only this branch notifies the RecyclerView. When isAboveLast is false the caller is left
        // to refresh the view.
        if (isAboveLast)
            notifyItemRangeInserted(previousSize, msgEntity.size());
    }

    // 更新最后一条消息
    public void replaceLastMessage(MobileSocketEntity msgEntity) {
        if (msgEntity == null) {
            return;
        }
        if (messages == null) {
            messages = new LinkedList<>();
        }
        if (shouldShow(msgEntity)) {
            return;
        }
        // Targets the final index, or 0 when the list is empty.
        int update_position = 0;
        if (messages.size() > 0) {
            update_position = messages.size() - 1;
        }
        messages.set(update_position, msgEntity);
        notifyItemChanged(update_position);
    }

    /**
     * insertPosition is only tested against 0. Zero appends at the end, and any other value
     * inserts the batch just before the current last message, which then moves after it.
     */
    public void insertMessages(List<MobileSocketEntity> msgEntity, boolean isAboveLast, int insertPosition) {
        if (msgEntity == null) {
            return;
        }
        if (messages == null) {
            messages = new LinkedList<>();
        }
        msgEntity = filterMessages(msgEntity);
        setStateAt(msgEntity.size(), isAboveLast);
        int previousSize = messages.size();
        // On an empty list this is 0, so the non-zero branch then inserts at the start.
        int lastPosition = previousSize > 0 ? messages.size() - 1 : 0;
        int lastSize = messages.size();
        if (insertPosition == 0) {
            messages.addAll(msgEntity);
        } else {
            // Example: with 5 messages and 2 new ones, they go to indices 4 and 5 and the old last
            // message moves to 6.
            messages.addAll(lastPosition, msgEntity);
        }
        if (isAboveLast) {
            if (insertPosition == 0) {
                notifyItemRangeInserted(lastSize, msgEntity.size());
            } else {
                // lastSize is decremented to the old last index, matching lastPosition: 5 existing
                // messages give 4. An empty list gives -1, which is clamped to 0.
                int insertPos = --lastSize > 0 ? lastSize : 0;
                notifyItemRangeInserted(insertPos, msgEntity.size());
            }
        }
    }

}
