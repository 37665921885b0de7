package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserState;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.UrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.WorShipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftGuideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatBuyMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardRoomActions;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.singer.SingerIntroMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllRecomSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FlyingCowGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GiftNamingSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MiniProgramInvitationMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileEnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGuideSendGiftEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongSheetGiftMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongSingMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OcGuideFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OcGuideSubscribeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomHostGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarTaskUpdateMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerPanelEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerChatHelper;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import java.util.Map;

/**
 * Chat list delegate for the live room; it also serves as the click handler for chat rows, so it
 * gets the row's message object and acts on its concrete type.
 */
public class ChatDelegate extends com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
        implements com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomStatusListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener,
        com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener,
        SuspendWidgetDelegate.VisibilityListener,
        ChatViewHolders.OnGiftClickListener,
        ChatViewHolders.OnFollowListener,
        ChatViewHolders.OnSendListener,
        ChatViewHolders.OnTipListener,
        ChatViewHolders.OnAvatarClickListener,
        ChatViewHolders.OnChatActionListener,
        ChatViewHolders.OnRoomJumpListener,
        ChatViewHolders.OnNoticeListener,
        ChatViewHolders.OnShareListener,
        ChatViewHolders.OnLoginListener,
        ChatViewHolders.OnMessageListener,
        MobileSocketListener,
        MobileSocketListener.Callback,
        MobileMsgManager {
    private boolean needBookPanelEvent;
    private ChatViewHolders chatAdapter;
    public long lastMsgTime = 0;
    private boolean fadeDisabled = false;
    /**
     * Volatile so a mode change made on another thread is seen by the next click handled here.
     */
    private volatile boolean isAnchorMode;
    private Gson gson;
    public ViewerChatHelper viewerHelper;
    private int displayState;

    // Routes a chat list message to its action: guide prompts, follow, gifts, room jumps and web pages.
    @Override
    public void onSocketMessage(Object data) {
        // Every message type passes this gate first, so a throttled tap does nothing at all: no
        // action, no statistics event and no login prompt.
        if (!ClickThrottle.tryAcquire()) {
            return;
        }
        // The instanceof chain stops at the first match, so a type listed twice is only ever
        // handled by its first branch.
        if (data instanceof MobileSysFollowMsg) {
            // The click is counted before the login and follow checks, so it is recorded even when
            // nothing else happens.
            StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_guide_follow_btn_click_follow.getKey(),
                    LiveRoomConfig.getAnchorUserId() + "#" + LiveRoomConfig.getAnchorKugouId());
            if (UserState.isLoggedIn()) {
                // Already following makes the click a no-op apart from the statistics event.
                if (!LiveRoomConfig.isAnchorFollowed()) {
                    StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_follow_remind_click.getKey());
                    FollowHelper.follow(this.activity, LiveRoomConfig.getAnchorUserId(), true);
                }
            } else {
                requestLogin();
            }
        } else if (data instanceof MobileGuideSendGiftEntity) {
            showTeamApplyDialog(createMessage(400));
            StatisticsReporter.onEvent(getBaseActivity(), FAStatisticsKey
                    .fx3_liveroom_sing_reward_click_send_gift_guide_message.getKey(),
                    ((MobileGuideSendGiftEntity) data).level);
        } else if (data instanceof MobileSongSheetGiftMsg) {
            // Panel height is a fraction of screen height, truncated by the int cast: a 1920 px
            // screen gives 1017 px.
            float percent = 0.53f;
            int tabH = (int) (ScreenUtils.getScreenHeight(
                    this.activity.getApplicationContext()) * percent);
            Bundle bundle = new Bundle();
            bundle.putInt("tab_height", tabH);
            bundle.putString("pick_song_hash",
                    ((MobileSongSheetGiftMsg) data).content.songHash);
            bundle.putInt("KEY_SHOW_PAGE_INDEX", 1);
            FxEventBus.getInstance().post(new ViewerPanelEvent(100, true, bundle));
        } else if (data instanceof MobileChatGuideMsg) {
            MobileChatGuideMsg chatGuideMsg = ((MobileChatGuideMsg) data);
            if (chatGuideMsg.getContent().noticeType == 2) {//分享
                if (LiveRoomConfig.isInteractionBlocked()) return;
                // The guide row is removed by its stored position, which must still index the
                // current adapter list; removing it shifts later rows up one place.
                chatAdapter.getData().remove(chatGuideMsg.getPosition());
                chatAdapter.notifyDataSetChanged();
                StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_share_remind_click.getKey());
                showTeamApplyDialog(createMessageWithData(300, true));
            } else if (chatGuideMsg.getContent().noticeType == 3) {
                if (LiveRoomConfig.isInteractionBlocked()) return;
                if (UserState.isLoggedIn()) {
                    // A logged-out click only asks for login, so the gift guide row stays in the
                    // list.
                    chatAdapter.getData().remove(chatGuideMsg.getPosition());
                    chatAdapter.notifyDataSetChanged();
                    StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx3_chat_sendGift_remind_click.getKey());
                    showTeamApplyDialog(createMessage(400));
                } else {
                    requestLogin();
                }
            } else if (chatGuideMsg.getContent().noticeType == 4) {
                // In anchor mode the guide is removed even when interaction is blocked; viewers
                // need interaction allowed.
                if (isAnchorMode) {
                    removeGuideMsg(chatGuideMsg);
                } else {
                    if (LiveRoomConfig.isInteractionBlocked()) return;
                    removeGuideMsg(chatGuideMsg);
                }
            } else if (chatGuideMsg.getContent().noticeType == 6) {//开始任务
                if (LiveRoomConfig.isInteractionBlocked()) return;
                showTeamApplyDialog(createMessage(5205));
                StatisticsReporter.onEvent(activity,
                        "fx_startask_visitor_entrance_chat_start_click");
            }
        } else if (data instanceof SingerIntroMsg) {//主唱介绍
            if (LiveRoomConfig.isInteractionBlocked()) return;
            showTeamApplyDialog(createMessage(9005));
        } else if (data instanceof KgLiveInfoEntity) {
            showRoomNotice((KgLiveInfoEntity) data);
        } else if (data instanceof MobileSongSingMsg) {// 已唱歌曲
            // The offline check comes before the restricted-room check, so an offline restricted
            // room shows only the offline toast.
            if (LiveRoomConfig.isAnchorOffline()) {
                FxToast.showWithDuration((Context) getBaseActivity(), "主播未开播，暂不能查看已唱歌曲", 0);
                return;
            }
            if (LiveRoomConfig.isRestrictedRoom()) {
                FxToast.showTextRes(getBaseActivity(), R.string.restricted_room_tip);
                return;
            }
            MobileSongSingMsg songMsg = (MobileSongSingMsg) data;
            float percent = 0.53f;
            int tabH = (int) (ScreenUtils.getScreenHeight(
                    this.activity.getApplicationContext()) * percent);
            // The height is raised to at least 405 dp: a 1280 px screen gives 678 px, and at
            // density 2 the floor of 810 px wins.
            final int minHeight = ScreenUtils.dipToPx(this.activity, 405.0f);
            tabH = tabH < minHeight ? minHeight : tabH;
            Bundle bundle = new Bundle();
            bundle.putInt("tab_width", -1);
            bundle.putInt("tab_height", tabH);
            // Only name, singer and hash come from the message; the other song fields are zero.
            bundle.putSerializable("pick_song_hash",
                    new SongEntity(songMsg.content.getSongname(),
                            songMsg.content.getSingerName(), songMsg.content.getSongHash(), 0, 0, 0, 0, 0.0));
            FxEventBus.getInstance().post(new ViewerPanelEvent(113, true, bundle));
        } else if (data instanceof StarTaskUpdateMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            showTeamApplyDialog(createMessage(5205));
            StatisticsReporter.onEvent(activity,
                    "fx_startask_visitor_entrance_chat_progress_click");
        } else if (data instanceof ProgramInfoMsg) {
            ProgramInfoMsg programInfoMsg = (ProgramInfoMsg) data;
            // The same row toggles the booking: booked programs are cancelled, others are booked.
            if (programInfoMsg.getProgramInfoEntity().isBooked()) {
                cancelBookProgram(programInfoMsg);
            } else {
                bookProgram(programInfoMsg);
            }
        } else if (data instanceof OcGuideFollowMsg) {
            OcGuideFollowMsg msg = (OcGuideFollowMsg) data;
            // The follow is reported before the login check, so a logged-out click is reported
            // both here and as an unlogged follow.
            FollowBiHelper.reportFollow("chat_list_fl", false,
                    new FxFollowBiP3Entity(msg.userId));
            if (UserState.isLoggedIn()) {
                followFromChatList(msg.userId, false, "chat_list_fl");
            } else {
                requestLogin();
                FollowBiHelper.reportUnloggedFollow("chat_list_fl", msg.userId);
            }
        } else if (data instanceof OcGuideSubscribeMsg) {
            if (UserState.isLoggedIn()) {
                FollowHelper.followWithType(this.activity, ((OcGuideSubscribeMsg) data).userId, true, 1);
                BiReporter.onEvent(getContext(),
                        FAStatisticsKey.fx_channel_room_subscription_subscribe_click.getKey(),
                        OfficialChannelManager.getCurrentChannel().getRoomId() + "#" + LiveRoomConfig.getRoomTag(), "", "chat");
                StatisticsReporter.onEvent(getContext(),
                        FAStatisticsKey.fx_4970_room_chat_subscribe_click.getKey());
            } else {
                requestLogin();
            }
        } else if (data instanceof CommentSongMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            showTeamApplyDialog(createMessageWithData(12021, data));
        } else if (data instanceof TopicNoticeMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            showTeamApplyDialog(createMessageWithData(12022, data));
        } else if (data instanceof MobileChatComplainMsg) {
            MobileChatComplainMsg complainMsg = (MobileChatComplainMsg) data;
            // An empty link skips the browser, but the feedback click is still recorded.
            if (!TextUtils.isEmpty(complainMsg.url)) {
                FanxingAppFacade.showBrowser(getContext(), complainMsg.url);
            }
            StatisticsReporter.onEvent(getContext(),
                    "fx_chat_keyword_feedback_click", complainMsg.seq + "", complainMsg.chatMsg, complainMsg.msg);
        } else if (data instanceof MobileGameBoxMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            FxEventBus.getInstance().post(new UrlEvent("digGame"));
        } else if (data instanceof AllRecomSocketMsg) {//房间推荐
            AllRecomSocketMsg recomSocketMsg = (AllRecomSocketMsg) data;
            // Tapping a recommendation for the current room is ignored and records nothing.
            if (recomSocketMsg.content.roomId == LiveRoomConfig.getRoomId()) return;
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomEntityFactory.create(recomSocketMsg.content.toKugouId, recomSocketMsg.content.roomId, "", ""))
                    .setRefer(2286)
                    .setRoomId(String.valueOf(recomSocketMsg.content.roomId))
                    .enter(getContext());
            BiReporter.onEvent(FAStatisticsKey.fx_allrecommand_recommand_click.getKey(), LiveRoomConfig.getRoomId(), LiveRoomConfig.getAnchorKugouId());
        } else if (data instanceof WorShipEvent) {
            WorShipEvent worShipEvent = (WorShipEvent) data;
            MobileViewerEntity entity = new MobileViewerEntity();
            // The dialog opens even when parsing fails, with user id 0 and the message's nickname
            // and rich level. For example "12345" gives 12345.
            long userId = 0L;
            try {
                userId = Long.parseLong(worShipEvent.goldId);
            } catch (Exception e) {
                // a missing or non-numeric id leaves the user id at 0
            }
            entity.userId = userId;
            entity.richLevel = worShipEvent.goldRichLevel;
            entity.nickName = worShipEvent.goldNickName;
            showTeamApplyDialog(createMessageWithData(700, entity));
            BiReporter.onEvent(FAStatisticsKey.fx_worship_chat_click.getKey(), LiveRoomConfig.getRoomId(), LiveRoomConfig.getAnchorKugouId());
        } else if (data instanceof GiftNamingSocketMsg) {
            GiftNamingSocketMsg giftMsg = (GiftNamingSocketMsg) data;
            GiftSendEvent giftSendEvent = new GiftSendEvent();
            giftSendEvent.giftId = giftMsg.content.data.giftId;
            // Marks this send as coming from gift naming; the chance gift send leaves this flag
            // unset.
            giftSendEvent.fromGiftNaming = true;
            FxEventBus.getInstance().post(giftSendEvent);
        } else if (data instanceof ChanceGiftSocketMsg) {
            ChanceGiftSocketMsg chanceGiftSocketMsg = (ChanceGiftSocketMsg) data;
            GiftSendEvent giftSendEvent = new GiftSendEvent();
            giftSendEvent.giftId = chanceGiftSocketMsg.sendGiftId;
            FxEventBus.getInstance().post(giftSendEvent);
        } else if (data instanceof ChanceGiftSocketMsg) {
            ChanceGiftSocketMsg chanceGiftSocketMsg = (ChanceGiftSocketMsg) data;
            GiftSendEvent giftSendEvent = new GiftSendEvent();
            giftSendEvent.giftId = chanceGiftSocketMsg.sendGiftId;
            FxEventBus.getInstance().post(giftSendEvent);
        } else if (data instanceof SprintPkGiftGuideMsg) {
            SprintPkGiftGuideMsg guideMsg = (SprintPkGiftGuideMsg) data;
            // Sprint and ceremony PK guides post the same gift guide event; only the ceremony one
            // also records a click.
            GiftGuideEvent giftGuideEvent = new GiftGuideEvent(null, false, 11, guideMsg.giftId);
            FxEventBus.getInstance().post(giftGuideEvent);
        } else if (data instanceof CeremonyPKGiftGuideMsg) {
            CeremonyPKGiftGuideMsg mCeremonyPKGiftGuideMsg = (CeremonyPKGiftGuideMsg) data;
            GiftGuideEvent giftGuideEvent = new GiftGuideEvent(null, false, 11, mCeremonyPKGiftGuideMsg.giftId);
            FxEventBus.getInstance().post(giftGuideEvent);
            StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_ceremony2020_pkvotesmessage_click.getKey());
        } else if (data instanceof SingRankMsg) {
            SingRankMsg singRankMsg = (SingRankMsg) data;
            // A non-positive room id is dropped without a toast; the current room shows a toast
            // instead of re-entering.
            if (singRankMsg.content.roomId <= 0) {
                return;
            }
            if (singRankMsg.content.roomId == LiveRoomConfig.getRoomId()) {
                FxToast.showText(this.activity, "您已在房间内");
                return;
            }
            StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx_4970_room_chat_singhourlist_announcement_click.getKey());
            MobileLiveRoomListEntity liveRoomListEntity = RoomListEntityBuilder.build(0L, singRankMsg.content.roomId, "", singRankMsg.content.nickName);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(liveRoomListEntity)
                    .setRefer(AdapterBase.isAppTypeOne() ? 0 : 2116)
                    .setLiveRoomType(false)
                    .setLastRoomId(LiveRoomConfig.getRoomId())
                    .setLastRoomKugouId(LiveRoomConfig.getAnchorKugouId())
                    .setLastRoomType(LiveRoomType.PC)
                    .setLastRoomNickName(LiveRoomConfig.getAnchorNickName())
                    .enter(this.activity);
            //打点
            Map<String, String> bi = StatisticsReporter.getCommonParams();
            StatisticsReporter.onEvent(this.activity, "fx_liveroom_xiangting_lookon_click", bi);
        } else if (data instanceof GuildPkMvpMsg) {
            GuildPkMvpMsg guildPkMvpMsg = (GuildPkMvpMsg) data;
            // The current room's id, anchor id, type and name are read before finish() and then
            // passed to the router as the last room.
            long curRoomId = LiveRoomConfig.getRoomId();
            if (guildPkMvpMsg.content.roomId == curRoomId) {
                FxToast.showText(this.activity, "您已经在MVP的直播间");
                return;
            }
            long curKuGouId = LiveRoomConfig.getAnchorKugouId();
            // Only a mobile room maps to 1 and back to MOBILE; every other room type is passed on
            // as PC.
            int roomType = LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE ? 1 : 0;
            String curAnchorName = LiveRoomConfig.getAnchorNickName();

            ((FALiveRoomInOneActivity) this.activity).finish();
            MobileLiveRoomListEntity liveRoomListEntity = RoomListEntityBuilder.build(0L, guildPkMvpMsg.content.roomId, "", guildPkMvpMsg.content.nickName);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(liveRoomListEntity)
                    .setRefer(AdapterBase.isAppTypeOne() ? 0 : 2141).setLiveRoomType(false)
                    .setLastRoomId(curRoomId)
                    .setLastRoomKugouId(curKuGouId)
                    .setLastRoomType(roomType == 0 ? LiveRoomType.PC : LiveRoomType.MOBILE)
                    .setLastRoomNickName(curAnchorName).enter(this.activity);
            StatisticsReporter.onEvent(this.activity, "fx_clanpk_mvp_notice_click");
        } else if (data instanceof MonsterSocketMsg) {
            if (LiveRoomConfig.isInteractionBlocked()) return;
            String url = RoomStateHelper.getMonsterUrl();
            if (!TextUtils.isEmpty(url)) {
                WebDialogParams webDialogParams = WebDialogParams.getDefaultParams(activity, LiveRoomConfig.isRestrictedRoom());
                webDialogParams.gravity = 80;
                // The web dialog takes 90% of screen height: a 2000 px screen gives 1800 px.
                webDialogParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.9f);
                webDialogParams.display = 1;
                webDialogParams.overlay = 0.3f;
                FxEventBus.getInstance().post(new GetCommonWebUrlEvent(url, webDialogParams));
            }
        } else if (data instanceof KucySparkInfoMsg) {
            if (UserState.isLoggedIn()) {
                // A logged-in user with the feature disabled gets no response.
                if (LiveRoomConfig.isKucySparkEnabled()) {
                    showTeamApplyDialog(createMessage(400006));
                }
            } else {
                requestLogin();
            }
        } else if (data instanceof FlyingCowGameMsg) {
            // This event is posted before the link is checked, so it is sent on every click,
            // whether or not the link is empty.
            FxEventBus.getInstance().post(new BooleanEvent(true));
            String url = ((FlyingCowGameMsg) data).linkUrl;
            if (TextUtils.isEmpty(url)) {
                // An empty link falls back to a fixed game page opened from chat.
                url = "https://live.example/cterm/cow_game/m/views/index.html?from=chat";
            }
            WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(url, false);
            webDialogParams.display = 1;
            FxEventBus.getInstance().post(new GetCommonWebUrlEvent(url, webDialogParams, 923340312));
        } else if (data instanceof MobileEnterRoomMsg) {
            EnterRoomMsg enterRoomMsg = ((MobileEnterRoomMsg) data).enterRoomMsg;
            // Rows without the enter-room payload or its content are ignored.
            if (enterRoomMsg == null || enterRoomMsg.content == null) return;
            MobileViewerEntity entity = new MobileViewerEntity();
            // Only id and nickname are set here; rich level keeps its default, unlike the worship
            // branch.
            entity.userId = enterRoomMsg.content.userid;
            entity.nickName = enterRoomMsg.content.nickname;
            showTeamApplyDialog(createMessageWithData(700, entity));
        } else if (data instanceof PartyRoomHostGuideMsg) {
            // Types 1 and 5 share one action; any type other than 1, 2, 3 or 5 does nothing.
            switch (((PartyRoomHostGuideMsg) data).content.type) {
                case 1:
                case 5:
                    showTeamApplyDialog(createMessage(205319));
                    break;
                case 2:
                    // Song playing needs the user on mic; others get a toast and nothing opens.
                    if (!PartyRoomState.isOnMic()) {
                        FxToast.showWithDuration(this.getContext(), "非上麦用户不能播歌", 1);
                        return;
                    }
                    showTeamApplyDialog(createMessage(12237));
                    break;
                case 3:
                    // Room settings open only with permission to change them; otherwise only a
                    // notice is shown.
                    if (PartyRoomState.canChangeRoomSettings()) {
                        Bundle param = new Bundle();
                        param.putInt("key_room_id", LiveRoomConfig.getRoomId());
                        FARouterManager.getInstance().startActivity(getBaseActivity(), 414501698, param);
                    } else {
                        FxToast.showNotice(this.getContext(), "您没有更改房间设置的权限");
                    }
                    break;
            }
        } else if (data instanceof MiniProgramInvitationMsg) {//房内消息小程序邀请
            MiniProgramInvitationMsg invitationMsg = (MiniProgramInvitationMsg) data;
            // A missing content block drops the invitation; app id and name are passed on
            // unchecked.
            if (invitationMsg.content == null) {
                return;
            }

            String appId = invitationMsg.content.appId;
            String appName = invitationMsg.content.appName;

            MiniProgramEvent event = new MiniProgramEvent(appId, appName);
            event.appMode = invitationMsg.content.appMode;
            event.source = "public_chat";
            FxEventBus.getInstance().post(event);
        } else if (data instanceof KuCardChatBuyMsg) {
            KuCardRoomActions.INSTANCE.onChatBuyClick(liveRoomHost);
        }
    }

}
