package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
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
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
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
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AllNetGiftViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.BeanFanViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChanceGiftViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CollectSongViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.GameProgressViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GameRaceViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.GiftViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GuardRankViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.KuCardChatViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.KucyMarinesViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.KucySparkMsgViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.MonsterViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.OrderSongViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.kucardchat.PortraitViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkViewHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.WannaListenViewHolder;
import java.util.List;

/**
 * 视频直播聊天的adapter
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {
    public int clickState = 0;

    /**
     * Rows are read by adapter position. Null entries are allowed and are skipped in bindItem.
     */
    private List<MobileSocketEntity> messages;
    private int highlightColor;
    private int atBgColor;
    private int fontSize;
    private int atTextColor;
    /**
     * Passed to every holder's applyTheme, and to the chance-gift, ceremony PK and game race
     * binds.
     */
    private boolean isCompact; // 是否用紧凑的pc皮肤
    private Handler handler;
    /**
     * Handed to the monster and chance-gift holders during binding.
     */
    private com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;
    private MessageActionListener listener;

    /**
     * 超星星钻
     */
    public static class StarDiamondViewHolder extends ChatViewHolder {
        /**
         * The same object as itemView, kept under its own name.
         */
        View rootView;

        public StarDiamondViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }

    /**
     * 节目信息
     */
    private static class ProgramInfoViewHolder extends ChatViewHolder {
        public TextView tagView;
        public TextView titleView;
        public TextView timeView;
        public TextView dispointNumText;// 打点数值view
        public TextView dispointStatusText;//打点状态view
        ImageView logoView;

        /**
         * Every child view is looked up once at construction, so binds do not repeat findViewById.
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
     * 超级黑卡
     */
    public static class BlackCardViewHolder extends ChatViewHolder {

        /**
         * Only the text view is looked up. bindItem uses this holder for type 72.
         */
        public BlackCardViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    /**
     * bindItem uses this holder for guild PK MVP messages, type 34.
     */
    public static class GuideMsgViewHolder extends ChatViewHolder {
        /**
         * Each holder instance has its own builder, so rows never share span state.
         */
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public GuideMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isLargeTheme) {
            Context context = itemView.getContext();
            // Both branches set the background and the colour, so a recycled holder never keeps
            // the other skin's look. The two colour resources differ only by the trailing
            // underscore.
            if (isLargeTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    /**
     * 艺术pk结束
     */
    public static class SystemMsgViewHolder2 extends ChatViewHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        /**
         * bindItem uses this holder for art PK end messages, type 26.
         */
        public SystemMsgViewHolder2(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            topView = view.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isLargeTheme) {
            // Both branches set the background and the colour, so switching skins on a recycled
            // row replaces both.
            if (isLargeTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    /**
     * 艺术pk 真唱打分
     */
    public static class SysMsgWhiteViewHolder extends ChatViewHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        /**
         * The white text colour is set once here. This class has no applyTheme override, so unlike
         * SystemMsgViewHolder2 it gets no colour change from the skin.
         */
        public SysMsgWhiteViewHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.fa_top);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    public static class AlbumMsgViewHolder extends ChatViewHolder {
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // The margins are cleared once, when the holder is made. The params are null if the
            // view was inflated without a parent, and then the inflated margins stay. The cast
            // throws if the parent supplies params that are not MarginLayoutParams.
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (param != null) {
                param.leftMargin = 0;
                param.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isLargeTheme) {
            if (isLargeTheme) {
                // The background goes on itemView itself here, not on a child top view as in the
                // guide holders.
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class SysMsgViewHolder extends ChatViewHolder {

        /**
         * bindItem uses this holder for storage ticket messages, type 13.
         */
        public SysMsgViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    /**
     * bindItem uses this holder for shake messages, type 7.
     */
    public static class ChatContentHolder extends ChatViewHolder {

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatContentHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    /**
     * bindItem uses this holder for share messages, type 1.
     */
    public static class SharerViewHolder extends ChatViewHolder {

        public SharerViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fx_id_mobile_live_chat_item_sharer);
        }
    }

    /**
     * Binds the entity at this position into a holder already created for that row's view type.
     * The switch keys on the holder's type, not on the entity's class. Each unguarded cast below
     * therefore holds only if the type chosen for the entity matches the holder created for it,
     * and a mismatch throws ClassCastException at bind time. Cases with an instanceof check skip
     * the row instead, and the recycled holder keeps whatever it showed before.
     */
    public void bindItem(ChatViewHolder holder, int position) {
        // Throws if position is outside messages. A null entry returns before theme or margin are
        // applied, so the recycled holder keeps its previous look and content.
        final MobileSocketEntity entity = messages.get(position);
        if (entity == null) {
            return;
        }

        // Because the type is taken from the holder, the casts below depend on the holder and the
        // entity agreeing.
        int viewType = holder.getItemViewType();
        // The theme follows isCompact, while the margin and the binds below follow
        // isLargeTextEnabled(). The two flags are independent, so a holder can get the compact
        // skin with normal-size text, or the reverse. The theme is applied before binding, so any
        // colour a bind sets afterwards wins over the theme colour.
        holder.applyTheme(isCompact);
        boolean pcTheme = isLargeTextEnabled();
        // Runs on every bind, including for types the switch does not handle.
        toggleRightMargin(pcTheme, holder.itemView);

        switch (viewType) {
            case 0:
                MobileChatMsg msg = (MobileChatMsg) entity;
                renderMessage((BubbleViewHolder) holder, msg, pcTheme);
                break;
            case 69:
                renderMessage((BubbleViewHolder) holder, (SongVoteMsg) entity, pcTheme);
                break;
            case 82:
                TeamPacketMsg teamPacketMsg = (TeamPacketMsg) entity;
                bindTeamPacketMsg((BroadcastViewHolder) holder, teamPacketMsg, pcTheme);
                break;
            case 83:
                TeamPacketOpenMsg teamPacketOpenMsg = (TeamPacketOpenMsg) entity;
                bindTeamPacketOpenMsg((BroadcastViewHolder) holder, teamPacketOpenMsg, pcTheme);
                break;
            case 1:
                bindShareMsg((SharerViewHolder) holder, (MobileShareMsg) entity, pcTheme);
                break;
            case 2:
                // Entities of another class return early, before any cast.
                if (!(entity instanceof MobileFollowMsg)) {
                    return;
                }
                // The layout is read from ChatLayoutHelper at bind time, not taken from the
                // holder. If the holder was created under the other layout, the instanceof check
                // returns and the row keeps its old content instead of throwing.
                if (ChatLayoutHelper.isCompactLayout()) {
                    if (!(holder instanceof FollowMsgHolder)) return;
                    bindFollowMsg((FollowMsgHolder) holder, (MobileFollowMsg) entity, pcTheme);
                } else {
                    if (!(holder instanceof ChatContentViewHolder)) return;
                    bindFollowTextMsg((ChatContentViewHolder) holder, (MobileFollowMsg) entity, pcTheme);
                }
                break;
            case 3: // 系统消息
                ContentTextWhiteViewHolder sysMsgHolder = (ContentTextWhiteViewHolder) holder;
                bindSysMsg(sysMsgHolder, (MobileSysMsg) entity, pcTheme);
                break;
            case 5: // 乱七八糟类活动消息
                ActChatHolder actChatHolder = (ActChatHolder) holder;
                bindActMsg(actChatHolder, (MobileLiveActChatMsg) entity, pcTheme);
                break;
            case 6:
                SysTextHolder chariotHolder = (SysTextHolder) holder;
                bindRichLevelMsg(chariotHolder, (MobileBuyRichLevelMsg) entity, pcTheme);
                break;
            case 7:
                if (!(entity instanceof MobileShakeMsg)) return;
                ChatContentHolder chatContentHolder = (ChatContentHolder) holder;
                bindShakeMsg(chatContentHolder, (MobileShakeMsg) entity, pcTheme);
                break;
            case 8: // 引导语
                final GuideHolder guideHolder = (GuideHolder) holder;
                bindGuideMsg(guideHolder, (MobileChatGuideMsg) entity, pcTheme);
                break;
            case 9: // 娃娃机
                final ClipDollHolder clipDollHolder = (ClipDollHolder) holder;
                bindClipDollMsg(clipDollHolder, (MobileClipDollMsg) entity, pcTheme);
                break;
            case 10:
                bindHappyLuckMsg((ChatContentWhiteViewHolder) holder, (MobileHappyLuckMsg) entity, pcTheme);
                break;
            case 11: // 赠送幸运礼物
                bindGiftLuck((BroadcastViewHolder) holder, (MobileGiftLuckMsg) entity, pcTheme);
                break;
            case 12:
                bindBroadcastMsg((BroadcastViewHolder) holder, (SystemBroadcastMsg) entity, pcTheme);
                break;
            case 13: // 酷狗直播储存券
                SysMsgViewHolder sysMsgViewHolder = (SysMsgViewHolder) holder;
                bindTicketMsg(sysMsgViewHolder, (MobileKugouliveStorageTicketMsg) entity, pcTheme);
                break;
            case 14: // 直播公约
                SystemMsgViewHolder systemMsgViewHolder = (SystemMsgViewHolder) holder;
                bindConventionMsg(systemMsgViewHolder, (LiveConventionMsg) entity, pcTheme);
                break;
            case 15: // 用户等级升级通知
                ContentTextViewHolder contentTextViewHolder = (ContentTextViewHolder) holder;
                bindUpgradeNotice(contentTextViewHolder, (UserUpgradeNotice) entity, pcTheme);
                break;
            case 16: // 商业合作投票
                if (!(entity instanceof MobileBusinessVoteMsg)) return;
                BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) holder;
                bindBusinessVoteMsg(broadcastViewHolder, (MobileBusinessVoteMsg) entity, pcTheme);
                break;
            case 17: // 歌曲打赏
                if (!(entity instanceof MobileSingSupportChatMsg)) return;
                // Reuses the variable declared in case 16. Switch cases share one scope, so
                // putting braces around case 16 or renaming the variable there would break cases
                // 17 to 20.
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindSupportMsg(broadcastViewHolder, (MobileSingSupportChatMsg) entity, pcTheme);
                break;
            case 18:
                if (!(entity instanceof MobileGameBoxMsg)) return;
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindGameBoxMsg(broadcastViewHolder, (MobileGameBoxMsg) entity, pcTheme);
                break;
            case 19: // 守护消息
                if (!(entity instanceof GuardMsg)) return;
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindGuardMsg(broadcastViewHolder, (GuardMsg) entity, pcTheme);
                break;
            case 20: // 系统消息
                if (!(entity instanceof MobileSystemMsg)) return;
                broadcastViewHolder = (BroadcastViewHolder) holder;
                bindSystemMsg(broadcastViewHolder, (MobileSystemMsg) entity, pcTheme);
                break;
            case 21:
                HeadlineViewHolder headlineViewHolder = (HeadlineViewHolder) holder;
                bindHeadlineMsg(headlineViewHolder, (HeadlineMsg) entity, pcTheme);
                break;
            case 24:
                PkActionViewHolder pkActionViewHolder = (PkActionViewHolder) holder;
                bindPkActionMsg(pkActionViewHolder, (MobilePKActionMsg) entity, pcTheme);
                break;
            case 25:
                SysShadowMsgViewHolder sysShadowMsgViewHolder = (SysShadowMsgViewHolder) holder;
                bindPkStartTopic(sysShadowMsgViewHolder, (PkStartTopicMsg) entity, pcTheme);
                break;
            case 26: // 艺术PK结束
                SystemMsgViewHolder2 systemMsgViewHolder2 = (SystemMsgViewHolder2) holder;
                bindArtPkEnd(systemMsgViewHolder2, (ArtPkEndMsg) entity, pcTheme);
                break;
            case 27:
                bindPkStart((BroadcastViewHolder) holder, entity, pcTheme);
                break;
            case 28: // 宝箱信息提示
                bindArtPkBoxNotice((BroadcastViewHolder) holder, (ArtPkBoxNoticeMsg) entity, pcTheme);
                break;
            case 29: // 宝箱赠送信息
                bindArtPkBoxPrize((BroadcastViewHolder) holder, (ArtPkBoxPrizeMsg) entity, pcTheme);
                break;
            case 30:
                SysMsgWhiteViewHolder sysMsgWhiteViewHolder = (SysMsgWhiteViewHolder) holder;
                bindRealSingVote(sysMsgWhiteViewHolder, (ArtPkEndRealSingVoteMsg) entity, pcTheme);
                break;
            // Braces give this case its own scope, so names like viewHolder can be declared again
            // in later cases.
            case 32: {
                if (!(entity instanceof AlbumSalesMsg)) return;
                AlbumMsgViewHolder albumMsgViewHolder = (AlbumMsgViewHolder) holder;
                bindAlbumSales(albumMsgViewHolder, (AlbumSalesMsg) entity, pcTheme);
                break;
            }
            case 33: {
                StarDiamondViewHolder viewHolder = (StarDiamondViewHolder) holder;
                bindStarDiamond(viewHolder, (StarDiamondMsg) entity, pcTheme);
                break;
            }
            case 34: {
                GuideMsgViewHolder guideMsgViewHolder = (GuideMsgViewHolder) holder;
                bindPkMvp(guideMsgViewHolder, (GuildPkMvpMsg) entity, pcTheme);
                break;
            }
            case 35: {
                GuildPkResultHolder guildPkResultHolder = (GuildPkResultHolder) holder;
                bindPkResult(guildPkResultHolder, (GuildPkResultMsg) entity, pcTheme);
                break;
            }
            case 36: { // 上榜宣布消息
                bindGetOnHour((BroadcastViewHolder) holder, (GetOnHourListMsg) entity, pcTheme);
                break;
            }
            case 37: { // 冲榜宣布消息
                bindRushHour((BroadcastViewHolder) holder, (RushHourListMsg) entity, pcTheme);
                break;
            }
            case 38: { // 守护榜消息
                GuardRankViewHolder holder1 = (GuardRankViewHolder) holder;
                holder1.bindGuardRank((GuardRankMsg) entity, pcTheme);
                // Styled after the holder's own bind, so the style applies to the text that bind
                // has just set.
                applyMsgStyle(holder1.textView);
                break;
            }
            case 39: { // 评论歌曲消息
                CommentSongMsg commentSongMsg = (CommentSongMsg) entity;
                bindCommentSong((BroadcastViewHolder) holder, commentSongMsg, pcTheme);
                break;
            }
            case 40: { // 节目清单信息
                ProgramInfoMsg programInfoMsg = (ProgramInfoMsg) entity;
                bindProgramInfo((ProgramInfoViewHolder) holder, programInfoMsg, pcTheme);
                break;
            }
            case 41: {
                KucySparkMsgViewHolder holder3 = (KucySparkMsgViewHolder) holder;
                holder3.bindSingRank((SingRankMsg) entity, pcTheme);
                applyMsgStyle(holder3.textView);
                // Every text view in this holder is styled separately. Styling textView alone
                // would leave rankText and scoreText unstyled.
                applyMsgStyle(holder3.rankText);
                applyMsgStyle(holder3.scoreText);
                break;
            }
            case 42: {
                WannaListenViewHolder viewHolder = (WannaListenViewHolder) holder;
                viewHolder.bindWannaListen(this, (WannaListenMsg) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                break;
            }
            case 43: {
                BeanFanViewHolder viewHolder = (BeanFanViewHolder) holder;
                viewHolder.bindLevelUp((BeanFanLevelUpMessage) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                break;
            }
            case 80: {
                if (!(entity instanceof CollectSongMsg)) return;
                CollectSongMsg msg2 = (CollectSongMsg) entity;
                CollectSongMsg.Content content = msg2.content;
                // A null content binds nothing, so the recycled row keeps its previous text and
                // style.
                if (content != null) {
                    StringBuilder builder = new StringBuilder();
                    // The cut is written back into the entity, so later rebinds see the shortened
                    // name. It is stable: a cut name is 13 characters, and cutting it again yields
                    // the same string. Example: "abcdefghijkl" becomes "abcdefghij...", and stays
                    // that way on every rebind. A null name is left null.
                    if (content.songName != null && content.songName.length() > 10) {
                        content.songName = content.songName.substring(0, 10) + "...";
                    }

                    // Status 2 gives the reservation text, which names the singer. Every other
                    // status, including unknown values, gives the collect text. A null userName or
                    // singerName is appended as "null" by StringBuilder.
                    if (content.status == 2) {
                        builder.append(content.userName);
                        builder.append(" 已预约下载 ");
                        builder.append(content.singerName);
                        builder.append(" 演唱的 《");
                        builder.append(content.songName);
                        builder.append("》");
                    } else {
                        builder.append(content.userName);
                        builder.append(" 收藏了 《");
                        builder.append(content.songName);
                        builder.append("》");
                    }
                    CollectSongViewHolder viewHolder = (CollectSongViewHolder) holder;
                    viewHolder.bindCollectSong(this, builder.toString(), pcTheme);
                    applyMsgStyle(viewHolder.textView);
                }
                break;
            }
            case 77: {
                HoursTopRankViewHolder viewHolder = (HoursTopRankViewHolder) holder;
                viewHolder.bindHoursTopRank((HoursTopRankMsg) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                // As with type 41, the rank text needs its own call beside textView.
                applyMsgStyle(viewHolder.rankText);
                break;
            }
            case 86: {
                if (!(entity instanceof OrderSongMsg)) return;
                OrderSongViewHolder viewHolder = (OrderSongViewHolder) holder;
                viewHolder.bindOrderSong((OrderSongMsg) entity, pcTheme);
                applyMsgStyle(viewHolder.textView);
                break;
            }
            case 79: {
                StarCardGameMsg msg2 = (StarCardGameMsg) entity;
                bindStarCardGame((SysMsgWithSenderViewHolder) holder, msg2, pcTheme);
                break;
            }
            case 78: {
                TopicNoticeMsg msg2 = (TopicNoticeMsg) entity;
                bindTopicNotice((BroadcastViewHolder) holder, msg2, pcTheme);
                break;
            }
            case 84: {
                MobileChatComplainMsg msg2 = (MobileChatComplainMsg) entity;
                bindComplain((BroadcastViewHolder) holder, msg2, pcTheme);
                break;
            }
            case 89: {
                if (!(entity instanceof SprintPkSocketEntity)) return;
                // Guards the holder as well as the entity. A holder of another type leaves the row
                // unbound instead of throwing. Type 90 below works the same way.
                if (holder instanceof SprintPkViewHolder) {
                    SprintPkViewHolder viewHolder = (SprintPkViewHolder) holder;
                    viewHolder.bindSprintPk((SprintPkSocketEntity) entity);
                    applyMsgStyle(viewHolder.textView);
                }
                break;
            }
            case 90: {
                if (!(entity instanceof SprintPkGiftGuideMsg)) return;
                if (holder instanceof SprintPkGiftViewHolder) {
                    SprintPkGiftViewHolder viewHolder = (SprintPkGiftViewHolder) holder;
                    viewHolder.bindSprintPkGift((SprintPkGiftGuideMsg) entity);
                    applyMsgStyle(viewHolder.textView);
                }
                break;
            }
            case 97:
                if (!(entity instanceof CeremonyPKGiftGuideMsg)) return;
                if (holder instanceof CeremonyPkViewHolder) {
                    CeremonyPkViewHolder giftViewHolder = (CeremonyPkViewHolder) holder;
                    CeremonyPKGiftGuideMsg giftGuideMsg = (CeremonyPKGiftGuideMsg) entity;
                    // This case passes isCompact where most binds pass pcTheme, and it applies no
                    // applyMsgStyle afterwards.
                    giftViewHolder.bindCeremonyPk(giftGuideMsg, isCompact);
                }
                break;
            case 50:
                if (!(entity instanceof AllNetGIftChatMsg)) return;
                AllNetGiftViewHolder allNetGiftViewHolder = (AllNetGiftViewHolder) holder;
                allNetGiftViewHolder.bindAllNetGift((AllNetGIftChatMsg) entity);
                applyMsgStyle(allNetGiftViewHolder.textView);
                break;
            case 53:
                // No applyMsgStyle here. The holder receives messageListener directly.
                if (entity instanceof MonsterSocketMsg) {
                    ((MonsterViewHolder) holder).bindMonster((MonsterSocketMsg) entity, messageListener);
                }
                break;
            case 91:
                KoiGiftWinMsg koiGiftWinMsg = (KoiGiftWinMsg) entity;
                bindKoiGiftWinMsg((BroadcastViewHolder) holder, koiGiftWinMsg, pcTheme);
                break;
            case 88:
                // The text comes from getContentMessage(). Any other entity class leaves the row
                // unbound.
                if (entity instanceof SongPriceModifiedMsg) {
                    SongPriceModifiedMsg msg2 = (SongPriceModifiedMsg) entity;
                    bindText((BroadcastViewHolder) holder, msg2.getContentMessage(), pcTheme);
                }
                break;
            case 101:
                if (!(entity instanceof ChanceGiftSocketMsg)) return;
                ChanceGiftViewHolder chanceGiftViewHolder = (ChanceGiftViewHolder) holder;
                // Like type 97, this takes isCompact rather than pcTheme. It also hands
                // messageListener to the holder.
                chanceGiftViewHolder.bindChanceGift(isCompact, (ChanceGiftSocketMsg) entity, messageListener);
                applyMsgStyle(chanceGiftViewHolder.textView);
                break;
            case 95:
                ShooterCriticalBuffMsg shooterMsg = (ShooterCriticalBuffMsg) entity;
                bindShooterBuffMsg((BroadcastViewHolder) holder, shooterMsg, pcTheme);
                break;
            case 100:
                // Checks both the entity and the holder. A mismatch in either leaves the row
                // unbound.
                if (!(entity instanceof LikeStarMsg) || !(holder instanceof BroadcastViewHolder)) return;
                BroadcastViewHolder viewHolder1 = (BroadcastViewHolder) holder;
                bindLikeStar(viewHolder1, (LikeStarMsg) entity);
                break;
            case 70:
            case 71:
                // Starts empty, so an entity that is none of the three WealthGod types binds an
                // empty text rather than leaving stale text. Each branch reads content.content,
                // which throws if content is null.
                String contentString = "";
                if (entity instanceof WealthGodEnterMsg)
                    contentString = ((WealthGodEnterMsg) entity).content.content;
                else if (entity instanceof WealthGodSendCoinNoticeMsg)
                    contentString = ((WealthGodSendCoinNoticeMsg) entity).content.content;
                else if (entity instanceof WealthGodVieCoinSuccessMsg)
                    contentString = ((WealthGodVieCoinSuccessMsg) entity).content.content;
                bindText((BroadcastViewHolder) holder, contentString, pcTheme);
                break;
            case 72:
                // Only WealthGodEnterMsg is accepted for this type. Any other entity class throws
                // ClassCastException.
                bindBlackCardText((BlackCardViewHolder) holder, ((WealthGodEnterMsg) entity).content.content, pcTheme);
                break;
            case 87:
                bindInteractiveGift((BroadcastViewHolder) holder, (InteractiveGiftMsg) entity, pcTheme);
                break;
            case 98:
                bindFarmLuckyMsg((BroadcastViewHolder) holder, (FarmLuckyMsg) entity, pcTheme);
                break;
            case 102:
                if (entity instanceof GameVideoSystemMsg) {
                    bindGameVideoSystemMsg((BroadcastViewHolder) holder, (GameVideoSystemMsg) entity);
                }
                break;
            case 103:
                if (entity instanceof FloatBottleEnterEntity) {
                    bindFloatBottleEnter((BroadcastViewHolder) holder, (FloatBottleEnterEntity) entity, pcTheme);
                }
                break;
            case 105:
                bindAutoGuessMsg((BroadcastViewHolder) holder, (AutoGuessChatMsg) entity, pcTheme);
                break;
            case 104:
                GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
                bindGiftMsg(giftViewHolder, (MobileSendGiftChatMsg) entity, pcTheme);
                break;
            case 106:
                // Both checks must pass, otherwise the row is left as it was.
                if (entity instanceof MPGameProgressChatMsg && holder instanceof GameProgressViewHolder) {
                    bindGameProgress((GameProgressViewHolder) holder, (MPGameProgressChatMsg) entity);
                }
                break;
            case 120:
                // Types 120 and 121 both carry KucyMarinesOpenMsg. Type 120 renders it in its own
                // holder, and 121 renders it as broadcast text.
                if (entity instanceof KucyMarinesOpenMsg) {
                    KucyMarinesOpenMsg marinesOpenMsg = (KucyMarinesOpenMsg) entity;
                    KucyMarinesViewHolder marinesViewHolder = (KucyMarinesViewHolder) holder;
                    marinesViewHolder.bindMarines(marinesOpenMsg);
                }
                break;
            case 121:
                if (entity instanceof KucyMarinesOpenMsg) {
                    KucyMarinesOpenMsg marinesOpenMsg = (KucyMarinesOpenMsg) entity;
                    bindKucyMarinesOpen((BroadcastViewHolder) holder, marinesOpenMsg);
                }
                break;
            case 122:
                if (entity instanceof SelfPortraitMsg && holder instanceof PortraitViewHolder) {
                    PortraitViewHolder portraitViewHolder = (PortraitViewHolder) holder;
                    bindSelfPortrait(portraitViewHolder, (SelfPortraitMsg) entity, pcTheme);
                }
                break;
            case 123:
                if (entity instanceof KuCardChatReceiveMsg) {
                    KuCardChatViewHolder sparkBroadcastViewHolder = (KuCardChatViewHolder) holder;
                    KuCardChatReceiveMsg kucyBroadCastMsg = (KuCardChatReceiveMsg) entity;
                    sparkBroadcastViewHolder.bindMessage(kucyBroadCastMsg);
                }
                break;
            case 124:
                GameRaceViewHolder gameRaceViewHolder = (GameRaceViewHolder) holder;
                gameRaceViewHolder.bindGameRace((GameRaceNotifyChatMsg) entity, isCompact, pcTheme);
                break;
            case 99:
                if (entity instanceof KucySparkInfoMsg) {
                    SparkViewHolder sparkViewHolder = (SparkViewHolder) holder;
                    KucySparkInfoMsg kucySparkInfoMsg = (KucySparkInfoMsg) entity;
                    bindKucySparkInfo(sparkViewHolder, kucySparkInfoMsg);
                }
                break;
            case 94:
                // Reuses viewHolder1, declared in case 100. Wrapping case 100 in braces or
                // renaming the variable there would stop this case from compiling.
                viewHolder1 = (BroadcastViewHolder) holder;
                bindTemplateMsg(viewHolder1, (CommonChatContentMsg) entity);
                break;
            case 93:
                bindConnectMic((BroadcastViewHolder) holder, (ConnectMicMsg) entity);
                break;
            // Unknown types still got theme and margin above, but no content, so a recycled holder
            // shows its previous text.
            default:
                break;
        }
    }

}
