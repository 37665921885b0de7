package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.MemoryCacheUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResourceHelper;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.event.LayoutChangeEvent;
import com.zaltatro.fanxing.allinone.common.widget.event.ScreenSizeEvent;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.dialog.TeamApplyJoinInDialog;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.core.SocketManager;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.FansChatMsg;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FlyingCowGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileIdentifySingMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatClickEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.KeyboardStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ScreenModeChangeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgQueueHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.HeartbeatHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomTimerManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ChatDelegate extends LiveRoomMediaBase implements SocketMessageListener, LiveRoomListenerF, PageReadyListener, LiveRoomLifecycleListener, LiveRoomCommonListener, LiveRoomMediaListener, SuspendWidgetDelegate.ChatPanelListener, ChatViewHolders.OnGiftClickListener, ChatViewHolders.OnFollowListener, ChatViewHolders.OnSendListener, ChatViewHolders.OnTipListener, ChatViewHolders.OnAvatarClickListener, ChatViewHolders.OnChatActionListener, ChatViewHolders.OnRoomJumpListener, ChatViewHolders.OnNoticeListener, ChatViewHolders.OnShareListener, ChatViewHolders.OnLoginListener, ChatViewHolders.OnMessageListener, MobileSocketListener, MobileSocketListener.MessageListener, MobileMsgManager {
    private static HashSet<Long> roomIds = new HashSet<>();
    private HeartbeatHelper bubbleHelper;
    private boolean isFirstLoad;
    private ChatPanelHelper chatHelper2;
    private int chatMode;
    private TeamApplyJoinInDialog teamApplyDialog;
    private View contentView;
    private long lastGiftGuideTime;
    private int rightPanelWidth;
    private ImageView foldButton;
    private boolean chatListShown;
    private FixLinearLayoutManager layoutManager;
    private long roomId;
    private RelativeLayout chatLayout;
    private View anchorView;
    private GlobalLayoutHelper commonHelper;
    private ChatRecyclerView chatRecyclerView;
    private ChatViewHolders chatAdapter;
    private ValueAnimator heightAnimator;
    private ValueAnimator alphaAnimator;
    private ValueAnimator hideSmallAnimator;
    private ValueAnimator fadeShowAnimator;
    private boolean chatInputShowing;
    private View chatContainer;
    private boolean allowScrollSwitch = true;
    private boolean isEnabled = true;
    private long lastShowTime = 0;
    public boolean isActive = false;
    public long lastMsgTime = 0;
    private MobileIdentifySingMsg identifySingMsg = new MobileIdentifySingMsg();
    private volatile boolean isIdle = true;
    private boolean isMsgLocked = false;
    private boolean isReady = false;
    private int selectedPosition = -1;
    private long lastEventTime = -1L;
    private boolean isScrolling = false;
    private int bannerHeight = 0;
    private boolean hasBroadcast = false;
    private boolean fadeDisabled = false;
    private boolean artPkSeatShown = false;
    private boolean gamePkOnTop = false;
    private int animatedOffset = 0;
    private boolean isPaused = false;
    private Runnable measureRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes the larger side so the result is the same in either orientation. For example,
            // 1080x2340 gives 2340.
            if (anchorView != null) {
                updateChatHeight(Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth()));
            }
        }
    };
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateLayoutHeight(!LiveRoomConfig.isLandscape());
        }
    };
    /**
     * Drives the chat list on the main handler every 500 ms while isIdle is false. chatMode tracks
     * the follow message cycle: 0 means none is pending, 1 or 2 counts the ticks since one was
     * shown, and above 2 means its slot has ended. For example, a follow message sets chatMode to
     * 1, the next two ticks raise it to 2 and then 3, and the tick after that can take the next
     * follow message.
     */
    private Runnable followMsgRunnable = new Runnable() {
        @Override
        public void run() {
            LinkedList<MobileSocketEntity> list = new LinkedList<>();
            // The lock is on the class, not the instance, so every ChatDelegate shares it while
            // draining its queues.
            synchronized (ChatDelegate.class) {
                if (chatMode > 0) {
                    if (isFollowQueueFull()) {
                        Logger.debug("FollowMsg","关注消息展示结束---" + chatMode);
                        appendFollowMsg(list, true);
                        appendMessages(list, true, 0);
                    } else {
                        Logger.debug("FollowMsg","关注消息正在展示中，添加聊天消息-----" + chatMode);
                        appendChatMsgs(list, 5, false);
                        chatMode++;
                        // A chatCount of 1 stops appendMessages from reversing the batch again.
                        // appendChatMsgs has already reversed it.
                        appendMessages(list, false, 1);
                    }
                } else {
                    Logger.debug("FollowMsg","show other msg");
                    appendFollowMsg(list, false);
                    appendMessages(list, false, 0);
                }
            }
            // isIdle becomes true only when appendChatMsgs is called with b set and finds
            // messageQueue empty. That happens only on the chatMode 0 path with no follow message
            // waiting, so the loop stops only once both queues are drained.
            if (!isIdle) {
                mainHandler.postDelayed(this, 500);
            }
        }
    };
    /** 消息队列 */
    private Queue<MobileSocketEntity> messageQueue;
    private Queue<MobileFollowMsg> followMsgQueue;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private boolean touchHandled = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches inside the list return false so the list handles its own scrolling.
            if (ViewVisibilityUtil.isTouchInView(chatRecyclerView, event)) {
                return false;
            }
            // While the keyboard is shown, a touch in the chat touch area is consumed after the
            // event is posted. Every other touch is posted and passed on.
            if (fadeDisabled && rootView != null && ViewVisibilityUtil.isTouchInView(rootView.findViewById(ResourceIds.IdRes.chatTouchArea), event)) {
                EventBus2.getDefault().post(new ChatClickEvent(event));
                return true;
            } else {
                EventBus2.getDefault().post(new ChatClickEvent(event));
            }
            return false;
        }
    };
    private Dialog dialog;
    private List<FansChatMsg> fansChatMsgs;
    private FlyingCowGameMsg cowGameMsg;
    private Gson gson;
    private Handler mainHandler;
    public ChatRoomHelper viewerHelper;

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    private int lastScreenSize;
    private int lastWidth;
    private RecyclerView.ItemDecoration itemDecoration;
    private ResourceHelper resourceHelper;
    private static List<Long> historyRoomIds = new ArrayList<>();

    public void attachToChatList(View view) {
        if (chatRecyclerView != null) {
            chatRecyclerView.attachView(view);
        }
    }

    public View getChatLayout() {
        return chatLayout;
    }

    private LiveRoomHelper chatHelper;
    private int screenHeight;
    private int scrollSpeed;
    private LinearSmoothScroller smoothScroller;
    private final ChatMsgQueueHelper eventHelper;

    public ChatDelegate(Activity activity, boolean isAnchor, LiveRoomType liveRoomType, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.isAnchorMode = isAnchor;
        this.roomType = liveRoomType;
        gson = new Gson();
        mainHandler = new Handler(Looper.getMainLooper());
        viewerHelper = new ChatRoomHelper();
        chatHelper = new LiveRoomHelper();
        eventHelper = new ChatMsgQueueHelper(activity, this, mainHandler);
        // Read once in pixels and never updated, so the 1920 checks below use the height the
        // display had at construction.
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        scrollSpeed = AppConstants.getChatScrollSpeed();

        // Returns milliseconds per pixel, so a larger scrollSpeed scrolls more slowly. For
        // example, 50 at 480 dpi gives about 0.104 ms per pixel.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed / (float) displayMetrics.densityDpi;
            }
        };
    }

    /**
     * If isInsert is set, the head of the list is inserted on its own and chatCount becomes 1. A
     * plain append with chatCount 0 reverses the list once more. For example, messages polled as
     * m1..m4 plus follow F are held as [F, m4..m1] and reach the adapter as [m1..m4, F].
     */
    private void appendMessages(LinkedList<MobileSocketEntity> list, boolean isInsert, int chatCount) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Logger.debug("ChatDelegate","adapter appendMessage size = " + list.size() + " mScreenShow = " + allowScrollSwitch);
        if (isInsert) {
            MobileSocketEntity entity = list.poll();
            if (entity != null) {
                chatAdapter.insertMessage(entity);
                chatCount = 1;
            }
        }
        if (!isInsert && chatCount == 0) {
            Collections.reverse(list);
        }
        chatAdapter.appendMessages(list, allowScrollSwitch, chatCount);
        // 25 matches the MILLISECONDS_PER_INCH default of LinearSmoothScroller. At 25 or above the
        // list animates to the bottom; below that it jumps there.
        if (scrollSpeed >= 25 && smoothScroller != null) {
            smoothScrollToBottomIfAllowed();
        } else {
            scrollToBottomIfAllowed();
        }
    }

    private boolean isFollowQueueFull() {
        return chatMode > 2;
    }

    /**
     * Builds one batch: up to 4 chat messages plus one follow message at index 0, or up to 5 chat
     * messages when no follow message is queued. With isFull set, chatMode is reset, so after a
     * follow message it is always 1.
     */
    private void appendFollowMsg(List<MobileSocketEntity> queue, boolean isFull) {
        if (followMsgQueue != null && followMsgQueue.size() > 0) {
            appendChatMsgs(queue, 4, false);
            MobileSocketEntity entity = followMsgQueue.poll();
            if (entity != null) {
                queue.add(0, entity);
                if (isFull) {
                    chatMode = 0;
                }
                chatMode++;
                Logger.debug("FollowMsg","添加了一条关注消息----" + chatMode);
            }
        } else {
            appendChatMsgs(queue, 5, true);
            // chatMode is left above 2 when the batch is empty, so the next tick takes the full
            // branch again.
            if (isFull && queue.size() > 0) {
                chatMode = 0;
            }
        }
    }

    /**
     * Polls at most chatCount entries and then reverses the whole list, including entries already
     * in it. b lets an empty messageQueue mark the delegate idle.
     */
    private void appendChatMsgs(List<MobileSocketEntity> queue2, int chatCount, boolean b) {
        if (messageQueue == null || messageQueue.isEmpty()) {
            if (b) {
                isIdle = true;
            }
            return;
        }
        int index = 0;
        int start = queue2.size();
        Logger.debug("wdw-chat","before-size = " + start);
        while (index < chatCount) {
            MobileSocketEntity entity = messageQueue.poll();
            if (entity == null) {
                break;
            }
            queue2.add(entity);
            index++;
        }
        Collections.reverse(queue2);
        Logger.debug("FollowMsg","添加聊天消息 = " + (queue2.size() - start) + "条, isAllowSleep = " + (b ? " true" : " false"));
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        // roomIds is static, so it collects room ids across all instances and is not cleared in
        // release.
        roomIds.add(LiveRoomConfig.getRoomId());
        initChatView(view);
    }

    @Override
    public void registerSocket(long rId) {
        // Subscribes this delegate to the listed socket command numbers for room rId.
        SocketManager.register(rId, this,
                new int[]{501, 401, 336, 337, 1612, 1901, 608, 99993, 99994, 99995, 1607, 624, 618, 626, 342, 611,
                300304, 612, 613, 300103, 300301, 1706, 50101, 100, 300203, 334, 99997, 300410, 300708, 300702, 99,
                300126, 801, 802, 331, 332, 300305, 300204, 300414, 90003, 90004, 301101, 300312, 300107, 99999, 11111,
                99900, 321, 322, 301201, 301701, 90005, 301503, 90006, 301402, 301403, 301412, 301602, 90007, 300416,
                90102, 300420, 300423, 302301, 301203, 300426, 302303, 302305, 302113, 302710, 302403, 300325, 301405,
                301413, 303002, 303006, 303001, 302310, 302312, 301405, 301604, 302311, 303402, 99990, 302314, 301410,
                302315, 300431, 300430, 301206, 300314, 301706, 303701, 400301, 400302, 400303, 400304, 304009, 302316,
                400402, 400401, 400407, 400406, 304009, 302327, -303400, 304401, 304402, 301417, 304301, 201, 1611,
                304301, 304406, 304301, 302109, 302110, 302111, 302706, 301012, 304718, 304719, 304803, 304721, 303415,
                302375, 302377, 302378, 300123, 304730, 303504, 300123, 304733, 304734, 303420, 304735, 300604, 304409,
                304413, 304414, 305302, 305303});
    }

    @Override
    public void release() {
        RoomTimerManager.getInstance().release();
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        if (messageQueue != null) {
            messageQueue.clear();
        }
        // Queued callbacks are removed before the views are released, because layoutRunnable and
        // adjustHeightTask read anchorView and chatLayout.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(followMsgRunnable);
            mainHandler.removeCallbacks(adjustHeightTask);
            mainHandler.removeCallbacks(layoutRunnable);
            mainHandler.removeCallbacks(updateRunnable);
        }
        if (bubbleHelper != null) {
            bubbleHelper.release();
            bubbleHelper = null;
        }
        if (viewerHelper != null) {
            viewerHelper.release();
        }
        if (chatHelper != null) {
            chatHelper.release();
        }
        if (anchorView != null) {
            anchorView.removeCallbacks(measureRunnable);
        }
        if (commonHelper != null) {
            commonHelper.release();
        }

        isActive = false;
        roomCallback = null;
        containerView = rootView = null;
        // Resets the per-room flags so an instance that is reused starts the same way a new one
        // does.
        isEnabled = true;
        lastShowTime = 0;
        lastMsgTime = 0;
        dismissNotice();
        if (eventHelper != null) {
            eventHelper.release();
        }
        RankIconUtils.cancelByTag("ChatDelegate");
        MemoryCacheUtils.clear();
        if (resourceHelper != null) {
            resourceHelper.release();
        }
        if (fansChatMsgs != null) {
            fansChatMsgs.clear();
        }
        // The base class is released last, after everything this class holds.
        super.release();
    }

    public void onEventMainThread(ScreenSizeEvent b) {
        int height = 0;
        if (anchorView != null) {
            height = Math.max(anchorView.getMeasuredHeight(), anchorView.getMeasuredWidth());
        }
        // Before the anchor has been measured, falls back to the smaller of the screen height and
        // the event height.
        if (height > 0) {
            updateChatHeight(height);
        } else {
            updateChatHeight(Math.min(DisplayUtils.getScreenHeight(getContext()), b.height));
        }
    }

    public void onEventMainThread(ScreenModeChangeEvent ev) {
        // Only reached in landscape, so updateLayoutHeight always gets false here.
        if (!LiveRoomConfig.isLandscape()) {
            return;
        }
        updateLayoutHeight(!LiveRoomConfig.isLandscape());
    }

    @Override
    public void onEventMainThread(UserStateEvent ev) {
        boolean isStartLog = ev.type == 257;
        boolean isStopLog = ev.type == 260;
        // Only these two state types rebind every row of the list. All others are ignored.
        if (isStartLog || isStopLog) {
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(LayoutChangeEvent ev) {
        // Does nothing until both width and screen size have been recorded as positive values, and
        // only when height adaptation is enabled.
        if (lastWidth <= 0 || lastScreenSize <= 0 || !AppConstants.isChatHeightAdaptEnabled()) {
            return;
        }
        // Applies only to PC rooms in portrait with the keyboard hidden.
        if (!fadeDisabled && roomType == LiveRoomType.PC && !LiveRoomConfig.isLandscape()) {
            if (!LiveRoomConfig.isChatLayoutFixed() && !isHostInvalid()) {
                ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
                int height = calculateChatHeight(lastWidth, lastScreenSize);
                if (height <= 0) {
                    return;
                }
                // Same floor as in updateChatHeight, but party rooms are not excluded and no
                // viewer event is posted.
                if (screenHeight > 1920 && height > 0 && height < 500 && !hasFixedHeight()) {
                    if (gamePkOnTop) {
                        if (height < DisplayUtils.dip2px(getContext(), 50.0F)) {
                            height = DisplayUtils.dip2px(getContext(), 50.0F);
                        }
                    } else {
                        height = 500;
                    }
                }
                layoutParams.height = height;
                if (layoutParams.height > 0) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatLayout.requestLayout();
                        }
                    }, 100);
                }
            }
        }
    }

    public void updateChatHeight(int height) {
        // the first condition alone is enough to resize
        if (LiveRoomConfig.isChatHeightAdaptive() || roomType == LiveRoomType.PC && height > 0
                && !LiveRoomConfig.isLandscape() && !LiveRoomConfig.isChatLayoutFixed() && !isHostInvalid()) {
            ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
            int realHeight = calculateChatHeight(height, DisplayUtils.getScreenWidth(getActivity()));
            // This also covers the adaptive-only path, where height may be 0 or the screen may be
            // landscape.
            if (realHeight <= 0) {
                return;
            }
            // On displays taller than 1920 px, heights under 500 px are raised to 500. With a game
            // PK on top, the floor is 50 dp instead, so at density 3 a height of 320 stays 320
            // because the floor is 150. A measured right panel or a party room skips the raise.
            if (screenHeight > 1920 && realHeight > 0 && realHeight < 500 && !hasFixedHeight() && !PartyRoomState.isInPartyRoom()) {
                if (gamePkOnTop) {
                    if (realHeight < DisplayUtils.dip2px(getContext(), 50.0F)) {
                        realHeight = DisplayUtils.dip2px(getContext(), 50.0F);
                    }
                } else {
                    realHeight = 500;
                }
            }
            layoutParams.height = realHeight;
            // The height is written into the existing params, and requestLayout runs 100 ms later
            // so it takes effect.
            if (layoutParams.height > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatLayout.requestLayout();
                    }
                }, 100);
            }
            // Sent with the computed height on every pass, even when the height has not changed.
            postViewerEvent(layoutParams.height);
        }
    }

    private boolean hasFixedHeight() {
        // Counts as fixed only when a right panel exists and its width has been measured as
        // positive.
        return AdapterProvider.hasRightPanel() && rightPanelWidth > 0;
    }

    public void onEventMainThread(KeyboardStateEvent ev) {
        KugouLog.debug("ChatDelegate","show:" + ev.show + " , height = " + ev.height + " ,dispalyheigth = " + anchorView.getMeasuredHeight());
        // Set before the host check so the touch listener still sees the keyboard state while the
        // host is invalid.
        fadeDisabled = ev.show;
        if (isHostInvalid()) {
            return;
        }
        if (!LiveRoomConfig.isChatLayoutFixed()) {
            // While the keyboard is up the chat area is pinned to a fixed size. When it goes down,
            // the layout is restored 50 ms later.
            if (ev.show) {
                expandChatLayout();
            } else {
                mainHandler.postDelayed(layoutRunnable, 50);
            }
        }
        if (chatRecyclerView != null) {
            chatRecyclerView.setKeyboardShowing(fadeDisabled);
        }
    }

    private void expandChatLayout() {
        if (chatLayout == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }
        ViewGroup.LayoutParams layoutParam = chatLayout.getLayoutParams();
        // 90 dp high with a 15 dp top margin, for example 270 px and 45 px at density 3.
        layoutParam.height = DisplayUtils.dip2px(getContext(), 90.0f);
        // Requires the parent of chatLayout to be a RelativeLayout, otherwise this cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParam;
        params.topMargin = DisplayUtils.dip2px(getContext(), 15.0f);
        params.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        chatLayout.setLayoutParams(layoutParam);
        // Reports the measured height after the next layout pass, not the value just set.
        mainHandler.postDelayed(adjustHeightTask, 100);
    }

    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The keyboard layout has to be undone before the height is derived from the anchor
            // again. This uses only the anchor's measured height, not the larger side.
            resetChatLayout();
            updateChatHeight(anchorView.getMeasuredHeight());
            if (LiveRoomConfig.isLandscape() || gamePkOnTop) {
                updateLayoutHeight(!LiveRoomConfig.isLandscape());
            }
        }
    };

    private Runnable adjustHeightTask = new Runnable() {
        @Override
        public void run() {
            // Uses getMeasuredHeight so listeners get the laid-out size.
            if (!isHostInvalid()) {
                postViewerEvent(chatLayout.getMeasuredHeight());
            }
        }
    };

    private boolean isAutoScroll = true;
    private int lastHeight = 0;
    private int scrollOffset = 0;

    private volatile boolean isAnchorMode;

    private LiveRoomType roomType;

}
