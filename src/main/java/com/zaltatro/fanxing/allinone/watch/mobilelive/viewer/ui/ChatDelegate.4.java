package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanLevelUpMessage;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeRefundEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeStartOrEndEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.DanceOrderStatusChangeEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.OldFriendRecallEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.PKBoxMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceRefundEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceStartOrEndEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.StarSendMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.VirtualUserEnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatNewClothesEntity;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceProtocolManager;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.gift.agent.GiftDto;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.StringUtils;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardCustomMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardOpenMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ReceivePropsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.StarUpEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatReceiveMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMarinesOpenMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.socket.MPSystemMessage;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumCrowdfundingMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllRecomSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeExtMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatLimitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatShopBuyProductMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CollectSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CombinedVipMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.DiversionAwardPromptMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EmotionMessageBoardMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetFxAppGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GiftLotteryMSg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GiftNamingSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MPGameProgressChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MiniProgramInvitationMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileActivieLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileEnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGuideSendGiftEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileKugouliveStorageTicketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSendGiftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportButtonMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportCountMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongGiftNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongSheetGiftMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileStarFollowerMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileStarFollowerSpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MysteryTipsMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PKAdditionConfigMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomBecomeVipEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomHostGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomReachVipStandardEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomUserFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkVoteGiftFirstMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongListFinishSingEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongPriceModifiedMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarOpenMessageMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodEnterMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodRobbingSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodSendCoinNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodVieCoinSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.XunbaoCritTipsMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StarCardGameHelper;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrRelationUpgradeEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrRelationUpgradeMsg;
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicCorrectEntity;
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicRefreshEntity;
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicVoteEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import java.util.List;
import java.util.Queue;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns room socket commands into chat list entries, bus events, queued entries and host messages.
 * It also acts as the chat adapter's click and action listener.
 */
