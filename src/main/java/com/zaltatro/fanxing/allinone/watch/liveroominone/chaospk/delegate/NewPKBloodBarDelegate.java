/*
 * Drives a PK vote bar overlay in a live room. It places the bar under an anchor view, loads PK
 * state from LiveRoomConfig when the room enters PK mode, and feeds the layout stage changes,
 * timers and vote counts. Vote pushes with cmd 302362 arrive through onReceiveMessage and are
 * split into a self queue and an other queue. DelayHandler drains each queue every 600 ms and
 * merges backlog once it grows past voteListSize. When the layout's countdown reaches zero, an
 * assist-info request is scheduled; its result either posts assist events or starts a PK-info
 * request that posts start or end events. attachView must run before anything else, because it
 * inflates the bar and registers for socket pushes; release and resetData drop state and pending
 * handler work.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.layout.TopOffsetManager;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPKSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkAssistInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkAssistEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkAssistSyncEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkEndEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkStartEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper.ChaosPkHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget.NewPKBloodBarLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftStoreDialogStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Acts as three things at once: a socket listener for vote pushes, the timer listener of
 * NewPKBloodBarLayout (onTick/onTick2), and a live-room mode listener that shows or hides the bar.
 */
public class NewPKBloodBarDelegate extends LiveRoomMediaBase implements SocketMessageListener,
        NewPKBloodBarLayout.TimeListener, LiveRoomCommonListener {
    private static final String TAG = "NewPKBloodBarDelegate";
    /**
     * The two queues have separate locks, so offers into one queue and polls from the other never
     * wait on each other.
     */
    private final Object selfQueueLock = new Object();
    private final Object otherQueueLock = new Object();
    /**
     * Chooses the mobile-live source for the room id, the top offset, the kugouId used in
     * requests, and whether the punish/finish button is wired.
     */
    private final boolean isMobileLive;
    /**
     * 最大高度传 屏幕高度的 3/4
     */
    private final int maxTopOffset;
    /**
     * Display height, compared against the preload bar height in doLayout so the bar never sits
     * below the area left above that bar.
     */
    private final int screenHeight;
    /**
     * 用于测量偏移位置的锚点视图
     */
    private final View anchorView;
    /**
     * Null before attachView and after release, which is why most callers test it before use.
     */
    private NewPKBloodBarLayout bloodBarLayout;
    /** The bar's place (a stub inflated when the view is attached). */
    private View barView;
    /**
     * Remembered so that applyVisibility can re-hide the bar after onLiveRoomModeChanged shows it.
     */
    private boolean isHidden = false;
    /**
     * onReceiveMessage ignores pushes unless this is PK. It is assigned at the end of
     * onLiveRoomModeChanged, so the deferred show runnable there already sees the new mode.
     */
    private LiveRoomMode roomMode;
    /**
     * 断线重连校正时间
     */
    private long syncTime;
    /**
     * Kept for the unregister call in onDestroy; zero there means attachView never stored a room
     * id.
     */
    private int roomId;
    private int state;
    /**
     * 客户端展示状态，可联合当前的stage判断出当前的处境
     */
    private int stat = 0;
    //我方当前票数
    private long myVotes;
    //对方当前票数
    private long opponentVotes;
    /**
     * socket推送的我方总值
     */
    private volatile long selfTotal;
    /**
     * socket推送的对方总值
     */
    private volatile long opponentTotal;
    /**
     * Match result taken from loadPkInfo or onStageChanged and passed straight to the layout.
     */
    private int result;
    /**
     * Null after resetData. An empty string is treated as the waiting/attack stage
     * (isStageWaiting, getAttackText, onTick) and "punish" as the punish stage.
     */
    private String stage;
    private String moduleName;
    /**
     * True when ChaosPkInfo.isMaster is 1. It decides which of masterVotes/competitorVotes counts
     * as mine and which queue each push joins.
     */
    private boolean isMaster;
    /**
     * Set from content.starKugouId at stat 2, from content.kugouId at stat 3, or from an assist
     * event. It is compared with the star's kugouId to pick the attack text; 0 means no owner and
     * yields no text.
     */
    private long attackOwnerId;
    /**
     * Pending vote pushes, offered by enqueueEntity and polled by dequeueAndShow, each only under
     * its matching lock.
     */
    private LinkedList<ChaosPKSocketEntity> selfQueue = new LinkedList<>();
    private LinkedList<ChaosPKSocketEntity> otherQueue = new LinkedList<>();
    /**
     * True means no dequeue message is pending for that queue. enqueueEntity flips it to false
     * before posting the first message, and dequeueAndShow flips it back only when it finds the
     * queue empty. This keeps at most one drain chain running per queue.
     */
    private volatile boolean selfQueueIdle = true;
    private volatile boolean otherQueueIdle = true;
    /**
     * What codes for DelayHandler: the two queue drains and the trigger that posts the assist
     * request.
     */
    private static final int MESSAGE_DEQUEUE_SELF = 1;
    private static final int MESSAGE_START_ASSIST = 2;
    private static final int MESSAGE_DEQUEUE_OTHER = 3;
    /**
     * Used for every delayed step: queue drains, assist triggers and assistRequestTask posts.
     */
    private DelayHandler handler = new DelayHandler(this);
    //请求助攻信息的任务
    private Runnable assistRequestTask;
    /**
     * Reused buffer for the anchor's x/y from getLocationInWindow or getLocationOnScreen.
     */
    private int[] windowLocation = new int[2];
    /**
     * In-flight guards: each is set before its request is enqueued and cleared in every callback
     * path, so overlapping triggers do not send duplicate requests.
     */
    private boolean assistRequesting = false;
    private boolean pkRequesting = false;

    //累计值超过该数量则仅取一部分显示
    private static int voteListSize = 5;
    //累计值超过voteListSize后，显示的比例
    private static double voteListPercent = 0.5;

    /**
     * maxTopOffset is the fallback bar position: the PK top offset (the mobile dimension plus 10
     * dp, or LiveRoomConfig.getTopOffset()) plus three quarters of the screen height. Example:
     * offset 200 px on a 2000 px screen gives 200 + 1500 = 1700 px.
     */
    public NewPKBloodBarDelegate(Activity activity, View anchorView, MediaContext mediaContext, boolean isMobileLive) {
        super(activity, mediaContext);
        this.anchorView = anchorView;
        this.isMobileLive = isMobileLive;
        maxTopOffset = (isMobileLive
                ? (int) activity.getResources().getDimension(ResourceIds.DimenRes.pk_bar_mobile_top_offset)
                + DisplayUtils.dip2px(FanxingAppFacade.getContext(), 10f)
                : LiveRoomConfig.getTopOffset()) + (DisplayUtils.getScreenHeight(activity) * 3 / 4);
        screenHeight = DisplayUtils.getDisplayHeight(activity);
    }

    /**
     * Order matters: barView must exist before initBloodBar looks up the layout inside it, and the
     * room id must be known before socket registration.
     */
    @Override
    public void attachView(View view) {
        if (view instanceof ViewStub) {
            // Inflating a ViewStub replaces it in the hierarchy, so the inflated view, not the
            // stub, becomes barView.
            barView = ((ViewStub) view).inflate();
        } else {
            barView = view;
        }
        initBloodBar();
        roomId = isMobileLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId();
        // Registers with an empty cmd array; onReceiveMessage itself keeps only cmd 302362.
        SocketManager.register(roomId, this, new int[]{});
        /******************批量推送参数初始化************************/
        double precent = AppConstants.getDouble(FAConstantKey.art_pk_vote_list_precent);
        // Values above 1 are clamped to 1 (1.4 becomes 1) and smaller values pass through, so
        // dequeueAndShow scans at most the whole queue.
        voteListPercent = precent > 1 ? 1 : precent;
        voteListSize = AppConstants.getInt(FAConstantKey.art_pk_vote_list_size);
    }

    /**
     * Finds the layout inside barView and hooks this delegate as its timer listener. The punish
     * action and finish listener are enabled only in mobile live. The finish click is throttled
     * and opens a confirm dialog: OK sends message 12108, cancel sends 12107, and each logs a
     * statistics event and dismisses the dialog.
     */
    private void initBloodBar() {
        if (barView != null) {
            bloodBarLayout = barView.findViewById(ResourceIds.IdRes.pk_blood_bar_layout);
            bloodBarLayout.setTimeListener(this);
            bloodBarLayout.setPunishEnabled(isMobileLive);
            if (isMobileLive) {
                bloodBarLayout.setFinishListener(new NewPKBloodBarLayout.FinishListener() {
                    @Override
                    public void onFinishClick() {
                        if (ClickThrottle.isClickAllowed()) {
                            StatisticsReporter.onEvent(activity, "fx_mobile_pk_end_punish_btn_click", MobileLiveStaticCache.getLiveRoomId());
                            DialogCallbacks.showConfirmDialog(activity, "","是否提前结束才艺PK？","","",new DialogCallbacks.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    sendMessage(MessageFactory.getMessage(12108));
                                    StatisticsReporter.onEvent(activity, "fx_mobile_pk_end_punish_pk_again_click", MobileLiveStaticCache.getLiveRoomId());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    sendMessage(MessageFactory.getMessage(12107));
                                    StatisticsReporter.onEvent(activity, "fx_mobile_pk_end_punish_now_click", MobileLiveStaticCache.getLiveRoomId());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Layout is computed before the view turns visible, so the bar does not flash at its old
     * position.
     */
    public void show() {
        updateLayout();
        showViews(barView);
    }

    /**
     * GONE removes the bar from layout; the layout is also told it was hidden.
     */
    public void hide() {
        hideViews(barView);
        if (bloodBarLayout != null) {
            bloodBarLayout.onHidden();
        }
    }

    @Override
    public void onViewReset() {
        release();
    }

    /**
     * resetData runs while bloodBarLayout is still set, so its reset() reaches the layout before
     * the layout is released and dropped.
     */
    @Override
    public void release() {
        hide();
        resetData();
        removeTimers();
        if (bloodBarLayout != null) {
            bloodBarLayout.release();
            bloodBarLayout = null;
        }
    }

    /**
     * Passing null removes every pending message and Runnable: both queue drains, assist triggers
     * and assistRequestTask.
     */
    private void removeTimers() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    //清空跟拉取pkInfo有关的数据
    private void resetData() {
        stage = null;
        stat = 0;
        myVotes = 0;
        opponentVotes = 0;
        selfTotal = 0;
        opponentTotal = 0;
        moduleName = "";
        roomMode = null;
        syncTime = 0;
        state = 0;
        attackOwnerId = 0;
        if (null != bloodBarLayout) {
            bloodBarLayout.reset();
        }
        if (selfQueue != null) {
            selfQueue.clear();
        }
        if (otherQueue != null) {
            otherQueue.clear();
        }
        Logger.debug(TAG, "clearData");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The bar counts as visible only when it is VISIBLE; GONE and INVISIBLE (setHidden,
     * applyVisibility) both count as not visible.
     */
    public boolean isVisible() {
        return barView != null && barView.getVisibility() == View.VISIBLE;
    }

    private void showViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 礼物商店弹窗状态变化时重新布局
     */
    public void onEventMainThread(GiftStoreDialogStatusEvent event) {
        Logger.debug(TAG, "GiftStoreDialogStatusEvent: ========");
        // The relayout is skipped when the bar is not shown, so a hidden bar keeps its last layout
        // until show() runs updateLayout again.
        if (isReleased() || event == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        updateLayout();
        onRefresh();
    }

    /**
     * 收到视频大小变更事件，重新布局pk面板
     */
    public void onEventMainThread(VideoSizeEvent ev) {
        Logger.debug(TAG, "VideoSizeChangeEvent: ========");
        // Skipped when the bar is not shown; show() lays it out again anyway.
        if (isReleased() || barView == null || !isVisible()) {
            return;
        }
        updateLayout();
    }

    /**
     * While rooms are being swiped, layout waits for a cancelled switch. A callback with isHit
     * true returns early and keeps the listener registered; a later callback with isHit false
     * removes it and lays out.
     */
    private void updateLayout() {
        if (LiveRoomScrollHelper.getInstance().isScrolling()) {
            LiveRoomScrollHelper.getInstance().addListener(new LiveRoomScrollHelper.ScrollListener() {
                @Override
                public void onCancelSwitchRoom(boolean isHit) {
                    super.onCancelSwitchRoom(isHit);
                    if (isHit) return;
                    LiveRoomScrollHelper.getInstance().removeListener(this);
                    if (handler != null) {
                        doLayout();
                    }
                }
            });
            return;
        }
        doLayout();
    }

    /**
     * Example: anchor at y=300 with height 400 gives topPosition 700. With screenHeight 2000 and a
     * 200 px preload bar, the upper part is 1800, there is no overflow, and the gap stored is
     * 1100. Subtracting a 50 dp bar (150 px at density 3) gives 550, minus any extra top bar
     * offset. That value becomes the FrameLayout parent's topMargin, while the bar's own topMargin
     * is 0.
     */
    private void doLayout() {
        if (anchorView == null || barView == null) {
            return;
        }
        // The app type decides whether the anchor is measured in window or in screen coordinates.
        if (AdapterProvider.isAppTypeZero()) {
            anchorView.getLocationInWindow(windowLocation);
        } else {
            anchorView.getLocationOnScreen(windowLocation);
        }
        int topPosition = windowLocation[1] + anchorView.getHeight();
        // Falls back to maxTopOffset when the anchor is unmeasured (y or height not positive) and
        // always in mobile live.
        if (windowLocation[1] <= 0 || anchorView.getHeight() <= 0 || isMobileLive) {
            topPosition = maxTopOffset;
        }
        // 底部预加载条高度
        int vpH = isMobileLive ? 0 : LiveRoomConfig.getPreloadBarHeight();
        if (vpH > 0) {
            int upperPartHeight = screenHeight - vpH;
            //判断超出的偏移量
            int offset = topPosition - upperPartHeight;
            // Example: topPosition 1900 with upperPartHeight 1800 gives offset 100, which pulls
            // the bar up to 1800 so it stays above the preload bar.
            if (offset > 0) {
                //向上移，减小父视图移动距离
                topPosition -= offset;
            }
            //超过预加载条的偏移量
            int extra = upperPartHeight - topPosition;
            // The remaining distance above the preload bar is published, floored at 0.
            LiveRoomConfig.setPreloadBarGap(Math.max(0, extra));
        }
        float dis = 50.0f;
        int bloodBarHeight = DisplayUtils.dip2px(activity, dis);
        ViewGroup.MarginLayoutParams barViewLP = (ViewGroup.MarginLayoutParams) barView.getLayoutParams();
        topPosition = topPosition - bloodBarHeight;
        int extraPos = 0;
        if (LiveRoomConfig.hasExtraTopBar()) {
            extraPos = TopOffsetManager.getInstance().getTopOffset();
        }
        topPosition = topPosition - extraPos;
        barViewLP.topMargin = 0;
        barViewLP.height = bloodBarHeight;
        // Only a FrameLayout parent receives the top margin and height; for any other parent, only
        // the bar's own layout params change.
        if (barView.getParent() != null && barView.getParent() instanceof FrameLayout) {
            ViewGroup.MarginLayoutParams barViewParentLP = (ViewGroup.MarginLayoutParams) ((FrameLayout) barView.getParent()).getLayoutParams();
            barViewParentLP.topMargin = topPosition;
            barViewParentLP.height = bloodBarHeight;
            //刷新布局
            barView.getParent().requestLayout();
        }
        barView.requestLayout();
    }

    /**
     * In the punish stage, showEntity lights no fire flag and shows no extra-bonus text.
     */
    private boolean isPunishStage() {
        return stage != null && TextUtils.equals(stage, "punish");
    }

    /**
     * Holds the delegate weakly, so queued messages do not keep it alive; messages that arrive
     * after collection are dropped.
     */
    private static class DelayHandler extends Handler {

        private WeakReference<NewPKBloodBarDelegate> delegateRef;

        public DelayHandler(NewPKBloodBarDelegate subDelegate) {
            delegateRef = new WeakReference<>(subDelegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (delegateRef == null || delegateRef.get() == null) {
                return;
            }
            NewPKBloodBarDelegate subDelegate = delegateRef.get();
            switch (msg.what) {
                case MESSAGE_DEQUEUE_SELF:
                    subDelegate.dequeueAndShow(subDelegate.selfQueue, true);
                    break;
                case MESSAGE_DEQUEUE_OTHER:
                    subDelegate.dequeueAndShow(subDelegate.otherQueue, false);
                    break;
                case MESSAGE_START_ASSIST:
                    // A delay of 0 posts assistRequestTask to the back of the same message queue,
                    // so the request starts on the next turn rather than inline.
                    subDelegate.scheduleAssist(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 接收到 pk赠送消息
     */
    @Override
    public void onReceiveMessage(SocketMessage message) {
        if (isReleased() || message == null) {
            return;
        }
        if (roomMode != LiveRoomMode.PK) {
            return;
        }
        // Only cmd 302362 is parsed; other commands reaching this listener are ignored.
        if (message.cmd == 302362) {
            try {
                ChaosPKSocketEntity entity = JsonUtil.fromJson(message.data, ChaosPKSocketEntity.class);
                if (entity == null) {
                    return;
                }
                long currentRoomId = isMobileLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId();
                // Room ids are compared as strings, so a push for another room (for example, after
                // a swipe) is dropped.
                if (!TextUtils.equals(entity.roomid, String.valueOf(currentRoomId))) {
                    return;
                }
                if (entity.content != null) {
                    long selfKuGouId = LiveRoomConfig.getStarKugouId();
                    //对TOTAL值赋值
                    if (entity.content.kugouId == selfKuGouId) {
                        // Totals only grow, so a stale or out-of-order push cannot lower them:
                        // after 500, a later 480 leaves 500.
                        selfTotal = Math.max(entity.content.total, selfTotal);
                    } else {
                        opponentTotal = Math.max(entity.content.total, opponentTotal);
                    }
                    // Pushes with no positive votes still update the totals above but are never
                    // queued for animation.
                    if (entity.content.votes <= 0) {
                        return;
                    }
                    enqueueEntity(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routing depends on isMaster. A master puts the star's own pushes in the self queue; a
     * non-master puts pushes from others in the self queue. Only the first push into an idle queue
     * posts a drain, with no delay when it is the sole entry and 600 ms otherwise.
     */
    private void enqueueEntity(ChaosPKSocketEntity pkSocketEntity) {
        if (pkSocketEntity == null || pkSocketEntity.content == null) {
            return;
        }
        long selfKuGouId = LiveRoomConfig.getStarKugouId();
        if (isMaster) {
            if (pkSocketEntity.content.kugouId == selfKuGouId) {
                offerToQueue(pkSocketEntity, selfQueue, true);
                if (selfQueueIdle) {
                    selfQueueIdle = false;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MESSAGE_DEQUEUE_SELF, selfQueue.size() == 1 ? 0 : 600);
                    }
                }
            } else {
                offerToQueue(pkSocketEntity, otherQueue, false);
                if (otherQueueIdle) {
                    otherQueueIdle = false;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MESSAGE_DEQUEUE_OTHER, otherQueue.size() == 1 ? 0 : 600);
                    }
                }
            }
        } else {
            if (pkSocketEntity.content.kugouId != selfKuGouId) {
                offerToQueue(pkSocketEntity, selfQueue, true);
                if (selfQueueIdle) {
                    selfQueueIdle = false;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MESSAGE_DEQUEUE_SELF, selfQueue.size() == 1 ? 0 : 600);
                    }
                }
            } else {
                offerToQueue(pkSocketEntity, otherQueue, false);
                if (otherQueueIdle) {
                    otherQueueIdle = false;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MESSAGE_DEQUEUE_OTHER, otherQueue.size() == 1 ? 0 : 600);
                    }
                }
            }
        }
    }

    /**
     * 入队
     */
    private void offerToQueue(ChaosPKSocketEntity pkSocketEntity, LinkedList<ChaosPKSocketEntity> linkedList, boolean isSelf) {
        if (linkedList == null) {
            linkedList = new LinkedList<>();
        }
        // Offers happen under the lock that dequeueAndShow uses for the same queue, so polls and
        // offers never interleave.
        Object lock = isSelf ? selfQueueLock : otherQueueLock;
        synchronized (lock) {
            linkedList.offer(pkSocketEntity);
        }
    }

    /**
     * 取消助攻信息请求
     */
    public void cancelAssistRequest(ChaosPKSocketEntity.Content content) {
        // Removes only pending MESSAGE_START_ASSIST triggers; an assistRequestTask already posted,
        // or a request already in flight, still runs.
        if (handler != null) {
            handler.removeMessages(MESSAGE_START_ASSIST);
        }
    }

    /**
     * 切阶段/状态变化调接口
     */
    public void onStageChanged(ChaosPKSocketEntity.Content content, int stat) {
        if (content == null) {
            return;
        }
        // The same stat again while the configured stage is "" counts as a duplicate and is
        // ignored; any stage or stat change goes through.
        if (this.stat == stat && TextUtils.equals(LiveRoomConfig.getChaosPkStage(), "")) {
            return;
        }
        result = content.result;
        this.stage = LiveRoomConfig.getChaosPkStage();
        this.stat = stat;
        // At stat 2 the attack owner comes from starKugouId; at stat 3 it comes from kugouId;
        // other stats keep the previous owner.
        if (stat == 2) {
            attackOwnerId = content.starKugouId;
        } else if (stat == 3) {
            attackOwnerId = content.kugouId;
        }
        // Votes only rise here, so a stage push carrying older counts cannot undo increments
        // already shown from the queues.
        if (isMaster) {
            myVotes = Math.max(myVotes, content.masterVotes);
            opponentVotes = Math.max(opponentVotes, content.competitorVotes);
        } else {
            myVotes = Math.max(myVotes, content.competitorVotes);
            opponentVotes = Math.max(opponentVotes, content.masterVotes);
        }

        onRefresh();
        updateLayout();
        refreshBar();
        if (bloodBarLayout != null) {
            // Punish durations are in seconds and become milliseconds with progress 0. Other
            // stages pass duration and elapsed time as sent: duration 60 with countDown 45 gives
            // progress 15.
            if (TextUtils.equals(stage, "punish")) {
                setTimer(content.duration * 1000L, 0);
            } else {
                setTimer(content.duration, content.duration - content.countDown);
            }
            bloodBarLayout.startTimer();
        }

        if (handler != null) {
            // A pending assist trigger survives only at stat 2 when the star holds the attack.
            if (this.stat != 2 || attackOwnerId != LiveRoomConfig.getStarKugouId()) {
                handler.removeMessages(MESSAGE_START_ASSIST);
            }
        }
        if (bloodBarLayout != null) {
            bloodBarLayout.onStageUpdated();
        }
    }

    /**
     * Stat 1 zeros all four counters, totals included, and passes true as setVotes' third
     * argument, as loadPkInfo does. The punish action shows only in mobile live for the PK
     * initiator.
     */
    private void refreshBar() {
        if (bloodBarLayout == null) {
            return;
        }
        if (stat == 1) {
            myVotes = 0;
            opponentVotes = 0;
            selfTotal = 0;
            opponentTotal = 0;
            bloodBarLayout.setVotes(myVotes, opponentVotes, true);
        } else {
            bloodBarLayout.setVotes(myVotes, opponentVotes, false);
        }
        bloodBarLayout.setTopic(getTopic());
        bloodBarLayout.setAttackAndStatusText(getAttackText(), getStatusText());
        bloodBarLayout.setResult(result);
        bloodBarLayout.setShowPunishAction(isMobileLive && MobileLiveStaticCache.isPkInitiator());
        bloodBarLayout.setStage(stage);
        bloodBarLayout.setStat(stat);
    }

    /**
     * 重连时同步计时
     */
    public void syncTimer(ChaosPKSocketEntity.Content pkInfo, long serverTime) {
        if (pkInfo == null) {
            return;
        }
        if (serverTime <= syncTime) {
            return;
        }
        syncTime = ChaosPkHelper.adjustSyncTime(serverTime);
        String stage = pkInfo.st;
        // Only the punish stage is resynced, and only when the pushed stage matches the local one.
        if (!TextUtils.equals(stage, this.stage) || !TextUtils.equals(stage, "punish")) {
            Logger.error(TAG, "syncTimer fail, because cur stage is changed or not punish stage");
            return;
        }
        if (bloodBarLayout != null) {
            // Drift is in milliseconds: layout progress 20000 against pg 25 (25000) is 5000 over
            // the 3000 limit, so the timer is reset from dr and pg seconds and message 12016 is
            // sent.
            boolean async = Math.abs(bloodBarLayout.getProgress() - pkInfo.pg * 1000L) > 3000;
            if (async) {
                setTimer(pkInfo.dr * 1000L, pkInfo.pg * 1000L);
                sendMessage(getMessage(12016));
            }
        }
    }

    private CharSequence getTopic() {
        if (moduleName == null) {
            moduleName = "";
        }
        return "";
    }

    /**
     * 攻击权文字
     */
    private String getAttackText() {
        // Non-empty text appears only in stage "" at stat 2 with a known owner: "我方获得攻击权" when the
        // star holds the attack, "对方获得攻击权" otherwise.
        String mAttackText = "";
        if (TextUtils.equals(stage, "")) {
            if (stat == 1) {
                mAttackText = "";
            } else if (stat == 2) {
                if (attackOwnerId != 0) {
                    mAttackText = (attackOwnerId == LiveRoomConfig.getStarKugouId()) ? "我方获得攻击权" : "对方获得攻击权";
                }
            } else if (stat == 3) {
                if (attackOwnerId != 0) {
                    mAttackText = (attackOwnerId == LiveRoomConfig.getStarKugouId()) ? "" : "";
                }
            }
        } else if (TextUtils.equals(stage, "punish")) {
            mAttackText = "";
        }
        return mAttackText;
    }

    private String getStatusText() {
        String mAttackText = "";
        if (TextUtils.equals(stage, "")) {
            if (stat == 1) {
                mAttackText = "";
            } else if (stat == 2) {
                if (attackOwnerId != 0) {
                    mAttackText = (attackOwnerId == LiveRoomConfig.getStarKugouId())
                            ? "" : "";
                }
            } else if (stat == 3) {
                if (attackOwnerId != 0) {
                    mAttackText = (attackOwnerId < LiveRoomConfig.getStarKugouId())
                            ? "" : "";
                }
            }
        } else if (TextUtils.equals(stage, "punish")) {
        }
        return mAttackText;
    }

    /**
     * Takes stat and attack owner from the assist info and restarts the timer with progress =
     * duration - countDown. Vote counts are left untouched.
     */
    public void onEventMainThread(ChaosPkAssistEvent event) {
        if (isReleased() || barView == null) {
            return;
        }
        if (event == null || event.info == null) {
            return;
        }
        stat = event.info.stat;
        attackOwnerId = event.info.kugouId;
        if (bloodBarLayout != null) {
            bloodBarLayout.setTopic(getTopic());
            bloodBarLayout.setAttackAndStatusText(getAttackText(), getStatusText());
            bloodBarLayout.setStat(stat);
            long progress = event.info.duration - event.info.countDown;
            setTimer(event.info.duration, progress);
            bloodBarLayout.startTimer();
        }
    }

    /**
     * Removing before posting keeps at most one assistRequestTask pending. The assistRequesting
     * flag in requestAssistInfo also covers a request already in flight.
     */
    private void scheduleAssist(long delay) {
        if (assistRequestTask == null) {
            assistRequestTask = new Runnable() {
                @Override
                public void run() {
                    requestAssistInfo();
                }
            };
        }
        if (handler != null) {
            handler.removeCallbacks(assistRequestTask);
            handler.postDelayed(assistRequestTask, delay);
        }
    }

    /**
     * The flag is always recorded, but visibility changes only in PK mode. INVISIBLE keeps the
     * bar's layout space, unlike hide().
     */
    public void setHidden(boolean isHidden, int method) {
        if (isHidden) {
            this.isHidden = true;
            if (roomMode == LiveRoomMode.PK) {
                barView.setVisibility(View.INVISIBLE);
            }
        } else {
            this.isHidden = false;
            if (roomMode == LiveRoomMode.PK) {
                barView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTick2(long remaining) {
        onTick(remaining);
    }

    /**
     * When the countdown reaches zero, any pending assist trigger is replaced by one 3 s later in
     * stage "" or 10 s later otherwise. DelayHandler then calls scheduleAssist(0), which runs
     * requestAssistInfo.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished <= 0) {
            Logger.debug(TAG, "onTick, send request pk assist info msg");
            handler.removeMessages(MESSAGE_START_ASSIST);
            if (TextUtils.equals(stage, "")) {
                handler.sendEmptyMessageDelayed(MESSAGE_START_ASSIST, 3 * 1000);
            } else {
                handler.sendEmptyMessageDelayed(MESSAGE_START_ASSIST, 10 * 1000);
            }
        }
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode roomMode) {
        // PK mode shows the bar only when chaos PK is enabled; every other mode hides it and
        // clears state.
        if (roomMode == LiveRoomMode.PK
                && LiveRoomConfig.isChaosPkEnabled()) {
            // During a room swipe, the bar is hidden and cleared at once and shown only 100 ms
            // after the auto scroll ends.
            if (LiveRoomScrollHelper.getInstance().isScrolling()) {
                hide();
                resetData();
                LiveRoomScrollHelper.getInstance().addListener(new LiveRoomScrollHelper.ScrollListener() {
                    @Override
                    public void onViewAutoScrollEnd() {
                        super.onViewAutoScrollEnd();
                        LiveRoomScrollHelper.getInstance().removeListener(this);
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Guards against a mode change during the wait, because
                                    // this.roomMode holds the latest mode by the time this runs.
                                    if (NewPKBloodBarDelegate.this.roomMode == LiveRoomMode.PK) {
                                        show();
                                        loadPkInfo();
                                        updateLayout();
                                    }
                                }
                            }, 100);
                        }
                    }
                });
            } else {
                show();
                loadPkInfo();
                updateLayout();
            }
            // Runs after show(), so a bar the user hid stays invisible when PK begins.
            applyVisibility();
        } else {
            hide();
            resetData();
        }
        this.roomMode = roomMode;
    }

    /**
     * 隐藏状态下保持不可见
     */
    public void applyVisibility() {
        // Keeping the bar hidden depends on the keep-hidden switch; when it is off, show() can
        // make a hidden bar visible.
        if (!AppConstants.isKeepHiddenEnabled()) {
            return;
        }
        if (isHidden && barView != null) {
            barView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载pkInfo
     */
    private void loadPkInfo() {
        // Unlike onStageChanged, votes are assigned rather than max-merged, so a fresh pkInfo may
        // lower them.
        ChaosPkInfo chaosPkInfo = LiveRoomConfig.getChaosPkInfo();
        if (chaosPkInfo == null) {
            return;
        }
        stage = chaosPkInfo.stage;
        moduleName = chaosPkInfo.moduleName;
        result = chaosPkInfo.result;
        //isMaster为1表示是房主
        isMaster = chaosPkInfo.isMaster == 1;
        if (isMaster) {
            myVotes = chaosPkInfo.masterVotes;
            opponentVotes = chaosPkInfo.competitorVotes;
        } else {
            myVotes = chaosPkInfo.competitorVotes;
            opponentVotes = chaosPkInfo.masterVotes;
        }
        if (bloodBarLayout != null) {
            bloodBarLayout.setMaster(isMaster);
            bloodBarLayout.setResult(result);
            bloodBarLayout.setVotes(myVotes, opponentVotes, true);
            bloodBarLayout.setTopic(getTopic());
            bloodBarLayout.setAttackAndStatusText(getAttackText(), getStatusText());
            bloodBarLayout.setResult(result);
            bloodBarLayout.setShowPunishAction(isMobileLive && MobileLiveStaticCache.isPkInitiator());
            bloodBarLayout.setStage(stage);
            // Waiting stage "" starts no timer. Otherwise seconds become milliseconds: duration
            // 300 with progress 120 gives 300000 and 120000.
            if (!isStageWaiting()) {
                setTimer(chaosPkInfo.duration * 1000L, chaosPkInfo.progress * 1000L);
                bloodBarLayout.startTimer();
            }
        }
        onRefresh();
    }

    private boolean isStageWaiting() {
        return stage != null && TextUtils.equals(stage, "");
    }

    /**
     * Has no null check of its own; every caller tests bloodBarLayout before calling it.
     */
    private void setTimer(long duration, long progress) {
        bloodBarLayout.setTimer(duration, progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        try {
            // Release comes first so no handler work runs after teardown. Unregistering is skipped
            // for room id 0, and its failures are ignored.
            if (roomId != 0) {
                SocketManager.unregister(roomId, this, 302362);
            }
        } catch (Exception e) {
            // 注销失败时忽略
        }
    }

    /**
     * Runs only with a positive kugouId, no request in flight and cached pkInfo present.
     * assistRequesting is cleared on success, failure and network error.
     */
    private void requestAssistInfo() {
        Logger.debug(TAG, "requestAssistInfo");
        long kugouId = isMobileLive ? MobileLiveStaticCache.getKugouId() : LiveRoomConfig.getStarKugouId();
        if (kugouId <= 0) {
            return;
        }
        if (assistRequesting) {
            return;
        }
        final ChaosPkInfo chaosPkInfo = LiveRoomConfig.getChaosPkInfo();
        if (chaosPkInfo == null) {
            return;
        }
        assistRequesting = true;
        HttpClientFactory.newRequest().url("https://api.service.example/tank/pk/slap/assist/info")
                .config(ApiPaths.PK_ASSIST_INFO)
                .param("", chaosPkInfo.id)
                .param("", UserSession.getKugouId())
                .params(RequestParams2.build(new JSONObject()))
                .build().enqueue(new NetworkCallbacks.RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAssistInfo((ChaosPkAssistInfo) result);
            }

            public void handleAssistInfo(ChaosPkAssistInfo result) {
                assistRequesting = false;
                if (isReleased() || result == null) {
                    return;
                }
                Logger.debug(TAG, "chaosPkAssistInfo = " + (result.toString()) + ", getChaosPkStage = " + LiveRoomConfig.getChaosPkStage());
                // Precedence makes this (stat 4 and stage "") or stage "punish"; either case
                // refreshes PK info instead of applying the assist info.
                if (result.stat == 4 && TextUtils.equals(LiveRoomConfig.getChaosPkStage(), "") || TextUtils.equals(LiveRoomConfig.getChaosPkStage(), "punish")) {
                    requestPkInfo();
                } else if (NewPKBloodBarDelegate.this.stat != result.stat || result.assistStat == 1){
                    if (!TextUtils.equals(LiveRoomConfig.getChaosPkStage(), "")) {
                        return;
                    }
                    //更新pk信息
                    Logger.debug(TAG, "update topic and Accumulator Bar");
                    EventBus2.getDefault().post(new ChaosPkAssistEvent(result));
                    EventBus2.getDefault().post(new ChaosPkAssistSyncEvent(result));
                }
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                assistRequesting = false;
                if (isReleased()) {
                    return;
                }
                Logger.error(TAG, message);
            }

            @Override
            public void onNetworkError() {
                // A network error is reported through onFail with code 100000, so it clears the
                // flag the same way.
                onFail(100000, "当前没有网络,请检查网络设置");
            }

        });
    }

    /**
     * 请求获取pk信息
     */
    private void requestPkInfo() {
        Logger.debug(TAG, "requestPkInfo");
        long kuGouId = isMobileLive ? MobileLiveStaticCache.getKugouId() : LiveRoomConfig.getStarKugouId();
        if (kuGouId <= 0) {
            return;
        }
        if (pkRequesting) {
            return;
        }
        pkRequesting = true;
        // A valid stage that differs from the local one posts a start event; the same stage posts
        // nothing; null, an invalid stage or any failure posts an end event.
        NetworkCallbacks.NetworkCallback pkInfoCallback = new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handlePkInfo((ChaosPkInfo) response);
            }

            public void handlePkInfo(ChaosPkInfo pkInfo) {
                //没有Pk信息默认是结束了
                pkRequesting = false;
                if (isReleased()) {
                    return;
                }
                if (pkInfo != null && ChaosPkHelper.isValidStage(pkInfo.stage)) {
                    //阶段变化则发送开始事件
                    if (!TextUtils.equals(NewPKBloodBarDelegate.this.stage, pkInfo.stage)) {
                        EventBus2.getDefault().post(new ChaosPkStartEvent(pkInfo));
                    }
                } else {
                    EventBus2.getDefault().post(new ChaosPkEndEvent());
                }
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                pkRequesting = false;
                if (isReleased()) {
                    return;
                }
                Logger.error(TAG, message);
                EventBus2.getDefault().post(new ChaosPkEndEvent());
            }

            @Override
            public void onNetworkError() {
                onFail(100000, "当前没有网络,请检查网络设置");
            }

        };
        HttpClientFactory.newRequest().url("https://api.service.example/tank/pk/slap/pkstory/info").config(ApiPaths.PK_STORY_INFO)
                .param("", kuGouId)
                .params(RequestParams2.build(new JSONObject()))
                .build().enqueue(pkInfoCallback);
    }

    /**
     * Example with voteListSize 5 and percent 0.5: a queue of 12 gives topN 6. Six entries are
     * polled and the one with the most votes is kept; ties go to the later entry because of >=.
     * The other six stay queued. With 5 or fewer entries, only the head is taken. A new drain is
     * posted after 600 ms until a drain finds the queue empty and marks it idle.
     */
    private void dequeueAndShow(LinkedList<ChaosPKSocketEntity> linkedList, boolean isSelf) {
        Object lock = isSelf ? selfQueueLock : otherQueueLock;
        synchronized (lock) {
            // The emptiness check and the poll are separate locked blocks; offers may land between
            // them, which only adds entries to poll.
            if (linkedList == null || linkedList.isEmpty()) {
                if (isSelf) {
                    selfQueueIdle = true;
                } else {
                    otherQueueIdle = true;
                }
                return;
            }
        }
        ChaosPKSocketEntity socketEntity = null;
        synchronized (lock) {
            int size = linkedList.size();
            if (size > voteListSize) {
                //队列超过voteListSize条，从前一定比例的条目中取票数最大的一条
                int topN = Math.min((int) (voteListPercent * size), size);
                for (int i = 0; i < topN; i++) {
                    if (socketEntity == null) {
                        socketEntity = linkedList.poll();
                    } else {
                        ChaosPKSocketEntity next = linkedList.poll();
                        if (next != null
                                && next.content != null
                                && next.content.votes >= socketEntity.content.votes) {
                            socketEntity = next;
                        }
                    }
                }
            } else {
                //没超过则取出队首元素
                socketEntity = linkedList.poll();
            }
        }
        if (socketEntity != null) {
            showEntity(socketEntity, linkedList, isSelf);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(isSelf ? MESSAGE_DEQUEUE_SELF : MESSAGE_DEQUEUE_OTHER, 600);
        }
    }

    /**
     * A push shows its own total unless it emptied its queue; then the latest max-merged socket
     * total for that side is used, so the final frame matches the newest known value.
     */
    private void showEntity(ChaosPKSocketEntity socketEntity, LinkedList<ChaosPKSocketEntity> linkedList, boolean isSelf) {
        if (isReleased()) return;
        if (socketEntity.content == null) {
            return;
        }

        long addNum = socketEntity.content.votes;
        long points = socketEntity.content.total;
        // Which side gains is decided by kugouId against the star's id, not by which queue the
        // push came from.
        boolean isMyAttack = socketEntity.content.kugouId == LiveRoomConfig.getStarKugouId();

        synchronized (isSelf ? selfQueueLock : otherQueueLock) {
            if (linkedList.isEmpty()) {
                //当队列为空，才取总票数
                points = isMyAttack ? selfTotal : opponentTotal;
            }
        }
        // Displayed counts only rise, so a smaller total from an older push never shrinks the bar.
        if (isMyAttack) {
            myVotes = Math.max(myVotes, points);
        } else {
            opponentVotes = Math.max(opponentVotes, points);
        }

        //点亮火焰标志
        boolean shouldLightFireFlag = addNum >= 1000 && !isPunishStage();
        //是否显示额外加成
        boolean shouldShowExtra = socketEntity.content.extraShow == 1;
        // Example: 1200 votes with extraShow 1 and extraPercent 20 outside punish lights the fire
        // flag and shows the bonus text; in punish, both are off.
        boolean isPktext = !isPunishStage() && shouldShowExtra && socketEntity.content.extraPercent > 0;
        if (bloodBarLayout == null || !(bloodBarLayout instanceof NewPKBloodBarLayout)) {
            return;
        }
        bloodBarLayout.showVotes(addNum, points, isMyAttack, shouldLightFireFlag, isPktext, socketEntity.content.extraPercent, "");
    }

    public MessageFactory asDelegate() {
        return this;
    }

    private void onRefresh() {
    }
}
