/*
 * Drives a live room's entry into and exit from a PK session. Socket commands and player events
 * decide when to fetch PK info, when to switch streams and when to show, resize or hide the PK
 * panels. A start command schedules an HTTP info fetch on the main-thread handler. The result is
 * stored in pkWaitState, whose task either waits for buffered frames or runs at once, then goes
 * through chaosPkStart2, an optional stream-layout check and enterPk, which builds and binds the
 * panels. An end command takes the same waiting path toward gamePkEnd2, and state is shared
 * through LiveRoomConfig, pkWaitState's flags and sendMsg notifications.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.ArtPkPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkAdditionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPKSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkEndEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkStartEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper.ChaosPkHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper.ChaosPkInfoParser;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.StreamQualityHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepoManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChangeStreamEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import org.json.JSONObject;

/**
 * Listens to room socket messages as SocketMessageListener2 and to main-thread bus events through
 * its onEventMainThread overloads, and owns the PK panels it creates in initPkDelegates.
 */
public class ChaosPKFunctionDelegate extends BaseMediaModule implements SocketMessageListener2 {
    private static final String TAG = "ChaosPKFunctionDelegate";

    /**
     * Bound to the main looper, so the fetch runnable, the wait task and the delayed pre-source
     * check all run on the UI thread and can touch views and the fields below without locking.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View rootView;
    private NewPKBloodBarDelegate chaosPkPanel;
    private AccumulatorBarDelegate pkStreamPanel;
    private ChaosPkBarPanel pkBarPanel;
    private ArtPkPanel artPkPanel;
    private PkContributionDelegate pkRankPanel;
    /**
     * Set once initPkDelegates has built the panels and cleared by destroyPkDelegates, so the next
     * bindPkViews rebuilds them.
     */
    private boolean viewsInited;
    /**
     * Looked up lazily from rootView on the first updateBarHeight call and kept afterwards.
     */
    private View pkBarContainer;
    /**
     * Set when the start command arrives and reset to 0 on room reset and in gamePkEnd2.
     */
    private long pkStartTime;
    private long lastInfoTime; //上次成功获取pk信息的时间戳
    /**
     * Guards fetchPkInfo against overlapping requests. It stays true after a successful response
     * until the wait task's enter path or resetWaitingState clears it.
     */
    private boolean infoRequesting = false; //是否请求info中
    private boolean infoFailed = false;
    /**
     * Created lazily by postFetchPkInfo and reused, so removeCallbacks can cancel an earlier
     * pending fetch.
     */
    private Runnable fetchPkInfoRunnable;
    /**
     * Single instance reused for every enter and exit, so its flags carry over between calls until
     * clearPendingInfo resets them.
     */
    private PkWaitingTask pkWaitState = new PkWaitingTask();
    /**
     * Read by initPkDelegates to hide new panels in their first state, and written by setInPkMode
     * and dispatchPkState.
     */
    private boolean inPkMode = false;
    /**
     * -1 means no extra height. Mode 1 adds 40dp on every updateBarHeight call, while mode 2
     * subtracts 40dp once and then falls back to -1.
     */
    private int layoutOffsetMode = -1; // 1 = 增加额外高度 2 = 移除额外高度
    /** 页面的 MediaContext：房间的播放器，和 PK 各面板的消息去处 */
    private final MediaContext mediaHolder;

    /**
     * Deferred enter-or-exit step: executePkWaitingLogic either runs it at once or posts it on the
     * handler to wait out frames still buffered in the player, and the fields record which
     * direction and info it will apply.
     */
    private class PkWaitingTask implements Runnable {
        public boolean isEnterPk; //是否收到进入pk的socket
        public ChaosPkInfo pendingInfo; //等待请求的chaosPKInfo
        public boolean isEnterRoom;
        public boolean waiting; //是否在等帧,>0帧就需要轮询判断
        public boolean serverDisconnect; //当前流是否已断开
        public boolean triggerPreload; //本次进入pk切流类型 true=预加载 false=layout
        public boolean ranOnce; //保证进入退出pk只执行一次