public class ChatDelegate extends com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase
        implements com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomStateListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener,
        SuspendWidgetDelegate.ChatPanelListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnGiftClickListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnFollowListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnSendListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnTipListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnAvatarClickListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnChatActionListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnRoomJumpListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnNoticeListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnShareListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnLoginListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders.OnMessageListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileSocketListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileSocketListener.MessageListener,
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileMsgManager {
    private Queue<MobileFollowMsg> followMsgQueue;
    private View contentView;
    // elapsedRealtime of the last gift guide shown; 0 until the first one.
    private long lastGiftGuideTime;
    private int scrollState;
    private boolean showEnabled;
    private com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders chatAdapter;
    public long lastUpdateTime = 0L;
    // Off by default, so other users' box-gift broadcasts and koi wins are hidden.
    private boolean showOthersMsg = false;
    private boolean initialized = false;
    // The height update is skipped once the delegate is released, because a posted runnable can
    // still run afterwards.
    private Runnable adjustHeightRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ChatDelegate.this.isReleased()) {
                ChatDelegate delegate = ChatDelegate.this;
                delegate.updateChatHeight(delegate.chatContainer.getMeasuredHeight());
            }
        }
    };
    private int layoutCount = 0;
    // Read on the background socket thread and written elsewhere, hence volatile.
    private volatile boolean isAnchorMode;
    private LiveRoomType roomType;
    private Gson gson;
    private Handler uiHandler;
    public com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMessageDispatcher messageDispatcher;
    private com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomChatHelper liveRoomChatHelper;
    // Some entries are enqueued here rather than shown directly, such as PK configs, fans team
    // opens and game progress.
    private final com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgQueueHelper msgQueueHelper;
    private int cachedHeight;

    /**
     * Receives one socket message on the background thread, checks it against the room and user
     * state, and turns it into chat entries, events or system notices.
     */
    @Override
    public void onBackThreadReceiveMessage(SocketMessage socketMessage) {
        if (socketMessage == null) {
            return;
        }
        // Shielding is split by role. An anchor obeys the anchor-side chat shield, and a viewer
        // obeys the viewer-side block flag. Either one drops every command before parsing.
        if (isAnchorMode && MobileLiveStaticCache.isChatShielded()) {
            return;
        }
        if (!isAnchorMode && LiveRoomConfig.isBlockedChat()) {
            return;
        }
        // Party rooms pass every command through a whitelist first. A message the filter rejects
        // never reaches the switch.
        if (LiveRoomConfig.isPartyRoom()
                && !com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomMsgFilter.isAllowed(socketMessage)) {
            return;
        }
        // The room id as a decimal string is used to compare with the roomid strings in parsed
        // messages. Those are trimmed before comparing, so a roomid of " 1234" still matches room
        // 1234. In anchor mode the id comes from the anchor's live info; otherwise it comes from
        // the viewer's room config.
        String roomIdStr = new StringBuilder().append("")
                .append(isAnchorMode ? MobileLiveStaticCache.getLiveInfo().roomId
                : LiveRoomConfig.getRoomId()).toString();
        Logger.info("ChatDelegate",
                "\u76f4\u64ad\u95f4\u6536\u5230socket\uff1a" + socketMessage.toString());
        int cmd = socketMessage.cmd;
        // Holds the "matched" value (1) for the isSelf and inCurrentRoom ints below; it never
        // changes.
        int matchFlag = 1;
        Exception lastError;
        // Nothing runs after this switch, so "return" and "break" inside it have the same effect.
        // Each case is free to end with either.
        switch (cmd) {
            case -303400:
                {
                    MobileSystemMsg msg = new MobileSystemMsg();
                    // The cmd is set by hand because this entry is built directly, not parsed.
                    msg.cmd = -303400;
                    msg.content = socketMessage.content;
                    showMessage(msg);
                    break;
                }
            case 100:
                try {
                    JSONObject jsonObject = new JSONObject(socketMessage.content).getJSONObject("content");
                    // actionId "1" is matched as a string here, while 5 and 12 below use getInt.
                    // org.json's getInt also accepts numeric strings. A missing actionId throws
                    // JSONException, which the catch turns into a dropped message.
                    if ("1".equals(jsonObject.getString("actionId"))) {
                        SystemBroadcastMsg msg = gson.fromJson(socketMessage.content, SystemBroadcastMsg.class);
                        if (msg != null && msg.isShowInPublicChat()) {
                            // By Java precedence this reads (box gift id > 0 AND logged in AND the
                            // message's kugouId is the current user) OR showOthersMsg. With
                            // showOthersMsg false, only the logged-in user's own box-gift
                            // broadcasts appear. Anything else that passes isShowInPublicChat is
                            // dropped.
                            if (msg.content.data.boxGiftId > 0L && UserSession.isLogin()
                                    && String.valueOf(UserSession.getKugouId())
                                    .equals(msg.content.data.kugouId) || showOthersMsg) {
                                showMessage(msg);
                                break;
                            }
                            return;
                        }
                        break;
                    }
                    if (jsonObject.getInt("actionId") == 5) {
                        if (!LiveRoomConfig.isVirtualRoom()
                                && jsonObject.optInt("receiverrichlevel") >= 26) {
                            StarUpEvent starUpEvent = new StarUpEvent();
                            starUpEvent.type = 1;
                            starUpEvent.nickName = jsonObject.optString("receivername");
                            starUpEvent.receiverId = GsonUtil.getLong(jsonObject, "receiverid");
                            starUpEvent.level = jsonObject.optInt("receiverrichlevel");
                            starUpEvent.userLogo = jsonObject.optString("userLogo");
                            starUpEvent.roomId = GsonUtil.getLong(jsonObject, "roomid");
                            starUpEvent.starNickName = jsonObject.optString("starname");
                            starUpEvent.roomType = jsonObject.optInt("roomType");
                            starUpEvent.starKugouId = GsonUtil.getLong(jsonObject, "starKugouId");
                            starUpEvent.starUserId = GsonUtil.getLong(jsonObject, "starUserId");
                            starUpEvent.playbackFlag = jsonObject.optBoolean("playbackFlag", false);
                            FxEventBus.getInstance().post(starUpEvent);
                        }
                        break;
                    }
                    // actionId 12 becomes a locally built diamond entry with msgType 4 and only
                    // the sender name. Any other actionId is ignored.
                    if (jsonObject.getInt("actionId") == 12) {
                        StarDiamondMsg msg = new StarDiamondMsg();
                        StarDiamondMsg.Content content = new StarDiamondMsg.Content();
                        content.msgType = 4;
                        content.nickName = jsonObject.optString("sendername");
                        msg.content = content;
                        showMessage(msg);
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 201:
                // Enter-room entries are built only in party rooms. In other rooms this command is
                // ignored.
                if (LiveRoomConfig.isPartyRoom()) {
                    EnterRoomMsg enterRoomMsg;
                    if (socketMessage.cmd == 1611) {
                        if (socketMessage.content != null) {
                            enterRoomMsg = JsonUtil.fromJson(socketMessage.content, VirtualUserEnterRoomMsg.class)
                                    .getEntromMsgFromVirtual();
                        } else {
                            enterRoomMsg = null;
                        }
                    } else if (socketMessage.content != null) {
                        enterRoomMsg = JsonUtil.fromJson(socketMessage.content, EnterRoomMsg.class);
                        if (enterRoomMsg != null) {
                            // The ext payload is decoded from the JSON string or from the prebuilt
                            // message's bytes, depending on which form arrived.
                            enterRoomMsg.extObject = com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject.parse(enterRoomMsg.ext);
                        }
                    } else if (socketMessage.object instanceof EnterRoomMsg) {
                        enterRoomMsg = (EnterRoomMsg) socketMessage.object;
                        enterRoomMsg.extObject = com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject.parseBytes(enterRoomMsg.extByteString);
                    } else {
                        enterRoomMsg = null;
                    }
                    if (enterRoomMsg != null) {
                        showMessage(new MobileEnterRoomMsg(enterRoomMsg));
                    }
                }
                break;
            case 334:
                {
                    // In pure live rooms the old guard open command is suppressed and returns
                    // early. Channel rooms skip it too. Otherwise only type 1 guards are shown,
                    // flagged as big guards.
                    if (RoomStateHelper.isPureLiveRoom()) {
                        Logger.info("new_fans",
                                "ChatDelegate: onBackThreadReceiveMessage: \u5c4f\u853d\u65e7\u7684\u5f00\u901a\u5b88\u62a4socket");
                        return;
                    }
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    GuardMsg msg = gson.fromJson(socketMessage.content, GuardMsg.class);
                    if (msg != null && msg.content != null && msg.content.type == 1) {
                        msg.isBigGuard = true;
                        showMessage(msg);
                    }
                    break;
                }
            case 336:
                // Simple mode drops star follower messages, while 337 still shows the special
                // variant.
                if (AdapterProvider.isSimpleMode()) {
                    return;
                }
                showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, MobileStarFollowerMsg.class));
                break;
            case 337:
                showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, MobileStarFollowerSpMsg.class));
                break;
            case 342:
            case 626:
                {
                    ChatLimitMsg msg = ChatLimitMsg.parse(socketMessage.cmd, socketMessage.content);
                    // Chat limit notices are viewer-only and need non-empty text. 626 tracks
                    // chatLimit and 342 tracks chatLimitAlt. A notice appears only when the
                    // incoming limit differs from the stored one, so repeats of the same limit
                    // stay silent.
                    if (msg != null && !TextUtils.isEmpty(msg.getContentMsg()) && !isAnchorMode) {
                        int chatLimit = LiveRoomConfig.getChatLimit();
                        int chatLimitAlt = LiveRoomConfig.getChatLimitAlt();
                        // The two commands write to different stored limits: 626 writes chatLimit
                        // and 342 writes chatLimitAlt. Swapping them would show or suppress the
                        // wrong notices.
                        if (socketMessage.cmd == 626 && msg.getLimit() != chatLimit) {
                            LiveRoomConfig.setChatLimit(msg.getLimit());
                            showMessage(msg);
                            break;
                        }
                        if (socketMessage.cmd == 342 && msg.getLimit() != chatLimitAlt) {
                            LiveRoomConfig.setChatLimitAlt(msg.getLimit());
                            showMessage(msg);
                        }
                    }
                    break;
                }
            case 401:
                {
                    StarSendMsg msg = gson.fromJson(socketMessage.content, StarSendMsg.class);
                    // This re-checks the viewer block flag for anchor mode too, since the entry
                    // check only applied the anchor-side shield.
                    if (LiveRoomConfig.isBlockedChat()) {
                        return;
                    }
                    try {
                        // The star coin total is a running sum. Each message adds its num and then
                        // broadcasts the new total. Exactly 20 also posts a StarSendEvent. A
                        // missing content throws, which the catch absorbs.
                        LiveRoomConfig.setStarCoin(LiveRoomConfig.getStarCoin() + msg.content.num);
                        FxEventBus.getInstance()
                                .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.CoinUpdateEvent(LiveRoomConfig.getStarCoin()));
                        if (msg.content.num == 20) {
                            FxEventBus.getInstance()
                                    .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.StarSendEvent(msg));
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            case 501:
            case 304730:
                {
                    MobileChatMsg msg;
                    if (socketMessage.content != null) {
                        msg = gson.fromJson(socketMessage.content, MobileChatMsg.class);
                        Logger.info("chat", "mobilechatmsg:" + socketMessage.content);
                    } else {
                        if (!(socketMessage.object instanceof MobileChatMsg)) {
                            return;
                        }
                        msg = (MobileChatMsg) socketMessage.object;
                    }
                    // The message arrives either as JSON in content or as an already built object.
                    // If content is null and object is not a MobileChatMsg, or if the JSON parses
                    // to null, nothing is shown.
                    if (msg == null) {
                        return;
                    }
                    // Only public chat for the current room is shown. Private chats and messages
                    // for other rooms are dropped, and none of the follow-up steps below run.
                    if (msg.roomid.trim().equals(roomIdStr) && !msg.isPrivateChat()) {
                        showMessage(msg);
                        if (msg != null && msg.content != null) {
                            com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomChatHelper chatHelper = liveRoomChatHelper;
                            if (chatHelper != null) {
                                chatHelper.handleChatMessage(msg.content.chatmsg, msg.content.senderkugouid);
                            }
                        }
                        showMessage((MobileSocketEntity) msg);
                        // The complaint entry needs both the complaint text and the url. It is
                        // also skipped when SocketMsgFilter filters the message, and its show is
                        // counted with the message seq as the label.
                        if (msg.content != null && msg.content.complain != null
                                && !TextUtils.isEmpty(msg.content.complain.msg)
                                && !TextUtils.isEmpty(msg.content.complain.url)
                                && !com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SocketMsgFilter.isFiltered(msg)) {
                            MobileChatComplainMsg complainMsg = new MobileChatComplainMsg();
                            complainMsg.cmd = msg.cmd;
                            complainMsg.seq = msg.content.seq;
                            complainMsg.chatMsg = msg.content.chatmsg;
                            complainMsg.msg = msg.content.complain.msg;
                            complainMsg.url = msg.content.complain.url;
                            showMessage(complainMsg);
                            StatisticsHelper.onEvent(getContext(),
                                    "fx_chat_keyword_feedback_show", "" + complainMsg.seq, complainMsg.chatMsg, complainMsg.msg);
                        }
                        // Comparing the sender with the current kugou id marks the user's own
                        // messages. These trigger the sent and refresh events, the host notice,
                        // and the fans team prompts below.
                        if (msg.content.senderkugouid == UserSession.getKugouId()) {
                            FxEventBus.getInstance()
                                    .post(new com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.OwnChatSentEvent());
                            FxEventBus.getInstance()
                                    .post(new com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatListRefreshEvent());
                            // The text is captured before posting because the runnable runs later
                            // on the UI thread. Empty text means the host gets no 12304 message.
                            String chatText = msg.content != null && !TextUtils.isEmpty(msg.content.chatmsg)
                                    ? msg.content.chatmsg : null;
                            // This method runs on the background thread, so the host notification
                            // is posted to uiHandler instead of being sent directly.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String text = chatText;
                                    if (text != null) {
                                        ChatDelegate.this.notifyHost(MessageFactory.createMessage(12304, text));
                                    }
                                }
                            });
                            Logger.info("new_fans",
                                    "ChatDelegate: onBackThreadReceiveMessage: \u81ea\u5df1\u53d1\u6d88\u606f");
                            // Fans team prompts apply only in pure live rooms. Without the fans
                            // team feature, the guide shows at most once because markGuideShown is
                            // called right after shouldShowGuide. With the feature but a fans team
                            // level below 1, an intimacy event of type 2 is posted instead.
                            if (RoomStateHelper.isPureLiveRoom()) {
                                if (!LiveRoomConfig.isFansTeamEnabled()) {
                                    if (com.zaltatro.fanxing.allinone.watch.fansteam.manager.FansTeamGuideManager.getInstance().shouldShowGuide()) {
                                        com.zaltatro.fanxing.allinone.watch.fansteam.manager.FansTeamGuideManager.getInstance().markGuideShown();
                                        com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamEvent fansTeamEvent = new com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamEvent();
                                        FxEventBus.getInstance().post(fansTeamEvent);
                                    }
                                } else if (LiveRoomConfig.getFansTeamLevel() < 1) {
                                    com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent intimacyEvent = new com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent(2);
                                    FxEventBus.getInstance().post(intimacyEvent);
                                }
                            }
                        }
                        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgTracker.onChatMsg(msg);
                    }
                    break;
                }
            case 606:
                if (LiveRoomConfig.isChannelRoom()) {
                    break;
                }
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    String nickname = object.optString("nickname");
                    String robNickname = object.optString("robnickname");
                    int cost = object.optInt("cost");
                    // The count comes from integer division of cost, minus one. For example, cost
                    // 500 gives 4 and cost 250 gives 1. A missing cost reads as 0 through optInt
                    // and gives -1.
                    MobileSystemMsg msg = MobileSystemMsg.parse(606,
                            new StringBuilder().append(nickname).append(" \u82b1\u4e86").append(cost / 100 - 1)
                            .append("\u5f20\u95e8\u7968\u62a2\u4e86")
                            .append(TextUtils.isEmpty(robNickname) ? "\u5ea7\u4f4d" : " " + robNickname + " \u7684\u5ea7\u4f4d")
                            .toString(), roomType);
                    if (msg != null && !TextUtils.isEmpty(msg.content)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // 608 is matched only so it skips the default parser; nothing is shown.
            case 608:
                break;
            case 611:
                showMessage((MobileGiftLuckMsg) gson.fromJson(socketMessage.content, MobileGiftLuckMsg.class));
                break;
            case 612:
                showMessage((MobileHappyLuckMsg) gson.fromJson(socketMessage.content, MobileHappyLuckMsg.class));
                break;
            case 613:
                try {
                    JSONObject object = new JSONObject(socketMessage.content);
                    String actionId = object.optJSONObject("content").optString("actionId");
                    if ("HuntPubTalk".equals(actionId)) {
                        MobileGameBoxMsg msg = parseGameBoxMsg(object, object.optJSONObject("content"));
                        msg.actionId = actionId;
                        showMessage(msg);
                        break;
                    }
                    if ("mobileActChat".equals(actionId)) {
                        showMessage((MobileLiveActChatMsg) gson.fromJson(socketMessage.content, MobileLiveActChatMsg.class));
                        break;
                    }
                    if ("prizeClawTips".equals(actionId)) {
                        // Prize-claw tips are skipped below API 21, and shown only for the current
                        // room.
                        if (Build.VERSION.SDK_INT < 21) {
                            break;
                        }
                        MobileClipDollMsg msg = gson.fromJson(socketMessage.content, MobileClipDollMsg.class);
                        if (TextUtils.equals(msg.roomid.trim(), roomIdStr)) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("actGeneralMatchVote".equals(actionId)) {
                        MobileActivieLuckyMsg msg = gson.fromJson(socketMessage.content, MobileActivieLuckyMsg.class);
                        // Only paid votes (isFreeVote == 0) with both nicknames present are shown.
                        if (msg != null && !TextUtils.isEmpty(msg.content.fromNickName)
                                && !TextUtils.isEmpty(msg.content.toNickName) && msg.content.isFreeVote == 0) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("6".equals(actionId)) {
                        MobileGameLuckyMsg msg = gson.fromJson(socketMessage.content, MobileGameLuckyMsg.class);
                        // Game luck entries need at least 500 coin and both names.
                        if (msg != null && msg.content.coin >= 500 && !TextUtils.isEmpty(msg.content.recieveName)
                                && !TextUtils.isEmpty(msg.content.sendername)) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("business_vote_gift".equals(actionId)) {
                        MobileBusinessVoteMsg msg = gson.fromJson(socketMessage.content, MobileBusinessVoteMsg.class);
                        // Business votes are matched on the socket's room id, not on the roomid
                        // inside the JSON.
                        if (msg != null && msg.content != null
                                && socketMessage.roomId == LiveRoomConfig.getRoomId()) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("PK_VOTES".equals(actionId)) {
                        parsePkAction(socketMessage.content);
                        break;
                    }
                    // From here only CROWD_FUNDING_SUPPORT_SUCCESS continues. PK_END and every
                    // unrecognised actionId end here.
                    if ("PK_END".equals(actionId) || !"CROWD_FUNDING_SUPPORT_SUCCESS".equals(actionId)) {
                        break;
                    }
                    AlbumCrowdfundingMsg msg = gson.fromJson(socketMessage.content, AlbumCrowdfundingMsg.class);
                    if (msg != null && msg.content != null
                            && socketMessage.roomId == LiveRoomConfig.getRoomId()) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 618:
                {
                    MobileFollowMsg msg = gson.fromJson(socketMessage.content, MobileFollowMsg.class);
                    if (LiveRoomConfig.isPartyRoom()) {
                        if (msg.roomid.trim().equals(roomIdStr) && msg.content != null && msg.content.actionType == 1) {
                            showMessage((MobileSocketEntity) msg);
                        }
                        break;
                    }
                    if (msg.roomid.trim().equals(roomIdStr) && msg.content != null && msg.content.actionType == 1) {
                        showMessage(msg);
                    }
                    break;
                }
            case 624:
                {
                    MobileShareMsg msg = gson.fromJson(socketMessage.content, MobileShareMsg.class);
                    MobileShareMsg.Content shareContent = msg.content;
                    // Only noticeType 1 and 3 with non-empty text are shown. Type 3 also logs an
                    // event whose key ends in the level, so level 2 gives
                    // "fx2_mobile_live_room_viewer_invite_level_2". The logging is posted because
                    // it needs the host activity.
                    if (!TextUtils.isEmpty(shareContent.noticeInfo)
                            && (shareContent.noticeType == 3 || shareContent.noticeType == 1)) {
                        showMessage(msg);
                        if (shareContent.noticeType == 3) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = ChatDelegate.this.getHostActivity();
                                    if (activity != null) {
                                        StatisticsHelper.onEvent(activity,
                                                "fx2_mobile_live_room_viewer_invite_level_" + shareContent.noticeLevel);
                                    }
                                }
                            });
                        }
                    }
                    break;
                }
            case 1607:
                {
                    MobileSongSheetGiftMsg msg = gson.fromJson(socketMessage.content, MobileSongSheetGiftMsg.class);
                    // A song sheet gift only posts an event and never adds a chat entry. Gifts for
                    // other rooms are dropped.
                    if (msg != null && msg.content != null && msg.roomid.trim().equals(roomIdStr)) {
                        FxEventBus.getInstance()
                                .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SongSheetGiftEvent());
                        break;
                    }
                    return;
                }
            case 1612:
                {
                    MobileGuideMsg msg = gson.fromJson(socketMessage.content, MobileGuideMsg.class);
                    // Guides with an import count of 0 or less are not shown.
                    if (msg != null && msg.content != null && msg.content.importCount > 0) {
                        showMessage(msg);
                    }
                    break;
                }
            case 1706:
                // In kugou-live rooms star light is not taken from this command. It arrives as
                // actionId "5" of 300204 instead.
                if (LiveRoomConfig.isKugouLive()) {
                    return;
                }
                onStarLightMessage(socketMessage.content, roomIdStr);
                break;
            case 1901:
                // Sing support here applies to PC room types with fit support. The kugou-live
                // counterpart is 300204. The button event gets type 0 here and type 1 there, so
                // both sources stay distinguishable.
                if (roomType == LiveRoomType.PC
                        && com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportConfig.isSupported()) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content);
                        int msgRoomId = object.getInt("roomid");
                        if (LiveRoomConfig.getRoomId() == msgRoomId) {
                            String actionId = object.getString("actionId");
                            if ("1801".equals(actionId)) {
                                showMessage((MobileSocketEntity) gson.fromJson(object.toString(), MobileSingSupportChatMsg.class));
                                break;
                            }
                            if ("1802".equals(actionId)) {
                                MobileSingSupportCountMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportCountMsg.class);
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportCountEvent(msg));
                                break;
                            }
                            if ("1803".equals(actionId)) {
                                MobileSingSupportButtonMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportButtonMsg.class);
                                msg.type = 0;
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportButtonEvent(msg, true));
                                break;
                            }
                            if ("1805".equals(actionId)) {
                                MobileSongNoticeMsg msg = gson.fromJson(object.toString(), MobileSongNoticeMsg.class);
                                if (msg != null && msg.isShow()) {
                                    showMessage(msg);
                                    StatisticsHelper.onEvent(FanxingAppFacade.getApplication(),
                                            FAStatisticsKey.fx3_liveroom_sing_reward_song_level_message.getKey(),
                                            msg.content.level, String.valueOf(msg.content.coin));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11111:
                // Restricted mode never shows diversion prompts. Empty content is skipped before
                // parsing.
                if (AdapterProvider.isRestrictedMode()) {
                    return;
                }
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    DiversionAwardPromptMsg msg = gson.fromJson(socketMessage.content, DiversionAwardPromptMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                }
                break;
            case 50101:
                {
                    MobileChatGuideMsg msg = gson.fromJson(socketMessage.content, MobileChatGuideMsg.class);
                    // A missing roomid or a null content drops the guide, and so does a guide for
                    // another room. noticeType 2 and 6 are never shown, and type 3 is counted as a
                    // gift reminder show.
                    if (msg != null && msg.roomid != null) {
                        if (!msg.roomid.trim().equals(roomIdStr)) {
                            break;
                        }
                        if (msg.getContent() == null) {
                            return;
                        }
                        if (msg.getContent().noticeType != 2 && msg.getContent().noticeType != 6) {
                            showMessage((MobileSocketEntity) msg);
                            if (msg.getContent().noticeType == 3) {
                                StatisticsHelper.onEvent(getHostActivity(),
                                        FAStatisticsKey.fx3_chat_sendGift_remind_show.getKey());
                            }
                            break;
                        }
                    }
                    return;
                }
            case 90002:
                {
                    // Channel rooms skip PK vote and box notices. Simple mode also drops the
                    // first-vote entry.
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    if (AdapterProvider.isSimpleMode()) {
                        return;
                    }
                    PkVoteGiftFirstMsg msg = gson.fromJson(socketMessage.content, PkVoteGiftFirstMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90003:
                {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    ArtPkBoxNoticeMsg msg = gson.fromJson(socketMessage.content, ArtPkBoxNoticeMsg.class);
                    // Box notices need non-empty notice text; the ext variant needs non-empty
                    // noticeExt.
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.notice)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90004:
                {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    ArtPkBoxNoticeExtMsg msg = gson.fromJson(socketMessage.content, ArtPkBoxNoticeExtMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.noticeExt)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90005:
                {
                    // Guild PK entries return early when the guild PK switch is off.
                    if (!AppConstants.isGuildPkEnabled()) {
                        return;
                    }
                    GuildPkGiftGuideMsg msg = gson.fromJson(socketMessage.content, GuildPkGiftGuideMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90006:
                {
                    if (!AppConstants.isGuildPkEnabled()) {
                        return;
                    }
                    GuildPkResultMsg msg = (GuildPkResultMsg) JsonUtil.parse(socketMessage.content, GuildPkResultMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 90007:
                {
                    // By precedence this skips when (simple mode and no app entrance) or when
                    // content is empty. The PK addition config goes to the queue helper rather
                    // than straight to the list.
                    if (AdapterProvider.isSimpleMode() && com.zaltatro.fanxing.allinone.common.base.AppFacade.isNoFxAppEntrance()
                            || TextUtils.isEmpty(socketMessage.content)) {
                        break;
                    }
                    PKAdditionConfigMsg msg = gson.fromJson(socketMessage.content, PKAdditionConfigMsg.class);
                    if (msg != null && msg.content != null) {
                        msgQueueHelper.enqueue(msg);
                    }
                    break;
                }
            case 90102:
                {
                    ArtPkEndMsg msg = gson.fromJson(socketMessage.content, ArtPkEndMsg.class);
                    // Only results 101 and 102 produce an end-of-PK entry.
                    if (msg != null && msg.content != null && (msg.content.result == 102 || msg.content.result == 101)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99900:
                {
                    // Restricted mode drops the gift guide. It also needs both tips and the watch
                    // word.
                    if (AdapterProvider.isRestrictedMode()) {
                        return;
                    }
                    GetFxAppGiftGuideMsg msg = gson.fromJson(socketMessage.content, GetFxAppGiftGuideMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.tips)
                            && !TextUtils.isEmpty(msg.content.watchWord)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99990:
                {
                    MobileSendGiftChatMsg msg = gson.fromJson(socketMessage.content, MobileSendGiftChatMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99994:
                {
                    MobileSongGiftNoticeMsg msg = gson.fromJson(socketMessage.content, MobileSongGiftNoticeMsg.class);
                    // Song gift notices are not shown in official rooms.
                    if (msg != null && !LiveRoomConfig.isOfficialRoom()) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99995:
                {
                    // at most one gift guide per minute
                    if (SystemClock.elapsedRealtime() - lastGiftGuideTime < 60000L) {
                        return;
                    }
                    lastGiftGuideTime = SystemClock.elapsedRealtime();
                    MobileGuideSendGiftEntity entity = gson.fromJson(socketMessage.content, MobileGuideSendGiftEntity.class);
                    if (entity != null) {
                        showMessage(entity);
                        StatisticsHelper.onEvent(FanxingAppFacade.getApplication(),
                                FAStatisticsKey.fx3_liveroom_sing_reward_send_gift_guide_message.getKey(), entity.level);
                    }
                    break;
                }
            case 99997:
                {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    GuardCustomMsg msg = gson.fromJson(socketMessage.content, GuardCustomMsg.class);
                    if (msg != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 99999:
                // Non-empty raw content is shown as-is as system text.
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    MobileSystemMsg msg = new MobileSystemMsg();
                    msg.content = socketMessage.content;
                    showMessage(msg);
                }
                break;
            case 300103:
                // Rich level purchases are not shown in virtual rooms and must match the current
                // room.
                if (!LiveRoomConfig.isVirtualRoom()) {
                    MobileBuyRichLevelMsg msg = gson.fromJson(socketMessage.content, MobileBuyRichLevelMsg.class);
                    if (msg.roomid.trim().equals(roomIdStr)) {
                        showMessage(msg);
                    }
                }
                break;
            case 300107:
                try {
                    AlbumSalesMsg msg = gson.fromJson(socketMessage.content, AlbumSalesMsg.class);
                    // Album sales appear only for the current room and sales levels 1 to 3.
                    if (msg != null && msg.content != null && msg.roomid.equals(roomIdStr)
                            && (msg.content.level == 1 || msg.content.level == 2 || msg.content.level == 3)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300123:
                {
                    ReceivePropsEntity propsEntity;
                    if (socketMessage.object instanceof ReceivePropsEntity) {
                        propsEntity = (ReceivePropsEntity) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        propsEntity = JsonHelper.fromJson(socketMessage.content, ReceivePropsEntity.class);
                    } else {
                        propsEntity = null;
                    }
                    // The props notice arrives as a prebuilt entity or as JSON, and only a
                    // non-empty notice becomes a system entry. The cmd is set so the entry keeps
                    // its source.
                    if (propsEntity != null && !TextUtils.isEmpty(propsEntity.content.getNotice())) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = propsEntity.content.getNotice();
                        msg.cmd = 300123;
                        showMessage(msg);
                    }
                    break;
                }
            case 300126:
                try {
                    // With combined VIP disabled the message returns before parsing.
                    if (!AppConstants.isCombinedVipEnabled()) {
                        return;
                    }
                    showMessage((CombinedVipMsg) gson.fromJson(socketMessage.content, CombinedVipMsg.class));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300203:
                {
                    MobileKugouliveStorageTicketMsg msg = gson.fromJson(socketMessage.content, MobileKugouliveStorageTicketMsg.class);
                    // Storage tickets are shown only to the receiver, compared against the user id
                    // as a string.
                    if (msg != null && TextUtils.equals(msg.receiverid,
                            String.valueOf(UserSession.getUserId()))) {
                        showMessage(msg);
                    }
                    break;
                }
            case 300204:
                if (LiveRoomConfig.isKugouLive()) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content);
                        int msgRoomId = object.getInt("roomid");
                        if (LiveRoomConfig.getRoomId() == msgRoomId) {
                            String actionId = object.getString("actionId");
                            if ("3".equals(actionId)) {
                                showMessage((MobileSocketEntity) gson.fromJson(object.toString(), MobileSingSupportChatMsg.class));
                                break;
                            }
                            if ("4".equals(actionId)) {
                                MobileSingSupportCountMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportCountMsg.class);
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportCountEvent(msg));
                                break;
                            }
                            if ("2".equals(actionId)) {
                                MobileSingSupportButtonMsg msg = gson.fromJson(object.toString(),
                                        MobileSingSupportButtonMsg.class);
                                // Type 1 marks the kugou-live origin of the support button.
                                msg.type = 1;
                                FxEventBus.getInstance()
                                        .post(new com.zaltatro.fanxing.allinone.watch.liveroom.event.SingSupportButtonEvent(msg, true));
                                com.zaltatro.fanxing.allinone.common.bi.BiReporter.onEvent(FAStatisticsKey.fx3_kglive_receive_like_btn.getKey());
                                break;
                            }
                            if ("1000".equals(actionId)) {
                                // Action 1000 only notifies the host with message 1111. That
                                // notification is posted to the UI thread and needs both the fit
                                // support switch and a handler.
                                if (com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportConfig.isEnabled() && uiHandler != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatDelegate.this.notifyHost(MessageFactory.createEmptyMessage(1111));
                                        }
                                    });
                                }
                                break;
                            }
                            if ("5".equals(actionId)) {
                                onStarLightMessage(socketMessage.content, roomIdStr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 300301:
                try {
                    JSONObject object = new JSONObject(socketMessage.content);
                    JSONObject jsonObject = object.getJSONObject("content");
                    String actionId = jsonObject.getString("actionId");
                    if (!"7".equals(actionId) && !"LittleLottery".equals(actionId)) {
                        break;
                    }
                    MobileShakeMsg msg = parseShakeMsg(object);
                    // A roomid of "0" in the outer message is replaced by the roomid inside
                    // content before the room match. Only actionId "7" and "LittleLottery" are
                    // handled.
                    if ("0".equals(msg.roomid)) {
                        msg.roomid = jsonObject.optString("roomid");
                    }
                    if (msg.roomid.trim().equals(roomIdStr)) {
                        showMessage(msg);
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 300304:
                // PK box messages are shown only for the current socket room.
                if (socketMessage.roomId == LiveRoomConfig.getRoomId()) {
                    showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, PKBoxMsg.class));
                }
                break;
            case 300305:
                {
                    // In pure live rooms the old bean fan open command is suppressed. 304301
                    // carries the new fans team opens there.
                    if (RoomStateHelper.isPureLiveRoom()) {
                        Logger.info("new_fans",
                                "ChatDelegate: onBackThreadReceiveMessage: \u5c4f\u853d\u65e7\u7684\u5f00\u901a\u8c46\u7c89socket");
                        return;
                    }
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    GuardRankMsg msg = gson.fromJson(socketMessage.content, GuardRankMsg.class);
                    if (!LiveRoomConfig.canSendChat()) {
                        return;
                    }
                    if (msg != null && msg.content != null && msg.content.actionId == 2) {
                        // isSelf becomes matchFlag (always 1) only when a logged-in user's id, as
                        // a string, equals the message userId. Otherwise it is 0.
                        int isSelf = !UserSession.isLogin()
                                || !String.valueOf(UserSession.getUserId())
                                .equals(msg.content.userId) ? 0 : matchFlag;
                        // Repeat opens by other users are dropped. First-time opens, or any open
                        // by the current user, go to the queue helper rather than straight to the
                        // list.
                        if (!msg.content.isFirstTime() && isSelf == 0) {
                            break;
                        }
                        StatisticsHelper.onEvent(hostContext,
                                FAStatisticsKey.fx_doufen_liveroom_public_scene_show.getKey());
                        msgQueueHelper.enqueue(msg);
                    }
                    break;
                }
            case 300325:
                try {
                    // Bean fan level-ups are shown when content parsed; a parse failure is caught.
                    BeanFanLevelUpMessage message = gson.fromJson(socketMessage.content, BeanFanLevelUpMessage.class);
                    if (message != null && message.content != null) {
                        showMessage(message);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300329:
                try {
                    SprintPkSocketEntity entity = GsonUtil.fromJson(socketMessage.content, SprintPkSocketEntity.class);
                    if (entity != null && entity.content != null && "VotesDecr".equals(entity.content.actionId)) {
                        // Only VotesDecr sprint PK actions are shown.
                        showMessage(entity);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 300410:
                {
                    // Finished-song entities are shown whenever they parse.
                    SongListFinishSingEntity entity = gson.fromJson(socketMessage.content, SongListFinishSingEntity.class);
                    if (entity != null) {
                        showMessage(entity);
                    }
                    break;
                }
            case 300416:
                if (!LiveRoomConfig.isChannelRoom() && !TextUtils.isEmpty(socketMessage.content)) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content);
                        // The numeric roomid is stringified and compared with the current room id
                        // string. A mismatch returns without parsing. Comment-song entries written
                        // by the current user are not shown.
                        if (!TextUtils.equals(String.valueOf(object.getInt("roomid")), roomIdStr)) {
                            return;
                        }
                        String contentJson = object.getString("content");
                        CommentSongMsg msg = gson.fromJson(contentJson, CommentSongMsg.class);
                        if (msg != null && msg.getKgId() != UserSession.getKugouId()) {
                            showMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 300420:
                // This command is handled only in channel rooms; every other room type stops here.
                // The entry is marked hasOrder when the song list manager already has its orderId
                // ordered.
                if (!LiveRoomConfig.isChannelRoom()) {
                    break;
                }
                Logger.info("sx_dev", "receive CMD_STAR_WANT_FREE_SONG_COUNT" + socketMessage.content);
                try {
                    WannaListenMsg msg = gson.fromJson(socketMessage.content, WannaListenMsg.class);
                    if (msg != null && msg.content != null && msg.roomid.equals(roomIdStr)) {
                        if (SongListManager.INSTANCE.isOrdered(msg.content.orderId)) {
                            msg.hasOrder = true;
                        }
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300423:
                Logger.info("sx_dev", "receive CMD_SING_RANK" + socketMessage.content);
                try {
                    // Sing rank messages need content.
                    SingRankMsg msg = gson.fromJson(socketMessage.content, SingRankMsg.class);
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300426:
                // Collect-song messages are passed on as parsed, without filtering.
                showMessage((CollectSongMsg) gson.fromJson(socketMessage.content, CollectSongMsg.class));
                break;
            case 300430:
                try {
                    SongPriceModifiedMsg msg = gson.fromJson(socketMessage.content, SongPriceModifiedMsg.class);
                    // Price changes and orders must be valid and match the current room.
                    if (msg != null && msg.isValid() && TextUtils.equals(msg.roomid, roomIdStr)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300431:
                try {
                    OrderSongMsg msg = gson.fromJson(socketMessage.content, OrderSongMsg.class);
                    if (msg != null && msg.isValid() && TextUtils.equals(msg.roomid, roomIdStr)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 300604:
                try {
                    // KuCard messages are shown whenever content parsed.
                    KuCardChatReceiveMsg msg = gson.fromJson(socketMessage.content, KuCardChatReceiveMsg.class);
                    if (msg != null && msg.getContent() != null) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 300702:
            case 300708:
                // Both song square commands are handled by the same parser.
                handleSongSquareMsg(socketMessage.content);
                break;
            case 301012:
                try {
                    if (!com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.config.LikeStarConfig.isLikeStarAvailable()) {
                        return;
                    }
                    // Likes from another room are dropped. The room is compared against
                    // RoomStateHelper here, not LiveRoomConfig.
                    if (socketMessage.roomId != RoomStateHelper.getRoomId()) {
                        break;
                    }
                    LikeStarMsg msg = LikeStarMsg.parseMsg(socketMessage.content);
                    if (msg == null) {
                        break;
                    }
                    LikeStarMsg.LikeStarContent likeStarContent = msg.getLikeStarContent();
                    // A like needs a positive kugou id and a nickname. Otherwise nothing is shown.
                    if (likeStarContent != null && likeStarContent.getKugouId() > 0L
                            && !TextUtils.isEmpty(likeStarContent.getNickName())) {
                        // The user's own like is shown only when it was generated locally and the
                        // local like has not been shown yet. Server echoes of the user's own likes
                        // are dropped, so each one shows once.
                        if (likeStarContent.getKugouId() == UserSession.getKugouId()) {
                            if (!msg.isFromLocalMsg() || isLocalLikeShown()) {
                                break;
                            }
                            showMessage((MobileSocketEntity) msg);
                            break;
                        }
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    Logger.info("ChatDelegate",
                            "CMD_LIKE_STAR_MSG parse msg error: " + e.getMessage());
                    break;
                }
            case 301101:
                if (LiveRoomConfig.isChannelRoom()) {
                    break;
                }
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    // Art PK commands without a content object return early. Prize broadcasts need
                    // a gift list.
                    if (object == null) {
                        return;
                    }
                    String actionId = object.optString("actionId");
                    if ("PK_BOX_PRIZE_BROADCAST".equals(actionId)) {
                        ArtPkBoxPrizeMsg msg = gson.fromJson(socketMessage.content, ArtPkBoxPrizeMsg.class);
                        if (msg != null && msg.content != null && msg.content.giftList != null) {
                            showMessage(msg);
                        }
                        break;
                    }
                    if ("NO_LINKS_PK_VOTES".equals(actionId)) {
                        // No-links PK votes are parsed only with the no-links PK switch on;
                        // otherwise they are dropped.
                        if (com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.isNoLinksPkEnabled()) {
                            parsePkAction(socketMessage.content);
                        }
                        break;
                    }
                    if ("NO_LINKS_PK_END".equals(actionId)
                            && com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.isNoLinksPkEnabled()) {
                        ArtPkEndMsg msg = gson.fromJson(socketMessage.content, ArtPkEndMsg.class);
                        // The end entry must match the current no-links PK id and have result 101
                        // or 102.
                        if (msg != null && msg.content != null
                                && com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.isNoLinksPkIdMatch(false,
                                msg.content.id) && (msg.content.result == 102 || msg.content.result == 101)) {
                            com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper.log("NO_LINKS_PK_END\uff1a\u5c55\u793a\u975e\u8fde\u9ea6pk\u7ed3\u675f\u804a\u5929\u533a\u6d88\u606f");
                            showMessage(msg);
                        }
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 301201:
                try {
                    StarDiamondMsg msg = gson.fromJson(socketMessage.content, StarDiamondMsg.class);
                    // This shows either a msgType 2 message with popupType 1, 2 or 3, or any
                    // msgType 3 message, and only for the current room.
                    if (msg != null && msg.content != null && msg.roomid.equals(roomIdStr) && (msg.content.msgType == 2
                            && (msg.content.popupType == 1 || msg.content.popupType == 2 || msg.content.popupType == 3)
                            || msg.content.msgType == 3)) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 301203:
                try {
                    JSONObject jsonObject = new JSONObject(socketMessage.content).getJSONObject("content");
                    // The kugouId field defaults to 0 when missing. Because the current id must be
                    // non-zero, a missing field never matches. Only the user named in the message
                    // sees the coin popup entry, built with popupType 4.
                    if (UserSession.getKugouId() != 0L && UserSession.getKugouId()
                            == GsonUtil.getLongWithDefault(jsonObject, "kugouId", 0L)) {
                        StarDiamondMsg msg = new StarDiamondMsg();
                        StarDiamondMsg.Content content = new StarDiamondMsg.Content();
                        content.popupType = 4;
                        content.coin = jsonObject.optString("coin");
                        msg.content = content;
                        showMessage(msg);
                        break;
                    }
                    return;
                } catch (JSONException e) {
                    // A JSON error on the coin popup is logged and nothing is shown.
                    e.printStackTrace();
                    break;
                }
            case 301206:
                if (!LiveRoomConfig.isKugouLive()
                        && !LiveRoomConfig.isChannelRoom()) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                        if (object != null) {
                            Logger.info("star_up",
                                    "ChatDelegate: onBackThreadReceiveMessage: content=" + object.toString());
                            // Star upgrade animations need actionId 1, a data object, a new star
                            // level of at least 56, and approval from StarUpUtils.shouldShow. A
                            // missing actionId throws and is caught.
                            if (object.getInt("actionId") == 1) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    int newStarLevel = data.optInt("newStarLevel");
                                    if (newStarLevel >= 56) {
                                        long upRoomId = GsonUtil.getLong(data, "roomId");
                                        if (com.zaltatro.fanxing.allinone.common.utils.StarUpUtils.shouldShow(upRoomId, newStarLevel)) {
                                            // global defaults to true when absent. A non-global
                                            // upgrade plays only when its roomId is the current
                                            // room.
                                            boolean global = data.optBoolean("global", true);
                                            if (!global && upRoomId
                                                    != LiveRoomConfig.getRoomId()) {
                                                Logger.info("star_up",
                                                        "ChatDelegate: onBackThreadReceiveMessage: \u975e\u5168\u7ad9\u52a8\u753b\u53ea\u5728\u5f53\u524d\u76f4\u64ad\u95f4\u5c55\u793a");
                                                return;
                                            }
                                            StarUpEvent starUpEvent = new StarUpEvent();
                                            starUpEvent.type = 2;
                                            starUpEvent.fromKugouId = GsonUtil.getLong(data, "fromKugouId");
                                            starUpEvent.nickName = data.optString("fromNickName");
                                            starUpEvent.userLogo = data.optString("fromLogo");
                                            starUpEvent.starKugouId = GsonUtil.getLong(data, "toKugouId");
                                            starUpEvent.starNickName = data.optString("toNickName");
                                            starUpEvent.starLogo = data.optString("toLogo");
                                            starUpEvent.roomId = upRoomId;
                                            starUpEvent.level = newStarLevel;
                                            starUpEvent.global = global;
                                            starUpEvent.playbackFlag = data.optBoolean("playbackFlag", false);
                                            FxEventBus.getInstance().post(starUpEvent);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Kugou-live and channel rooms reach this point and never show upgrade animations.
                Logger.info("star_up",
                        "ChatDelegate: onBackThreadReceiveMessage: \u9177\u72d7live\u548c\u9891\u9053\u623f\u4e0d\u5c55\u793a\u5347\u7ea7\u52a8\u753b");
                return;
            case 301402:
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    GetOnHourListMsg msg = (GetOnHourListMsg) JsonUtil.parse(socketMessage.content, GetOnHourListMsg.class);
                    // The hour list needs a nickname, and either a national entry or an in-country
                    // app.
                    if (msg != null && msg.content != null && !StringUtils.isEmpty(msg.content.nickName)
                            && (msg.content.isInCountry() || AppConstants.isInCountry())) {
                        showMessage(msg);
                    }
                }
                break;
            case 301403:
            case 301412:
                Logger.infoFormat("receiver socket", "msg = %s", new Object[]{socketMessage.content});
                // 301403 and 301412 carry the same rush-hour list. The hour rank switch keeps
                // exactly one of them: 301412 when the new hour rank is on, 301403 when it is off.
                // This way the same list never appears twice.
                if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301403) {
                    return;
                }
                if (!com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301412) {
                    return;
                }
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    RushHourListMsg msg = (RushHourListMsg) JsonUtil.parse(socketMessage.content, RushHourListMsg.class);
                    // Either the entry is marked national, or the app itself runs in-country.
                    // Otherwise the entry is dropped.
                    if (msg != null && msg.content != null && !StringUtils.isEmpty(msg.content.nickName)
                            && (msg.content.isInCountry() || AppConstants.isInCountry())) {
                        showMessage(msg);
                    }
                }
                break;
            case 301405:
            case 301413:
                Logger.infoFormat("receiver socket", "msg = %s", new Object[]{socketMessage.content});
                // The same switch rule applies to this pair: 301413 under the new hour rank,
                // 301405 under the old one.
                if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301405) {
                    return;
                }
                if (!com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HourRankSwitchHelper.isNewHourRank(false) && socketMessage.cmd == 301413) {
                    return;
                }
                try {
                    // Channel rooms, official rooms, and rooms where the user cannot chat never
                    // show the top-rank entry.
                    if (!LiveRoomConfig.isChannelRoom()
                            && !LiveRoomConfig.isOfficialRoom()
                            && LiveRoomConfig.canSendChat()) {
                        HoursTopRankMsg msg = gson.fromJson(socketMessage.content, HoursTopRankMsg.class);
                        if (msg != null && msg.content != null && TextUtils.equals(msg.roomid.trim(), roomIdStr)) {
                            // Entries that are not national (inCountry != 1) are dropped unless
                            // the app runs in-country.
                            if (msg.content.inCountry != 1 && !AppConstants.isInCountry()) {
                                return;
                            }
                            showMessage(msg);
                        }
                        break;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 301410:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()
                        && !com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper.isKumaoEnabled()) {
                    // Gift naming is shown outside channel, kugou-live and kumao rooms, and needs
                    // a message template.
                    try {
                        GiftNamingSocketMsg msg = gson.fromJson(socketMessage.content, GiftNamingSocketMsg.class);
                        if (msg != null && msg.content != null && msg.content.data != null
                                && !TextUtils.isEmpty(msg.content.data.msgTemplate)) {
                            showMessage(msg);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return;
            case 301417:
                if (!AppConstants.isRankEnabled()) {
                    return;
                }
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    try {
                        JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                        if (object != null) {
                            // A missing rank throws and is swallowed by the catch. An empty rank
                            // shows nothing.
                            String rank = object.getString("rank");
                            if (!TextUtils.isEmpty(rank)) {
                                MobileSystemMsg msg = new MobileSystemMsg();
                                msg.content = String.format("\u4e3b\u64ad\u5df2\u52a0\u5165\u672c\u65f6\u6bb5%s\u699c\uff0c\u6765\u4e3aTa\u52a9\u529b\u5427\uff01",
                                        rank);
                                showMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 301503:
                {
                    if (!AppConstants.isGuildPkEnabled()) {
                        return;
                    }
                    GuildPkMvpMsg msg = JsonUtil.fromJson(socketMessage.content, GuildPkMvpMsg.class);
                    // Only type 30 MVP notices are shown and counted.
                    if (msg != null && msg.content != null && msg.content.type == 30) {
                        StatisticsHelper.onEvent(getHostActivity(), "fx_clanpk_mvp_notice_push");
                        showMessage(msg);
                    }
                    break;
                }
            case 301602:
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    int redType = object.optInt("redType");
                    // redType 1 and 3 always show the text, and redType 2 shows it only with red
                    // envelopes enabled. For example, redType 2 with the switch off, or redType 4,
                    // shows nothing. A missing msg shows as an empty entry.
                    if (redType != 1 && (redType != 2 || !AppConstants.isRedEnvelopeEnabled())
                            && redType != 3) {
                        break;
                    }
                    MobileSystemMsg msg = new MobileSystemMsg();
                    msg.content = object.optString("msg", "");
                    showMessage(msg);
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 301604:
                try {
                    // Wealth god robbery results are shown and logged whenever content parsed.
                    WealthGodRobbingSuccessMsg msg = gson.fromJson(socketMessage.content, WealthGodRobbingSuccessMsg.class);
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                        Logger.info("WealthGodDetailNewEntity", msg.content.toString());
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 301701:
                if (!TextUtils.isEmpty(socketMessage.content)) {
                    // Lottery entries need non-empty text.
                    GiftLotteryMSg lotteryMsg = (GiftLotteryMSg) JsonUtil.parse(socketMessage.content, GiftLotteryMSg.class);
                    if (lotteryMsg != null && !TextUtils.isEmpty(lotteryMsg.getContentMsg())) {
                        showMessage(lotteryMsg);
                    }
                }
                break;
            case 301706:
                try {
                    KoiGiftWinMsg msg = gson.fromJson(socketMessage.content, KoiGiftWinMsg.class);
                    // By precedence, a win from another room is dropped only when koi is disabled.
                    // With koi enabled, wins from any room go on to the ownership check.
                    if (msg.content.rId != LiveRoomConfig.getRoomId()
                            && !AppConstants.isKoiEnabled()) {
                        break;
                    }
                    // Only the logged-in user's own win is shown, unless showOthersMsg is set.
                    // When neither holds, the message is dropped without logging.
                    if (UserSession.isLogin()
                            && UserSession.getKugouId() == msg.content.kId || showOthersMsg) {
                        // The ternary is 0 only outside channel and kugou-live rooms. In those two
                        // room types the win is logged as discarded instead of shown.
                        if ((!LiveRoomConfig.isChannelRoom()
                                && !LiveRoomConfig.isKugouLive() ? 0 : 1) == 0
                                && msg != null && msg.content != null && msg.isShowInPublicChat()
                                && msg.content.winFlag == 1 && msg.content.giftInfo != null) {
                            showMessage(msg);
                            break;
                        }
                        Logger.info("bad-cat",
                                "\u4e22\u5f03\u6d88\u606f CMD_KOI_GIFT_WIN_MSG");
                        break;
                    }
                    return;
                } catch (Exception e) {
                    Logger.info("bad-cat",
                            "CMD_KOI_GIFT_WIN_MSG \u89e3\u6790\u9519\u8bef ");
                    break;
                }
            case 302109:
                try {
                    JSONObject object = new JSONObject(socketMessage.content).optJSONObject("content");
                    if (object == null) {
                        return;
                    }
                    // The emotion board entry is shown only when status is true. A missing content
                    // object returns.
                    if (!object.optBoolean("status")) {
                        return;
                    }
                    EmotionMessageBoardMsg msg = new EmotionMessageBoardMsg();
                    msg.cmd = 302109;
                    showMessage(msg);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case 302110:
                {
                    Logger.info("ChatDelegate",
                            "\u6536\u5230\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket");
                    StarOpenMessageMsg msg = new StarOpenMessageMsg();
                    try {
                        parseStarOpenMessage(socketMessage, msg);
                        msg.cmd = 302110;
                        showMessage(msg);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("ChatDelegate",
                                "\u89e3\u6790\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket\u5931\u8d25");
                        break;
                    }
                }
            case 302111:
                {
                    Logger.info("starOpen",
                            "\u6536\u5230\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket");
                    StarOpenMessageMsg msg = new StarOpenMessageMsg();
                    try {
                        parseStarOpenMessage(socketMessage, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("starOpen",
                                "\u89e3\u6790\u4e3b\u64ad\u516c\u5f00\u60c5\u611f\u7559\u8a00Socket\u5931\u8d25");
                    }
                    // The entry is shown and tagged 302111 after the parse attempt, whether or not
                    // that parse succeeded.
                    msg.cmd = 302111;
                    showMessage(msg);
                    break;
                }
            case 302301:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()) {
                    WealthGodEnterMsg msg = gson.fromJson(socketMessage.content, WealthGodEnterMsg.class);
                    // Wealth god entries are skipped in channel and kugou-live rooms and need
                    // non-empty text.
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.content)) {
                        showMessage(msg);
                    }
                }
                break;
            case 302303:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()) {
                    WealthGodSendCoinNoticeMsg msg = gson.fromJson(socketMessage.content, WealthGodSendCoinNoticeMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.content)) {
                        showMessage(msg);
                    }
                }
                break;
            case 302305:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()) {
                    WealthGodVieCoinSuccessMsg msg = gson.fromJson(socketMessage.content, WealthGodVieCoinSuccessMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.content)) {
                        showMessage(msg);
                    }
                }
                break;
            case 302310:
                {
                    StarCardGameMsg msg = new Gson().fromJson(socketMessage.content, StarCardGameMsg.class);
                    if (msg != null) {
                        StarCardGameMsg.Content content = msg.content;
                        if (content != null && !TextUtils.isEmpty(content.actionId)) {
                            String actionId = content.actionId;
                            int actionType = -1;
                            switch (actionId) {
                                case "GAME_PROCEEDING":
                                    actionType = 1;
                                    break;
                                case "GAME_START":
                                    actionType = 0;
                                    break;
                                case "GAME_VOTES":
                                    actionType = 4;
                                    break;
                                case "CARD_RARE":
                                    actionType = 2;
                                    break;
                                case "GAME_BOX":
                                    actionType = 5;
                                    break;
                                case "ANCHOR_CARD_BATTLE":
                                    actionType = 3;
                                    break;
                                default:
                                    break;
                            }
                            // GAME_START (0) skips all the role checks and goes to the users loop
                            // below. GAME_PROCEEDING (1) goes to the single-user float ball
                            // branch. Every other action type goes through the role chain and ends
                            // up as a chat entry.
                            if (actionType != 0) {
                                if (actionType != 1) {
                                    // each action type needs its own role switch plus all the ones after it
                                    checkRoleOne: {
                                        checkRoleZero: {
                                            if (actionType != 2) {
                                                if (actionType != 3) {
                                                    if (actionType != 4) {
                                                        if (actionType != 5) {
                                                            break;
                                                        }
                                                        break checkRoleOne;
                                                    }
                                                    break checkRoleZero;
                                                }
                                            } else if (!AppConstants.isStarCardRoleEnabled(2)) {
                                                break;
                                            }
                                            if (!AppConstants.isStarCardRoleEnabled(3)) {
                                                break;
                                            }
                                        }
                                        if (!AppConstants.isStarCardRoleEnabled(0)) {
                                            break;
                                        }
                                    }
                                    if (!AppConstants.isStarCardRoleEnabled(1)
                                            || TextUtils.isEmpty(content.msg)) {
                                        break;
                                    }
                                    showMessage((MobileSocketEntity) msg);
                                    break;
                                }
                                // GAME_PROCEEDING does not produce a chat entry. It only drives
                                // the float ball countdown, and only when the message's kugouId is
                                // the logged-in user's id.
                                if (!StarCardGameHelper.isEnabled(0)) {
                                    return;
                                }
                                if (!TextUtils.equals(content.kugouId,
                                        String.valueOf(UserSession.getKugouId()))) {
                                    return;
                                }
                                com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent floatBallEvent = new com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent();
                                floatBallEvent.remainSeconds = content.remainSeconds;
                                FxEventBus.getInstance().post(floatBallEvent);
                                break;
                            }
                            // For GAME_START, one FloatBallEvent is posted for each entry in users
                            // whose kugouId matches the current user. A null or empty users list
                            // posts nothing.
                            if (!StarCardGameHelper.isEnabled(0)) {
                                return;
                            }
                            List<StarCardGameMsg.User> users = content.users;
                            if (users != null && !users.isEmpty()) {
                                for (StarCardGameMsg.User user : users) {
                                    if (TextUtils.equals(user.kugouId,
                                            String.valueOf(UserSession.getKugouId()))) {
                                        com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent floatBallEvent = new com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball.FloatBallEvent();
                                        floatBallEvent.remainSeconds = content.remainSeconds;
                                        FxEventBus.getInstance().post(floatBallEvent);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            case 302311:
                // Xunbao tips are not shown in kugou-live rooms or with the switch off.
                if (AppConstants.isXunbaoEnabled()
                        && !LiveRoomConfig.isKugouLive()) {
                    XunbaoCritTipsMsg msg = gson.fromJson(socketMessage.content, XunbaoCritTipsMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.msg)) {
                        showMessage(msg);
                    }
                    break;
                }
                return;
            case 302312:
                // Mystery tips need the switch, a matching socket room id, and a room that is not
                // kugou live.
                if (AppConstants.isMysteryEnabled()
                        && socketMessage.roomId == LiveRoomConfig.getRoomId()
                        && !LiveRoomConfig.isKugouLive()) {
                    MysteryTipsMsg msg = gson.fromJson(socketMessage.content, MysteryTipsMsg.class);
                    if (msg != null && msg.content != null && !TextUtils.isEmpty(msg.content.msg)) {
                        showMessage(msg);
                    }
                    break;
                }
                return;
            case 302314:
                if (!LiveRoomConfig.isChannelRoom()
                        && !LiveRoomConfig.isKugouLive()
                        && !LiveRoomConfig.isVirtualRoom()) {
                    try {
                        AllRecomSocketMsg msg = gson.fromJson(socketMessage.content, AllRecomSocketMsg.class);
                        // Recommendations need a positive target roomId. The BI report carries the
                        // current room and star, not the recommended one.
                        if (msg != null && msg.content != null && msg.content.content != null && msg.content.roomId > 0L) {
                            showMessage(msg);
                            com.zaltatro.fanxing.allinone.common.bi.BiReporter.onEvent(FAStatisticsKey.fx_allrecommand_recommand_show.getKey(),
                                    LiveRoomConfig.getRoomId(),
                                    LiveRoomConfig.getStarKugouId());
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return;
            case 302315:
                try {
                    // Monster notices need the monster switch and a non-empty room label. Only a
                    // prebuilt MonsterSocketMsg object is shown; JSON content alone is ignored.
                    if (AppConstants.isMonsterEnabled()
                            && !TextUtils.isEmpty(RoomStateHelper.getRoomLabel())) {
                        if (com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.TowerGameNoticeHelper.isNoticeEnabled()
                                && socketMessage.object instanceof MonsterSocketMsg) {
                            showMessage((MonsterSocketMsg) socketMessage.object);
                        }
                        break;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 302316:
                if (!LiveRoomConfig.isKugouLive()
                        && !RoomStateHelper.isVideoLive()) {
                    try {
                        // Only a prebuilt ShooterCriticalBuffMsg object is shown, and never in
                        // kugou-live or video live rooms.
                        if (socketMessage.object instanceof ShooterCriticalBuffMsg) {
                            showMessage((ShooterCriticalBuffMsg) socketMessage.object);
                            break;
                        }
                        return;
                    } catch (Exception e) {
                        Logger.error("mx_dev",
                                "SocketAgreement.CMD_SHOOTER_CRITICAL_BUFF parse failed");
                        break;
                    }
                }
                return;
            case 302327:
                if (!LiveRoomConfig.isKugouLive()
                        && !RoomStateHelper.isVideoLive()) {
                    try {
                        FarmLuckyMsg msg = (FarmLuckyMsg) gson.fromJson(socketMessage.content, new TypeToken<FarmLuckyMsg>() {}.getType());
                        // A farm luck entry needs a non-empty prize list. An empty one is logged
                        // and dropped.
                        if (msg != null && msg.content != null
                                && !com.zaltatro.fanxing.allinone.common.utils.ListUtils.isEmpty(msg.content.prizeList)) {
                            showMessage(msg);
                            break;
                        }
                        Logger.error("mx_dev", "=**= null");
                        break;
                    } catch (Exception e) {
                        Logger.error("mx_dev",
                                "=**=\u89e3\u6790\u6d88\u606f\u5931\u8d25: " + e.getMessage());
                        break;
                    }
                }
                return;
            case 302375:
                {
                    TopicRefreshEntity entity;
                    if (!TextUtils.isEmpty(socketMessage.content)) {
                        entity = JsonHelper.fromJson(socketMessage.content, TopicRefreshEntity.class);
                    } else {
                        entity = null;
                    }
                    if (entity != null) {
                        TopicRefreshEntity.TopicGameSocketEntity content = entity.content;
                        // Topic refresh and vote messages are shown only for the current star.
                        // Corrections must also be addressed to the current user.
                        if (content != null && !TextUtils.isEmpty(content.msg)
                                && content.starKugouId == LiveRoomConfig.getStarKugouId()) {
                            MobileSystemMsg msg = new MobileSystemMsg();
                            msg.content = content.msg;
                            msg.cmd = 302375;
                            showMessage(msg);
                        }
                    }
                    break;
                }
            case 302377:
                {
                    TopicCorrectEntity entity;
                    if (!TextUtils.isEmpty(socketMessage.content)) {
                        entity = JsonHelper.fromJson(socketMessage.content, TopicCorrectEntity.class);
                    } else {
                        entity = null;
                    }
                    if (entity != null) {
                        TopicCorrectEntity.TopicCorrectSocketEntity content = entity.content;
                        if (content != null && !TextUtils.isEmpty(content.msg)
                                && content.starKugouId == LiveRoomConfig.getStarKugouId()
                                && content.userKugouId == UserSession.getKugouId()) {
                            MobileSystemMsg msg = new MobileSystemMsg();
                            msg.content = content.msg;
                            msg.cmd = 302377;
                            showMessage(msg);
                        }
                    }
                    break;
                }
            case 302378:
                {
                    TopicVoteEntity entity;
                    if (!TextUtils.isEmpty(socketMessage.content)) {
                        entity = JsonHelper.fromJson(socketMessage.content, TopicVoteEntity.class);
                    } else {
                        entity = null;
                    }
                    if (entity != null) {
                        TopicVoteEntity.TopicVoteSocketEntity content = entity.content;
                        if (content != null && !TextUtils.isEmpty(content.msg)
                                && content.starKugouId == LiveRoomConfig.getStarKugouId()) {
                            showMessage(entity);
                        }
                    }
                    break;
                }
            case 302403:
                // Song votes are passed on as parsed, without filtering.
                showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, SongVoteMsg.class));
                break;
            case 302706:
                {
                    // With game video off, posts are dropped before parsing.
                    if (!AppConstants.isGameVideoEnabled()) {
                        break;
                    }
                    GameVideoSystemMsg videoMsg;
                    if (socketMessage.object instanceof GameVideoSystemMsg) {
                        videoMsg = (GameVideoSystemMsg) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        videoMsg = JsonHelper.fromJson(socketMessage.content, GameVideoSystemMsg.class);
                    } else {
                        videoMsg = null;
                    }
                    // Only role 1 posts are shown. Posts for another room also need the post
                    // switch on. The cmd is set because a prebuilt object may not carry it.
                    if (videoMsg != null && videoMsg.content != null && videoMsg.content.getRole() == 1) {
                        int inCurrentRoom = videoMsg.content.getRoomId()
                                != LiveRoomConfig.getRoomId() ? 0 : matchFlag;
                        videoMsg.cmd = 302706;
                        if (inCurrentRoom == 0 && !AppConstants.isGameVideoPostEnabled()) {
                            break;
                        }
                        showMessage((MobileSocketEntity) videoMsg);
                        if (videoMsg.content != null) {
                            // The star pair is sent as "currentStarKugouId#postStarKid". For
                            // example, 100 and 200 give "100#200".
                            StatisticsHelper.onEvent(hostContext,
                                    FAStatisticsKey.bl_gamevedio_post_show.getKey(),
                                    String.valueOf(videoMsg.content.getHighLightType()),
                                    LiveRoomConfig.getStarKugouId() + "#"
                                    + videoMsg.content.getStarKid());
                        }
                    }
                    break;
                }
            case 302710:
                try {
                    GameRaceNotifyChatMsg msg = gson.fromJson(socketMessage.content, GameRaceNotifyChatMsg.class);
                    // Race notices must pass isCanShow. They are then reported to the race
                    // protocol and counted.
                    if (msg != null && msg.getContent() != null && msg.getContent().isCanShow()) {
                        showMessage(msg);
                        GameRaceProtocolManager.reportRaceNotify(msg.getContent(), null);
                        com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceStatistics.onEvent(getContext(),
                                "fx_game_saisi_room_message_show", msg.getContent());
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 303001:
                // Team packet entries are skipped entirely when team packets are hidden.
                if (!com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper.isTeamPacketHidden()) {
                    showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, TeamPacketOpenMsg.class));
                }
                break;
            case 303002:
            case 303006:
                Logger.info("ChatDelegate", "event.msg=" + socketMessage.content);
                if (!com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper.isTeamPacketHidden()) {
                    showMessage((MobileSocketEntity) gson.fromJson(socketMessage.content, TeamPacketMsg.class));
                }
                break;
            case 303402:
                // With mini programs disabled the message returns before parsing.
                if (!AppConstants.isMpEnabled()) {
                    return;
                }
                try {
                    MPSystemMessage message = gson.fromJson(socketMessage.content, MPSystemMessage.class);
                    if (message != null && message.content != null) {
                        showMessage(message);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 303415:
                {
                    MiniProgramInvitationMsg invitationMsg;
                    // The invitation arrives as a prebuilt object or as JSON. Empty content with
                    // no object shows nothing.
                    if (socketMessage.object instanceof MiniProgramInvitationMsg) {
                        invitationMsg = (MiniProgramInvitationMsg) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        invitationMsg = JsonHelper.fromJson(socketMessage.content, MiniProgramInvitationMsg.class);
                    } else {
                        invitationMsg = null;
                    }
                    if (invitationMsg != null) {
                        showMessage(invitationMsg);
                    }
                    break;
                }
            case 303420:
                // Without zombie gifts available the message returns before parsing.
                if (!com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ZombieKillerHelper.isZombieGiftAvailable(false)) {
                    return;
                }
                try {
                    MPGameProgressChatMsg msg = (MPGameProgressChatMsg) JsonUtil.parse(socketMessage.content,
                            MPGameProgressChatMsg.class);
                    // Zombie game progress must match the current room and pass isCanShow. It is
                    // then enqueued, not shown directly, and counted.
                    if (msg != null && msg.roomid.equals(roomIdStr) && msg.content != null && msg.content.isCanShow()) {
                        msgQueueHelper.enqueue(msg);
                        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.JiangshiEventReporter.onEvent(getContext(),
                                "fx_game_jiangshi_message_show", msg.content);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 303504:
                {
                    ChatShopBuyProductMsg msg = gson.fromJson(socketMessage.content, ChatShopBuyProductMsg.class);
                    // A shop purchase entry needs at least one item in the list.
                    if (msg != null && msg.content != null && msg.content.list.size() > 0) {
                        showMessage(msg);
                    }
                    break;
                }
            case 303701:
                {
                    MobileSystemMsg msg = new MobileSystemMsg();
                    // When no roomid is set, the socket's room id is used. If the inner content
                    // cannot be read, the JSON error is ignored and empty content keeps the entry
                    // hidden.
                    if (msg.roomid == null) {
                        msg.roomid = "" + socketMessage.roomId;
                    }
                    msg.cmd = socketMessage.cmd;
                    try {
                        msg.content = new JSONObject(socketMessage.content).getJSONObject("content").optString("content");
                    } catch (JSONException ignored) {}
                    if (!TextUtils.isEmpty(msg.content)) {
                        showMessage(msg);
                    }
                    break;
                }
            case 304009:
                {
                    DanceOrderStatusChangeEntity orderEntity;
                    if (socketMessage.object instanceof DanceOrderStatusChangeEntity) {
                        orderEntity = (DanceOrderStatusChangeEntity) socketMessage.object;
                    } else {
                        orderEntity = null;
                    }
                    // Only a prebuilt order status entity with a non-empty msg is turned into a
                    // system entry.
                    if (orderEntity != null && !TextUtils.isEmpty(orderEntity.msg)) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = orderEntity.msg;
                        msg.cmd = 304009;
                        showMessage(msg);
                    }
                    return;
                }
            case 304301:
                // This only runs in pure live rooms that use the new fans team. Elsewhere it is
                // logged and dropped, channel rooms are skipped, and users who cannot chat see
                // nothing.
                if (RoomStateHelper.isPureLiveRoom()
                        && LiveRoomConfig.isNewFansTeamRoom()) {
                    if (LiveRoomConfig.isChannelRoom()) {
                        break;
                    }
                    if (!LiveRoomConfig.canSendChat()) {
                        return;
                    }
                    GuardOpenMsg msg = gson.fromJson(socketMessage.content, GuardOpenMsg.class);
                    if (msg != null && msg.content != null) {
                        // Here the user id is compared as a number, while 300305 compares it as a
                        // string. Only first-time opens, or the user's own opens, are enqueued.
                        int isSelf = !UserSession.isLogin()
                                || UserSession.getUserId() != msg.content.userId ? 0 : matchFlag;
                        if (!msg.content.isFirstTime() && isSelf == 0) {
                            break;
                        }
                        msgQueueHelper.enqueue(msg);
                    }
                    break;
                }
                Logger.info("new_fans",
                        "ChatDelegate: onBackThreadReceiveMessage: \u975e\u65b0\u7c89\u4e1d\u56e2\u623f\u95f4");
                return;
            case 304406:
                // Kucy spark messages apply only to virtual rooms. The spark count event is posted
                // whenever content parsed, separately from the chat entry.
                if (!LiveRoomConfig.isVirtualRoom()) {
                    return;
                }
                try {
                    KucySparkInfoMsg msg = (KucySparkInfoMsg) gson.fromJson(socketMessage.content,
                            new TypeToken<KucySparkInfoMsg>() {}.getType());
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                    } else {
                        Logger.error("mx_dev", "=**= null");
                    }
                    if (msg.content != null) {
                        FxEventBus.getInstance()
                                .post(new com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucySparkNumEvent(msg.content.sparkNum));
                    }
                    break;
                } catch (Exception e) {
                    Logger.error("mx_dev",
                            "=**=\u89e3\u6790\u6d88\u606f\u5931\u8d25: " + e.getMessage());
                    break;
                }
            case 304409:
                // New-clothes progress applies only in the single room whose id is configured,
                // parsed to a long for comparison. When the run finishes and a gift id is
                // configured (> 0), the host gets message 889 with that gift and a count of 1.
                if (com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils.parseLong(AppConstants.getNewClothesRoomId())
                        == LiveRoomConfig.getRoomId()) {
                    try {
                        ChatNewClothesEntity entity = gson.fromJson(socketMessage.content, ChatNewClothesEntity.class);
                        if (entity != null && entity.content != null) {
                            showMessage(entity);
                            if (entity.content.finish && AppConstants.getNewClothesGiftId() > 0) {
                                notifyHost(obtainMessage(889, new GiftDto.Builder(AppConstants.getNewClothesGiftId(), 1).build()));
                            }
                        }
                    } catch (Exception e) {
                        lastError = e;
                    }
                }
                break;
            case 304413:
            case 304414:
                // Kucy marines messages need a virtual room and the marines switch.
                if (LiveRoomConfig.isVirtualRoom()
                        && AppConstants.isKucyMarinesEnabled()) {
                    try {
                        KucyMarinesOpenMsg msg = gson.fromJson(socketMessage.content, KucyMarinesOpenMsg.class);
                        if (msg != null && msg.content != null) {
                            showMessage(msg);
                            StatisticsHelper.onLiveRoomEvent(getContext(),
                                    "fx_virtual_spacemarines_chengzhangjindu_wyjr_show",
                                    String.valueOf(msg.content.starTeamLevel),
                                    UserSession.getKugouId() > 0L
                                    && msg.content.userKugouId == UserSession.getKugouId() ? "1"
                                    : "2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 304718:
                {
                    // Party room follow messages are logged and shown whenever content parsed.
                    PartyRoomUserFollowMsg msg = gson.fromJson(socketMessage.content, PartyRoomUserFollowMsg.class);
                    Logger.print("party room guide \u63a8\u9001\u7528\u6237\u7684\u5173\u6ce8\u4fe1\u606fsocket:"
                            + msg);
                    if (msg != null && msg.content != null) {
                        showMessage(msg);
                    }
                    break;
                }
            case 304719:
                {
                    PartyRoomHostGuideMsg msg = gson.fromJson(socketMessage.content, PartyRoomHostGuideMsg.class);
                    Logger.print("party room guide \u4e3b\u6301\u4eba\u5f15\u5bfc\u6d88\u606fsocket:"
                            + msg);
                    if (msg != null && msg.content != null) {
                        // Play-song guides also need the guide switch for the current party room
                        // state. Other host guides are shown whenever content is present.
                        if (msg.content.isPlaySongGuide()
                                && !AppConstants.isPartyRoomGuideEnabled(com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState.getCurrentState())) {
                            return;
                        }
                        showMessage(msg);
                    }
                    break;
                }
            case 304721:
                {
                    PrRelationUpgradeMsg msg = gson.fromJson(socketMessage.content, PrRelationUpgradeMsg.class);
                    if (msg != null && msg.getContent() != null && UserSession.isLogin()) {
                        PrRelationUpgradeEntity content = msg.getContent();
                        // A relation upgrade is shown only to a logged-in user who is one of its
                        // two parties.
                        if (content.getKugouId() != UserSession.getKugouId()
                                && content.getIntiKugouId() != UserSession.getKugouId()) {
                            break;
                        }
                        showMessage(msg);
                    }
                    break;
                }
            case 304733:
                try {
                    // VIP standard and become-VIP entities are shown when content parsed;
                    // otherwise they are logged as null.
                    PartyRoomReachVipStandardEntity entity = (PartyRoomReachVipStandardEntity) gson.fromJson(socketMessage.content,
                            new TypeToken<PartyRoomReachVipStandardEntity>() {}.getType());
                    if (entity != null && entity.content != null) {
                        Logger.info("PartyRoomReachVipStandardViewHolder",
                                "partyRoomReachVipStandardEntity\uff1a" + entity);
                        showMessage(entity);
                        break;
                    }
                    Logger.error("mx_dev", "=**= null");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 304734:
            case 304735:
                try {
                    PartyRoomBecomeVipEntity entity = (PartyRoomBecomeVipEntity) gson.fromJson(socketMessage.content,
                            new TypeToken<PartyRoomBecomeVipEntity>() {}.getType());
                    if (entity != null && entity.content != null) {
                        Logger.info("PartyRoomBecomeVipViewHolder",
                                "partyRoomBecomeVipEntity\uff1a" + entity);
                        showMessage(entity);
                        break;
                    }
                    Logger.error("mx_dev", "=**= null");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 304803:
                {
                    Logger.info("starOpen",
                            "\u6f02\u6d41\u74f6\u4e3b\u4eba\u8fdb\u623fsocket");
                    // Float bottle entries need content.
                    FloatBottleEnterEntity entity = gson.fromJson(socketMessage.content, FloatBottleEnterEntity.class);
                    if (entity != null && entity.content != null) {
                        showMessage(entity);
                    }
                    break;
                }
            case 305302:
                try {
                    // New year collection pushes are shown when content parsed.
                    NewYearCollectionManager.SendGiftSucPushMsg msg = gson.fromJson(socketMessage.content,
                            NewYearCollectionManager.SendGiftSucPushMsg.class);
                    if (msg != null && msg.getContent() != null) {
                        showMessage(msg);
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 305303:
                try {
                    // Self portrait entries need non-empty content and the profile jump switch.
                    if (!TextUtils.isEmpty(socketMessage.content)
                            && com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper.isEnabled()) {
                        SelfPortraitMsg msg = (SelfPortraitMsg) JsonUtil.parse(socketMessage.content, SelfPortraitMsg.class);
                        if (msg != null && msg.getContent() != null) {
                            showMessage(msg);
                        }
                    }
                    break;
                } catch (Exception e) {
                    lastError = e;
                    break;
                }
            case 400301:
            case 400302:
            case 400303:
                Logger.info("new_fans",
                        "ChatDelegate: onBackThreadReceiveMessage: cmd=" + socketMessage.cmd);
                try {
                    CommonChatContentMsg contentMsg;
                    // The payload arrives either as a prebuilt object or as JSON whose content
                    // field holds the message. Empty content with no object shows nothing.
                    if (socketMessage.object instanceof CommonChatContentMsg) {
                        contentMsg = (CommonChatContentMsg) socketMessage.object;
                    } else if (!TextUtils.isEmpty(socketMessage.content)) {
                        CommonChatContentEntity entity = GsonUtil.fromJson(socketMessage.content,
                                CommonChatContentEntity.class);
                        if (entity != null) {
                            contentMsg = entity.content;
                        } else {
                            contentMsg = null;
                        }
                    } else {
                        contentMsg = null;
                    }
                    if (contentMsg != null) {
                        // In pure live rooms an IntimacyUpgrade payload becomes a fans team
                        // intimacy event instead of a chat entry. The flag is true only for 400301
                        // and false for 400302 and 400303.
                        if (RoomStateHelper.isPureLiveRoom()
                                && contentMsg.key.equals("IntimacyUpgrade")) {
                            if (socketMessage.cmd == 400301) {
                                FxEventBus.getInstance()
                                        .post(com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent.create(contentMsg, true));
                                break;
                            }
                            FxEventBus.getInstance()
                                    .post(com.zaltatro.fanxing.allinone.watch.fansteam.event.FansTeamIntimacyEvent.create(contentMsg, false));
                            break;
                        }
                        showMessage(contentMsg);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 400304:
                {
                    OldFriendRecallEntity recallEntity;
                    if (socketMessage.object instanceof OldFriendRecallEntity) {
                        recallEntity = (OldFriendRecallEntity) socketMessage.object;
                    } else {
                        recallEntity = null;
                    }
                    if (recallEntity != null && !TextUtils.isEmpty(recallEntity.content)) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.cmd = recallEntity.cmd;
                        msg.content = recallEntity.content;
                        showMessage(msg);
                    }
                    break;
                }
            case 400401:
                // Challenge, refund and dance commands only handle prebuilt objects; raw JSON
                // content is ignored. Refunds are shown only to the user whose kugou id they name.
                if (socketMessage.object instanceof ChallengeStartOrEndEntity) {
                    ChallengeStartOrEndEntity challenge = (ChallengeStartOrEndEntity) socketMessage.object;
                    if (challenge.type == 1 && !TextUtils.isEmpty(challenge.title)) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("\u4e3b\u64ad\u5df2\u63a5\u53d7 ");
                        // Restricted mode draws the rich level icon from a drawable sized at 14dp.
                        // Otherwise an icon span is built at size 14.
                        if (AdapterProvider.isRestrictedMode()) {
                            builder.append(com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RichLevelSpanHelper.buildRichIconSpan(com.zaltatro.fanxing.allinone.common.utils.RankIconUtils.getRichLevelDrawable(FanxingAppFacade.getApplication(),
                                    challenge.richLevel, null,
                                    com.zaltatro.fanxing.allinone.common.utils.ScreenUtils.dip2px(FanxingAppFacade.getApplication(),
                                    14.0F)), null, challenge.richLevel)).append(" ").append(challenge.nickName)
                                    .append(" \u53d1\u8d77\u7684\u6311\u6218\uff1a").append(challenge.title)
                                    .append("\uff0c\u5feb\u6765\u56f4\u89c2\u5427\uff01");
                        } else {
                            builder.append(com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RichLevelSpanHelper.buildIconSpan(FanxingAppFacade.getApplication(),
                                    com.zaltatro.fanxing.allinone.common.utils.RankIconUtils.getRichIcon(FanxingAppFacade.getApplication(),
                                    challenge.richLevel), 14)).append(" ").append(challenge.nickName)
                                    .append(" \u53d1\u8d77\u7684\u6311\u6218\uff1a").append(challenge.title)
                                    .append("\uff0c\u5feb\u6765\u56f4\u89c2\u5427\uff01");
                        }
                        msg.content = builder;
                        msg.cmd = 400401;
                        showMessage(msg);
                    }
                }
                break;
            case 400402:
                if (socketMessage.object instanceof ChallengeRefundEntity) {
                    ChallengeRefundEntity refund = (ChallengeRefundEntity) socketMessage.object;
                    if (!TextUtils.isEmpty(refund.userMsg) && refund.kugouId == UserSession.getKugouId()) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = refund.userMsg;
                        msg.cmd = 400402;
                        showMessage(msg);
                    }
                }
                break;
            case 400406:
                if (socketMessage.object instanceof RoomDanceStartOrEndEntity) {
                    RoomDanceStartOrEndEntity dance = (RoomDanceStartOrEndEntity) socketMessage.object;
                    if (dance.type == 1) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        // The content is a StringBuilder, and only accepted dance start messages
                        // (type 1) become entries.
                        msg.content = new StringBuilder()
                                .append("\u4e3b\u64ad\u5df2\u63a5\u53d7\u70b9\u821e\u8001\u677f ").append(dance.nickName)
                                .append(" \u7684\u70b9\u821e\uff0c\u8bf7\u62ed\u76ee\u4ee5\u5f85\u54e6\uff01");
                        msg.cmd = 400406;
                        showMessage(msg);
                    }
                }
                break;
            case 400407:
                if (socketMessage.object instanceof RoomDanceRefundEntity) {
                    RoomDanceRefundEntity refund = (RoomDanceRefundEntity) socketMessage.object;
                    if (!TextUtils.isEmpty(refund.userMsg) && refund.kugouId == UserSession.getKugouId()) {
                        MobileSystemMsg msg = new MobileSystemMsg();
                        msg.content = refund.userMsg;
                        msg.cmd = 400407;
                        showMessage(msg);
                    }
                }
                break;
            default:
                {
                    // Unlisted commands go through the generic system message parser. When no
                    // roomid was parsed, the socket's room id fills it, and empty content shows
                    // nothing.
                    MobileSystemMsg msg = MobileSystemMsg.parse(socketMessage.cmd, socketMessage.content, roomType);
                    if (msg != null && msg.roomid == null) {
                        msg.roomid = "" + socketMessage.roomId;
                    }
                    if (msg != null && !TextUtils.isEmpty(msg.content)) {
                        showMessage(msg);
                    }
                    break;
                }
        }
    }
}
