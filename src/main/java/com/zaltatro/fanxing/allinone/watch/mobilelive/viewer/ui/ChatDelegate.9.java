package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DelayLoadingHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.ChatFollowRemindEntity;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.FansChatMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.event.ChatFollowRemindEvent;
import com.zaltatro.fanxing.allinone.watch.fansteam.event.LightPlateResultEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.RealSendGiftEvent;
import com.zaltatro.fanxing.allinone.watch.giftstore.GiftStoreOpenEvent;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.data.GiftInfoLoader;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomChatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FansInfoChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FollowRemindMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgQueueHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StarCardGameHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.base.event.BaseResultEvent;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import java.util.List;

/**
 * Chat area of the mobile viewer room. It turns socket messages, main-thread bus events and
 * chat-row callbacks into chat list updates, dialogs and room jumps.
 */
public class ChatDelegate extends LiveRoomMediaBase
        implements SocketMessageListener, LiveRoomListenerF,
        PageReadyListener, LiveRoomLifecycleListener,
        LiveRoomCommonListener, LiveRoomMediaListener,
        SuspendWidgetDelegate.VisibilityListener, ChatViewHolders.OnGiftClickListener,
        ChatViewHolders.OnFollowListener,
        ChatViewHolders.OnSendListener,
        ChatViewHolders.OnTipListener,
        ChatViewHolders.OnAvatarClickListener,
        ChatViewHolders.OnChatActionListener,
        ChatViewHolders.OnRoomJumpListener,
        ChatViewHolders.OnNoticeListener,
        ChatViewHolders.OnShareListener,
        ChatViewHolders.OnLoginListener, ChatViewHolders.OnMessageListener,
        MobileSocketListener,
        MobileSocketListener.MessageListener,
        MobileMsgManager {
    private final ChatMsgQueueHelper eventHelper;
    private ChatViewHolders chatAdapter;
    private ChatRecyclerView chatRecyclerView;
    private boolean chatListShown;
    private long roomId;
    public boolean isActive = false;
    public long lastMsgTime = 0;
    private boolean fadeDisabled = false;
    public ChatRoomHelper viewerHelper;
    /**
     * Volatile so a write from another thread is seen by onLiveRoomModeChanged.
     */
    private volatile boolean isAnchorMode;
    private Gson gson;
    private ChatPanelHelper chatHelper2;
    private ValueAnimator animator;
    private LiveRoomChatHelper chatHelper;
    private DelayLoadingHelper lightingToast;
    private int chatState;

    @Override
    public void onStarCardGameMsg(StarCardGameMsg starCardGameMsg) {
        if (starCardGameMsg != null) {
            StarCardGameMsg.Content content = starCardGameMsg.content;
            if (content != null) {
                Logger.debug("jdoe", "[\u5361\u724c]#\u70b9\u51fb\u804a\u5929\u533a\u6d88\u606f\u56de\u8c03 actionId = " + content.actionId);
                String url;
                // Unknown actionIds leave url null, so nothing is sent. GAME_VOTES opens a page
                // but reports no click stat. Only CARD_RARE passes a card id; the battle pages
                // pass 0L and the message id instead.
                switch (content.actionId) {
                    case "CARD_RARE":
                        url = StarCardGameHelper.buildUrl("cardDetail", content.kugouId, content.cardId, "", "");
                        BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_click.getKey(), "2");
                        break;
                    case "GAME_BOX":
                        url = StarCardGameHelper.buildUrl("battleResult", content.kugouId, 0L, content.id, "");
                        BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_click.getKey(), "4");
                        break;
                    case "GAME_VOTES":
                        url = StarCardGameHelper.buildUrl("battleLive", content.kugouId, 0L, content.id, "");
                        break;
                    case "ANCHOR_CARD_BATTLE":
                        BiReporter.onEvent(FAStatisticsKey.fx_card_pk_chat_push_click.getKey(), "1");
                        url = StarCardGameHelper.buildUrl("battleLive", content.kugouId, 0L, content.id, "");
                        break;
                    default:
                        url = null;
                        break;
                }
                // Catches both the default null and an empty url from buildUrl.
                if (!TextUtils.isEmpty(url)) {
                    sendMessage(obtainMessage(20004, url));
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        Logger.debug("jdoe-shadow", "\u5c0f\u7a0b\u5e8f\u60ac\u6d6e\u7a97\u663e\u793a...visible = " + (visible ? "true" : "false"));
        // The flag is set before invalidate so the redraw sees the new visibility.
        this.chatListShown = visible;
        if (this.chatRecyclerView != null) {
            this.chatRecyclerView.invalidate();
        }
    }

    @Override
    public void onGameVideoSystemMsg(GameVideoSystemMsg gameVideoSystemMsg) {
        // A null content returns before the dialog and before the click stat, so such messages
        // leave no stat at all.
        final GameVideoSystemMsg.Content content = gameVideoSystemMsg.content;
        if (content == null) {
            return;
        }
        DialogUtils.showConfirmDialog(getContext(),
                "\u786e\u8ba4\u53bb " + content.getStarNickName() + " \u7684\u76f4\u64ad\u95f4\u56f4\u89c2\u5417\uff1f",
                "\u53bb\u56f4\u89c2",
                "\u53d6\u6d88",
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        // The current room is recorded as the last room with type PC before
                        // entering the target room.
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(content.getStarKid(), content.getRoomId(), "", "")).setLiveRoomType(false)
                                .setLastRoomId(LiveRoomConfig.getRoomId())
                                .setLastRoomKugouId(LiveRoomConfig.getStarKugouId())
                                .setLastRoomType(LiveRoomType.PC)
                                .setLastRoomNickName(LiveRoomConfig.getStarNickName())
                                .setRoomId(String.valueOf(ChatDelegate.this.roomId))
                                .enter(ChatDelegate.this.getContext());
                        dialog.dismiss();
                        StatisticsReporter.onEvent(
                                ChatDelegate.this.activity,
                                FAStatisticsKey.bl_gamevedio_post_confirm_click.getKey(),
                                "1",
                                LiveRoomConfig.getStarKugouId() + "#" + content.getStarKid()
                        );
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                        StatisticsReporter.onEvent(
                                ChatDelegate.this.activity,
                                FAStatisticsKey.bl_gamevedio_post_confirm_click.getKey(),
                                "2",
                                LiveRoomConfig.getStarKugouId() + "#" + content.getStarKid()
                        );
                    }
                });
        // This stat is reported as soon as the dialog is shown, whatever the user picks. The
        // choice itself is reported in the callbacks as "1" for confirm and "2" for cancel.
        StatisticsReporter.onEvent(this.activity,
                FAStatisticsKey.bl_gamevedio_post_click.getKey(),
                String.valueOf(content.getHighLightType()),
                LiveRoomConfig.getStarKugouId() + "#" + content.getStarKid()
        );
    }

    @Override
    public void onFansChatMsg(final FansChatMsg msg) {
        // Gift ids of zero or below are ignored and nothing is loaded.
        if (msg != null && msg.giftId > 0) {
            GiftInfoLoader.load(String.valueOf(msg.giftId), RoomStateHelper.getRoomId(), RoomStateHelper.getKugouId(), new GiftInfoLoader.Callback() {
                @Override
                public void onSuccess(List<GiftListInfo.GiftList> list) {
                    // The load is asynchronous, so the host may be gone by the time it returns.
                    // Only the first list entry is used. Types other than 1 and 2 do nothing.
                    if (!ChatDelegate.this.isHostInvalid() && list != null && list.size() >= 1) {
                        if (msg.type == 1) {
                            EventBus2.getDefault().post(new GiftStoreOpenEvent(list.get(0), 5, 19));
                        } else if (msg.type == 2) {
                            EventBus2.getDefault().post(new GiftStoreOpenEvent(list.get(0), 6, 19));
                        }
                    }
                }

                @Override
                public void onFail(Integer num, String str) {
                    FxToast.show((Context) ChatDelegate.this.activity, "\u83b7\u53d6\u793c\u7269\u5931\u8d25", 1);
                }
            });
        }
    }

    /**
     * These three methods reload the same room from RoomStateHelper values and differ only in
     * which RoomJumpHelper entry and extra arguments they use.
     */
    @Override
    public void refreshRoomInfoWithTag() {
        RoomJumpHelper.jumpWithSource(getActivity(), RoomStateHelper.getKugouId(), RoomStateHelper.getRoomId(), RoomStateHelper.getUserId(),
                RoomStateHelper.getNickName(), true, "2");
    }

    @Override
    public void refreshRoomInfo() {
        RoomJumpHelper.jump(getActivity(), RoomStateHelper.getKugouId(), RoomStateHelper.getRoomId(), RoomStateHelper.getUserId(),
                RoomStateHelper.getNickName(), true);
    }

    @Override
    public void refreshRoomInfoNoCache() {
        RoomJumpHelper.jumpWithCache(getActivity(), RoomStateHelper.getKugouId(), RoomStateHelper.getRoomId(), RoomStateHelper.getUserId(),
                RoomStateHelper.getNickName(), true, false);
    }

    public void onEventMainThread(RealSendGiftEvent event) {
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: RealSendGiftEvent");
        // Only sendScene 5 or 6 shows the lighting toast; other gift sends pass through silently.
        if (event != null && event.sendInfo != null && (event.sendInfo.sendScene == 6 || event.sendInfo.sendScene == 5)) {
            Logger.debug("new_fans", "ChatDelegate: onEventMainThread: RealSendGiftEvent\uff1a\u70b9\u4eae\u793c\u7269");
            // Created once and reused for later sends, with a 300 ms delay argument.
            if (this.lightingToast == null) {
                this.lightingToast = new DelayLoadingHelper(getContext(), 300L, "\u6b63\u5728\u70b9\u4eae\u7c89\u4e1d\u724c");
            }
            lightingToast.show();
        }
    }

    public void onEventMainThread(LightPlateResultEvent event) {
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: LightPlateResultEvent");
        if (event == null) {
            return;
        }
        Logger.debug("new_fans", "ChatDelegate: onEventMainThread: event=" + event.toString());
        // Dismissed on every non-null result, failed or not, so the toast never outlives the
        // request.
        if (this.lightingToast != null) {
            this.lightingToast.dismiss();
        }
        // The rest needs a logged-in user, a result for the room currently shown, and success.
        if (RoomStateHelper.isLoggedIn() && event.roomId == LiveRoomConfig.getRoomId() && event.success) {
            if (LiveRoomConfig.getNewFansInfo() != null) {
                // The shared fans info is updated before the event is posted, so listeners read
                // lightUp as 1.
                LiveRoomConfig.getNewFansInfo().lightUp = 1;
                EventBus2.getDefault().post(new FansInfoChangedEvent(false));
                if (event.scene == 5) {
                    sendMessage(obtainEmptyMessage(205287));
                }
            }
            // This stat fires even when fans info is null. Its value is 1 for scene 5 and 2 for
            // scene 6.
            if (event.scene == 5 || event.scene == 6) {
                StatisticsReporter.onEvent(getContext(), "fx_fansgroup_list_lighten_success", String.valueOf(event.scene == 5 ? 1 : 2), ChatStatHelper.buildExt(RoomStateHelper.getUserId(), RoomStateHelper.getKugouId()));
            }
        }
    }

    @Override
    public void showChatPanel() {
        Logger.debug("test_cpk_chat", "show 4");
        showChatLayout();
    }

    @Override
    public void hideChatPanel() {
        Logger.debug("test_cpk_chat", "hide 2");
        hideChatLayout();
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode liveRoomMode) {
        // Anchor mode ignores mode changes. Otherwise the height follows orientation only when
        // mode adjustment is enabled; portrait passes true.
        if (!this.isAnchorMode) {
            if (LiveRoomConfig.isModeAdjustEnabled()) {
                updateLayoutHeight(!LiveRoomConfig.isLandscapeMode());
            }
        }
    }

    @Override
    public void onEnterRoomMsg(EnterRoomMsg enterRoomMsg) {
        // Skips the user's own entry and entries whose hide flag is 1. A missing extObject or
        // sinfo counts as not hidden.
        if (enterRoomMsg != null && enterRoomMsg.content != null && enterRoomMsg.content.userid != UserSession.getUserId() && (enterRoomMsg.extObject == null || enterRoomMsg.extObject.getHideFlag() != 1)) {
            if (enterRoomMsg.sinfo == null || !StarDiamondUtils.isHiddenEnter(enterRoomMsg.sinfo.svip, enterRoomMsg.sinfo.svipl, enterRoomMsg.sinfo.ck)) {
                BiReporter.onEvent(getActivity(), "fx3_click_enter_room_tip");
                MobileViewerEntity viewerEntity = new MobileViewerEntity();
                viewerEntity.userId = enterRoomMsg.content.userid;
                viewerEntity.richLevel = enterRoomMsg.content.richlevel;
                viewerEntity.nickName = enterRoomMsg.content.nickname;
                // Only userId, richLevel and nickName are carried into the entry tip.
                sendMessage(obtainMessage(700, viewerEntity));
            }
        }
    }

    /**
     * Room updates are dropped until chatHelper exists.
     */
    public void onEventMainThread(LiveRoomUpdateEvent event) {
        if (event != null && this.chatHelper != null) {
            this.chatHelper.handleRoomEvent(String.valueOf(LiveRoomConfig.getRoomId()), event.value);
        }
    }

    /**
     * Only successful results reach chatHelper.
     */
    public void onEventMainThread(BaseResultEvent event) {
        if (event != null && event.success) {
            if (this.chatHelper != null) {
                this.chatHelper.handleResultEvent(event.data);
            }
        }
    }

    /**
     * Chat-only rooms only redraw the rows when the followed user is the star, then stop.
     * Multi-star rooms first pass the event to handleFollowChange and then still run the
     * star-specific update below.
     */
    public void onEventMainThread(FollowChangeEvent followChangeEvent) {
        if (LiveRoomConfig.isChatOnlyRoom()) {
            if (LiveRoomConfig.getStarUserId() == followChangeEvent.targetUserId) {
                this.chatAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (LiveRoomConfig.isMultiStarRoom()) {
            handleFollowChange(followChangeEvent);
        }
        if (LiveRoomConfig.getStarUserId() == followChangeEvent.targetUserId) {
            FollowRemindMsg followRemindMsg = null;
            if (followChangeEvent.followType == 1) {
                // Follow sets every MobileSysFollowMsg status to 1; the else branch sets it back
                // to 0. Entities are changed in place and written back to the same index, so the
                // list size never changes during the loop.
                List<MobileSocketEntity> list = this.chatAdapter.getDataList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MobileSocketEntity entity = list.get(i);
                        if (entity instanceof MobileSysFollowMsg) {
                            ((MobileSysFollowMsg) entity).content.status = 1;
                            this.chatAdapter.getDataList().set(i, entity);
                        }
                        // If several FollowRemindMsg rows exist, only the last one is kept. It is
                        // found only on the follow branch, so on unfollow nothing is re-added
                        // after the loops.
                        if (entity instanceof FollowRemindMsg) {
                            followRemindMsg = (FollowRemindMsg) entity;
                        }
                    }
                }
                // 0 when the user is a fans member or a guard member, 1 only when neither.
                int notMember = (LiveRoomConfig.isFansMember() || LiveRoomConfig.isGuardMember()) ? 0 : 1;
                // The join reminder is queued only when all four hold: reminders not closed, user
                // is neither fans nor guard member, single-star room, and the star is live.
                if (!LiveRoomConfig.isFansRemindClosed() && notMember != 0 && !LiveRoomConfig.isMultiStarRoom() && LiveRoomConfig.isLiving()) {
                    this.eventHelper.enqueue(ChatMsgQueueHelper.createRemindMsg("\u559c\u6b22Ta\uff0c\u5c31\u52a0\u5165\u8c46\u7c89\u966a\u4f34Ta\u6210\u957f\uff5e"));
                }
            } else {
                List<MobileSocketEntity> list = this.chatAdapter.getDataList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MobileSocketEntity entity = list.get(i);
                        if (entity instanceof MobileSysFollowMsg) {
                            ((MobileSysFollowMsg) entity).content.status = 0;
                            this.chatAdapter.getDataList().set(i, entity);
                        }
                    }
                }
            }
            // Adding the found remind row again places it after the updated rows; this happens
            // before the single notify below so one redraw covers both.
            if (followRemindMsg != null) {
                addChatMessage(followRemindMsg);
            }
            this.chatAdapter.notifyDataSetChanged();
            // Only when inactive, a refresh of the current room is scheduled with a 60000 ms
            // delay, which is 60 seconds.
            if (!this.isActive && this.viewerHelper != null) {
                this.viewerHelper.scheduleRefresh(LiveRoomConfig.getRoomId(), 1, true, 60000L);
            }
        }
    }

    /**
     * Chat-only rooms never show the follow reminder, and it also needs fans info to be present.
     */
    public void onEventMainThread(ChatFollowRemindEvent event) {
        if (!LiveRoomConfig.isChatOnlyRoom()) {
            Logger.debug("new_fans", "ChatDelegate: onEventMainThread: ChatFollowRemindEvent");
            if (LiveRoomConfig.getNewFansInfo() != null) {
                showFollowRemind(new ChatFollowRemindEntity(LiveRoomConfig.getNewFansInfo()));
            }
        }
    }
}
