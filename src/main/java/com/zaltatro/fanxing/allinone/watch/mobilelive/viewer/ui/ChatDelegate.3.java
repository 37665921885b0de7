package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.report.ErrorReporter;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.dialog.TeamApplyJoinInDialog;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.EnterRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.IdentifySingEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.TitleEnterMsgEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.EnterMsgEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LayoutChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveInfoEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.game.horizontal.HorizontalGameHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileIdentifySingMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgQueueHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomTimerManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SocketMsgFilter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.VideoLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.msg.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.msg.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol.TitleEnterProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ChatDelegate extends LiveRoomMediaBase implements SocketMessageListener,
        LiveRoomListenerF,
        PageReadyListener,
        LiveRoomLifecycleListener,
        LiveRoomCommonListener, LiveRoomMediaListener,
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
        MobileSocketListener.MessageListener,
        MobileMsgManager {

    private static List<Long> historyRoomIds = new ArrayList<>();

    private Gson gson;
    private RelativeLayout chatLayout;
    private ChatViewHolders chatAdapter;
    public ChatRoomHelper viewerHelper;
    private Handler mainHandler;
    private int containerWidth;
    private int containerHeight;
    private LiveRoomType roomType;
    private ValueAnimator animator;

    public long lastMsgTime = 0L;
    private boolean isPending;
    private int pendingCount;
    private Queue<MobileSocketEntity> pendingChatMsgs;
    private MobileIdentifySingMsg identifySingMsg = new MobileIdentifySingMsg();
    private volatile boolean isIdle = true;
    private boolean isMsgLocked = false;
    private boolean isChatInitialized = false;
    private boolean chatListShown;
    private int bannerHeight = 0;
    private boolean fadeDisabled = false;
    private boolean artPkSeatShown = false;
    private boolean gamePkOnTop = false;
    private boolean isPaused = false;
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateLayoutHeight(!LiveRoomConfig.isLandscape());
        }
    };
    private int lastWidth = 0;
    private volatile boolean isAnchorMode;
    private int screenHeight;
    private int reservedHeight;
    private TeamApplyJoinInDialog teamApplyDialog;

    public void onEventMainThread(VideoSizeEvent event) {
        if (!event.sizeChanged || !AppConstants.isChatResizeEnabled())
            return;
        // With no container size yet, a height is applied from the video ratio first. Only then is
        // the PC-only path below taken.
        if (containerHeight == 0) {
            float ratio = ChatLayoutHelper.getVideoRatio();
            applyChatHeight(!LiveRoomConfig.isLandscape(), ratio);
        }
        if (roomType != LiveRoomType.PC || LiveRoomConfig.isSimpleMode() || isHostInvalid())
            return;
        ViewGroup.LayoutParams param1 = chatLayout.getLayoutParams();
        float height = ChatLayoutHelper.getVideoRatio();
        int value = computeChatHeight(containerHeight, containerWidth, height);
        if (value <= 0)
            return;
        // 大屏下聊天区域过小时放大
        if (screenHeight > 1920) {
            if (value > 0 && value < 500) {
                if (!hasFixedHeight()) {
                    if (gamePkOnTop) {
                        if (value < DisplayUtils.dip2px(getContext(), 50f)) {
                            value = DisplayUtils.dip2px(getContext(), 50f);
                        }
                    } else {
                        value = 500;
                    }
                }
            }
        }
        param1.height = value;
        if (param1.height > 0) {
            // The relayout runs 100 ms later on the main handler instead of right away.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatLayout.requestLayout();
                }
            }, 100);
        }
    }

    private int computeDefaultChatHeight(int height, int width) {
        float markRatio = ChatLayoutHelper.getDefaultRatio();
        // A mobile room in multi mode sizes against the live video ratio instead of the default
        // ratio.
        boolean needRefreshLayout = LiveRoomConfig.isMobileRoom() && LiveRoomConfig.isMultiMode();
        if (needRefreshLayout)
            markRatio = ChatLayoutHelper.getVideoRatio();
        return computeChatHeight(height, width, markRatio);
    }

    private int computeChatHeight(int height, int width, float markRatio) {
        // This stores the container size as a side effect. The VideoSizeEvent handler reads
        // containerHeight == 0 to mean no size has been computed yet.
        containerWidth = width;
        containerHeight = height;
        // 聊天区域高度 = 总高度 - 顶部信息区域 - 视频区域 - 底部区域
        int topBarHeight = (int) getResources().getDimension(ResourceIds.DimenRes.topBarHeight);
        int iconContainerHeight = DisplayUtils.dip2px(getActivity(), 10.0f);

        int videoWidth;
        int videoHeight;
        MediaView mediaView;
        if (this.mediaContext != null && (mediaView = this.mediaContext.getMediaHolder().getMediaView()) != null) {
            videoWidth = mediaView.getVideoWidth();
            videoHeight = mediaView.getVideoHeight();
        } else {
            videoHeight = 0;
            videoWidth = 0;
        }

        // 视频区域高度
        int min = width;
        float videoRatio;
        if (AppConstants.isChatResizeEnabled() && videoHeight > 0 && videoWidth > 0
                && (videoRatio = videoHeight * 1.0f / videoWidth) < markRatio) {
            if (!LiveRoomConfig.isMultiMode() && !LiveRoomConfig.isPkState()
                    || !VideoLayoutHelper.isEnabled() && VideoLayoutHelper.isActive()) {
                // Example: width 1080 with a 1280x720 stream gives a ratio of 0.5625. That is
                // below a mark ratio of 0.75, so the video area is (int)(1080 * 0.5625) = 607.
                min = (int) (width * videoRatio);
            } else {
                min = (int) (width * markRatio);
            }
        } else if (LiveRoomConfig.isPartyRoom()) {
            // 派对房模式
            if (PartyRoomLayoutHelper.isLargeLayout()) {
                min = DisplayUtils.dip2px(getContext(), 360f);
            }
        } else {
            if (AppConstants.isVideoRatioAdaptEnabled() && !LiveRoomConfig.isMobileRoom()
                    && videoHeight > 0 && videoWidth > 0) {
                float bRatio = videoHeight * 1.0f / videoWidth;
                // Only ratios strictly between 0.75 and 1.0 use the stream's own shape. A 1080x960
                // stream on width 1080 gives 960; anything else falls back to width * markRatio.
                if (bRatio > 0.75f && bRatio < 1.0f) {
                    min = (int) (width * bRatio);
                } else {
                    min = (int) (width * markRatio);
                }
            } else {
                min = (int) (width * markRatio);
            }
        }

        int safeRatio1 = DisplayUtils.dip2px(getActivity(), 8.0f);

        // Each ternary pair on the container flag is complementary, so iconContainerHeight is
        // taken once either way, and twice more when the bottom bar is shown. pendingCount is
        // subtracted as raw pixels while the queue bar is shown.
        int rHeight = height - LiveRoomConfig.getTopOffset()
                - (LiveRoomConfig.isBottomBarShown() ? iconContainerHeight * 2 : 0)
                - (AdapterProvider.isContainerShown() ? iconContainerHeight : 0)
                - min - safeRatio1
                - (AdapterProvider.isContainerShown() ? 0 : iconContainerHeight)
                - topBarHeight
                - (artPkSeatShown ? DisplayUtils.dip2px(getActivity(), 40.0f) : 0)
                - (AdapterProvider.isQueueBarShown() ? pendingCount : 0)
                - (gamePkOnTop ? bannerHeight : 0);
        // A party room replaces the general result. Once live mode is set and chat is initialized,
        // the height is fixed at 55dp.
        if (LiveRoomConfig.isPartyRoom()) {
            if (PartyRoomState.isLiveModeSet() && isChatInitialized) {
                rHeight = DisplayUtils.dip2px(getContext(), 55f);
            } else {
                rHeight = height - PartyRoomState.getTopHeight()
                        - (AdapterProvider.isContainerShown() ? iconContainerHeight : 0)
                        - min + safeRatio1
                        - (AdapterProvider.isContainerShown() ? 0 : iconContainerHeight)
                        - topBarHeight
                        - (AdapterProvider.isQueueBarShown() ? pendingCount : 0);
            }
        }
        if (HorizontalGameHelper.isShowing(isAnchorMode)) {
            rHeight = rHeight - HorizontalGameHelper.getGameHeight();
        }
        // With a game PK on top, the height is never less than 50dp, even if the subtractions went
        // lower.
        if (gamePkOnTop) {
            if (rHeight < DisplayUtils.dip2px(getContext(), 50f)) {
                rHeight = DisplayUtils.dip2px(getContext(), 50f);
            }
        }

        rHeight = rHeight < 0 ? 0 : rHeight;
        // This 20dp comes after the zero clamp, so the result can be negative. The VideoSizeEvent
        // handler stops on values <= 0.
        if (LiveRoomConfig.isPkState() && VideoLayoutHelper.isActive() && !VideoLayoutHelper.isEnabled()) {
            rHeight -= DisplayUtils.dip2px(getActivity(), 20.0f);
        } else if (LiveRoomConfig.isSimpleMode() || LiveRoomConfig.isBottomBarShown()
                || !ChatLayoutHelper.isChatMarginEnabled()) {
            return rHeight;
        } else {
            rHeight -= DisplayUtils.dip2px(getActivity(), 10.0f);
        }
        return rHeight;
    }

    public int getLayoutHeight() {
        // Returns 0 when there is no layout or no params. Otherwise it returns whatever height is
        // set, including negative MATCH_PARENT or WRAP_CONTENT values.
        if (chatLayout != null) {
            final ViewGroup.LayoutParams param = chatLayout.getLayoutParams();
            if (param != null) {
                return param.height;
            }
        }
        return 0;
    }

    public void onEventMainThread(RoomRefreshEvent event) {
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
    }

    public void onEventMainThread(LayoutChangeEvent event) {
        // The portrait/landscape recompute runs 200 ms after the event. Every event posts another
        // run, and nothing runs before the handler exists.
        if (mainHandler != null) {
            mainHandler.postDelayed(updateRunnable, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RoomTimerManager.getInstance().setPaused(false);
        RoomTimerManager.getInstance().startTimer();
        if (chatAdapter != null) {
            chatAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The room timer is a shared singleton: it is paused and stopped here and restarted in
        // onResume.
        RoomTimerManager.getInstance().setPaused(true);
        RoomTimerManager.getInstance().stopTimer();
    }

    @Override
    protected View getContentView() {
        return chatLayout;
    }

    /**
     * Messages are dropped unless this delegate is attached and the filter lets them through. Any
     * thread may call this; the queue is read under the same class lock.
     */
    public void enqueueMessage(MobileSocketEntity entity) {
        if (!isAttached || entity == null)
            return;
        if (SocketMsgFilter.shouldFilter(entity))
            return;
        // The lock is the class object, so every instance shares it. The queue holds at most 99
        // entries: once full, the oldest is dropped before the new one is added.
        synchronized (ChatDelegate.class) {
            if (pendingChatMsgs == null) {
                pendingChatMsgs = new LinkedList<>();
            }
            if (pendingChatMsgs.size() == 99) {
                pendingChatMsgs.poll();
            }
            pendingChatMsgs.offer(entity);
        }
        // Only a caller that finds the flag set posts the drain runnable. It clears the flag
        // first, so later calls don't post it again until the flag is set back.
        if (isIdle) {
            isIdle = false;
            this.mainHandler.post(followMsgRunnable);
        }
    }

    public void removeMessage(MobileSocketEntity entity) {
        if (!isAttached || entity == null) {
            return;
        }
        // A failure while removing is reported and logged, not rethrown.
        try {
            if (chatAdapter != null) {
                chatAdapter.removeMessage(entity);
            }
        } catch (Exception e) {
            ErrorReporter.report(activity, e);
            Logger.e("ChatDelegate", "removeMessage: ", e);
        }
    }

    public void onEventMainThread(IdentifySingEvent event) {
        // The pending identify-sing message is removed once. The flag is cleared so later events
        // do nothing until it is set again.
        if (this.isPending) {
            if (chatAdapter != null) {
                chatAdapter.removeMessage(this.identifySingMsg);
            }
            this.isPending = false;
        }
    }

    public void onEventMainThread(ChanceGiftSocketMsg msg) {
        if (isHostInvalid() || msg == null || !isAttached)
            return;
        enqueueMessage(msg);
    }

    public void onEventMainThread(HeadlineEvent event) {
        // A headline needs an image; its text is passed on as is.
        if (isHostInvalid() || event == null || !isAttached || event.image == null) {
            return;
        }
        HeadlineMsg headlineMsg = new HeadlineMsg(event.text, event.image);
        enqueueMessage(headlineMsg);
    }

    public void onEventMainThread(EnterRoomEvent event) {
        if (event == null) {
            return;
        }
        int roomId = LiveRoomConfig.getRoomId();
        long aid = LiveRoomConfig.getAnchorKugouId();
        markSongOrdered();
        // viewerHelper must already be set here. History is requested once now and again 2 seconds
        // later, with different arguments.
        viewerHelper.init(activity, this, roomId, aid);
        viewerHelper.requestHistory(roomId, 2, false);
        viewerHelper.requestHistoryDelayed(roomId, 1, true, 2 * 1000L);
        // The first enter-room or live-info event only sets this flag. Live info is queued only
        // from the second such event on.
        if (isMsgLocked) {
            enqueueLiveInfo(LiveRoomConfig.getLiveInfo());
        } else {
            isMsgLocked = true;
        }
        // User song orders are fetched only if their tab hasn't been shown yet, and never in
        // special rooms or playback mode.
        if (!SongListManager.INSTANCE.isUserSongOrderTabHasShowed() &&
                !LiveRoomConfig.isSpecialRoom() && !LiveRoomConfig.isPlaybackMode()) {
            SongListManager.INSTANCE.requestUserOrderSongs(getContext(), LiveRoomConfig.getRoomId(), 1);
        }

        requestEnterTitle();
    }

    public void requestEnterTitle() {
        final long roomId = LiveRoomConfig.getAnchorKugouId();
        if (roomId <= 0) {
            return;
        }
        // 请求进行中
        if (isPaused) {
            return;
        }
        // A request is made only for a title tied to the current room that isn't already showing
        // and has a non-empty id.
        final int enterRoomId = LiveRoomConfig.getRoomId();
        final LiveTitleEntity titleMsgEntity = LiveRoomConfig.getLiveTitle();
        if (titleMsgEntity != null && titleMsgEntity.getEnterRoomId() == enterRoomId &&
                !titleMsgEntity.isShowing() && !TextUtils.isEmpty(titleMsgEntity.getTitleId())) {
            // This flag marks a request in flight, so overlapping calls return early. Every
            // callback, success, failure and network error, clears it again.
            isPaused = true;
            new TitleEnterProtocol().request(roomId, titleMsgEntity.getTitleType(), titleMsgEntity.getTitleId(), new NetworkCallback() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    handleTitleEnter((TitleEnterMsgEntity) baseResponse);
                }

                public void handleTitleEnter(TitleEnterMsgEntity entity) {
                    isPaused = false;
                    if (entity == null || TextUtils.isEmpty(entity.getEnterMsg()))
                        return;
                    // Depending on the switch, the enter message goes out as a bus event or
                    // straight into this chat queue, never both.
                    if (AppConstants.isEnterMsgEventEnabled()) {
                        EventBus2.getInstance().post(new EnterMsgEvent(ChatMsgQueueHelper.createEnterMsg(entity.getEnterMsg(), entity.getGiftImg(), entity.getTextColor())));
                    } else {
                        enqueueMessage(ChatMsgQueueHelper.createEnterMsg(entity.getEnterMsg(), entity.getGiftImg(), entity.getTextColor()));
                    }
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    isPaused = false;
                }

                @Override
                public void onNetworkError() {
                    isPaused = false;
                }
            });
            // The title is marked as showing as soon as the request starts, not when it succeeds.
            // A failed request is therefore not retried for the same title.
            titleMsgEntity.setShowing(true);
        }
    }

    public void onEventMainThread(LiveInfoEvent event) {
        if (event != null && event.liveInfo != null) {
            if (isMsgLocked) {
                enqueueLiveInfo(event.liveInfo);
            } else {
                isMsgLocked = true;
            }
        }
    }

    private void markSongOrdered() {
        markWannaListenOrdered(createMessage(10055));
    }

    private void enqueueLiveInfo(KgLiveInfoEntity infoEntity) {
        if (infoEntity == null)
            return;

        enqueueMessage(infoEntity);
    }

    private void assignContributeLevel(MobileChatMsg msg) {
        if (msg == null || msg.content == null)
            return;
        long senderId = msg.content.senderid;
        int level;
        // The sender's index in the static list becomes contributeLevel; a sender not in the list
        // gets -1. The list is shared by all instances.
        if ((level = historyRoomIds.indexOf(senderId)) >= 0) {
            msg.content.contributeLevel = level;
        } else {
            msg.content.contributeLevel = -1;
        }
    }

}
