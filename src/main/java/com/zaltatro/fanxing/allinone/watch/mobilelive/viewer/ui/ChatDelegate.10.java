package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SongGiftNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.event.FansChatMsgEvent;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.FansChatMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.LoveYouGiftGuideEntity;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.guard.event.GuardClearEvent;
import com.zaltatro.fanxing.allinone.watch.guard.event.GuardMsgEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardCustomMsg;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SendGiftGuideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.WorShipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.NoLinksPkHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.PkMessageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FansInfoUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.manager.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.manager.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetRedPacketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGuideSendGiftEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSongGiftNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OcGuideFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OcGuideSubscribeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyMicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SendRedPacketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgQueueHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HeartbeatHelper;
import com.zaltatro.fanxing.allinone.watch.report.StatOnceManager;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Chat area of the viewer room; every onEventMainThread handler here turns one event type into a
 * chat entity through addMessage or rewrites entities already shown.
 */
public class ChatDelegate extends LiveRoomMediaBase
        implements SocketMessageListener, LiveRoomListenerF,
        PageReadyListener, LiveRoomLifecycleListener,
        LiveRoomCommonListener, LiveRoomMediaListener,
        SuspendWidgetDelegate.VisibilityListener, ChatViewHolders.OnAvatarClickListener,
        ChatViewHolders.OnChatActionListener,
        ChatViewHolders.OnGiftClickListener,
        ChatViewHolders.OnFollowListener,
        ChatViewHolders.OnMessageListener,
        ChatViewHolders.OnNoticeListener,
        ChatViewHolders.OnRoomJumpListener,
        ChatViewHolders.OnSendListener,
        ChatViewHolders.OnShareListener,
        ChatViewHolders.OnTipListener,
        ChatViewHolders.OnLoginListener,
        MobileMsgManager,
        MobileMsgManager.MessageListener,
        MobileSocketListener {
    /**
     * Static, so this set is shared by every ChatDelegate in the process and outlives any one
     * room; it is keyed by anchor kugou id, as the check in the RoomStateEvent handler shows.
     */
    private static HashSet<Long> roomIds = new HashSet<>();
    private HeartbeatHelper heartbeatHelper;
    private boolean fansIconShown;
    private ChatViewerListener chatViewerListener;
    private boolean chatEnabled;
    private List<FansChatMsg> fansChatMsgs;
    private RelativeLayout chatContainer;
    private View contentView;
    private ChatViewHolders chatAdapter;
    private ValueAnimator scrollAnimator;
    private boolean scrollToBottom = true;
    public long startTime = 0L;
    private boolean initialized = false;
    /**
     * Posts the larger of the measured height and width, so the value does not depend on
     * orientation: a 1080x1920 view posts 1920 in either mode. It does nothing while contentView
     * is null.
     */
    private Runnable resizeRunnable = new Runnable() {
        @Override
        public void run() {
            if (ChatDelegate.this.contentView != null) {
                ChatDelegate delegate = ChatDelegate.this;
                delegate.postViewerEvent(Math.max(delegate.contentView.getMeasuredHeight(), ChatDelegate.this.contentView.getMeasuredWidth()));
            }
        }
    };
    /**
     * Container size recorded just before the landscape layout overrides it; zero until the first
     * switch to landscape.
     */
    private int savedHeight = 0;
    private int savedWidth = 0;
    private LiveRoomType liveRoomType;
    private Gson gson;
    public ChatRoomHelper chatRoomHelper;
    private final ChatMsgQueueHelper msgQueueHelper;
    private int lastChatHeight;

    /**
     * Ignores the event when fans chat is disabled or there is no current fans info. Types 1 and 3
     * use the current info's template, 2 and 4 fetch data first, 5 uses the event's own data, and
     * any other type is dropped. Only types 1, 2 and 3 are kept in fansChatMsgs, so only they are
     * refreshed by FansInfoUpdateEvent.
     */
    public void onEventMainThread(FansChatMsgEvent event) {
        if (event != null && !LiveRoomConfig.isFansChatDisabled()) {
            NewFansInfo currentFansInfo = LiveRoomConfig.getNewFansInfo();
            if (currentFansInfo == null) {
                return;
            }
            // Created before branching so the type 2 callback can append to it later.
            if (fansChatMsgs == null) {
                fansChatMsgs = new ArrayList<>();
            }
            Logger.debug("new_fans",
                    "ChatDelegate: onEventMainThread: FansChatMsgEvent\uff1atype=" + event.type);
            int type = event.type;
            if (type != 1) {
                if (type == 2) {
                    NewFansProtocolManager.requestLoveYouGiftGuide(RoomStateHelper.getRoomId(),
                            new NetworkCallbacks() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            onGuideLoaded((LoveYouGiftGuideEntity) response);
                        }

                        public void onGuideLoaded(LoveYouGiftGuideEntity entity) {
                            // The response arrives asynchronously and may land after the delegate
                            // is destroyed; nothing is added then.
                            if (!ChatDelegate.this.isDestroyed() && entity != null) {
                                Logger.debug("new_fans",
                                        "ChatDelegate: onSuccess: \u662f\u5426\u5c55\u793a\u8d85\u7231\u4f60\u5f15\u5bfc\uff1a"
                                        + entity.isNeedShow());
                                if (entity.isNeedShow() && !TextUtils.isEmpty(entity.template)) {
                                    FansChatMsg guideMsg = new FansChatMsg(event.type);
                                    guideMsg.fansInfo = currentFansInfo;
                                    guideMsg.giftId = entity.giftId;
                                    guideMsg.template = entity.template;
                                    guideMsg.images = entity.images;
                                    ChatDelegate.this.addMessage((MobileSocketEntity) guideMsg);
                                    ChatDelegate.this.fansChatMsgs.add(guideMsg);
                                    StatisticsReporter.onEvent(ChatDelegate.this.getContext(),
                                            "fx_fansgroup_chatarea_lightentips_show", String.valueOf(3),
                                            ChatStatHelper.buildFansParams(RoomStateHelper.getUserId(),
                                            RoomStateHelper.getKugouId()));
                                }
                            }
                        }

                        @Override
                        public void onFail(Integer integer, String message) {}

                        @Override
                        public void onNetworkError() {}
                    });
                    // Returns so the asynchronous type 2 path never falls through to the type 1/3
                    // block below.
                    return;
                }
                if (type != 3) {
                    if (type != 4) {
                        // Type 5 needs a non-empty template in event.data; every unlisted type
                        // also leaves here.
                        if (type != 5 || event.data == null || TextUtils.isEmpty(event.data.template)) {
                            return;
                        }
                        FansChatMsg msg = new FansChatMsg(event.type);
                        msg.fansInfo = currentFansInfo;
                        msg.template = event.data.template;
                        msg.images = event.data.images;
                        msg.clickType = event.data.clickType;
                        addMessage((MobileSocketEntity) msg);
                        return;
                    }
                    // The template is checked before the request because the callback reads
                    // event.data again once the response arrives.
                    if (event.data != null && !TextUtils.isEmpty(event.data.template)) {
                        NewFansProtocolManager.requestFansInfo(true,
                                RoomStateHelper.getKugouId(),
                                RoomStateHelper.getRoomId(), 0L,
                                new NetworkCallbacks() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                onFansInfoLoaded((NewFansInfo) response);
                            }

                            public void onFansInfoLoaded(NewFansInfo fansInfo) {
                                if (!ChatDelegate.this.isDestroyed() && fansInfo != null) {
                                    // Uses the freshly fetched info rather than currentFansInfo;
                                    // when it is not lit, no upgrade message is shown.
                                    if (!fansInfo.isLighted()) {
                                        Logger.debug("new_fans",
                                                "ChatDelegate: onSuccess: \u672a\u70b9\u4eae\uff0c\u4e0d\u663e\u793a\u5347\u7ea7\u63d0\u793a");
                                        return;
                                    }
                                    FansChatMsg upgradeMsg = new FansChatMsg(event.type);
                                    upgradeMsg.fansInfo = fansInfo;
                                    // The cast to int keeps only the low 32 bits of the id.
                                    upgradeMsg.giftId = (int) event.data.giftId;
                                    upgradeMsg.template = event.data.template;
                                    upgradeMsg.images = event.data.images;
                                    upgradeMsg.clickType = event.data.clickType;
                                    ChatDelegate.this.addMessage((MobileSocketEntity) upgradeMsg);
                                }
                            }

                            @Override
                            public void onFail(Integer integer, String message) {}

                            @Override
                            public void onNetworkError() {}
                        });
                    }
                    return;
                }
            }
            // types 1 and 3 show the template of the current fans info
            if (!TextUtils.isEmpty(currentFansInfo.getTemplate())) {
                // Kept in fansChatMsgs so later fans info updates reach this message.
                FansChatMsg msg = new FansChatMsg(event.type);
                msg.fansInfo = currentFansInfo;
                msg.giftId = currentFansInfo.getGiftId();
                msg.template = currentFansInfo.getTemplate();
                msg.images = currentFansInfo.getImages();
                addMessage((MobileSocketEntity) msg);
                fansChatMsgs.add(msg);
            }
        }
    }

    /**
     * Refreshes tracked fans messages from the global fans info; does nothing while that info is
     * null.
     */
    public void onEventMainThread(FansInfoUpdateEvent event) {
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: FansInfoUpdateEvent");
        if (event == null) {
            return;
        }
        if (LiveRoomConfig.getNewFansInfo() != null) {
            updateFansChatMsgs(LiveRoomConfig.getNewFansInfo(),
                    LiveRoomConfig.isAutoLight());
        }
    }

    /**
     * Messages of types 4 and 5 are not in this list and keep the info they were built with.
     * Redraws only when at least one message is tracked.
     */
    private void updateFansChatMsgs(NewFansInfo info, boolean autoLight) {
        List<FansChatMsg> fansChatMsgs = this.fansChatMsgs;
        if (fansChatMsgs != null && fansChatMsgs.size() > 0) {
            for (FansChatMsg msg : this.fansChatMsgs) {
                if (msg != null) {
                    msg.updateFansInfo(info);
                    msg.updateAutoLight(autoLight);
                }
            }
            notifyChatChanged();
        }
    }

    // Updates the follow state of guide messages for the user in the event
    private void onFollowChanged(FollowChangeEvent event) {
        // Reads chatAdapter without a null check, so it must already be set.
        List<MobileSocketEntity> list = chatAdapter.getMessages();
        if (list == null) {
            return;
        }
        int action = event.action;
        int index = 0;
        int changed;
        // Action 1 sets followstatus to 1 on matching follow and subscribe guides; every other
        // action sets it to 0. Matching is by userId only.
        if (action == 1) {
            changed = 0;
            for (; index < list.size(); index++) {
                MobileSocketEntity entity = list.get(index);
                if (entity instanceof OcGuideFollowMsg) {
                    OcGuideFollowMsg msg = (OcGuideFollowMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 1;
                        changed = 1;
                    }
                }
                if (entity instanceof OcGuideSubscribeMsg) {
                    OcGuideSubscribeMsg msg = (OcGuideSubscribeMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 1;
                        changed = 1;
                    }
                }
            }
        } else {
            changed = 0;
            for (int position = 0; position < list.size(); position++) {
                MobileSocketEntity entity = list.get(position);
                if (entity instanceof OcGuideFollowMsg) {
                    OcGuideFollowMsg msg = (OcGuideFollowMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 0;
                        changed = 1;
                    }
                }
                if (entity instanceof OcGuideSubscribeMsg) {
                    OcGuideSubscribeMsg msg = (OcGuideSubscribeMsg) entity;
                    if (msg.userId == event.userId) {
                        msg.followstatus = 0;
                        changed = 1;
                    }
                }
            }
        }
        // Redraws only when some guide message actually matched the user.
        if (changed != 0) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * State 4096 starts a heartbeat only if none is running, 256 stops it, and 1 or 16 restart it.
     * Other states are ignored.
     */
    public void onEventMainThread(RoomStateEvent event) {
        if (event == null) {
            return;
        }
        if (event.state == 4096) {
            if (heartbeatHelper == null) {
                (heartbeatHelper = new HeartbeatHelper(activity, false)).start();
            }
        } else if (event.state == 256) {
            HeartbeatHelper helper = heartbeatHelper;
            if (helper != null) {
                helper.stop();
                heartbeatHelper = null;
            }
        } else if (event.state == 1 || event.state == 16) {
            // No restart while the current anchor's id is in the shared set; any running heartbeat
            // is left as is.
            if (roomIds.contains(LiveRoomConfig.getAnchorKugouId())) {
                return;
            }
            // The old helper is stopped before a new one starts, so at most one heartbeat runs.
            HeartbeatHelper helper = heartbeatHelper;
            if (helper != null) {
                helper.stop();
                heartbeatHelper = null;
            }
            (heartbeatHelper = new HeartbeatHelper(activity, false)).start();
        }
    }

    public void setChatViewerListener(ChatViewerListener listener) {
        // A null listener is ignored and the previous one stays.
        if (listener == null) {
            return;
        }
        chatViewerListener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * NO_LINKS_PK_VOTES messages are dropped unless the helper allows the vote and showInMsg is
     * set. Any action with addVotesType 0 is dropped too.
     */
    private void handlePkActionMsg(String json) {
        MobilePKActionMsg msg = PkMessageHelper.parsePkActionMsg(json);
        if (msg != null && msg.content != null) {
            MobilePKActionMsg.Content content = msg.content;
            if ("NO_LINKS_PK_VOTES".equals(content.actionId)) {
                NoLinksPkHelper.log("NO_LINKS_PK_VOTES");
                if (!NoLinksPkHelper.shouldShowVote(false, content.id)
                        || !content.showInMsg) {
                    NoLinksPkHelper.log("NO_LINKS_PK_VOTES\uff1a\u4e0d\u5c55\u793a\u975e\u8fde\u9ea6\u9001\u793c\u6295\u7968\u804a\u5929\u6d88\u606f");
                    return;
                }
            }
            if (content.addVotesType == 0) {
                return;
            }
            addMessage(msg);
        }
    }

    @Override
    public void onScreenModeChanged(boolean landscape) {
        ChatViewHolders adapter = chatAdapter;
        if (adapter != null) {
            // Icon visibility reads LiveRoomConfig.isLandscape(), not the landscape argument.
            adapter.setChatIconVisible(canShowChatIcon(LiveRoomConfig.isLandscape()));
            chatAdapter.notifyDataSetChanged();
        }
        // chatContainer is used without a null check, so it must exist before the mode changes.
        if (landscape) {
            applyLandscapeLayout();
        } else {
            ((RelativeLayout.LayoutParams) chatContainer.getLayoutParams()).bottomMargin = DisplayUtils.dip2px(getHostContext(),
                    10.0F);
            updateLayoutHeight(liveRoomType == LiveRoomType.PC && !LiveRoomConfig.isLandscape());
            View contentView = this.contentView;
            if (contentView != null) {
                // The measured sizes are read 500 ms later rather than straight after the layout
                // change.
                contentView.postDelayed(resizeRunnable, 500L);
            }
        }
    }

    /**
     * Fixed landscape box of 355 by 120 dp with a 5 dp bottom margin.
     */
    private void applyLandscapeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
        // Read before setLayoutParams so the values are the portrait size, not the new fixed size.
        savedHeight = chatContainer.getHeight();
        savedWidth = chatContainer.getWidth();
        layoutParams.height = DisplayUtils.dip2px(getHostContext(), 120.0F);
        layoutParams.width = DisplayUtils.dip2px(getHostContext(), 355.0F);
        layoutParams.bottomMargin = DisplayUtils.dip2px(getHostContext(), 5.0F);
        chatContainer.setLayoutParams(layoutParams);
        // Passes the target pixel height, since the container has not been laid out again yet.
        updateChatHeight(layoutParams.height);
    }

    /**
     * The delay is handled by msgQueueHelper; clearDelayedMessages drops whatever is still
     * pending.
     */
    public void postMessageDelayed(MobileSocketEntity entity, long delay) {
        msgQueueHelper.add(entity, delay);
    }

    public void clearDelayedMessages() {
        msgQueueHelper.clear();
    }

    /**
     * No-op until the adapter exists.
     */
    public void notifyChatChanged() {
        ChatViewHolders adapter = chatAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the shared song gift notice into the mobile entity the chat list shows.
     */
    public void onEventMainThread(SongGiftNoticeMsg msg) {
        if (msg != null) {
            MobileSongGiftNoticeMsg noticeMsg = new MobileSongGiftNoticeMsg();
            noticeMsg.giftImageUrl = msg.giftImageUrl;
            noticeMsg.giftNum = msg.giftNum;
            noticeMsg.senderName = msg.senderName;
            noticeMsg.singerName = msg.singerName;
            noticeMsg.songName = msg.songName;
            addMessage(noticeMsg);
        }
    }

    public void onEventMainThread(SendGiftGuideEvent event) {
        if (event != null) {
            addMessage(new MobileGuideSendGiftEntity(event.message, event.giftId, event.giftNum));
            StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                    FAStatisticsKey.fx3_liveroom_sing_reward_send_gift_guide_message.getKey(), event.message);
        }
    }

    public void onEventMainThread(WorShipEvent event) {
        if (event != null) {
            addMessage(event);
            // StatOnceManager decides whether to report, so the show stat is not sent for every
            // worship message.
            if (StatOnceManager.getInstance().shouldReport(FAStatisticsKey.fx_worship_chat_show.getKey())) {
                BiReporter.onEvent(FAStatisticsKey.fx_worship_chat_show.getKey(),
                        LiveRoomConfig.getRoomId(),
                        LiveRoomConfig.getAnchorUserId());
            }
        }
    }

    /**
     * Empty notices are dropped, and only states 2 and 3 become chat messages, stamped with the
     * current room id.
     */
    public void onEventMainThread(GuardMsgEvent event) {
        if (!isDestroyed() && event != null) {
            if (TextUtils.isEmpty(event.noticeMsg)) {
                return;
            }
            if (event.states == 2 || event.states == 3) {
                GuardCustomMsg msg = new GuardCustomMsg();
                msg.roomid = String.valueOf(LiveRoomConfig.getRoomId());
                msg.noticeMsg = event.noticeMsg;
                msg.states = event.states;
                msg.type = event.type;
                addMessage(msg);
            }
        }
    }

    /**
     * Removes only guard messages in states 2 or 3, the ones the GuardMsgEvent handler adds. The
     * iterator's remove is used because removing from the list inside a for-each would throw
     * ConcurrentModificationException. Runs only while roomActive.
     */
    public void onEventMainThread(GuardClearEvent event) {
        if (event != null && !isDestroyed() && roomActive) {
            List<MobileSocketEntity> list = chatAdapter.getMessages();
            if (list != null) {
                Iterator<MobileSocketEntity> iterator = list.iterator();
                while (iterator.hasNext()) {
                    MobileSocketEntity entity = iterator.next();
                    if (entity instanceof GuardCustomMsg) {
                        GuardCustomMsg msg = (GuardCustomMsg) entity;
                        if (msg.states != 2 && msg.states != 3) {
                            continue;
                        }
                        iterator.remove();
                    }
                }
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * roomid is trimmed and compared as text with the current room id, so messages for other rooms
     * are dropped. roomid must be non-null, or trim() throws.
     */
    public void onEventMainThread(SendRedPacketMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            String roomId = String.valueOf(LiveRoomConfig.getRoomId());
            if (msg.roomid.trim().equals(roomId)) {
                addMessage(msg);
            }
        }
    }

    public void onEventMainThread(GetRedPacketMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            // "" + id produces the same text as String.valueOf(id) above.
            String roomId = "" + LiveRoomConfig.getRoomId();
            if (msg.roomid.trim().equals(roomId)) {
                addMessage(msg);
            }
        }
    }

    public void onEventMainThread(PartyMicNoticeMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            String roomId = "" + LiveRoomConfig.getRoomId();
            if (msg.roomid.trim().equals(roomId)) {
                addMessage(msg);
            }
        }
    }

    public void onEventMainThread(InteractiveGiftMsg msg) {
        if (!isDestroyed() && msg != null && msg.content != null) {
            String roomId = "" + LiveRoomConfig.getRoomId();
            if (msg.roomid.trim().equals(roomId)) {
                // Reports anchor and room ids for the show stat before the message is added.
                Map<String, String> map = new HashMap<>();
                map.put("aid", String.valueOf(LiveRoomConfig.getAnchorKugouId()));
                map.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
                StatisticsReporter.onEvent(activity,
                        FAStatisticsKey.fx_resultmessage_foodiesgame_show.getKey(), map);
                addMessage(msg);
            }
        }
    }
}