        /**
         * Clears the enter-room info and any pending repost of itself first, and marks ranOnce so
         * a repeated exit is skipped by executePkWaitingLogic.
         */
        @Override
        public void run() {
            LiveRoomConfig.setEnterRoomPkInfo((ChaosPkInfo) null);
            resetWaitingState();
            ranOnce = true;

            //进入pk
            if (isEnterPk) {
                // With no pending info the enter path only logs, so a later info fetch has to call
                // setPkWaitInfo again.
                if (pendingInfo != null) {
                    Logger.d(TAG, "开始执行进入pk逻辑 stage=" + pendingInfo.stage);
                    //请求完进行设置值
                    infoRequesting = false;
                    infoFailed = true;
                    ChaosPkInfo chaosPKInfo = pendingInfo;
                    // Info that is not in PK is dropped here, but the completion message and the
                    // condition below are still signalled.
                    if (chaosPKInfo != null && chaosPKInfo.isInPK()) {
                        applyPkInfo(pendingInfo);
                        chaosPkStart2(pendingInfo, isEnterRoom);
                    }
                    pendingInfo = null;
                    ChaosPKFunctionDelegate.this.sendMsg(MessageFactory.obtainMsg(205255));
                    // Completes the shared condition key so code waiting on the info fetch can
                    // continue.
                    ConditionRepoManager.INSTANCE.achieve("get_chaos_pk_info_finish");
                } else {
                    Logger.d(TAG, "开始执行进入pk逻辑 但chaosPkInfo为null");
                }
            } else {
                Logger.d(TAG, "");

                // If another start has already switched the room back into PK mode before this
                // exit ran, the stream is left alone.
                if (LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK) {
                    return;
                }

                LiveRoomConfig.setPkStreamReset(false);

                final int rid = LiveRoomConfig.getRoomId();

                // Asks the stream service for layout 2 of the current room. The result arrives
                // asynchronously, so the room id is checked again in the callback.
                StreamAgent.getInstance().getRoomService().requestStreamInfo(rid, true, 2, new StreamInfoCallback() {
                    @Override
                    public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean isFromWhitchChangedType) {
                        Logger.d(TAG, "onGetStreamInfoSuccess status == " + status + ",currentLayout == " + currentLayout);
                        // A layout of -1 or a room switched during the request stops the exit
                        // stream change.
                        if (currentLayout == -1 || roomId != LiveRoomConfig.getRoomId()) {
                            Logger.d(TAG, "++++++++ 退出pk广播ChangeStreamEvent事件，"
                                    + " return 2"
                                    + ", currentLayout="
                                    + currentLayout
                                    + ",roomId="
                                    + roomId
                                    + ", getCurrentRoomId="
                                    + LiveRoomConfig.getRoomId());
                            return;
                        }
                        Logger.d(TAG, "++++++++ 退出pk广播ChangeStreamEvent事件，needRefresh = " + !triggerPreload);
                        // When a preloaded source was found for this switch, the change event is
                        // posted with its third argument false and nothing else is checked.
                        if (triggerPreload) {
                            EventBus2.getDefault().post(new ChangeStreamEvent(currentLayout, true, false));
                            return;
                        }

                        int mode = StreamQualityHelper.getQuality(hostContext, 2);
                        // When the quality for layout 2 is 1 and the preload status for the room
                        // is 3, no stream change is posted.
                        int preload = StreamAgent.getInstance().getRoomService().getPreloadStatus(roomId, 1);
                        //已经预加载好流时不再切换
                        if (mode == 1 && preload == 3) {
                            Logger.d(TAG, "++++++++ 退出pk广播ChangeStreamEvent事件，" + " return 2");
                            return;
                        }

                        // Only a horizontal stream whose reported layout is 2 gets the
                        // two-argument change event. Every other case only logs.
                        if (!LiveRoomConfig.isVerticalStream() && currentLayout == 2) {
                            EventBus2.getDefault().post(new ChangeStreamEvent(currentLayout, true));
                        } else {
                            Logger.d(TAG, "++++++++ 退出pk广播ChangeStreamEvent事件，"
                                    + " return 3"
                                    + ", currentLayout="
                                    + currentLayout
                                    + ", isVerticalStream="
                                    + LiveRoomConfig.isVerticalStream());
                        }
                    }

                    @Override
                    public void onGetStreamInfoNetworkError(long roomId) {

                    }

                    @Override
                    public void onGetStreamInfoFail(long roomId, Integer errorCode, String errorMsg) {

                    }
                });
            }

        }

        /**
         * 检查水位后，重置等待状况
         */
        public void resetWaitingState() {
            // An enter-room fetch that has delivered its info releases the request guard here, so
            // a later fetchPkInfo call is not blocked.
            if (isEnterRoom && pendingInfo != null) {
                infoRequesting = false;
            }
            serverDisconnect = false;
            waiting = false;
            // Cancels a delayed post of this task, so a wait already scheduled does not fire after
            // the step ran or was reset.
            handler.removeCallbacks(this);
        }

