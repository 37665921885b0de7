/*
 * Drives the chaos-PK power accumulator bar in the live room from two inputs: socket messages that
 * carry power updates, and an assist-info HTTP request made when the room switches to PK mode.
 * Socket entities are filtered by room id and a running maxPower, queued under a lock and drained
 * by a weak-referenced Handler at 600 ms intervals, so the bar moves in steps. Assist info, the
 * sync event and updateStage set stage, PK type, target, limits and token, and refreshBar or
 * applyAssistInfo push them to AccumulatorBarLayout. The layout exists only after bindView, and
 * onReset or onDestroy tear it down through releaseBar.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPKSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkAssistInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkAssistSyncEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkAssistEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget.AccumulatorBarLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AccumulatorBarDelegate extends LiveRoomMediaBase implements SocketMessageListener, LiveRoomCommonListener {
    /**
     * 混战PK战力消息号
     */
    private static final int MSG_TYPE_PK_CHAOS = 302359;

    /**
     * Guards entityQueue. Socket callbacks fill it and the handler drains it, possibly on
     * different threads.
     */
    private final Object lock = new Object();
    private AccumulatorBarLayout accumulatorBar;
    private int roomId;

    private String stage;
    private int pkType = 0;
    /**
     * Holds 1 when the latest content carried a checkSum and the target is this room's star, and 0
     * otherwise. It is passed to the bar as its assist state.
     */
    private int checkFlag;
    private long currentPower;
    /**
     * The highest power seen in socket messages. It is volatile because onSocketMessage writes it
     * and processEntity reads it. Lower incoming updates are dropped, and resets set it back to 0.
     */
    private volatile long maxPower;
    private long assistPower;
    /**
     * Taken from starKugouId for pkType 2 and from kugouId for pkType 3. It is compared with the
     * room's kugouId to choose own-side or opponent display.
     */
    private long targetKugouId;
    private int round;
    private LiveRoomMode roomMode;
    /**
     * Set only by setBarHidden. hideBarForLive acts on it only when the app-level hide switch is
     * on.
     */
    private boolean barHidden = false;
    /**
     * 累积个数上限
     */
    private long upperLimit = 100;
    private int baseCount = 0;
    /**
     * 后台控制的每次加速点击上限及下限
     */
    private int countLowerLimit = 60;
    /**
     * Both limits start at 60 and 100. updateAttackConfig overwrites them from attackConfList
     * entries of type 2 and 3, and refreshBar and applyAssistInfo send them to the bar.
     */
    private int countUpperLimit = 100;
    private boolean isMaster;

    public AccumulatorBarDelegate(Activity hostActivity, MediaContext context) {
        super(hostActivity, context);
    }

    @Override
    public void bindView(final View v) {
        // A ViewStub is inflated and replaced by its inflated view; any other view is used
        // directly as rootView. This happens before the bar is looked up and the socket listener
        // is registered.
        if (v instanceof ViewStub) {
            this.rootView = ((ViewStub) v).inflate();
        } else {
            this.rootView = v;
        }
        initBarLayout();
        // Stored so that onDestroy unregisters with the same room id it registered with. It stays
        // 0 until bindView runs.
        roomId = LiveRoomConfig.getRoomId();
        SocketManager.register(roomId, this, new int[]{});
    }

    private void initBarLayout() {
        if (rootView != null) {
            accumulatorBar = (AccumulatorBarLayout) rootView.findViewById(ResourceIds.IdRes.accumulator_bar);
        }
    }

    public void showBar() {
        showViews(new View[]{});
    }

    public void hideBar() {
        if (accumulatorBar != null) {
            accumulatorBar.cancelPendingUpdates();
        }
        hideViews(new View[]{});
    }

    @Override
    public void onReset() {
        releaseBar();
    }

    /**
     * Order: hide, clear the state and queue, drop handler messages, then reset and release the
     * layout. Afterwards accumulatorBar is null, so later refreshes do nothing until bindView runs
     * again.
     */
    private void releaseBar() {
        hideBar();
        resetState();
        cancelMessages();
        if (accumulatorBar != null) {
            accumulatorBar.resetState();
            accumulatorBar = null;
        }
    }

    private void cancelMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears PK progress, the pending queue and scheduled dispatch, and marks the queue idle so
     * the next socket entity restarts dispatch. targetKugouId, round, the limits, assistToken,
     * isMaster, barHidden and roomMode are kept.
     */
    private void resetState() {
        stage = null;
        pkType = 0;
        checkFlag = 0;
        currentPower = 0;
        maxPower = 0;
        assistPower = 0;
        if (accumulatorBar != null) {
            accumulatorBar.reset();
        }
        if (entityQueue != null) {
            entityQueue.clear();
        }
        handler.removeCallbacksAndMessages(null);
        queueIdle = true;
    }

    private void showViews(View... vs) {
        for (View v : vs) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }


    private void hideViews(View... vs) {
        for (View v : vs) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        ChaosPKSocketEntity entity;
        if (isHostInvalid())
            return;
        if (message == null) {
            return;
        }
        if (roomMode != LiveRoomMode.PK) {
            return;
        }
        if (message.cmd == MSG_TYPE_PK_CHAOS) {
            try {
                String json = message.data;
                if ((entity = JsonUtil.fromJson(json, ChaosPKSocketEntity.class)) == null) {
                    return;
                }
                // The entity's room id is a string, so it is compared with the current room id
                // converted to text.
                if (!TextUtils.equals(entity.roomid, String.valueOf(LiveRoomConfig.getRoomId()))) {
                    return;
                }
                if (entity.content != null) {
                    // Keeps power monotonic. With maxPower 500, an update of 480 is dropped, while
                    // 520 raises maxPower to 520 and is queued. Entities with null content skip
                    // this check but are discarded by enqueueEntity.
                    if (entity.content.power >= maxPower) {
                        maxPower = Math.max(entity.content.power, maxPower);
                    } else {
                        return;
                    }
                }
                enqueueEntity(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first entity after an idle period schedules a dispatch. The delay is 0 when it is
     * the only entry and 600 ms otherwise. Later entities just join the queue and are picked up by
     * consumeQueue's own rescheduling.
     */
    private void enqueueEntity(ChaosPKSocketEntity entity) {
        if (entity == null || entity.content == null) {
            return;
        }
        addToQueue(entity, entityQueue);
        //队列空闲时才启动分发
        if (queueIdle) {
            queueIdle = false;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(DelegateHandler.HANDLER_MSG_EMPTY_QUEUE, entityQueue.size() == 1 ? 0 : DEFAULT_DISPATCH_DELAY);
            }
        }
    }

    private void addToQueue(ChaosPKSocketEntity entity, LinkedList<ChaosPKSocketEntity> queue) {
        if (queue == null) {
            queue = new LinkedList<>();
        }
        //存在一个队列的多线程操作
        synchronized (lock) {
            queue.offer(entity);
        }
    }


    private LinkedList<ChaosPKSocketEntity> entityQueue = new LinkedList<>();
    /**
     * True means no dispatch is scheduled. enqueueEntity sets it false, and consumeQueue (on
     * finding the queue empty) or resetState sets it back to true.
     */
    private volatile boolean queueIdle = true;//空闲值,不用控时间
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the delegate.
     */
    private DelegateHandler handler = new DelegateHandler(this);
    private static final int DEFAULT_DISPATCH_DELAY = 600;


    /**
     * The stage is read from LiveRoomConfig, not from content. The method returns early when
     * pkType is unchanged and the configured stage equals the constant tested below. Otherwise it
     * recomputes checkFlag and the target, zeroes both power values, and then shows or hides the
     * bar.
     */
    public void updateStage(ChaosPKSocketEntity.Content content, int pkType) {
        if (content == null) {
            return;
        }

        //状态相同不处理
        if (this.pkType == pkType && TextUtils.equals(LiveRoomConfig.getChaosPkStage(), "")) {
            return;
        }
        stage = LiveRoomConfig.getChaosPkStage();
        this.pkType = pkType;
        checkFlag = TextUtils.isEmpty(content.checkSum) ? 0 : 1;//有token则显示

        if (this.pkType == 2) {
            targetKugouId = content.starKugouId;
        } else if (this.pkType == 3) {
            targetKugouId = content.kugouId;
        }

        // checkFlag is forced to 0 when the target is not this room's star, so only the own-side
        // bar receives a token-driven assist state.
        if (targetKugouId != LiveRoomConfig.getRoomKugouId()) {
            checkFlag = 0;
        }
        currentPower = 0;
        maxPower = 0;

        if (TextUtils.equals(stage, "") && this.pkType == 2) {
            refreshBar(true);
        }
        // In the tested stage, pkType 2 or 3 shows the bar in own or opponent style, and pkType 2
        // also refreshes with animation first. Any other type or stage hides the bar and refreshes
        // without animation.
        if (TextUtils.equals(stage, "")) {
            if (this.pkType == 2 || this.pkType == 3) {
                if (accumulatorBar != null) {
                    if (targetKugouId == LiveRoomConfig.getRoomKugouId()) {
                        accumulatorBar.showCrazyState();
                    } else {
                        accumulatorBar.showOpponentState();
                    }
                }
                showBar();
            }else {
                hideBar();
                refreshBar(false);
            }
        } else {
            hideBar();
            refreshBar(false);
        }

        // Passes the total duration and the duration minus countDown. For example, duration 60 and
        // countDown 45 give setCountDown(60, 15). This applies only to pkType 2.
        if (this.pkType == 2 && accumulatorBar != null) {
            updateCountdown(content.duration, content.duration - content.countDown);
        }
    }

    /**
     * data is dereferenced immediately, so it must not be null. checkSum, ts and nonce are copied
     * into the shared assistToken that refreshBar hands to the bar, and the round is updated
     * before an animated refresh.
     */
    public void applyAssistContent(ChaosPKSocketEntity.Content data) {
        checkFlag = TextUtils.isEmpty(data.checkSum) ? 0 : 1;//有token则显示
        if (targetKugouId != LiveRoomConfig.getRoomKugouId()) {
            checkFlag = 0;
        }
        if (assistToken != null) {
            assistToken.checkSum = data.checkSum;
            assistToken.ts = data.ts;
            assistToken.nonce = data.nonce;
        }
        round = data.round;
        refreshBar(true);
    }

    /**
     * Pushes the limits, assist state and token, and currentPower measured against upperLimit.
     * Does nothing while the layout is null.
     */
    private void refreshBar(boolean needAnimation) {
        if (accumulatorBar != null) {
            accumulatorBar.setThresholds(countLowerLimit, countUpperLimit);
            accumulatorBar.setAssistInfo(checkFlag, assistToken, round);
            accumulatorBar.setProgress(currentPower, true, upperLimit, needAnimation);
            accumulatorBar.refreshProgress();
        }
    }

    /**
     * Hiding makes rootView INVISIBLE only in PK mode. Showing again also requires the tested
     * stage, pkType 2 or 3, and a target equal to this room's star.
     */
    public void setBarHidden(boolean hidden, int type) {
        if (hidden) {
            barHidden = true;
            if (roomMode == LiveRoomMode.PK) {
                rootView.setVisibility(View.INVISIBLE);
            }
        } else {
            barHidden = false;
            if (roomMode == LiveRoomMode.PK && TextUtils.equals(stage, "")) {
                if ((pkType == 2 || pkType == 3) && targetKugouId == LiveRoomConfig.getRoomKugouId()) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        // In PK mode with chaos PK enabled, the tested stage triggers an assist-info request, and
        // any other stage hides and resets. roomMode is assigned only after this branch, so socket
        // messages during the call still see the previous mode.
        if (mode == LiveRoomMode.PK && LiveRoomConfig.isChaosPkEnabled()) {
            ChaosPkInfo pkInfo = LiveRoomConfig.getChaosPkInfo();
            if (pkInfo == null) {
                return;
            }
            if (TextUtils.equals(pkInfo.stage, "")) {
                requestAssistInfo();
            } else {
                hideBar();
                resetState();
            }
        } else {
            hideBar();
            resetState();
        }
        roomMode = mode;
    }

    public void requestAssistInfo() {
        ChaosPkInfo pkInfo = LiveRoomConfig.getChaosPkInfo();

        if (pkInfo == null) {
            return;
        }
        // The room's kugouId is captured before the request, so the response can detect a room
        // switch. A value of 0 or below hides and resets without sending anything.
        final long kugouId = LiveRoomConfig.getRoomKugouId();
        if (kugouId <= 0) {
            hideBar();
            resetState();
            return;
        }
        HttpClientFactory.newRequest()
                .setUrl("https://service.live.example/tank/pk/slap/assist/info").setApiKey(ApiPaths.CHAOS_PK_ASSIST_INFO)
                .addParam("", pkInfo.id)
                .addParam("", Long.valueOf(UserSession.getUserId()))
                .setBody(RequestParams2.toRequestBody(new JSONObject()))
                .post()
                .execute(new NetworkCallbacks.RequestCallback<ChaosPkAssistInfo>() {
                    @Override
                    public void onSuccess(ChaosPkAssistInfo assistInfo) {
                        // Each guard (host invalid, room no longer in PK, null info, room kugouId
                        // changed, PK info gone) hides and resets. A response arriving late for
                        // another room or mode therefore never updates the bar.
                        if (isHostInvalid()) {
                            hideBar();
                            resetState();
                            return;
                        }
                        if (LiveRoomConfig.getLiveRoomMode() != LiveRoomMode.PK) {
                            hideBar();
                            resetState();
                            return;
                        }
                        if (assistInfo == null) {
                            hideBar();
                            resetState();
                            return;
                        }
                        if (kugouId != LiveRoomConfig.getRoomKugouId()) {
                            hideBar();
                            resetState();
                            return;
                        }
                        Logger.debug("AccumulatorBarDelegate", "requestAssistInfo success " + assistInfo.toString());
                        ChaosPkInfo newInfo = LiveRoomConfig.getChaosPkInfo();
                        if (newInfo == null) {
                            hideBar();
                            resetState();
                            return;
                        }
                        // ChaosPkAssistEvent is posted for other listeners before branching. Stat
                        // 2 or 3 applies the info and shows the bar. Any other stat keeps only
                        // upperLimit and the attack config, then hides and resets.
                        if (TextUtils.equals(newInfo.stage, "")) {
                            EventBus2.getDefault().post(new ChaosPkAssistEvent(assistInfo));
                            if (assistInfo.stat == 2 || assistInfo.stat == 3) {
                                applyAssistInfo(assistInfo);
                                showBar();
                                hideBarForLive();
                            } else {
                                upperLimit = assistInfo.totalMaxAssistPower;
                                updateAttackConfig(assistInfo.attackConfList);
                                Logger.debug("AccumulatorBarDelegate", "mAccumulatorUpperLimitCounts = " + upperLimit);
                                hideBar();
                                resetState();
                            }
                        } else {
                            hideBar();
                            resetState();
                        }
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        // A failure or network error leaves the bar hidden with cleared state.
                        hideBar();
                        resetState();
                    }

                    @Override
                    public void onNetworkError() {
                        hideBar();
                        resetState();
                    }
                });

    }

    /**
     * Handles ChaosPkAssistSyncEvent with the same stat branch as the assist-info response, but
     * without re-checking room mode or kugouId.
     */
    public void onEventMainThread(ChaosPkAssistSyncEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (rootView == null) {
            return;
        }

        if (event == null || event.info == null) {
            return;
        }
        if (event.info.stat == 2 || event.info.stat == 3) {
            applyAssistInfo(event.info);
            showBar();
            hideBarForLive();
        } else {
            hideBar();
            resetState();
        }
    }


    /**
     * Can only make the bar invisible, never visible. It acts when the AppConstants switch is on
     * and setBarHidden has requested hiding.
     */
    public void hideBarForLive() {
        //开关关闭时不处理
        if (!AppConstants.isAccumulatorBarHideEnabled()) {
            return;
        }
        if (barHidden && rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One shared instance, mutated by applyAssistContent and passed by refreshBar. resetState
     * never replaces or clears it.
     */
    private ChaosPkAssistInfo.AssistTokenEntity assistToken = new ChaosPkAssistInfo.AssistTokenEntity();

    /**
     * Stage and master flag come from the current PK info, and power and limits come from
     * assistInfo. The room's own star gets assistStat, others get 0. The countdown is reloaded
     * only for stat 2; for example, duration 30 and countDown 10 give setCountDown(30, 20).
     */
    private void applyAssistInfo(ChaosPkAssistInfo assistInfo) {
        ChaosPkInfo pkInfo = LiveRoomConfig.getChaosPkInfo();
        if (pkInfo == null) {
            return;
        }
        stage = pkInfo.stage;
        isMaster = pkInfo.isMaster == 1;
        currentPower = assistInfo.power;
        upperLimit = assistInfo.totalMaxAssistPower;
        updateAttackConfig(assistInfo.attackConfList);
        if (accumulatorBar != null) {
            if (LiveRoomConfig.getRoomKugouId() == assistInfo.kugouId) {//当前房间用户
                accumulatorBar.showCrazyState();
                accumulatorBar.setAssistInfo(assistInfo.assistStat, assistInfo.assistToken, assistInfo.round);
            } else {//其他用户
                accumulatorBar.showOpponentState();
                accumulatorBar.setAssistInfo(0, assistInfo.assistToken, assistInfo.round);
            }
            accumulatorBar.setThresholds(countLowerLimit, countUpperLimit);
            accumulatorBar.setProgress(currentPower, true, upperLimit, true);
            accumulatorBar.setAssistFansAvatars(assistInfo.powerFansList);
            //倒计时重新加载
            if (assistInfo.stat == 2) {
                updateCountdown(assistInfo.duration, assistInfo.duration - assistInfo.countDown);
            }
        }
    }

    /**
     * A type 2 entry sets the lower click limit and a type 3 entry sets the upper, both from the
     * from field. A later entry of the same type overrides an earlier one. A null list is ignored,
     * and a null entry stops the loop, leaving the entries after it unapplied.
     */
    public void updateAttackConfig(List<ChaosPkAssistInfo.AttackConfItem> config) {
        if (config == null) {
            return;
        }
        for (int i = 0; i < config.size(); i++) {
            ChaosPkAssistInfo.AttackConfItem item = config.get(i);
            if (item == null) {
                return;
            }
            switch (item.type) {
                case 2:
                    countLowerLimit = item.from;
                    break;
                case 3:
                    countUpperLimit = item.from;
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Does not check accumulatorBar itself; both callers test it for null first.
     */
    private void updateCountdown(long totalTime, long lastTime) {
        accumulatorBar.setCountDown(totalTime, lastTime);
    }


    /**
     * Exceptions from unregistering are swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBar();
        try {
            if (roomId != 0) {
                SocketManager.unregister(roomId, this, MSG_TYPE_PK_CHAOS);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The empty check and the poll use separate lock blocks. After processing, another run is
     * always scheduled 600 ms later, so the run after the last entity finds the queue empty and
     * marks it idle. For example, three entities queued together are processed at 0, 600 and 1200
     * ms, and the queue goes idle at 1800 ms.
     */
    private void consumeQueue(LinkedList<ChaosPKSocketEntity> queue) {
        synchronized (lock) {
            if (queue == null || queue.isEmpty()) {
                queueIdle = true;
                return;
            }
        }
        ChaosPKSocketEntity pkSocketEntity;
        synchronized (lock) {
            pkSocketEntity = queue.poll();
        }
        if (pkSocketEntity != null) {
            processEntity(pkSocketEntity, queue);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(DelegateHandler.HANDLER_MSG_EMPTY_QUEUE, DEFAULT_DISPATCH_DELAY);
        }
    }

    /**
     * When the queue is empty after the poll, maxPower replaces the entity's power, so the last
     * step lands on the highest value seen. currentPower only rises: with currentPower 100, an
     * entity at 150 and maxPower 200, the bar receives 200.
     */
    private void processEntity(ChaosPKSocketEntity entity, LinkedList<ChaosPKSocketEntity> queue) {
        if (isHostInvalid()) {
            return;
        }

        ChaosPKSocketEntity.Content content = entity.content;
        if (content == null) {
            return;
        }
        long gspPower = content.power;
        synchronized (lock) {
            if (queue.isEmpty()) {
                gspPower = maxPower;
            }
        }
        currentPower = Math.max(currentPower, gspPower);
        if (accumulatorBar != null) {
            accumulatorBar.addProgress(currentPower);
            accumulatorBar.setFansAvatars(content.fansList);
        }
    }

    public MessageFactory getBarView() {
        return this;
    }

    /**
     * Holds the delegate through a WeakReference, so pending messages do not keep it reachable.
     * Messages that arrive after it is collected are ignored.
     */
    private static class DelegateHandler extends Handler {

        public static final int HANDLER_MSG_EMPTY_QUEUE = 1;

        private WeakReference<AccumulatorBarDelegate> delegateRef;

        public DelegateHandler(AccumulatorBarDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (delegateRef == null || delegateRef.get() == null) {//判断弱引用是否存在
                return;
            }
            AccumulatorBarDelegate delegate = delegateRef.get();
            switch (msg.what) {
                case HANDLER_MSG_EMPTY_QUEUE:
                    // This is the only message type. Each one drains a single queue entry and
                    // reschedules itself through consumeQueue.
                    delegate.consumeQueue(delegate.entityQueue);
                    break;
                default:
                    break;
            }
        }
    }
}
