/*
 * Renders the live room's public chat list, where each message class gets its own row type and
 * holder. getItemViewType maps a message to a type constant through a chain of instanceof checks,
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder picks the bind call by
 * the holder's class and casts the message to the class that chose the type. The three methods
 * must stay in step: a new message kind needs a constant, a check, a holder and a bind branch.
 * Messages no check matches use the plain chat row, whose text and tap are set here by message
 * class, and taps reach the host through listener fields of BaseChatAdapter.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatFollowRemindEntity;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatNewClothesEntity;
import com.zaltatro.fanxing.allinone.watch.fansteam.viewholder.FollowRemindViewHolder;
import com.zaltatro.fanxing.allinone.watch.fansteam.viewholder.NewClothesViewHolder;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatBuyMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatReceiveMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.event.LikeStarClickEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CombinedVipMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EmotionMessageBoardMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FlyingCowGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MiniProgramInvitationMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSendGiftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomBecomeVipEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomReachVipStandardEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomUserFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseChatViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.AllNetGiftMsgViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.CombinedVipViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.EmotionBoardViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.FlyingCowGameViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.GameRaceNotifyViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.GiftSuccessViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.KuCardBuyViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.KuCardReceiveViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.MobileGiftChatViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.MiniProgramInvitationViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.PartyFollowViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.PartyRoomBecomeVipViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.PartyRoomReachVipViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.PrRelationUpgradeViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.SelfPortraitViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.SingRankViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.TopicVoteViewHolder;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrRelationUpgradeMsg;
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicVoteEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.List;

/**
 * 手机直播间公屏：按消息类型选 viewer/message/holder 里的 ViewHolder 绑定。
 */
public class MobileChatAdapter extends BaseChatAdapter {
    /**
     * View type ids must stay distinct: RecyclerView gives a recycled holder only to rows of the
     * type it was created for, and onBindViewHolder casts each message to the class that chose its
     * holder's type. TYPE_CHAT is the fallback for messages no check in getItemViewType matches.
     */
    private static final int TYPE_CHAT = 1;
    private static final int TYPE_PARTY_FOLLOW = 2;
    private static final int TYPE_ALL_NET_GIFT = 3;
    private static final int TYPE_EMOTION_BOARD = 4;
    private static final int TYPE_COMBINED_VIP = 5;
    private static final int TYPE_RELATION_UPGRADE = 6;
    private static final int TYPE_SING_RANK = 7;
    private static final int TYPE_FLYING_COW = 8;
    private static final int TYPE_KU_CARD_RECEIVE = 9;
    private static final int TYPE_MINI_PROGRAM = 10;
    private static final int TYPE_SEND_GIFT = 11;
    private static final int TYPE_GAME_RACE = 12;
    private static final int TYPE_TOPIC_VOTE = 13;
    private static final int TYPE_SELF_PORTRAIT = 14;
    private static final int TYPE_REACH_VIP = 15;
    private static final int TYPE_BECOME_VIP = 16;
    private static final int TYPE_KU_CARD_BUY = 17;
    private static final int TYPE_GIFT_SUCCESS = 18;
    private static final int TYPE_FOLLOW_REMIND = 19;
    private static final int TYPE_NEW_CLOTHES = 20;
    /**
     * TYPE_RUSH_HOUR has no case in either switch of onCreateViewHolder, so it gets a
     * BaseChatViewHolder just like TYPE_CHAT; its own id still keeps rush-hour rows in a separate
     * pool of recycled holders from plain chat rows.
     */
    private static final int TYPE_RUSH_HOUR = 21;

    /**
     * Used for every inflation in onCreateViewHolder and for the rush-hour string resource.
     */
    private final Context context;