        /**
         * Full reset used by destroyPkDelegates, which also forgets the preload flag and the
         * ranOnce marker so the next enter or exit runs from scratch.
         */
        public void clearPendingInfo() {
            triggerPreload = false;
            ranOnce = false;
            pendingInfo = null;
            resetWaitingState();
        }
    }

    public ChaosPKFunctionDelegate(Activity activity, BaseContextHolder contextDelegate, MediaContext mediaContext) {
        super(activity, contextDelegate, mediaContext);
        this.mediaHolder = mediaContext;
    }

    /**
     * Registers this delegate for the new room's socket messages, passing an empty command array.
     */
    @Override
    public void onRoomIdSet(long roomId) {
        super.onRoomIdSet(roomId);
        SocketManager.register(roomId, true, this, new int[]{});
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        this.rootView = rootView;
    }

    /**
     * Drops every pending runnable on the handler, including a scheduled fetch and a delayed wait
     * task, so nothing from the old room runs after the reset.
     */
    @Override
    public void onRoomReset() {
        super.onRoomReset();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        pkStartTime = 0;
        lastInfoTime = 0;
        LiveRoomConfig.setEnterRoomPkInfo((ChaosPkInfo) null);
    }

    /**
     * Only stores the flag. Unlike dispatchPkState, it does not touch existing panels, so the
     * value takes effect when initPkDelegates next builds them.
     */
    public void setInPkMode(boolean inPkMode) {
        this.inPkMode = inPkMode;
    }

    /**
     * Parses the message and handles it only when the feature is on, PK sockets are not ignored
     * and the entity's room id string equals the current room id.
     */
    @Override
    public void onSocketMessage(SocketMessage msg) {
        if (!AppConstants.isChaosPkEnabled()) {
            return;
        }

        if (msg == null || TextUtils.isEmpty(msg.data) || LiveRoomConfig.isPkSocketIgnored()) {
            return;
        }

        ChaosPKSocketEntity chaosPKSocketEntity = ChaosPkInfoParser.parse(msg.data);

        if (chaosPKSocketEntity == null || chaosPKSocketEntity.content == null) {
            return;
        }
        if (!TextUtils.equals(chaosPKSocketEntity.roomid, String.valueOf(LiveRoomConfig.getRoomId()))) {
            return;
        }
        ChaosPKSocketEntity.Content content = chaosPKSocketEntity.content;
        long serverTime = chaosPKSocketEntity.time;
        String liveRoomId = LiveRoomConfig.getLiveRoomIdStr();

        int gid = content.gid;
        Logger.i(TAG, "" + msg.cmd);
        switch (msg.cmd) {
            // Any burst of start commands collapses into one fetch, because postFetchPkInfo
            // cancels the pending run before reposting.
            case 302349:
                if (gid != 80001) {
                    return;
                }
                //请求pk信息
                pkStartTime = System.currentTimeMillis();
                postFetchPkInfo(0);
                break;
            case 302350:
                //pk惩罚
                if (gid != 80001) {
                    return;
                }
                // Punish is handled only while the room is in PK mode; otherwise the panels may
                // not exist yet.
                if (LiveRoomConfig.getLiveRoomMode() != LiveRoomMode.PK) {
                    return;
                }
                if (pkRankPanel != null) {
                    pkRankPanel.onPunishStart();
                }
                onPunish(liveRoomId, content);
                break;
            case 302351:
                //pk结束
                if (gid != 80001) {
                    return;
                }
                onPkEndSocket();
                break;
            // While no PK info is stored or the room is not in the PK, this command retries the
            // fetch after 1000 ms instead of syncing timers, unless a request is already in
            // flight.
            case 302352:
                if (gid != 80001) {
                    return;
                }
                if (LiveRoomConfig.getChaosPkInfo() == null || !LiveRoomConfig.isInChaosPk()) {
                    Logger.d(TAG, "in chaos pk, retry get chaos pk info");
                    if (!infoRequesting) {
                        Logger.d(TAG, "delayGetChaosPkInfo");
                        postFetchPkInfo(1000);
                    }
                    return;
                }
                if (chaosPkPanel != null) {
                    // serverTime comes from the socket entity's time field and is passed with the
                    // content so the panel can align its countdown.
                    chaosPkPanel.syncTimer(content, serverTime);
                }
                break;
            // Stage commands clear the punish tag and forward a stage number to each built panel:
            // 1 here, 2 for the next two commands and 3 for the last.
            case 302356:
                if (LiveRoomConfig.getLiveRoomMode() != LiveRoomMode.PK) {
                    return;
                }
                updatePunishTag("");
                if (chaosPkPanel != null) {
                    chaosPkPanel.onStageChanged(content, 1);
                }
                if (pkStreamPanel != null) {
                    pkStreamPanel.updateStage(content, 1);
                }
                if (pkRankPanel != null) {
                    pkRankPanel.onContentUpdated(content, 1);
                }
                break;
            case 302357:
                if (LiveRoomConfig.getLiveRoomMode() != LiveRoomMode.PK) {
                    return;
                }
                updatePunishTag("");
                if (chaosPkPanel != null) {
                    chaosPkPanel.onStageChanged(content, 2);
                }
                if (pkStreamPanel != null) {
                    pkStreamPanel.updateStage(content, 2);
                }
                if (pkRankPanel != null) {
                    pkRankPanel.onContentUpdated(content, 2);
                }
                break;
            case 302358:
                if (LiveRoomConfig.getLiveRoomMode() != LiveRoomMode.PK) {
                    return;
                }
                updatePunishTag("");
                if (chaosPkPanel != null) {
                    // Besides the stage change, this command also passes the content to the blood
                    // bar's cancelAssistRequest and the accumulator's applyAssistContent.
                    chaosPkPanel.onStageChanged(content, 2);
                    chaosPkPanel.cancelAssistRequest(content);
                }
                if (pkStreamPanel != null) {
                    pkStreamPanel.updateStage(content, 2);
                    pkStreamPanel.applyAssistContent(content);
                }
                break;
            case 302360:
                if (LiveRoomConfig.getLiveRoomMode() != LiveRoomMode.PK) {
                    return;
                }
                updatePunishTag("");
                if (chaosPkPanel != null) {
                    chaosPkPanel.onStageChanged(content, 3);
                }
                if (pkStreamPanel != null) {
                    pkStreamPanel.updateStage(content, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Player callbacks feed the waiting logic. Event types 1001 and 1002 while waiting run the
     * pending step at once, because isCheckEntity is false, and type 1005 with what 27 marks the
     * stream disconnected and looks for a preloaded source.
     */
    public void onEventMainThread(PlayerStateEvent event) {
        if (!AppConstants.isChaosPkEnabled()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }

        // Substitute playback ignores player events, so the wait is not cut short by another
        // stream's state.
        if (LiveRoomConfig.isSubstitutePlay()) {
            return;
        }

        if (event.type == 1001) {
            Logger.d(TAG, pkWaitState.serverDisconnect + ", isWaiting=" + pkWaitState.waiting);
            if (pkWaitState.waiting) {
                executePkWaitingLogic(pkWaitState.isEnterPk, false, 0, false);
            }
        } else if (event.type == 1005) {
            if (event.what == 27) {
                pkWaitState.serverDisconnect = true;
                Logger.d(TAG, "=============播放器断链事件 isServerDisconnect=" + pkWaitState.serverDisconnect + ", isWaiting=" + pkWaitState.waiting);
                checkPreSource(pkWaitState.isEnterPk);
            }
        } else if (event.type == 1002) {
            Logger.d(TAG, "=============播放器错误 isServerDisconnect=" + pkWaitState.serverDisconnect + ", isWaiting=" + pkWaitState.waiting
                    + ", what=" + event.what + ", extra=" + event.extra);
            if (pkWaitState.waiting) {
                executePkWaitingLogic(pkWaitState.isEnterPk, false, 0, false);
            }
        }
    }

    /**
     * Leaves PK: when isChecked is true and the room is still in PK mode, it requests layout 2
     * stream info without a callback and flags the PK stream reset. It then clears the info,
     * restores normal mode and shrinks the bar to 0, which updateBarHeight clamps to 8dp.
     */
    public void gamePkEnd2(boolean isChecked) {
        Logger.d(TAG, "============ gamePkEnd(" + isChecked + ")");
        if (isChecked) {
            if (LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK) {
                StreamAgent.getInstance().getRoomService().requestStreamInfo(LiveRoomConfig.getRoomId(), true, 2, null);
                LiveRoomConfig.setPkStreamReset(true);
            }
        }
        applyPkInfo(null);
        //重置基础pk模式
        LiveRoomConfig.setLiveRoomMode(LiveRoomMode.NORMAL);
        sendMsg(obtainMsg(205324));
        updateBarHeight(0);
        infoFailed = false;
        pkStartTime = 0;
        lastInfoTime = 0;

    }

    /**
     * Does nothing unless the panel-hide feature is on. Otherwise it stores inPk for panels built
     * later and forwards inPk and mode to each panel that exists now; the contribution panel only
     * takes inPk.
     */
    public void dispatchPkState(boolean inPk, int mode) {
        boolean patchShow = AppConstants.isPkPanelHideEnabled();
        if (!patchShow) {
            return;
        }

        inPkMode = inPk;
        if (chaosPkPanel != null) {
            chaosPkPanel.setHidden(inPk, mode);
        }

        if (pkStreamPanel != null) {
            pkStreamPanel.setBarHidden(inPk, mode);
        }

        if (pkBarPanel != null) {
            pkBarPanel.setHidden(inPk, mode);
        }

        if (artPkPanel != null) {
            artPkPanel.setHidden(inPk, mode);
        }

        if (pkRankPanel != null) {
            pkRankPanel.updateVisibility(inPk);
        }
    }

    /**
     * Records whether the extra 40dp applies and reapplies the container's current height. For
     * example, a 38dp bar with show true becomes 38+40-4=74dp.
     */
    public void onEventMainThread(PkAdditionEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (pkBarContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = pkBarContainer.getLayoutParams();
        layoutOffsetMode = event.show ? 1 : 2;
        updateBarHeight(params.height);
    }

    /**
     * Forgets the panels and clears the flags so the next enterPk rebuilds the views through
     * initPkDelegates. The bar is shrunk only if its container was already found, because
     * updateBarHeight would otherwise read rootView.
     */
    public void destroyPkDelegates() {
        viewsInited = false;
        infoRequesting = false;
        infoFailed = false;
        chaosPkPanel = null;
        pkStreamPanel = null;
        pkBarPanel = null;
        artPkPanel = null;
        pkRankPanel = null;
        //重置基础pk模式
        LiveRoomConfig.setLiveRoomMode(LiveRoomMode.NORMAL);
        if (pkBarContainer != null) {
            updateBarHeight(0);
        }
        Logger.d(TAG, "============= destoryPKDelegates");
        pkWaitState.clearPendingInfo();
        LiveRoomConfig.setEnterRoomPkInfo((ChaosPkInfo) null);
    }

    /**
     * Bus-driven start that skips the fetch and wait steps and treats the session as not entered
     * with the room.
     */
    public void onEventMainThread(ChaosPkStartEvent event) {
        if (event == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }
        chaosPkStart2(event.info, false);
    }

    /**
     * Bus-driven end that runs gamePkEnd2 directly, with the stream reset, instead of waiting for
     * buffered frames.
     */
    public void onEventMainThread(ChaosPkEndEvent event) {
        if (event == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }
        gamePkEnd2(true);
    }

    /**
     * A delay of 0 fetches on the next loop turn; the 302352 retry uses 1000 ms.
     */
    private void postFetchPkInfo(long delay) {
        if (fetchPkInfoRunnable == null) {
            fetchPkInfoRunnable = new Runnable() {
                @Override
                public void run() {
                    fetchPkInfo(false);
                }
            };
        }
        if (handler != null) {
            handler.removeCallbacks(fetchPkInfoRunnable);
            handler.postDelayed(fetchPkInfoRunnable, delay);
        }
    }

    /**
     * When the feature is off or the info is marked skipped, the completion condition is still
     * signalled so waiters do not block. The disabled, unsupported and non-positive-id cases
     * return without signalling.
     */
    public void fetchPkInfo(final boolean isEnterRoom) {
        if (LiveRoomConfig.isPkInfoDisabled()) {
            return;
        }
        if (LiveRoomConfig.isPkInfoUnsupported()) {
            return;
        }
        if (!AppConstants.isChaosPkEnabled()) {
            ConditionRepoManager.INSTANCE.achieve("get_chaos_pk_info_finish");
            return;
        }
        if (LiveRoomConfig.pkInfoSkipped) {
            ConditionRepoManager.INSTANCE.achieve("get_chaos_pk_info_finish");
            return;
        }
        final long starKugouId = LiveRoomConfig.getStarKugouId();
        // Only a positive id issues a request. The id is captured here so a response that arrives
        // after the room's star changed can be discarded.
        if (starKugouId > 0) {
            // 正在请求时屏蔽本次请求
            if (infoRequesting) {
                return;
            }
            infoRequesting = true;
            NetworkCallback<ChaosPkInfo> callback = new NetworkCallback<ChaosPkInfo>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleInfo((ChaosPkInfo) response);
                }

                // Released delegates, null responses and responses for a star other than the
                // captured one are dropped, and the guard is cleared so another fetch can start.
                public void handleInfo(ChaosPkInfo chaosPKInfo) {
                    if (ChaosPKFunctionDelegate.this.isReleased() || chaosPKInfo == null
                            || starKugouId != LiveRoomConfig.getStarKugouId()) {
                        infoRequesting = false;
                        Logger.d(TAG, "chaosPKInfo = " + chaosPKInfo);
                        return;
                    }

                    // During substitute playback, or on room entry when the room is not in PK, the
                    // fetch ends here without touching the waiting state.
                    if (LiveRoomConfig.isSubstitutePlay() || (isEnterRoom && !chaosPKInfo.isInPK())) {
                        ConditionRepoManager.INSTANCE.achieve("get_chaos_pk_info_finish");
                        infoRequesting = false;
                        Logger.d(TAG, "not in chaos pk, chaosPKInfo = " + chaosPKInfo);
                        return;
                    }
                    if (isEnterRoom) {
                        LiveRoomConfig.setEnterRoomPkInfo(chaosPKInfo);
                    }
                    Logger.d(TAG, "chaosPKInfo is coming, "
                            + "isEnterRoom: " + isEnterRoom
                            + ", chaosPKInfo = " + chaosPKInfo);
                    lastInfoTime = System.currentTimeMillis();
                    // The guard stays set after this call; it is cleared when the wait task
                    // consumes the info or resetWaitingState runs with isEnterRoom set.
                    setPkWaitInfo(chaosPKInfo, isEnterRoom);
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    Logger.d(TAG, "onFail");
                    infoRequesting = false;
                    if (ChaosPKFunctionDelegate.this.isHostInvalid()) {
                        return;
                    }
                    infoFailed = true;
                    lastInfoTime = 0;
                    ConditionRepoManager.INSTANCE.achieve("get_chaos_pk_info_finish");
                }

                @Override
                public void onNetworkError() {
                    infoRequesting = false;
                    lastInfoTime = 0;
                    onFail(600001, "当前没有网络,请检查网络设置");
                    ConditionRepoManager.INSTANCE.achieve("get_chaos_pk_info_finish");
                }
            };
            String url = "https://api.example/tank/pk/slap/pkstory/info";
            // The JSON body is empty; the id goes as a request parameter and the response is
            // delivered to the callback above.
            HttpClientFactory.newRequest().url(url).apiId(ApiPaths.CHAOS_PK_STORY_INFO).param("", Long.valueOf(starKugouId))
                    .body(RequestParams2.toBody(new JSONObject())).build().enqueue(callback);
            Logger.d(TAG, "pkstory/info starKugouId : " + starKugouId);
        }
    }

    /**
     * Stores the fetched info in the shared wait state and starts the enter check.
     */
    private void setPkWaitInfo(ChaosPkInfo chaosPkInfo, boolean isEnterRoom) {
        pkWaitState.pendingInfo = chaosPkInfo;
        pkWaitState.isEnterRoom = isEnterRoom;
        checkWaitingPk(true);
    }

    private void onPkEndSocket() {
        checkWaitingPk(false);
    }

    /**
     * Publishes the info through LiveRoomConfig and sends message 12013. A null value also cancels
     * any pending wait and sends 12011, so null is the way callers drop a PK that failed to start.
     */
    private void applyPkInfo(ChaosPkInfo info) {
        LiveRoomConfig.setChaosPkInfo(info);
        sendMsg(obtainMsg(12013));
        if (info == null) {
            pkWaitState.resetWaitingState();
            sendMsg(obtainMsg(12011));
        }
    }

    /**
     * Stores the tag and sends the same 12013 message as applyPkInfo, so listeners refresh with
     * the new tag.
     */
    private void updatePunishTag(String tag) {
        LiveRoomConfig.setPkPunishTag(tag);
        sendMsg(obtainMsg(12013));
    }

    /**
     * Decides whether the enter or exit step must wait. It waits only when the player reports
     * buffered frames, and never for an enter on room entry or with info that is not in PK. A
     * missing player counts as connected with no buffer, so the step runs at once.
     */
    private void checkWaitingPk(boolean isEnterPK) {
        pkWaitState.waiting = false;

        boolean hasChaosPkInfo = pkWaitState.pendingInfo != null && pkWaitState.pendingInfo.isInPK();
        if (mediaHolder != null && mediaHolder.getPlayerController() != null && mediaHolder.getPlayerController().getPlayer() != null) {
            pkWaitState.serverDisconnect = !mediaHolder.getPlayerController().getPlayer().isConnected();
        } else {
            pkWaitState.serverDisconnect = false;
        }
        int vCache = getVideoCacheCount();
        pkWaitState.waiting = vCache > 0;//帧数大于0需要等待
        Logger.d(TAG, "=============doCheckVideoCache() "
                + "当前流连接 isStreamConnecting=" + pkWaitState.serverDisconnect + ",vCache=" + vCache);

        if (isEnterPK) {
            if (pkWaitState.isEnterRoom || !hasChaosPkInfo) {
                if (!hasChaosPkInfo) {
                    pkWaitState.triggerPreload = false;
                }
                // On room entry the PK view is applied at once instead of after the old frames
                // play out.
                pkWaitState.waiting = false;
            }
            Logger.d(TAG, "=============触发请求pk信息 afterGetChaosPkInfo() "
                    + "isEnterRoom=" + pkWaitState.isEnterRoom
                    + ", isWaiting=" + pkWaitState.waiting + hasChaosPkInfo);
        } else {
            Logger.d(TAG, "=============结束pk socket到达 afterReceivePKEndSocket() isWaiting=" + pkWaitState.waiting);
        }

        // Runs before the waiting logic so a found preloaded source can set triggerPreload and
        // reschedule with its own delay.
        checkPreSource(isEnterPK);
        //执行等待逻辑
        executePkWaitingLogic(isEnterPK, pkWaitState.waiting, vCache, true);
    }

    /**
     * Reads the second entry of the player's video cache info and falls back to 0 when the player
     * or array is missing or the array has fewer than two entries.
     */
    private int getVideoCacheCount() {
        if (mediaHolder != null && mediaHolder.getPlayerController() != null && mediaHolder.getPlayerController().getPlayer() != null) {
            int[] videoCache = mediaHolder.getPlayerController().getPlayer().getVideoCacheInfo();
            return videoCache != null && videoCache.length > 1 ? videoCache[1] : 0;
        }
        return 0;
    }

    /**
     * Moves every built panel to stage 4, refreshes and then pauses the contribution panel, and
     * grows the bar for the punish button. For example, 35dp becomes 35-4=31dp with no offset
     * mode.
     */
    private void onPunish(String liveRoomId, ChaosPKSocketEntity.Content content) {
        updatePunishTag("punish");
        if (chaosPkPanel != null) {
            chaosPkPanel.onStageChanged(content, 4);
        }
        if (pkStreamPanel != null) {
            pkStreamPanel.updateStage(content, 4);
        }
        if (pkRankPanel != null) {
            pkRankPanel.onContentUpdated(content, 4);
            pkRankPanel.requestRankList();
        }
        if (pkRankPanel != null) {
            pkRankPanel.pausePanel();
        }
        if (artPkPanel != null) {
            // On the left side a result of 101 shows the win icon; on the other side 102 does.
            boolean showWinIcon = LiveRoomConfig.isPkLeftSide() ? content.result == 101 : content.result == 102;
            artPkPanel.showPkResult(showWinIcon, false, 0);
        }
        //增加惩罚按钮的高度
        updateBarHeight(DisplayUtils.dip2px(getHostActivity(), 35.0F));

        //更新pk的结果值
        ChaosPkInfo chaosPkInfo = LiveRoomConfig.getChaosPkInfo();
        if (chaosPkInfo == null) {
            return;
        }
        // Copies the socket result into the stored info only when no result was recorded yet, so
        // an earlier result is kept.
        if (chaosPkInfo.result == 0) {
            chaosPkInfo.result = content.result;
        }
    }

    /**
     * Applies the info before any stream work, so the panels and LiveRoomConfig see it even while
     * an async layout check runs. If checkChaosPk2 starts a stream switch, enterPk is called from
     * its callback instead of here.
     */
    private void chaosPkStart2(ChaosPkInfo chaosPkInfo, boolean isEnterRoom) {
        Logger.d(TAG, "============ chaosPkStart(" + chaosPkInfo + ", " + isEnterRoom + ")");

        if (chaosPkInfo == null) {
            return;
        }
        if (LiveRoomConfig.isPersonalRoom() && chaosPkInfo.isInPK()) {
            sendMsg(obtainMsg(205257));
        }
        pkWaitState.resetWaitingState();
        applyPkInfo(chaosPkInfo);
        if (checkChaosPk2(LiveRoomConfig.getRoomId(), isEnterRoom)) {
            return;
        }
        enterPk(chaosPkInfo, isEnterRoom);
    }

    /**
     * Returns true when it started an asynchronous layout 1 request, so the caller must not enter
     * PK synchronously. The parameter is passed as the room id for the request and compared with
     * the current room id in the failure callbacks.
     */
    private boolean checkChaosPk2(final long mixStreamsUserTag, final boolean isEnterRoom) {
        boolean needSwitch = needSwitchStream(1);
        Logger.d(TAG, "=============checkChaosPk(" + mixStreamsUserTag + ", " + isEnterRoom + ") needSwitchStream=" + needSwitch);
        if (needSwitch) {
            StreamAgent.getInstance().getRoomService().requestStreamInfo(mixStreamsUserTag, true, 1, new StreamInfoCallback() {
                @Override
                public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean isFromWhitchChangedType) {
                    // A room change or a missing root view while the request was in flight ignores
                    // the reply.
                    if (LiveRoomConfig.getRoomId() != roomId || rootView == null) {
                        Logger.d(TAG, "++++++++"
                                + "checkChaosPk（） return 1"
                                + ", currentLayout="
                                + currentLayout
                                + ",rootLayout="
                                + rootView
                                + ", CurrentRoomId="
                                + LiveRoomConfig.getRoomId());
                        return;
                    }
                    // A reply with any layout other than 1 abandons the PK by clearing the info,
                    // which also cancels the wait.
                    if (currentLayout != 1) {
                        applyPkInfo(null);
                        Logger.d(TAG, "++++++++"
                                + "checkChaosPk（） return 2"
                                + " , currentLayout="
                                + currentLayout);
                        return;
                    }
                    Logger.d(TAG, "++++++++ "
                            + "checkChaosPk() 进入pk广播ChangeStreamEvent事件，triggerPreload = "
                            + pkWaitState.triggerPreload);
                    // The third argument is true only when no preloaded source was found, and the
                    // entry then uses the info stored by applyPkInfo.
                    EventBus2.getDefault().post(new ChangeStreamEvent(currentLayout, true, !pkWaitState.triggerPreload));
                    enterPk(LiveRoomConfig.getChaosPkInfo(), isEnterRoom);
                }

                @Override
                public void onGetStreamInfoNetworkError(long roomId) {
                    if (LiveRoomConfig.getRoomId() != mixStreamsUserTag || rootView == null) {
                        return;
                    }
                    applyPkInfo(null);
                }

                @Override
                public void onGetStreamInfoFail(long roomId, Integer errorCode, String errorMsg) {
                    if (LiveRoomConfig.getRoomId() != mixStreamsUserTag || rootView == null) {
                        return;
                    }
                    applyPkInfo(null);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Adds or removes the 40dp offset, takes 4dp off positive heights and clamps the result to at
     * least 8dp. For example, 42dp with mode -1 becomes 38dp, with mode 1 becomes 78dp, and 0
     * becomes 8dp.
     */
    public void updateBarHeight(int height) {
        if (pkBarContainer == null) {
            // rootView must already be set through setRootView, because it is read here without a
            // null check.
            pkBarContainer = rootView.findViewById(R.id.chaos_pk_bar_layout);

        }
        if (pkBarContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = pkBarContainer.getLayoutParams();
        if (layoutOffsetMode == 1) {
            height += DisplayUtils.dip2px(hostContext, 40.0F);
        } else if (layoutOffsetMode == 2) {
            height = height - DisplayUtils.dip2px(hostContext, 40.0F);
            layoutOffsetMode = -1;
        }
        int bottomMargin = DisplayUtils.dip2px(getContext(), 4.0F);
        height = (height > 0) ? (height - bottomMargin) : height;
        params.height = Math.max(DisplayUtils.dip2px(getContext(), 8.0F), height);
        pkBarContainer.setLayoutParams(params);
    }

    @Override
    public void onHostChanged() {

    }

    /**
     * A found preloaded source forces the switch. Otherwise layout 1 needs a PC-type voice room
     * with a vertical stream and stream info, layout 2 needs the same with a horizontal stream,
     * and any other layout returns true.
     */
    private boolean needSwitchStream(int targetLayout) {
        boolean needSwitch = pkWaitState.triggerPreload;
        if (needSwitch) {
            return true;
        }

        if (targetLayout == 1) {
            return LiveRoomConfig.isVoiceRoom()
                    && LiveRoomConfig.isVerticalStream()
                    && LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC
                    && LiveRoomConfig.getStreamInfo() != null;
        }
        if (targetLayout == 2) {
            return LiveRoomConfig.isVoiceRoom()
                    && !LiveRoomConfig.isVerticalStream()
                    && LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC
                    && LiveRoomConfig.getStreamInfo() != null;
        }
        return true;
    }

    /**
     * Switches the room into PK mode, builds the panels if needed and sizes the bar for the stage.
     * Message 205323 carries isForceBind only when the previous mode was not PK, so a repeated
     * entry does not resend it.
     */
    public void enterPk(ChaosPkInfo chaosPkInfo, boolean isForceBind) {
        if (chaosPkInfo == null || rootView == null) {
            return;
        }
        if (isHostInvalid()) {
            return;
        }

        pkWaitState.resetWaitingState();

        LiveRoomMode currentMode = LiveRoomConfig.getLiveRoomMode();
        LiveRoomConfig.setLiveRoomMode(LiveRoomMode.PK);
        LiveRoomConfig.setPkStreamReset(false);

        // 绑定View
        bindPkViews();

        getRoomModeListener().onRoomModeChanged(LiveRoomConfig.getLiveRoomMode());
        sendMsg(obtainMsg(20204));
        if (currentMode != LiveRoomMode.PK) {
            sendMsg(obtainMsgWithObj(205323, Boolean.valueOf(isForceBind)));
        }

        sendMsg(obtainMsg(20204));

        boolean mvpStage = ChaosPkHelper.isMvpStage(chaosPkInfo.stage);
        // An MVP stage gets 70dp, which becomes 66dp after the 4dp margin; other stages get 42dp,
        // which becomes 38dp.
        float fixHeight = mvpStage ? 70.0F : 42.0F;
        updateBarHeight(DisplayUtils.dip2px(getHostActivity(), fixHeight));

        // pkRankPanel is set by initPkDelegates during bindPkViews, or remains from an earlier
        // binding when viewsInited is still true.
        pkRankPanel.activatePanel();
    }

    private void bindPkViews() {
        MediaContext.PlayerController player = mediaHolder.getPlayerController();
        // The player's PK view can be null, and it is passed on to the panels unchanged.
        final View pkView = player != null && player.getPlayer() != null ? player.getPlayer().getPkView() : null;
        initPkDelegates(rootView, pkView);
    }

    /**
     * Creates the five panels once per binding. Each panel attaches to a holder view or falls back
     * to a container view, and the contribution panel also falls back when its holder has no
     * parent. All of them are registered with addDelegate before the current hide state is
     * dispatched with mode 0.
     */
    public void initPkDelegates(View rootView, View pkView) {
        if (viewsInited) {
            return;
        }
        chaosPkPanel = new NewPKBloodBarDelegate(getHostActivity(), pkView, mediaHolder, false);
        View barView = rootView.findViewById(R.id.chaos_pk_blood_bar_holder);
        View barViewFromPlayer = barView;
        if (barViewFromPlayer == null) {
            barViewFromPlayer = rootView.findViewById(R.id.chaos_pk_blood_bar_container);
        }
        chaosPkPanel.attachView(barViewFromPlayer);
        // 累计PK
        pkStreamPanel = new AccumulatorBarDelegate(getHostActivity(), mediaHolder);
        View runwayHolder = rootView.findViewById(R.id.chaos_pk_accumulator_holder);
        View acAView = runwayHolder;
        if (acAView == null) {
            acAView = rootView.findViewById(R.id.chaos_pk_accumulator_container);
        }
        pkStreamPanel.bindView(acAView);
        // 艺术PK
        artPkPanel = new ArtPkPanel(getHostActivity(), pkView, mediaHolder);
        View artContainer = rootView.findViewById(R.id.art_pk_holder);
        View ecNewLiveRoomBootom = artContainer;
        if (ecNewLiveRoomBootom == null) {
            ecNewLiveRoomBootom = rootView.findViewById(R.id.art_pk_container);
        }
        artPkPanel.attachView(ecNewLiveRoomBootom);
        pkBarPanel = new ChaosPkBarPanel(getHostActivity(), mediaHolder);
        View pkContainerHolder = rootView.findViewById(R.id.chaos_pk_top_holder);
        View fxLiveRoomTopDesContainer = pkContainerHolder;
        if (fxLiveRoomTopDesContainer == null) {
            fxLiveRoomTopDesContainer = rootView.findViewById(R.id.chaos_pk_top_container);
        }
        pkBarPanel.attachView(fxLiveRoomTopDesContainer);
        pkRankPanel = new PkContributionDelegate(getHostActivity(), mediaHolder, false);
        View accumulatorContainer = rootView.findViewById(R.id.pk_contribution_holder);
        View ecLiveRoomAccumulatedBottomBar = accumulatorContainer;
        if (ecLiveRoomAccumulatedBottomBar == null || ecLiveRoomAccumulatedBottomBar.getParent() == null) {
            //未挂载到父布局时使用备用容器
            ecLiveRoomAccumulatedBottomBar = rootView.findViewById(R.id.pk_contribution_container);
        }
        pkRankPanel.attachView(ecLiveRoomAccumulatedBottomBar);
        pkRankPanel.setHidden(inPkMode);
        pkRankPanel.onEnterRoom(LiveRoomConfig.getRoomId());
        addDelegate(chaosPkPanel.asDelegate());
        addDelegate(pkStreamPanel.getBarView());
        addDelegate(pkBarPanel);
        addDelegate(artPkPanel.getDelegate());
        addDelegate(pkRankPanel);
        viewsInited = true;
        dispatchPkState(inPkMode, 0);
    }

    /**
     * Acts only when the step is waiting and the stream is disconnected. If no preloaded source
     * for the target layout is found now, it may schedule a stream-info refresh and retry the
     * search.
     */
    private void checkPreSource(boolean isEnterPK) {
        int targetLayout = isEnterPK ? 1 : 2;
        Logger.d(TAG, "============= begin onCheckPreSource() isEnterPK = "
                + isEnterPK + ", targetLayout = " + targetLayout
                + ", isServerDisconnect=" + pkWaitState.serverDisconnect + ", isWaiting=" + pkWaitState.waiting);
        if (pkWaitState.waiting && pkWaitState.serverDisconnect) {
            if (!ChaosPKFunctionDelegate.this.doFindPreSource2(targetLayout)) {
                pkWaitState.triggerPreload = false;
                //延迟刷新流信息后再查找预加载流
                int vCache = getVideoCacheCount();
                // The delay is derived from the buffered count: 900 gives 900/3=300, below 500, so
                // 900 ms is used; 3000 gives 1000 ms; 400 gives 400, which is not over 500, so
                // nothing is posted.
                int flag = vCache / 3;
                int delay = flag < 500 ? vCache : flag;
                Logger.d(TAG, ">>>>>>>>>>>>> onCheckPreSource() 找不到目标layout, 延迟" + delay + "");
                if (delay > 500) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StreamAgent.getInstance().getRoomService().requestStreamInfo(LiveRoomConfig.getRoomId(), true, targetLayout, new StreamInfoCallback() {
                                @Override
                                public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean isFromWhitchChangedType) {
                                    // The retry is only worth it if the direction, the waiting
                                    // state and the disconnect still hold and the server now
                                    // reports the target layout.
                                    boolean isSuc = isEnterPK == pkWaitState.isEnterPk
                                            && pkWaitState.waiting && pkWaitState.serverDisconnect
                                            && targetLayout == currentLayout;
                                    Logger.d(TAG, ">>>>>>>>>>>>> onCheckPreSource() 强制刷新流信息完毕，是否继续执行 doFindPreSource ? "
                                            + isSuc
                                            + ", roomId=" + roomId + ",targetLayout=" + targetLayout + ", currentLayout=" + currentLayout);
                                    if (isSuc) {
                                        doFindPreSource2(targetLayout);
                                    }
                                }

                                @Override
                                public void onGetStreamInfoNetworkError(long roomId) {
                                }

                                @Override
                                public void onGetStreamInfoFail(long roomId, Integer errorCode, String errorMsg) {
                                }
                            });
                        }
                    }, delay);
                }
            }
        }
    }

    /**
     * A missing player counts as result 1; only result 3 counts as a found source. In that case a
     * pending wait is rescheduled from the buffered count plus 2000, and triggerPreload tells the
     * stream callbacks a preloaded source was used.
     */
    private boolean doFindPreSource2(@StreamLayout int targetLayout) {
        //延迟多2s
        int vCache = getVideoCacheCount() + 2000;
        int result = mediaHolder == null || mediaHolder.getPlayerController() == null || mediaHolder.getPlayerController().getPlayer() == null
                ? 1 : mediaHolder.getPlayerController().getPlayer().findPreSource(targetLayout);
        Logger.d(TAG, "============= doFindPreSource() targetLayout=" + targetLayout + ", result=" + result);
        if (result == 3) {
            if (pkWaitState.waiting) {
                executePkWaitingLogic(pkWaitState.isEnterPk, true, vCache, true);
            }
            pkWaitState.triggerPreload = true;
            return true;
        }
        return false;
    }

    /**
     * Central dispatcher for the wait task. A repeated exit is dropped once ranOnce is set, a
     * change of direction clears ranOnce, and an exit calls gamePkEnd2 immediately. The task then
     * runs now or after a delay, and isCheckEntity false always runs it at once.
     */
    private void executePkWaitingLogic(final boolean isEnterPK, boolean isCheckEntity,
                                       int vCache, boolean isPreCheck) {
        Logger.d(TAG, "============= onExecutePKWaitingLogic() "
                + "isEnterPK=" + isEnterPK
                + ", checkWaiting=" + isCheckEntity
                + ", isServerDisconnect=" + pkWaitState.serverDisconnect
                + ", isWaiting=" + pkWaitState.waiting);
        if (!isEnterPK && pkWaitState.isEnterPk == isEnterPK && pkWaitState.ranOnce) {
            Logger.d(TAG, isEnterPK ? ">>>>>>>>>>>>> onExecutePKWaitingLogic() 已经完成了进入pk逻辑，不再重复执行" : "");
            LiveRoomConfig.setEnterRoomPkInfo((ChaosPkInfo) null);
            return;
        }
        if (pkWaitState.isEnterPk != isEnterPK) {
            pkWaitState.ranOnce = false;
        }
        pkWaitState.isEnterPk = isEnterPK;
        // Cancels the previous schedule so only one enter or exit step is pending.
        handler.removeCallbacks(pkWaitState);
        if (!isEnterPK) {
            gamePkEnd2(true);
        }
        if (isCheckEntity && pkWaitState.waiting) {
            int delay = vCache;
            if (isPreCheck) {
                // 至少延迟6s
                delay += 3000;
                // A pre-check waits vCache plus 3000 ms but at least 6000 ms. For example, 2500
                // gives 6000 and 4000 gives 7000, and from doFindPreSource2 a count of 1500
                // becomes 3500, then 6500.
                delay = 6000 > delay ? 6000 : delay;
            }
            Logger.d(TAG, ">>>>>>>>>>>>> onExecutePKWaitingLogic() 延迟执行进入或退出pk逻辑 delay=" + delay);
            handler.postDelayed(pkWaitState, delay);
        } else {
            pkWaitState.run();
        }
    }
}
