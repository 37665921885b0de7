package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ToastHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.dialog.TeamApplyJoinInDialog;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.WannaListenOrderEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.NameplateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomEventListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.flyincow.entity.FlyCowGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FlyingCowGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileExt;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserCardInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMessageCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HeartbeatHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.ChatIconStateEvent;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import com.zaltatro.fanxing.router.FARouterManager;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Chat list delegate for the live room; it receives room, socket and chat-item callbacks and turns
 * them into chat entries, posted messages and statistics events.
 */
public class ChatDelegate extends LiveRoomMediaBase implements SocketMessageListener, LiveRoomEventListener, PageReadyListener,
        LiveRoomLifecycleListener, LiveRoomCommonListener, LiveRoomMediaListener,
        SuspendWidgetDelegate.ChatPanelListener,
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
        MobileSocketListener.MessageListener,
        MobileMsgManager {

    private static HashSet<Long> roomIds = new HashSet<>();
    public long lastMsgTime = 0;
    public ChatRoomHelper viewerHelper;
    private long lastEventTime = -1;
    private ChatViewHolders chatAdapter;
    private ChatRecyclerView chatRecyclerView;
    private ChatListController chatListController;
    private RecyclerView.ItemDecoration itemDecoration;
    private Gson gson;
    private int pendingCount;
    private View anchorView;
    private View bottomView;
    private boolean isChatInitialized = false;
    private HeartbeatHelper bubbleHelper;
    private int chatMode;
    private boolean fadeDisabled = false;
    private ToastHelper lightingToast;
    private FlyingCowGameMsg cowGameMsg;
    private TeamApplyJoinInDialog teamApplyDialog;
    private int sideMargin;
    private boolean chatListShown;
    private ValueAnimator animator;

    public void sendCeremonyPkGiftGuide(int giftId) {
        CeremonyPKGiftGuideMsg entity = new CeremonyPKGiftGuideMsg();
        entity.contentMsg = "[盛典助力PK]已开始，本场PK仅支持送出盛典付费票投票 立即投票";
        entity.giftId = giftId;
        addMessage(entity);
    }

    /**
     * A single message instance is reused for the game, so the list holds at most one game card.
     * The first call adds it and later calls refresh it in place.
     */
    public void updateFlyCowGame(FlyCowGameEntity entity) {
        if (cowGameMsg == null) {
            cowGameMsg = new FlyingCowGameMsg();
        }
        cowGameMsg.processCowGameInfo(entity);
        if (cowGameMsg.isAdded) {
            chatAdapter.updateMessage(cowGameMsg);
        } else {
            // The flag is set before adding, so a repeated call takes the update path.
            cowGameMsg.isAdded = true;
            addMessage(cowGameMsg);
        }
    }

    /**
     * Only a card that was added is removed and reset; a message never shown is left as it is.
     */
    public void resetFlyCowGame() {
        if (cowGameMsg != null && cowGameMsg.isAdded) {
            chatAdapter.removeMessage(cowGameMsg);
            cowGameMsg.reset();
        }
    }

    /**
     * Does nothing, not even statistics, unless both ids are positive.
     */
    private void showUserCard(long roomUserId, long kuGouId, int richLevel, String nickName, String jsonString, byte[] ext, int isSender) {
        if (roomUserId > 0 && kuGouId > 0) {
            // While the chat layer is faded (alpha below 1) a tap must not open a card.
            if (rootView.getAlpha() < 1.0f) {
                return;
            }
            MobileViewerEntity entity = new MobileViewerEntity();
            entity.userId = roomUserId;
            entity.kugouId = kuGouId;
            entity.richLevel = richLevel;
            entity.nickName = nickName;
            entity.isSender = isSender;
            String ckId = "", ckImg = "";
            // When both are present, the byte form of the extension wins over the JSON string.
            MobileExt mobileExt = ext != null ? MobileExt.parse(ext) : MobileExt.parse(jsonString);
            if (mobileExt != null) {
                entity.isAdmin = mobileExt.isAdmin();
                entity.userLogo = mobileExt.getUserLogo();
                ckId = mobileExt.getCKId();
                ckImg = mobileExt.getCKImg();
            }

            // id 均为 1、财富等级为 0 且带 ckId 时走单独的卡片消息
            if (roomUserId == 1 && kuGouId == 1 && richLevel == 0 && !TextUtils.isEmpty(ckId)) {
                entity.ckid = ckId;
                entity.ckimg = ckImg;
                postMessage(obtainMessage(701001, entity));
            } else {
                postMessage(obtainMessage(700, entity));
            }

            // Zero or negative isSender skips this report. "2" is sent only when isSender is 1,
            // the user is the star, and the viewer is not the star; every other positive value
            // sends "1".
            if (isSender > 0) {
                if (isSender == 1 && roomUserId == LiveRoomConfig.getStarUserId() && UserSession.getKugouId() != LiveRoomConfig.getStarKugouId()) {
                    BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_room_chat_massage_click.getKey(), "2");
                } else {
                    BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_room_chat_massage_click.getKey(), "1");
                }
            }

            // Sent for every card shown here, whatever isSender is.
            if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
                Logger.debug("FxKPIStatistics", "FxKPIStatistics -> fx_mobile_live_room_enter_user_card");
                BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_mobile_live_room_enter_user_card.getKey());
            } else {
                Logger.debug("FxKPIStatistics", "FxKPIStatistics -> fx_liveroom_viewer_usercard");
                BiReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_liveroom_viewer_usercard_when_chat.getKey());
            }
        }
    }

    @Override
    public void onShowUserCard(UserCardInfo userCardInfo) {
        if (userCardInfo == null) return;
        showUserCard(userCardInfo.userId, userCardInfo.kugouId, userCardInfo.richLevel, userCardInfo.nickName, userCardInfo.extStr, userCardInfo.extByteString, userCardInfo.isSender);
    }

    @Override
    public void resetChatState() {
        // Restores the layout first, then detaches the previous listeners and decoration. The
        // counters and flag go back to their field defaults (-1, 0, false), so the next
        // initialisation runs as it would for a fresh room.
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
        resetChatLayout();
        bottomView.setOnClickListener(null);
        chatRecyclerView.clearOnScrollListeners();
        chatRecyclerView.removeItemDecoration(itemDecoration);
        lastEventTime = -1;
        pendingCount = 0;
        isChatInitialized = false;
        if (cowGameMsg != null) cowGameMsg.reset();
        Logger.debug("test_cpk_chat", "show 3");
        showChatLayout();
        if (lightingToast != null) lightingToast.dismiss();
    }

    /**
     * The current list is cached under the current room id. An empty or missing list saves nothing
     * and leaves any earlier cache in place.
     */
    public void refreshOrderList() {
        if (chatAdapter != null && chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
            ChatMessageCache.getInstance().save(chatAdapter.getData(), LiveRoomConfig.getRoomId());
        }
    }

    @Override
    public void onTabSwitched(int index) {
        if (isHostInvalid()) return;
        // Tab 1 counts as "open" for the layout and header height. Tab 2 is passed as the
        // landscape flag, which hides the chat icons.
        updateLayoutHeight(index == 1);
        if (chatAdapter != null) {
            chatAdapter.setIconVisible(canShowChatIcon(index == 2));
            chatAdapter.notifyDataSetChanged();
        }
        updateHeaderHeight(index == 1);
    }

    /**
     * Only the blank header line is resized; when header text is set its height is left alone.
     * Open gives 28dp with a header bar or 8dp without, e.g. 56px or 16px at density 2; closed
     * gives 0.
     */
    private void updateHeaderHeight(boolean isOpen) {
        if (anchorView == null) return;
        View line = anchorView.findViewById(R.id.chat_list_header);
        if (line != null && TextUtils.isEmpty(LiveRoomConfig.getChatHeaderText())) {
            ViewGroup.LayoutParams params = line.getLayoutParams();
            params.height = isOpen ? DisplayUtils.dip2px(getContext(), LiveRoomConfig.hasChatHeaderBar() ? 28.0f : 8.0f) : 0;
            line.setLayoutParams(params);
        }
    }

    @Override
    public void onPageReady() {
        if (isHostInvalid()) return;
        // In party mode the icon state is not touched here.
        if (LiveRoomConfig.isPartyMode()) return;
        if (chatAdapter != null) {
            chatAdapter.setIconVisible(canShowChatIcon(LiveRoomConfig.isLandscape()));
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRankClick() {
        if (UserSession.isLoggedIn()) {
            postMessage(obtainMessage(400));
            StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_liveroom_rank_hour_cbchat_click.getKey());
        } else {
            requestLogin();
        }
    }

    @Override
    public void onLookOverClick() {
        Message message = obtainMessage(3921);
        message.arg1 = 1;
        postMessage(message);
        Map<String, String> map = StatisticsReporter.createBaseParams();
        StatisticsReporter.onEvent(getContext(), "fx_liveroom_xiangting_lookover_click", map);
        StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_4970_room_chat_picksongtoo_click.getKey());
    }

    public void onEventMainThread(WannaListenOrderEvent event) {
        markWannaListenOrdered(event.orderId);
    }

    public void onEventMainThread(ChatIconStateEvent ev) {
        if (chatAdapter != null) {
            chatAdapter.setIconVisible(canShowChatIcon(LiveRoomConfig.isLandscape()));
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Icons show only in portrait and outside night, pure and party modes.
     */
    private boolean canShowChatIcon(boolean isLandSpace) {
        return !isLandSpace && !NightModeManager.getInstance().isNightMode() && !LiveRoomConfig.isPureMode() && !LiveRoomConfig.isPartyMode();
    }

    /**
     * An empty id is ignored. Every matching entry is marked, and the whole list is redrawn even
     * when nothing matched.
     */
    public void markWannaListenOrdered(String orderId) {
        if (TextUtils.isEmpty(orderId)) return;
        if (chatAdapter != null && chatAdapter.getData() != null) {
            for (MobileSocketEntity entity : chatAdapter.getData()) {
                if (entity instanceof WannaListenMsg) {
                    WannaListenMsg wannaListenMsg = (WannaListenMsg) entity;
                    if (wannaListenMsg.content != null && orderId.equals(wannaListenMsg.content.orderId)) {
                        wannaListenMsg.hasOrder = true;
                    }
                }
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChatIconClick(String key, Object obj) {
        // 防止快速重复点击
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // These base fields go into the single report at the end of the method, whichever key was
        // clicked. "lt" is 1 for mobile rooms and 2 for all others.
        Map<String, String> baseMap = new HashMap<>();
        baseMap.put("aid", String.valueOf(LiveRoomConfig.getStarKugouId()));
        baseMap.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
        baseMap.put("isfl", LiveRoomConfig.isFollowed() ? "1" : "0");
        baseMap.put("lt", LiveRoomConfig.getLiveRoomType() != LiveRoomType.MOBILE ? "2" : "1");

        // A null key throws NullPointerException in a String switch. Keys not listed here only
        // send the base report.
        switch (key) {
            case "GUARDIAN":
            case "BLACKCARD":
            case "FUN":
            case "ADMINISTRATION":
            case "STARVIP":
            case "ZOMBIE_KILLER":
            case "CEREMONYPLATE":
                ChatIconClickHelper.handleIconClick(activity, key, false, obj);
                baseMap.put("p1", key);
                break;
            case "STAR":
                showStarInfo(true);
                baseMap.put("p1", key);
                break;
            case "INTIMACY":
                ChatIconClickHelper.handleIconClick(activity, key, false, obj);
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_intimacy_app_calculation_rules_show.getKey());
                baseMap.put("p1", key);
                break;
            case "RICHLEVEL":
                ChatIconClickHelper.handleIconClick(activity, key, true, true, obj);
                baseMap.put("p1", key);
                break;
            case "VIP":
                FanxingAppFacade.showH5VipMall(getHostActivity());
                baseMap.put("p1", key);
                break;
            case "CONTRIBUTION":
                if (LiveRoomConfig.isPartyMode()) {
                    postMessage(obtainMessage(11017));
                } else {
                    postMessage(obtainMessage(5002));
                }
                baseMap.put("p1", key);
                break;
            case "BOSS":
                ChatIconClickHelper.handleIconClick(activity, key, false, obj);
                baseMap.put("p1", key);
                // p2 is added only when the payload is a TeamPacketEntity.
                if (obj != null && obj instanceof TeamPacketEntity) {
                    baseMap.put("p2", String.valueOf(((TeamPacketEntity) obj).bossGroupId));
                }
                break;
            case "NEW_LEVEL":
                FxToast.show(getHostActivity(), R.string.new_level_tip, 1);
                break;
            case "OLD_FRIEND":
                FxToast.showCentered(getHostActivity(), R.string.old_friend_tip, 1);
                break;
            case "KUCY_VIGOUR_LEVEL":
                postMessage(obtainMessage(400002));
                break;
            case "BOSS_ADD":
                showTeamApplyDialog(obj);
                baseMap.put("p1", key);
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_4970_room_chat_enterteamtoo_click.getKey());
                break;
            case "CEREMONY_COMMON_PLATE":
                ChatIconClickHelper.handleIconClick(getContext(), key, false, obj);
                break;
            case "COMMON_NAMEPLATE":
                if (obj instanceof CommonNameplate) {
                    CommonNameplate plate = (CommonNameplate) obj;
                    showNameplateDetail(plate);
                    // Only the default nameplate style sets p1; other plates report without it.
                    if (plate.id == NameplateHelper.defaultStyleId) {
                        baseMap.put("p1", "weekstargift_user");
                    }
                }
                break;
            case "FANS_PLATE":
                RoomJumpHelper.openFansGroupPage(getContext(), RoomStateHelper.getOnlineCount(), RoomStateHelper.getUserId(), RoomStateHelper.getSelfKugouId(), RoomStateHelper.getNickName(), true, false, "16");
                StatisticsReporter.onEvent(activity, "fx_fansgroup_homepagentry_click", "16", GiftStatisticsHelper.getStatisticsSource());
                break;
            case "KUCY_TITLE":
                // A logged-out click returns early, so no icon-click event is reported for it.
                if (!UserSession.isLoggedIn()) {
                    FanxingAppFacade.startLogin(getContext());
                    return;
                }
                FARouterManager.getInstance().startActivity(getHostActivity(), 948086588);
                break;
        }
        // Reached by every branch except a throttled click and a logged-out KUCY_TITLE click;
        // branches that set no p1 still report the base fields.
        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_liveroom_icon_chat_click.getKey(), baseMap);
    }

    /**
     * Only a TeamPacketMsg with content opens the dialog; any other payload is ignored.
     */
    private void showTeamApplyDialog(Object obj) {
        if (!(obj instanceof TeamPacketMsg)) return;

        TeamPacketMsg msg = (TeamPacketMsg) obj;

        if (msg != null && msg.content != null) {
            final long bossGroupId = msg.content.bossGroupId;
            // The dialog is created once and reused for later clicks.
            if (teamApplyDialog == null) {
                teamApplyDialog = new TeamApplyJoinInDialog(activity);
            }

            // A second click while the dialog is showing, or a click after the activity is
            // finishing, is ignored. The listener is set again on every show.
            if (!teamApplyDialog.isShowing() && activity != null && !activity.isFinishing()) {
                teamApplyDialog.setOnApplyListener(new TeamApplyJoinInDialog.OnApplyListener() {

                    @Override
                    public void onApply(Dialog dialog) {
                        // The callback can arrive after the room host is gone, so host validity is
                        // checked before the toast.
                        if (isHostInvalid()) return;
                        FxToast.show(getHostActivity(), R.string.team_apply_success, 1);
                    }
                });
                teamApplyDialog.showForTeam(bossGroupId, 11);
            }
        }
    }
}