    public MobileChatAdapter(Context context, List<MobileSocketEntity> messages, LiveRoomType roomType) {
        super(messages);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching check wins, so a message that is an instance of more than one listed
        // class takes the type of the earlier check.
        MobileSocketEntity entity = getItem(position);
        if (entity instanceof PartyRoomUserFollowMsg) {
            return TYPE_PARTY_FOLLOW;
        } else if (entity instanceof AllNetGIftChatMsg) {
            return TYPE_ALL_NET_GIFT;
        } else if (entity instanceof EmotionMessageBoardMsg) {
            return TYPE_EMOTION_BOARD;
        } else if (entity instanceof CombinedVipMsg) {
            return TYPE_COMBINED_VIP;
        } else if (entity instanceof PrRelationUpgradeMsg) {
            return TYPE_RELATION_UPGRADE;
        } else if (entity instanceof SingRankMsg) {
            return TYPE_SING_RANK;
        } else if (entity instanceof FlyingCowGameMsg) {
            return TYPE_FLYING_COW;
        } else if (entity instanceof KuCardChatReceiveMsg) {
            return TYPE_KU_CARD_RECEIVE;
        } else if (entity instanceof MiniProgramInvitationMsg) {
            return TYPE_MINI_PROGRAM;
        } else if (entity instanceof MobileSendGiftChatMsg) {
            return TYPE_SEND_GIFT;
        } else if (entity instanceof GameRaceNotifyChatMsg) {
            return TYPE_GAME_RACE;
        } else if (entity instanceof TopicVoteEntity) {
            return TYPE_TOPIC_VOTE;
        } else if (entity instanceof SelfPortraitMsg) {
            return TYPE_SELF_PORTRAIT;
        } else if (entity instanceof PartyRoomReachVipStandardEntity) {
            return TYPE_REACH_VIP;
        } else if (entity instanceof PartyRoomBecomeVipEntity) {
            return TYPE_BECOME_VIP;
        } else if (entity instanceof KuCardChatBuyMsg) {
            return TYPE_KU_CARD_BUY;
        } else if (entity instanceof NewYearCollectionManager.SendGiftSucPushMsg) {
            return TYPE_GIFT_SUCCESS;
        } else if (entity instanceof ChatFollowRemindEntity) {
            return TYPE_FOLLOW_REMIND;
        } else if (entity instanceof ChatNewClothesEntity) {
            return TYPE_NEW_CLOTHES;
        } else if (entity instanceof RushHourListMsg) {
            return TYPE_RUSH_HOUR;
        }
        // Everything unmatched shares this type, which is where bindChatMsg and the system-message
        // branch expect MobileChatMsg and MobileSystemMsg to arrive; such rows are told apart only
        // at bind time, by message class.
        return TYPE_CHAT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // First switch: types with their own layout or a create(parent) factory return here; a
        // break hands the type on to the shared one-line layout below. Reach-VIP and become-VIP
        // rows inflate the same layout but get different holders, so onBindViewHolder can still
        // tell them apart by holder class.
        switch (viewType) {
            case TYPE_COMBINED_VIP:
                return CombinedVipViewHolder.create(parent);
            case TYPE_FLYING_COW:
                return FlyingCowGameViewHolder.create(parent);
            case TYPE_MINI_PROGRAM:
                return MiniProgramInvitationViewHolder.create(parent);
            case TYPE_SEND_GIFT:
                return MobileGiftChatViewHolder.create(parent);
            case TYPE_SING_RANK:
                // Layouts are inflated with attachToRoot false because RecyclerView adds the row
                // view to the parent itself.
                return new SingRankViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_liveroom_chat_sing_rank_msg, parent, false), false);
            case TYPE_KU_CARD_RECEIVE:
                return new KuCardReceiveViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_ku_card_star_chat_receive_layout, parent, false));
            case TYPE_GAME_RACE:
                return new GameRaceNotifyViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_liveroom_chat_game_race_notify_msg, parent, false));
            case TYPE_TOPIC_VOTE:
                return new TopicVoteViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_mobile_chat_topic_vote_msg, parent, false));
            case TYPE_SELF_PORTRAIT:
                return new SelfPortraitViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_mobile_chat_self_portrait_msg, parent, false));
            case TYPE_REACH_VIP:
                return new PartyRoomReachVipViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_mobile_chat_vip_msg, parent, false));
            case TYPE_BECOME_VIP:
                return new PartyRoomBecomeVipViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_mobile_chat_vip_msg, parent, false));
            case TYPE_KU_CARD_BUY:
                return new KuCardBuyViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_mobile_chat_ku_card_buy_msg, parent, false));
            case TYPE_GIFT_SUCCESS:
                return new GiftSuccessViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_mobile_chat_gift_success_msg, parent, false));
            case TYPE_FOLLOW_REMIND:
                return new FollowRemindViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.follow_remind_layout, parent, false));
            case TYPE_NEW_CLOTHES:
                return new NewClothesViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.fa_mobile_chat_new_clothes_msg, parent, false));
            // Party follow, all-net gift, emotion board, relation upgrade, chat and rush-hour
            // types break out here to the shared layout.
            default:
                break;
        }
        // The one-line rows share the chat row layout, whose TextView is the holder's message view.
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.MOBILE_CHAT_GIFT, parent, false);
        // Second switch over the same viewType; any type not named here, including TYPE_CHAT and
        // TYPE_RUSH_HOUR, gets a BaseChatViewHolder on the shared layout.
        switch (viewType) {
            case TYPE_PARTY_FOLLOW:
                return new PartyFollowViewHolder(view);
            case TYPE_ALL_NET_GIFT:
                return new AllNetGiftMsgViewHolder(view);
            case TYPE_EMOTION_BOARD:
                return new EmotionBoardViewHolder(view);
            case TYPE_RELATION_UPGRADE:
                return new PrRelationUpgradeViewHolder(view);
            default:
                return new BaseChatViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MobileSocketEntity entity = getItem(position);
        // Branches test the holder's class rather than the view type and cast the message to the
        // class getItemViewType matched for that type; as long as the three methods agree, the
        // cast holds. The BaseChatViewHolder branches come last, so any holder class tested
        // earlier wins even if it extends BaseChatViewHolder.
        if (holder instanceof PartyFollowViewHolder) {
            ((PartyFollowViewHolder) holder).bindData((PartyRoomUserFollowMsg) entity);
        } else if (holder instanceof AllNetGiftMsgViewHolder) {
            ((AllNetGiftMsgViewHolder) holder).bindData(false, (AllNetGIftChatMsg) entity);
        } else if (holder instanceof EmotionBoardViewHolder) {
            ((EmotionBoardViewHolder) holder).bind(false, (EmotionMessageBoardMsg) entity);
        } else if (holder instanceof CombinedVipViewHolder) {
            ((CombinedVipViewHolder) holder).bind((CombinedVipMsg) entity, false);
        } else if (holder instanceof PrRelationUpgradeViewHolder) {
            ((PrRelationUpgradeViewHolder) holder).bindData(false, (PrRelationUpgradeMsg) entity);
        } else if (holder instanceof SingRankViewHolder) {
            ((SingRankViewHolder) holder).bindData((SingRankMsg) entity, messageListener, false);
        } else if (holder instanceof FlyingCowGameViewHolder) {
            ((FlyingCowGameViewHolder) holder).bind((FlyingCowGameMsg) entity, messageListener);
        } else if (holder instanceof KuCardReceiveViewHolder) {
            ((KuCardReceiveViewHolder) holder).bindData((KuCardChatReceiveMsg) entity, false);
        } else if (holder instanceof MobileGiftChatViewHolder) {
            ((MobileGiftChatViewHolder) holder).bindData((MobileSendGiftChatMsg) entity, false);
        } else if (holder instanceof GameRaceNotifyViewHolder) {
            ((GameRaceNotifyViewHolder) holder).bind((GameRaceNotifyChatMsg) entity, false);
            ((GameRaceNotifyViewHolder) holder).setHighlight(false);
        } else if (holder instanceof TopicVoteViewHolder) {
            ((TopicVoteViewHolder) holder).bindData((TopicVoteEntity) entity, false);
        } else if (holder instanceof SelfPortraitViewHolder) {
            ((SelfPortraitViewHolder) holder).bindData((SelfPortraitMsg) entity, false);
            ((SelfPortraitViewHolder) holder).setHighlight(false);
        } else if (holder instanceof PartyRoomReachVipViewHolder) {
            ((PartyRoomReachVipViewHolder) holder).bindData((PartyRoomReachVipStandardEntity) entity);
        } else if (holder instanceof PartyRoomBecomeVipViewHolder) {
            ((PartyRoomBecomeVipViewHolder) holder).bindData((PartyRoomBecomeVipEntity) entity);
        } else if (holder instanceof KuCardBuyViewHolder) {
            ((KuCardBuyViewHolder) holder).bindData((KuCardChatBuyMsg) entity, false, messageListener);
        } else if (holder instanceof GiftSuccessViewHolder) {
            ((GiftSuccessViewHolder) holder).bindGiftSuccess((NewYearCollectionManager.SendGiftSucPushMsg) entity, false);
            ((GiftSuccessViewHolder) holder).setHighlight(false);
        } else if (holder instanceof FollowRemindViewHolder) {
            ((FollowRemindViewHolder) holder).bind((ChatFollowRemindEntity) entity);
            ((FollowRemindViewHolder) holder).applyTheme(false);
        } else if (holder instanceof NewClothesViewHolder) {
            ((NewClothesViewHolder) holder).bind((ChatNewClothesEntity) entity);
            ((NewClothesViewHolder) holder).applyTheme(false);
            // 点赞走直播间的点赞（同底栏的赞），去看看打开它的页面（同行里的链接）
            ((NewClothesViewHolder) holder).setListener(new NewClothesViewHolder.ClothesActionListener() {
                // A new listener is set on every bind and captures nothing from the message, so
                // the url onDownload gets comes from the holder.
                @Override
                public void onLike() {
                    EventBus2.getDefault().post(new LikeStarClickEvent(false));
                }

                @Override
                public void onDownload(String url) {
                    // With no url listener the tap does nothing; onUrlClickFallback is not called
                    // from here.
                    if (onUrlClickListener != null) {
                        onUrlClickListener.onUrlClick(url);
                    }
                }
            });
        } else if (holder instanceof MiniProgramInvitationViewHolder) {
            ((MiniProgramInvitationViewHolder) holder).bindData((MiniProgramInvitationMsg) entity, messageListener);
        } else if (holder instanceof BaseChatViewHolder && entity instanceof RushHourListMsg) {
            // Rush-hour, chat and system messages all arrive with a BaseChatViewHolder, so these
            // last branches choose by message class.
            bindRushHour((BaseChatViewHolder) holder, (RushHourListMsg) entity);
        } else if (holder instanceof BaseChatViewHolder && entity instanceof MobileChatMsg) {
            bindChatMsg((BaseChatViewHolder) holder, (MobileChatMsg) entity);
        } else if (holder instanceof BaseChatViewHolder && entity instanceof MobileSystemMsg) {
            // 系统提示（升级、管理员、公告……）整行为它的文字
            holder.itemView.setOnClickListener(null);
            // Clearing the tap first matters: a recycled chat-type holder may still carry the
            // listener bindChatMsg set for an earlier chat row, which would report that old
            // message when this system line is tapped.
            TextView textView = holder.itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            // Each lookup of the content view is guarded, so a row whose layout lacks that id
            // shows no text instead of failing.
            if (textView != null) {
                textView.setText(((MobileSystemMsg) entity).content);
            }
        }
    }

    /** 冲榜宣布："差多少星币、谁、哪个区"，点这一行打开本房间的小时榜 */
    private void bindRushHour(BaseChatViewHolder holder, RushHourListMsg msg) {
        TextView textView = holder.itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        if (textView != null && msg.content != null) {
            RushHourListMsg.Content content = msg.content;
            // Only inCountry 1 uses the fixed nationwide text; any other value, such as 0 or 2,
            // takes the name from converAreaName.
            String areaName = content.inCountry == 1 ? "全国" : content.converAreaName();
            // The coin gap, nickname and area name are passed in that order to the string
            // resource's format.
            textView.setText(context.getString(R.string.fa_hour_list_rush_tips, content.diffPreCoin, content.nickName, areaName));
        }
        // The tap is set even when no text was set, so a row with missing content still opens the
        // rank list.
        holder.itemView.setOnClickListener(v -> {
            if (onNoticeListener != null) {
                onNoticeListener.onRankClick();
            }
        });
    }

    /** "发送者 : @接收者 内容"，没有接收者时为 "发送者 : 内容" */
    private void bindChatMsg(BaseChatViewHolder holder, MobileChatMsg msg) {
        TextView textView = holder.itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        // A row with no content view or no content gets neither text nor a tap listener from this
        // call.
        if (textView == null || msg.content == null) {
            return;
        }
        MobileChatMsg.Content content = msg.content;
        StringBuilder text = new StringBuilder();
        // A null sender becomes an empty name: sender null and message "hi" give " : hi", while
        // sender "A", receiver "B" and "hi" give "A : @B hi"; an empty receiver adds nothing.
        text.append(content.sendername == null ? "" : content.sendername).append(" : ");
        if (!TextUtils.isEmpty(content.receivername)) {
            text.append("@").append(content.receivername).append(" ");
        }
        text.append(content.chatmsg == null ? "" : content.chatmsg);
        textView.setText(text);
        // 点一条聊天：把发送者与这条在公屏中的位置交给宿主（打开他的卡片）
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, because rows move as
            // messages are added or removed after binding; NO_POSITION means the holder no longer
            // stands for an item, and the tap is dropped.
            int position = holder.getAdapterPosition();
            if (onChatMsgClickListener != null && position != RecyclerView.NO_POSITION) {
                onChatMsgClickListener.onChatMsgClick(msg, position);
            }
        });
    }

    public interface OnTipListener {
        void onPkAdditionClick(String str, boolean flag);
    }

    public interface OnNoticeListener {
        void onNoteMoreDataClick(boolean singerNote);
    }

    /** 一条聊天被点：发送者与这条在公屏中的序号 */
    public interface OnChatMsgClickListener {
        /**
         * chatMsgIndex is the adapter position read when the row is tapped, counting every row in
         * the list and not only chat messages.
         */
        void onChatMsgClick(MobileChatMsg entity, int chatMsgIndex);
    }

    /** 行里的链接被点；链接无法打开时走 onUrlClickFallback */
    public interface OnUrlClickListener {
        void onUrlClick(String url);

        void onUrlClickFallback();
    }

    /*
     * The row listeners below are the chat host's other hooks; their events reach the host through
     * the BaseChatAdapter listeners and the room's messages, so they declare no method of their own.
     */
    public interface OnFollowListener {
    }

    public interface OnSendListener {
    }

    public interface OnGiftClickListener {
    }

    public interface OnAvatarClickListener {
    }

    public interface OnMessageListener {
    }

    public interface OnRoomJumpListener {
    }

    public interface OnShareListener {
    }

    public interface OnLoginListener {
    }

    public interface OnMessageCallback {
    }

    public interface OnItemClickListener {
    }

    public interface OnItemLongClickListener {
    }

    public interface OnNameClickListener {
    }

    public interface OnLinkClickListener {
    }

    public interface OnReplyClickListener {
    }

    public interface OnFollowClickListener {
    }

    public interface OnBadgeClickListener {
    }

    public interface OnImageClickListener {
    }

    public interface OnContentClickListener {
    }
}
