/*
 * Runs a live room inside a floating window: it reads the room settings from an Intent, shows a
 * draggable window, picks a live or local player, asks for a stream and keeps the room socket
 * connected. startFloat sets these up in a fixed order, because each step reads what an earlier
 * one built. After that, control arrives as Messages in handleMessage, socket commands, EventBus
 * events, network callbacks and stream callbacks, and all of them read and write the shared
 * roomConfig. The ConditionRepo tasks let stream start and socket start wait until room type,
 * screen orientation and stream results have each arrived. switchRoom rebuilds the room parts
 * inside the same window, while destroy tears everything down and decides whether the socket
 * survives a seamless hand-off.
 */
package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.app.event.AppBackgroundEvent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.entity.SizeChangeEvent;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.cache.DataCacheManager;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.BackgroundLiveSwitch;
import com.zaltatro.fanxing.allinone.common.log.LiveLogger;
import com.zaltatro.fanxing.allinone.common.network.NetworkChangeListener;
import com.zaltatro.fanxing.allinone.common.network.NetworkMonitor;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.socket.SocketConnector;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageHandler;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageReceiver;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ClassUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.network.NetworkTipHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.floating.FloatingCloseCallback;
import com.zaltatro.fanxing.allinone.watch.floating.FloatingPermissionUtils;
import com.zaltatro.fanxing.allinone.watch.floating.FloatingRoomEnterListener;
import com.zaltatro.fanxing.allinone.watch.floating.FloatingWindow;
import com.zaltatro.fanxing.allinone.watch.floating.PlayBackBean;
import com.zaltatro.fanxing.allinone.watch.floating.component.CountdownHelper;
import com.zaltatro.fanxing.allinone.watch.floating.component.FloatViewController;
import com.zaltatro.fanxing.allinone.watch.floating.component.FloatingListener;
import com.zaltatro.fanxing.allinone.watch.floating.component.FloatingOptionHelper;
import com.zaltatro.fanxing.allinone.watch.floating.component.FloatingPlayerImpl;
import com.zaltatro.fanxing.allinone.watch.floating.component.FloatingRecordHelper;
import com.zaltatro.fanxing.allinone.watch.floating.component.FloatingStateHelper;
import com.zaltatro.fanxing.allinone.watch.floating.component.MvPlayHelper;
import com.zaltatro.fanxing.allinone.watch.floating.component.OfficialChannelHelper;
import com.zaltatro.fanxing.allinone.watch.floating.component.PlaybackHelper;
import com.zaltatro.fanxing.allinone.watch.floating.component.ScrollHelper;
import com.zaltatro.fanxing.allinone.watch.floating.core.FloatingStreamRequester;
import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingCloseEvent;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingControlEvent;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingPlayEvent;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingStopEvent;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingHelper;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.floating.helper.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.watch.floating.helper.ShopFloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.StreamLayoutReceiver;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PrepareRequestEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FAStreamStopByOthersEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GetPlaybackSuccessEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.MobileTrafficHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.StreamPreferenceHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepoManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.enter.RoomEnterManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mainframe.MainFrameFlag;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.FloatingStreamResetEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.StreamLayoutChangeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;
import com.zaltatro.fanxing.allinone.watch.watchdog.WatchdogMonitor;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterInterceptor;
import com.zaltatro.fanxing.router.IFARouterInterceptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播间悬浮窗
 */
public class FloatingLiveBusiness implements SocketMessageHandler, IFloatingLiveBusiness, FloatingHelper.Callback, IFARouterInterceptor {
    private Context context;
    private FloatingWindow floatWindow;
    private View floatView;//悬浮窗显示的根View
    /**
     * Built from the Intent in initParams and rebuilt on each switchRoom. Most getters below read
     * it without a null check, so they may only be called after initParams; getRoomId and
     * getPlayRoomId return 0 before that.
     */
    private LiveFloatParams roomConfig;//直播间参数
    /**
     * Package-private flag that covers exactly one detach: removeWindow and resetWindowToken set
     * it, and the detach listener clears it after it has skipped close().
     */
    boolean skipCloseOnDetach;//为false时，窗口移除即关闭悬浮窗
    private ScrollHelper scrollHelper;
    private PlaybackHelper playbackHelper;

    /**
     * FloatingPlayerImpl for live rooms and LocalFloatingPlayer otherwise, chosen again on every
     * initPlayer call, including during switchRoom.
     */
    private FloatingPlayer floatPlayer;//播放器
    private OfficialChannelHelper ocLiveHelper;//官方频道播放策略
    private MvPlayHelper mvPlayHelper;//本地mv播放
    private FloatingRecordHelper recordHelper;

    private FloatViewController floatViewController;
    /**
     * Filled through addListener. On switchRoom and destroy each listener is released and, when it
     * is a SocketMessageReceiver, removed from the room socket; StreamLayoutReceiver listeners are
     * told about layout changes.
     */
    private List<FloatingListener> listeners;
    private PrepareRequestEntity prepareEntity;
    /**
     * Set once by destroy. It makes a repeated destroy do nothing, and removeWindow and
     * resetWindowToken return early once it is set.
     */
    private boolean isDestroyed = false;
    /**
     * Set by the message 20504 hand-off and by intercept when a route opens this same room.
     * initStream then skips the MV-only branch, and destroy keeps the socket and reports the exit
     * as seamless.
     */
    private boolean isSeamlessSwitching = false;//无缝进入直播间时为true
    private FloatingCloseCallback closeCallback;
    private FloatingStateHelper floatStateHelper;
    private FloatingOptionHelper optionController;
    private boolean isFixedWindow;
    /**
     * Holds the visibility from the previous MainFrameFlag event. isGlobalEnabled reads it, and
     * the toast check needs the old value before it is overwritten.
     */
    private boolean isMainFrameShown;
    /**
     * Set by startWatchdog; message 104 logs the time from here to first playback.
     */
    private long startTime;

    private WatchdogMonitor watchdog;
    private CountdownHelper countdownHelper;
    private FloatingStreamRequester streamRequester;
    /**
     * Set by switchToOfficialChannelRoom and reset only in destroy; callers read it through
     * isOfficialSwitching.
     */
    private boolean isOfficialSwitching = false; //是否正在切换官频直播间

    /**
     * Handler() binds to the looper of the thread that builds this object. It carries the delayed
     * stream retry and the drag-end repaint, and destroy clears every pending post on it.
     */
    private final Handler mainHandler = new Handler();

    /**
     * Posted by startWatchdog so that the monitor runs for 5000 ms after each start; the null
     * check covers a run before any watchdog exists.
     */
    private Runnable watchdogStopTask = new Runnable() {
        @Override
        public void run() {
            if (watchdog != null) {
                watchdog.stop();
            }
        }
    };

    /**
     * A new WatchdogMonitor replaces the field on each call. startFloat and switchRoom both call
     * this, and switchRoom first runs stopWatchdog so the old monitor and its pending stop are
     * dealt with.
     */
    private void startWatchdog() {
        startTime = System.currentTimeMillis();
        watchdog = new WatchdogMonitor(2);
        watchdog.setInterval(10);
        watchdog.start();
        ThreadHelper.postDelayed(watchdogStopTask, 5000L);
    }

    /**
     * Cancels the scheduled stop task before stopping now, so a stop task left from an earlier
     * start cannot fire later on a newer monitor.
     */
    private void stopWatchdog() {
        ThreadHelper.remove(watchdogStopTask);
        if (watchdog != null) {
            watchdog.stop();
        }
    }

    /**
     * 网络变化监听
     */
    private NetworkChangeListener networkCallback = new NetworkChangeListener() {
        @Override
        public void onNetworkChanged(NetworkInfo info) {
            // The player gets every network change, including null or unavailable info; the checks
            // below only run when the network is usable.
            if (floatPlayer != null) {
                floatPlayer.onNetworkChanged(info);
            }
            if (info != null && info.isAvailable()) {
                // Tips and traffic handling only run while the app is in the foreground. On a
                // mobile network a playing stream is stopped, and on other networks the traffic
                // helper is told Wi-Fi is back.
                if (DisplayUtils.isForeground(AppFacade.getContext())) {
                    NetworkTipHelper.checkNetwork(context, true, null);
                    boolean isMobileNet = MobileTrafficHelper.getInstance().isMobileNetwork(context);
                    if (isMobileNet) {
                        if (floatPlayer != null && floatPlayer.isPlaying()) {
                            floatPlayer.stop();
                        }
                    } else {
                        MobileTrafficHelper.getInstance().onWifiConnected();
                    }
                }
            }
        }
    };

    /**
     * Only creates the window and reads the fixed-window setting; nothing is shown and no listener
     * is registered until startFloat.
     */
    public FloatingLiveBusiness(Context context, FloatingCloseCallback closeCallback) {
        this.context = context;
        this.closeCallback = closeCallback;
        listeners = new ArrayList<>();
        floatWindow = new FloatingWindow(context);
        isFixedWindow = AppConstants.isFixedFloatWindow();
    }

    /**
     * A null Intent does nothing. The order matters: initParams builds roomConfig, which every
     * later step reads; initFloatWindow inflates floatView, which initPlayer attaches the player
     * to; initPlayer creates floatViewController, which initStreamRequester uses to show loading;
     * socket handlers come last, once the room id is final.
     */
    public void startFloat(Intent intent) {
        if (intent == null) return;
        startWatchdog();
        registerListeners();
        initParams(intent);
        initFloatWindow();
        initConditionRepos();
        initPlayer(intent);
        initStreamRequester();
        addSocketHandlers();
        FloatingLiveManager.getInstance().setShowing(true);
        FloatingLiveManager.getInstance().restoreState();
    }

    /**
     * Registers for EventBus events (the onEventMainThread methods), for network changes and as a
     * route interceptor; unregisterListeners undoes all three and is called only from destroy.
     */
    private void registerListeners() {
        EventBus2.getDefault().register(this);
        NetworkMonitor.getInstance().addListener(networkCallback);
        FARouterInterceptor.getInstance().addCallBack(this);
    }

    private void unregisterListeners() {
        EventBus2.getDefault().unregister(this);
        NetworkMonitor.getInstance().removeListener(networkCallback);
        FARouterInterceptor.getInstance().removeCalBack(this);
    }

    /**
     * Registers this object as a message handler for the room with an empty command array, then
     * gives each listener the room id through onStart.
     */
    private void addSocketHandlers() {
        SocketManager.addHandler(roomConfig.getRoomId(), true, this, new int[]{});
        for (FloatingListener listener : listeners) {
            listener.onStart(roomConfig.getRoomId());
        }
    }

    /**
     * Room type 1 selects socket type 2 and every other room type selects 0. The start argument is
     * passed inverted: initRoomType calls with false, while message 20511 and a user state change
     * call with true.
     */
    private void startSocket(boolean start) {
        int socketType = 0;
        if (getRoomType() == 1) {
            socketType = 2;
        }
        Logger.d("", "startSocket " + getRoomId());
        SocketManager.startSocket(roomConfig.getRoomId(), socketType, roomConfig.getRefer(), roomConfig.getSessionId(), 0, AppConstants.getPlatform(), !start, 0L);
    }

    /**
     * The repos join up with achieve() calls elsewhere: room type success comes from onRoomType,
     * horizontal status from onHorizontalStatus, stream success from onStreamSuccess, and the
     * prepare result from onPrepareRequest. destroy removes all three ids.
     */
    private void initConditionRepos() {
        //各任务在其全部条件达成后执行
        ConditionRepo repo = new ConditionRepo("float_repo_id_init_live_room_type", initRoomTypeTask, "live_room_get_room_type_success", "live_room_get_horizontal_status_success");
        ConditionRepoManager.INSTANCE.add(repo);

        ConditionRepo repo1 = new ConditionRepo("float_repo_id_init_live_room_steam", initStreamTask, "live_room_get_horizontal_status_success", "live_room_get_stream_success");
        ConditionRepoManager.INSTANCE.add(repo1);

        ConditionRepo repo2 = new ConditionRepo("repo_id_prepare_request_is_in_oc_live", prepareOcLiveTask, "live_room_prepare_request_is_in_oclive");
        ConditionRepoManager.INSTANCE.add(repo2);
    }

    /**
     * Runs once onRoomType and onHorizontalStatus have both reported.
     */
    private Runnable initRoomTypeTask = new Runnable() {
        @Override
        public void run() {
            initRoomType();
        }
    };

    /**
     * Runs after onPrepareRequest has stored prepareEntity; it returns early while no
     * OfficialChannelHelper has been created.
     */
    private Runnable prepareOcLiveTask = new Runnable() {
        @Override
        public void run() {
            if (ocLiveHelper == null) {
                return;
            }
            ocLiveHelper.onPrepareResult(prepareEntity, getPlayRoomId());
        }
    };

    /**
     * Starts the room socket only for live rooms; for other rooms nothing here connects.
     */
    private void initRoomType() {
        Logger.d("", "float initRoomType : " + getRoomType());
        if (roomConfig.isLive()) {
            startSocket(false);
        }
    }

    /**
     * Needs both the horizontal status and a stream result, so it cannot start playback before
     * orientation is known.
     */
    private Runnable initStreamTask = new Runnable() {
        @Override
        public void run() {
            initStream();
        }
    };

    /**
     * Non-live rooms return at once. The player gets the room to play (the current star's room in
     * an official channel) and the stream type before either branch runs.
     */
    private void initStream() {
        if (!isLive()) {
            return;
        }
        Logger.d("LiveFloatBusinessCenter", "float initStream");
        floatPlayer.setRoomId(getPlayRoomId());
        floatPlayer.setStreamType(roomConfig.getStreamType());
        //走播放MV 流程
        if (roomConfig.isMvMode() && !isSeamlessSwitching) {
            onLiveEnd();
        } else {
            int result = StreamAgent.getInstance().getRoomStreamService()
                    .checkStreamLayout(getRoomId(), roomConfig.getDefaultLayout());
            Logger.d("LiveFloatBusinessCenter", "initStream: StreamCheckResult " + result);
            // When the stream service reports 3 and the current layout is not the default, the
            // layout falls back to the default and listeners other than FloatingPlayerImpl are
            // told. The player then starts with the updated layout below.
            if (result == 3
                    && roomConfig.getStreamLayout() != roomConfig.getDefaultLayout()) {
                roomConfig.setStreamLayout(roomConfig.getDefaultLayout());
                changeStreamType(roomConfig.getStreamLayout(), false);
            }
            floatPlayer.startPlay(roomConfig.getStreamLayout());
        }
    }

    /**
     * In-app-only windows attach to the window token held by FloatingLiveManager before anything
     * is shown.
     */
    private void initFloatWindow() {
        if (roomConfig.isInAppOnly()) {
            IBinder token = FloatingLiveManager.getInstance().getWindowToken();
            floatWindow.attachToken(token);
        }
        floatView = LayoutInflater.from(context).inflate(ResourceIds.layout.fx_floating_live_view, null);
        //窗口被移除时关闭悬浮窗，除非已标记跳过
        floatView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Log.d("LiveFloatBusinessCenter", "onViewDetachedFromWindow: ");
                // Detaching without the skip flag closes the whole float; either way the flag is
                // cleared, so only one detach is skipped.
                if (!skipCloseOnDetach) {
                    close();
                }
                skipCloseOnDetach = false;
            }
        });

        floatWindow.setContentView(floatView);
        // 6 dp of horizontal padding on both sides of the window, converted to pixels for the
        // current density.
        int padding = DisplayUtils.dip2px(getContext(), 6.0F);
        floatWindow.setPadding(padding, 0, padding, 0);
        floatWindow.setTouchable(true);
        floatWindow.setEdgeEnabled(true);
        floatWindow.setDragCallback(new FloatingWindow.DragCallback() {
            @Override
            public void onDrag(int xOffset, int yOffset) {
                // Saves the window's position plus the drag offset on every drag step, so the next
                // float opens where this one was left.
                FloatingLiveManager.getInstance().savePosition(floatWindow.getX() + xOffset, floatWindow.getY() + yOffset);
            }

            @Override
            public void onDragEnd(int xOffset, int yOffset) {
                // Room type 7 hides its content elsewhere in this class (initPlayer), so after a
                // drag it is shown again, posted to mainHandler.
                if (roomConfig != null && roomConfig.getRoomType() == 7) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            floatViewController.setContentVisible(true);
                        }
                    });
                }
            }

            @Override
            public boolean consumeTouch() {
                return false;
            }
        });
        int[] coordinate = FloatingLiveManager.getInstance().getSavedPosition(getContext());
        // When both saved coordinates are negative, default ones are used. For room type 7 with a
        // keyboard height above zero and a navigation height of at least defaultY, y =
        // keyboardHeight - (navigationHeight - defaultY); for example 800 - (200 - 150) = 750.
        // Otherwise y = defaultY.
        if (coordinate[0] < 0 && coordinate[1] < 0) {
            coordinate[0] = floatWindow.getDefaultX();
            if (roomConfig != null && roomConfig.getRoomType() == 7) {
                int navigationHeight = KeyboardHeightHelper.getInstance().getNavigationHeight();
                int keyboardHeight = KeyboardHeightHelper.getInstance().getKeyboardHeight();
                if (keyboardHeight > 0 && navigationHeight >= floatWindow.getDefaultY()) {
                    coordinate[1] = keyboardHeight - (navigationHeight - floatWindow.getDefaultY());
                } else {
                    coordinate[1] = floatWindow.getDefaultY();
                }
            } else {
                coordinate[1] = floatWindow.getDefaultY();
            }
        }
        floatWindow.showAt(coordinate[0], coordinate[1]);
        ApmDataEnum.APM_FLOAT_LIVE_SHOW_TIME.end();
    }

    /**
     * Loading shows only if the player is not already playing. A new FloatingStreamRequester is
     * created each time, and switchRoom and message 1113 also replace it.
     */
    private void initStreamRequester() {
        if (!floatPlayer.isPlaying()) {
            floatViewController.showLoading();
        }
        streamRequester = new FloatingStreamRequester();
        streamRequester.start(this);
    }

    /**
     * 路由参数赋值
     */
    private void initParams(Intent intent) {
        // Each call replaces roomConfig from the Intent. Source 1 reports a shop show event and
        // any other source reports a normal show event with the background state.
        roomConfig = new LiveFloatParams(intent);
        FloatingLiveManager.getInstance().setPreview(roomConfig.isPreview());
        if (roomConfig.getSource() == 1) {
            ShopFloatingLiveEventHelper.onEventShow(roomConfig.getSessionId());
        } else {
            FloatingLiveEventHelper.onShow(roomConfig.getRoomId(), getSessionId(), FloatingLiveManager.getInstance().isBackground());
        }
        // Enter reporting is skipped for previews and when it is turned off; destroy and
        // switchRoom use the same check before reporting an exit.
        if (needEnterReport()) {
            RoomEnterManager.getInstance().addListener(new FloatingRoomEnterListener(this));
        }
        //上报房间玩法展示事件
        if (getRoomType() == 7) {
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_PARTY_SHOW, String.valueOf(getPlayRoomId()));
        }
    }

    /**
     * Needs floatView from initFloatWindow, because the player attaches to it. Non-live players
     * also become the FloatingHelper callback, so local playback state can reach this object.
     */
    private void initPlayer(Intent intent) {
        if (isLive()) {
            floatPlayer = new FloatingPlayerImpl(this);
        } else {
            floatPlayer = new LocalFloatingPlayer(this);
            FloatingHelper.getInstance().setCallback(this);
        }
        floatPlayer.attachView(floatView);
        if (roomConfig.isMvMode()) {
            floatPlayer.setOfflineMv(roomConfig.getMvVideoId(), roomConfig.getMvIndex());
        }
        // MV mode first hands the offline MV id and index to the player, so init already knows
        // about it.
        floatPlayer.init(getPlayRoomId(), roomConfig.isAutoPlay(), roomConfig.getStreamType());

        countdownHelper = new CountdownHelper(this);
        floatViewController = new FloatViewController(this, floatView);
        if (isLive()) {
            floatViewController.startAnimation();
        }

        // Normal rooms show the cover; when the player is already playing, the content stays
        // hidden and loading appears only after 2000 ms. Room type 7 switches the player to party
        // mode and uses a fixed 100 dp square.
        if (getRoomType() != 7) {
            floatViewController.initNormalView();
            floatViewController.setCover(roomConfig.getCoverUrl());
            if (isPlaying()) {
                floatViewController.setContentVisible(false);
                floatViewController.showLoadingDelayed(2000L);
            }
        } else {
            if (playbackHelper == null) {
                playbackHelper = new PlaybackHelper(this);
            }

            floatPlayer.enterPartyMode();
            floatViewController.setContentVisible(false);
            int size = DisplayUtils.dip2px(getContext(), 100F);
            floatViewController.setSize(size, size);
            // An empty cover URL clears the cover through setCover(""); otherwise the party cover
            // loader is used.
            if (TextUtils.isEmpty(roomConfig.getCoverUrl())) {
                floatViewController.setCover("");
            } else {
                floatViewController.setPartyCover(roomConfig.getCoverUrl());
            }
        }

        // Both helpers are created again on every initPlayer call, so switchRoom also replaces
        // them. The background state is pushed last, after the player is set up.
        ocLiveHelper = new OfficialChannelHelper(this);
        mvPlayHelper = new MvPlayHelper(this);
        mvPlayHelper.init(intent);
        floatPlayer.setBackground(FloatingLiveManager.getInstance().isBackground());
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isPlaying() {
        if (floatPlayer == null) return false;
        return floatPlayer.isPlaying();
    }

    @Override
    public int getRoomId() {
        if (roomConfig == null) {
            return 0;
        }
        return roomConfig.getRoomId();
    }


    /**
     * Official-channel rooms play the current star's room, not the channel's own room id; without
     * star info, or outside official channels, the room id is returned.
     */
    @Override
    public int getPlayRoomId() {
        if (roomConfig == null) {
            return 0;
        }
        if (roomConfig.isOfficialChannel() && roomConfig.getCurrentStarInfo() != null) {
            return roomConfig.getCurrentStarInfo().getRoomId();
        }
        return roomConfig.getRoomId();
    }

    @Override
    public long getUserId() {
        return roomConfig.getUserId();
    }

    @Override
    public boolean isOffline() {
        return roomConfig.isOffline();
    }

    /**
     * Forces stream type 2 on both config and player before stopping the stream. Party rooms (type
     * 7) show their own end view, and other rooms also stop the MV helper.
     */
    @Override
    public void onLiveEnd() {
        roomConfig.setStreamType(2);
        floatPlayer.setStreamType(2);
        floatPlayer.stopStream();
        if (roomConfig.getRoomType() == 7) {
            floatViewController.showPartyEnd();
        } else {
            floatViewController.showLiveEnd();
            mvPlayHelper.stop();
        }
    }

    @Override
    public void onStreamSuccess(int streamType, @StreamLayout int streamLayout) {
        // A stream type of 0 is stored as 2 and any other value as 1, for example 3 becomes 1.
        // Achieving the condition can then run initStreamTask if the horizontal status has already
        // arrived.
        roomConfig.setStreamType(streamType == 0 ? 2 : 1);
        roomConfig.setStreamLayout(streamLayout);
        ConditionRepoManager.INSTANCE.achieve("live_room_get_stream_success");
        floatViewController.hideLoading();
    }

    @Override
    public void onPlayError() {
        floatViewController.showError();
    }

    @Override
    public void onHorizontalStatus(long roomId, boolean horizontal) {
        // Horizontal stores 1; otherwise the config works out the screen layout from the context,
        // with 2 as the argument passed.
        roomConfig.setScreenLayout(horizontal ? 1 : roomConfig.getScreenLayout(getContext(), 2));
        ConditionRepoManager.INSTANCE.achieve("live_room_get_horizontal_status_success");
    }

    @Override
    public void onRoomType(int roomType, int subType) {
        // The room type is only replaced while nothing is playing. The condition is achieved in
        // both cases, so initRoomTypeTask still runs.
        if (!isPlaying()) {
            roomConfig.setRoomType(roomType, subType);
        }
        ConditionRepoManager.INSTANCE.achieve("live_room_get_room_type_success");
    }

    @Override
    public PlayBackBean getPlayBackBean() {
        return roomConfig.getPlayBackBean();
    }

    @Override
    public int getRoomType() {
        return roomConfig.getRoomType();
    }

    @Override
    public String getSessionId() {
        return roomConfig.getSessionId();
    }

    @Override
    public LiveFloatParams getParams() {
        return roomConfig;
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * Central dispatcher for Messages from the player, helpers and sendMessage. A few cases return
     * early for non-live rooms, which ends the switch just as break does.
     */
    @Override
    public void handleMessage(final Message message) {
        Logger.d("", "handleMessage: " + message.what);
        switch (message.what) {
            case 20511:
                // Starts the socket again only for live rooms, through startSocket(true).
                if (!isLive()) return;
                startSocket(true);
                break;

            case 20512:
                floatPlayer.stop();
                floatViewController.showErrorMessage(String.valueOf(message.obj));
                break;

            case 20515:
                floatPlayer.play();
                break;

            case 20516:
                // Only non-live rooms with an Integer state and a LocalFloatingPlayer act here.
                // State 2 shows loading with no delay and then hides error and loading; state 3
                // shows the error view. Either way the state is passed on to the player.
                if (!isLive() && message.obj instanceof Integer) {
                    if (floatPlayer instanceof LocalFloatingPlayer) {
                        LocalFloatingPlayer RNPlayer = (LocalFloatingPlayer) floatPlayer;
                        if ((int) message.obj == 2) {
                            floatViewController.showLoadingDelayed(0L);
                            floatViewController.hideError();
                            floatViewController.hideLoading();
                        } else if ((int) message.obj == 3) {
                            floatViewController.showError();
                        }
                        RNPlayer.onPlayState((int) message.obj);
                    }
                }
                break;

            case 20526:
                floatPlayer.resume();
                break;

            case 20527:
                int progress = message.arg1;
                floatViewController.setProgress(progress);
                break;

            case 20533:
                floatPlayer.stop();
                break;

            case 20534:
                // Restarts playback on the current layout and leaves audio mode.
                floatPlayer.startPlay(getStreamLayout());
                floatViewController.setAudioMode(false);
                break;

            case 103:
                floatViewController.showLoading();
                break;

            case 104:
                // arg1 == 1 marks the first play: the content is shown and the time since
                // startWatchdog is logged.
                boolean firstPlay = message.arg1 == 1;
                if (firstPlay) {
                    floatViewController.setContentVisible(true);
                    Logger.d("LiveFloatBusinessCenter", "加载耗时时长 : " + (System.currentTimeMillis() - startTime));
                }
                floatViewController.hideError();
                floatViewController.hideLoading();
                floatViewController.onPlaying();
                break;

            case 105:
                floatViewController.showError();
                break;

            case 9002:
                // Official channels that are not in MV mode and not offline restart the channel
                // strategy. Otherwise arg1 == -1 shows the live-end view (not for party rooms),
                // and any other arg1 shows the error view.
                if (roomConfig.isOfficialChannel() && ocLiveHelper != null && !roomConfig.isMvMode() && !roomConfig.isOffline()) {
                    startOcStrategy(true);
                } else if ((message.arg1) == -1) {
                    if (getRoomType() != 7) {
                        floatViewController.showLiveEnd();
                    }
                } else {
                    floatViewController.showError();
                }
                break;

            case 20104:
                if (this.floatViewController != null) {
                    if (roomConfig.isMvMode()) {
                        this.floatViewController.hideError();
                    }
                }
                break;

            case 20531:
                // The cast requires message.obj to be a Boolean; audio mode is turned on when it
                // is false.
                boolean mobileLive = (boolean) message.obj;
                floatViewController.setAudioMode(!mobileLive);
                break;

            case 9104:
                // A missing or non-String obj becomes an empty message; arg1 carries the room to
                // switch to.
                String msg = message.obj != null && (message.obj instanceof String) ? String.valueOf(message.obj) : "";
                onWeakNetStream(msg, message.arg1);
                break;

            case 9105:
                if (message.obj instanceof OfficialChannelRoomInfo.OfficialChannelStarInfo) {
                    switchStarInOcLive((OfficialChannelRoomInfo.OfficialChannelStarInfo) message.obj);
                }
                break;

            case 9106:
                stopPlay();
                break;

            case 9107:
                if (message.obj instanceof OfficialChannelRoomInfo.OfficialChannelStarInfo) {
                    requestOcStarStream((OfficialChannelRoomInfo.OfficialChannelStarInfo) message.obj);
                }
                break;

            case 20507:
                if (getRoomType() == 7) return;
                // Party rooms returned above. For the rest, obj must be a SizeChangeEvent, and the
                // window takes its width and height.
                SizeChangeEvent event = (SizeChangeEvent) message.obj;
                int width = event.width;
                int height = event.height;
                floatViewController.setSize(width, height);
                break;

            case 20508:
                Logger.i("LiveFloatBusinessCenter", "MESSAGE_REQUEST_STREAM_INFO");
                // The retry waits 3000 ms on mainHandler and reads obj, which must be an Integer,
                // inside the task. reselect = true makes retryGetStream broadcast whatever layout
                // comes back; destroy drops the task if it has not run yet.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int delayStreamType = (Integer) message.obj;
                        retryGetStream(delayStreamType, true);
                    }
                }, 3000L);
                break;

            case 1118:
                if (!isLive()) {
                    return;
                }
                // While playing, the player is pointed at the current play room with stream type
                // 0; otherwise the countdown is reset to 0.
                if (isPlaying()) {
                    floatPlayer.setRoomId(getPlayRoomId());
                    floatPlayer.setStreamType(0);
                } else {
                    countdownHelper.update(0);
                }
                break;

            case 641:
                ConditionRepoManager.INSTANCE.achieve("fragment_get_enter_stream_finish");
                break;

            case 20504:
                // Seamless hand-off into the full room: the router is built from this room's user
                // and room id, and the playing stream is passed on when it can be reused.
                floatPlayer.exitSilentMode();
                FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityFactory.create(roomConfig.getUserId(), getRoomId(), "", ""));
                if (roomConfig.isOfficialChannel()) {
                    Logger.d("LiveFloatBusinessCenter", "无缝切换:频道房 当前主播roomid== " + getPlayRoomId());
                    router.setIsOfficialChannelRoom(true).setCurrentPlayRoomId(getPlayRoomId());
                }
                // The stream is requested again when stream type is 2 with MV index -1, when the
                // player is not playing, or when its stream is invalid. Otherwise the live stream
                // entity and MV state are handed over, with stream type 0 passed as 2.
                boolean noMvPlayer = roomConfig.getStreamType() == 2 && roomConfig.getMvIndex() == -1;
                if (noMvPlayer || !floatPlayer.isPlaying() || floatPlayer.isStreamInvalid()) {
                    Logger.d("LiveFloatBusinessCenter", "");
                    router.setForceRequestStream(true);
                } else {
                    Logger.d("LiveFloatBusinessCenter", "点击无缝切换 : 无缝切换");
                    router.setLiveStreamEntity(floatPlayer.getLiveStreamEntity()).setIsSeamLessSwitch(roomConfig.getStreamType() == 0 ? 2 : roomConfig.getStreamType());
                    router.setOfflineMvMode(roomConfig.getMvVideoId(), roomConfig.getMvIndex(), mvPlayHelper.getPlayState());
                }
                // Stream type 0 also passes the playback details from getPlayBackBean to the
                // router.
                if (roomConfig.getStreamType() == 0) {
                    router.setIsPlayBack(getPlayBackBean().starFxId, getPlayBackBean().songName, getPlayBackBean().playUuid, getPlayBackBean().songHash
                            , getPlayBackBean().bid, getPlayBackBean().playIndex, getPlayBackBean().playSeek).setIsTimeMach(getPlayBackBean().mIsTimeMach);
                }
                router.setSessionId(roomConfig.getSessionId()).setRefer(roomConfig.getRefer());
                if (getRoomType() == 7) {
                    router.setIsPartyRoom(true);
                }

                router.enter(context);

                if (roomConfig.getSource() == 1) {
                    ShopFloatingLiveEventHelper.onEnterRoom(2);
                } else {
                    FloatingLiveEventHelper.onEnterRoom("2");
                }
                // The flag must be set before destroy, so that destroy keeps the socket for the
                // room being entered and reports the exit as seamless.
                isSeamlessSwitching = true;
                closeCallback.onClose();
                destroy();
                break;

            case 20505:
                int noticeCon = message.arg1;
                // arg1 == 1 puts the player in silent mode and arg2 == 1 means the screen is on;
                // the view animation is only paused or resumed when the screen is on.
                boolean stop = noticeCon == 1;
                int screenStateMessage = message.arg2;
                boolean isScreenOn = screenStateMessage == 1;
                if (stop) {
                    floatPlayer.enterSilentMode();
                    if (isScreenOn) {
                        pauseView();
                    }
                } else {
                    floatPlayer.exitSilentMode();
                    if (isScreenOn) {
                        resumeView();
                    }
                }
                break;

            case 20506:
                // Official channels retry through the channel helper; other rooms ask again for
                // the current layout.
                if (roomConfig.isOfficialChannel()) {
                    retryGetOCStream();
                } else {
                    retryStream(roomConfig.getStreamLayout());
                }
                break;

            case 9210:
                if (message.obj != null && message.obj instanceof Boolean) {
                    startOcStrategy((boolean) message.obj);
                }
                break;

            case 12007:
                if (message.obj != null && message.obj instanceof Integer) {
                    updateStreamLayout((int) message.obj);
                }
                break;

            case 631:
                handlePlayMv(message);
                break;

            case 640:
                if (mvPlayHelper != null) {
                    mvPlayHelper.playBack();
                }
                break;

            case 639:
                if (mvPlayHelper != null) {
                    mvPlayHelper.play();
                }
                break;

            case 205315:
                FloatViewController controller = this.floatViewController;
                if (controller != null) {
                    controller.hideStreamSetting();
                }
                break;

            case 1113:
                Logger.d("", "MESSAGE_GET_LIVE_STREAM_FROM_REPLAY");
                if (!isLive()) {
                    return;
                }
                // Runs only while a countdown is still going. The stream type is reset to -1
                // before a new requester retries. The retry type is 1 only when a retry is needed
                // and the saved stream preference (default 1) equals 1, otherwise 2; for example
                // needRetry false gives 2.
                if (countdownHelper != null && !countdownHelper.isFinished()) {
                    countdownHelper.cancel();
                    boolean need = countdownHelper.needRetry();
                    if (need) {
                        onNeedRetry();
                    }
                    roomConfig.setStreamType(-1);
                    int delayType = !need || StreamPreferenceHelper.getStreamType(context, 1) != 1 ? 2 : 1;
                    streamRequester = new FloatingStreamRequester();
                    streamRequester.retry(this, delayType);
                }
                break;

            case 1116:
                if (!isLive()) {
                    return;
                }
                // Schedules progressTask after the countdown interval given in seconds, for
                // example an interval of 5 gives 5000 ms; an interval of 0 or less schedules
                // nothing.
                if (floatPlayer != null && floatPlayer.isProgressEnabled()
                        && countdownHelper != null && countdownHelper.getInterval() > 0) {
                    ThreadHelper.postDelayed(progressTask, countdownHelper.getInterval() * 1000);
                }
                break;

            case 3401:
                close();
                break;

            case 630:
            case 652:
            case 1111:
                // The three end messages show the live-end view, except in party rooms.
                if (getRoomType() != 7) {
                    floatViewController.showLiveEnd();
                }
                break;
        }
    }

    /**
     * Live rooms restart the view animation; other rooms send message 20517 through
     * FloatingHelper.
     */
    private void resumeView() {
        if (isLive()) {
            FloatViewController controller = this.floatViewController;
            if (controller != null) {
                controller.startAnimation();
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 20517;
            FloatingHelper.getInstance().sendMessage(msg);
        }
    }

    /**
     * Only live rooms have an animation to stop, so for other rooms this does nothing.
     */
    private void pauseView() {
        if (isLive()) {
            FloatViewController controller = this.floatViewController;
            if (controller != null) {
                controller.stopAnimation();
            }
        }
    }

    /**
     * After stopping, onStreamFinished runs the same end path as a finished stream.
     */
    private void stopPlay() {
        floatPlayer.stop();
        onStreamFinished();
    }

    private void onNeedRetry() {

    }

    @Override
    public void onStreamFail(int retryType, String message) {
        floatViewController.showError();
    }

    @Override
    public void onNoStream() {
        floatViewController.showError();
    }

    /**
     * Sends message 641 to itself first, so its condition is achieved before the end view appears.
     * The reset event is posted afterwards.
     */
    @Override
    public void onStreamFinished() {
        Message msg = Message.obtain();
        msg.what = 641;
        handleMessage(msg);
        onLiveEnd();
        EventBus2.getDefault().post(new FloatingStreamResetEvent());
    }

    /**
     * The entity must be stored before the condition is achieved, because prepareOcLiveTask reads
     * it.
     */
    @Override
    public void onPrepareRequest(PrepareRequestEntity prepareEntity) {
        this.prepareEntity = prepareEntity;
        ConditionRepoManager.INSTANCE.achieve("live_room_prepare_request_is_in_oclive");
    }

    /**
     * The message text is not used; only the target room id goes to the room switch.
     */
    private void onWeakNetStream(String msg, int toRoomId) {
        switchToOfficialChannelRoom(toRoomId);
    }

    @Override
    public void setOfficialChannelRoomInfo(OfficialChannelRoomInfo info) {
        roomConfig.setOfficialChannelRoomInfo(info);
    }

    @Override
    public void setCurrentStarInfo(OfficialChannelRoomInfo.OfficialChannelStarInfo info) {
        roomConfig.setCurrentStarInfo(info);
    }

    /**
     * Called through ThreadHelper after message 1116; the cast to int keeps the low 32 bits of the
     * long position.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (countdownHelper != null && floatPlayer != null) {
                long position = floatPlayer.getPosition();
                countdownHelper.update((int) position);//实时更新位置
            }
        }
    };

    @Override
    public boolean isOfficialChannel() {
        return roomConfig.isOfficialChannel();
    }

    @Override
    public boolean isOfficialSwitching() {
        return isOfficialSwitching;
    }

    /**
     * Floats that are not in-app-only are always global. In-app-only floats count as global only
     * while the main frame is shown or the window is fixed.
     */
    @Override
    public boolean isGlobalEnabled() {
        if (!roomConfig.isInAppOnly()) return true;
        if (isMainFrameShown || isFixedWindow) {
            return true;
        }
        return false;
    }

    /**
     * The player is told directly through onLayoutChanged, so FloatingPlayerImpl listeners are
     * skipped in the loop and not told twice; null listeners and those that are not
     * StreamLayoutReceivers are skipped too.
     */
    private void updateStreamLayout(int type) {
        roomConfig.setStreamLayout(type);
        floatPlayer.onLayoutChanged(type);
        for (FloatingListener listener : listeners) {
            if (listener == null || listener instanceof FloatingPlayerImpl || !(listener instanceof StreamLayoutReceiver)) {
                continue;
            }
            StreamLayoutReceiver monitor = (StreamLayoutReceiver) listener;
            monitor.onStreamLayoutChanged(type);
        }
    }

    public void onEventMainThread(FAStreamStopByOthersEvent event) {
        // Reacts only when the stopped stream belongs to the room this float plays and is the very
        // same stream object the player holds.
        if (event == null || floatPlayer == null || floatViewController == null) return;
        Log.d("LiveFloatBusinessCenter", "FAStreamStopByOthersEvent: " + event.roomId + " " + event.streamEntity + " " + floatPlayer.isPlaying());
        if (event.roomId == getPlayRoomId() && event.streamEntity == floatPlayer.getLiveStreamEntity()) {
            floatViewController.onStreamStopped();
        }
    }

    public void onEventMainThread(StreamLayoutChangeEvent event) {
        if (floatPlayer == null) return;
        // Layout -1 is ignored. Any other layout sets stream type 1, then either tells every
        // layout listener, the player included, or only switches the player's own layout.
        if (event.layout == -1) return;
        roomConfig.setStreamLayout(event.layout);
        roomConfig.setStreamType(1);
        floatPlayer.setStreamType(1);
        if (event.broadcast) {
            notifyStreamLayout(event.layout);
        } else {
            floatPlayer.switchLayout(event.layout);
        }
    }

    public void notifyStreamLayout(int layout) {
        changeStreamType(layout, true);
    }

    /**
     * include = false leaves out FloatingPlayerImpl listeners; initStream uses that after falling
     * back to the default layout, because the player starts on that layout anyway.
     */
    public void changeStreamType(int layout, boolean include) {
        Logger.d("", "changeStreamType : " + layout);
        for (FloatingListener listener : listeners) {
            if (listener != null && listener instanceof StreamLayoutReceiver
                    && (include || !(listener instanceof FloatingPlayerImpl))) {
                StreamLayoutReceiver monitor = (StreamLayoutReceiver) listener;//播放器层内切换清晰度
                monitor.onStreamLayoutChanged(layout);
            }
        }
    }

    public void onEventMainThread(GetPlaybackSuccessEvent event) {
        Logger.d("", "GetPlaybackSuccessEvent");
        if (event != null && floatPlayer != null) {
            floatPlayer.onPlaybackReady(event.url, event.extra, event.isReplay, event.index);
        }
    }

    /**
     * Marks the official switch and rebuilds the room from RoomSwitchParams, which carries this
     * play room as the source along with the cover, user, layout and refer values.
     */
    @Override
    public void switchToOfficialChannelRoom(int toRoomId) {
        Logger.d("", "switchToOfficialChannelRoom: " + toRoomId + "" + roomConfig.getSessionId());
        isOfficialSwitching = true;
        switchRoom(RoomSwitchParams.create().setRoomId(toRoomId).setFromRoomId(getPlayRoomId()).setCover(roomConfig.getCoverUrl()).setUserId(roomConfig.getUserId())
                .setSwitchType(3, LiveFloatParams.getSwitchReason()).setStreamLayout(roomConfig.getStreamLayout())
                .setSource(ClassUtils.getTagName(getClass())).setRefer(roomConfig.getRefer()));
    }

    @Override
    public void addListener(FloatingListener listener) {
        listeners.add(listener);
    }

    /**
     * Keeps the window and the EventBus, network and router registrations. Only the room parts are
     * torn down: the listeners are released, the socket is stopped and the exit is reported
     * against the old ids before initParams replaces roomConfig. The setup order then follows
     * startFloat, without initFloatWindow.
     */
    private void switchRoom(RoomSwitchParams params) {
        if (params == null) {
            return;
        }

        stopWatchdog();

        //1.移出监听
        for (FloatingListener listener : listeners) {
            listener.release();
            if (listener instanceof SocketMessageReceiver) {
                SocketManager.removeReceiver(getRoomId(), (SocketMessageReceiver) listener);
            }
        }
        FloatingLiveEventHelper.onClose(getSessionId(), roomConfig.isMvMode());
        Logger.d("", "stopSocket " + getRoomId());
        SocketManager.stopSocket(getRoomId());
        SocketConnector.disconnect();
        if (needEnterReport()) {
            RoomEnterManager.getInstance().onExit(getSessionId(), false);
        }

        //2.重新启动相关模块
        startWatchdog();
        initConditionRepos();
        initParams(params.getIntent());
        initPlayer(params.getIntent());
        initStreamRequester();
        addSocketHandlers();

    }

    @Override
    public int getStreamLayout() {
        return roomConfig.getStreamLayout();
    }

    @Override
    public void initHelpers() {
        floatStateHelper = new FloatingStateHelper(this);
        optionController = new FloatingOptionHelper(this);
        scrollHelper = new ScrollHelper(this);
        recordHelper = new FloatingRecordHelper(this);
    }

    @Override
    public boolean isLive() {
        return roomConfig.isLive();
    }

    @Override
    public boolean isRetryEnabled() {
        return isLive();
    }

    /**
     * Returns early when already destroyed or never started (roomConfig null). Live rooms pause
     * the view animation before isDestroyed is set; non-live rooms leave silent mode.
     */
    public void destroy() {
        if (isDestroyed || roomConfig == null) return;
        FloatingLiveManager.getInstance().setShowing(false);

        //上报房间玩法关闭事件
        if (getRoomType() == 7) {
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_PARTY_CLOSE, String.valueOf(getPlayRoomId()));
        }

        if (!isLive()) {
            floatPlayer.exitSilentMode();
        } else {
            pauseView();
        }
        isDestroyed = true;
        Logger.d("LiveFloatBusinessCenter", "onDestroy");
        // isSeamlessSwitching tells the exit report whether the user moved on into the full room.
        if (needEnterReport()) {
            RoomEnterManager.getInstance().onExit(getSessionId(), isSeamlessSwitching);
        }

        stopWatchdog();

        for (FloatingListener listener : listeners) {
            listener.release();
            if (listener instanceof SocketMessageReceiver) {
                SocketManager.removeReceiver(getRoomId(), (SocketMessageReceiver) listener);
            }
        }

        // The ids match those added in initConditionRepos, so no pending task can run after
        // teardown.
        ConditionRepoManager.INSTANCE.remove("float_repo_id_init_live_room_type");
        ConditionRepoManager.INSTANCE.remove("float_repo_id_init_live_room_steam");
        ConditionRepoManager.INSTANCE.remove("repo_id_prepare_request_is_in_oc_live");
        floatWindow.dismiss();
        if (floatViewController != null) {
            floatViewController.release();
        }
        unregisterListeners();

        //无缝切换不断开socket
        if (!isSeamlessSwitching && isLive()) {
            Logger.d("LiveFloatBusinessCenter", "非无缝切换切断socket");
            SocketManager.stopSocket(getRoomId());
            SocketConnector.disconnect();
        } else {
            Logger.d("LiveFloatBusinessCenter", "无缝切换不断socket");
            SocketManager.removeHandler(getRoomId(), this);
        }
        FloatingLiveEventHelper.onClose(getSessionId(), roomConfig.isMvMode());
        isOfficialSwitching = false;
        FloatingHelper.getInstance().release();
        ShopFloatingLiveEventHelper.reset();
        // Drops pending delayed retries and drag-end posts before FloatingStopEvent announces the
        // teardown.
        mainHandler.removeCallbacksAndMessages(null);
        //通知悬浮窗已经销毁
        EventBus2.getDefault().post(new FloatingStopEvent());
    }

    /**
     * Both enter and exit reports depend on this check, so they stay paired.
     */
    private boolean needEnterReport() {
        return !roomConfig.isPreview() && AppConstants.isEnterReportEnabled();
    }

    /**
     * The callback runs before destroy, and the hand-off in message 20504 uses the same order.
     */
    private void close() {
        closeCallback.onClose();
        destroy();
    }

    @Override
    public void onMainThreadReceiveMessage(SocketMessage message) {
        if (message == null) return;
        // Ignored for non-live rooms. Commands 301 and 300501 request the current layout again and
        // refresh the MV helper; 302 stops playback and shows the end state.
        if (!roomConfig.isLive()) return;
        Logger.d("LiveFloatBusinessCenter", "onMainThreadReceiveMessage == " + message.cmd);
        switch (message.cmd) {
            case 301:
            case 300501:
                retryStream(roomConfig.getStreamLayout());
                mvPlayHelper.refresh();
                break;

            case 302:
                floatPlayer.stop();
                onLiveEnd();
                break;
        }
    }

    /**
     * The argument is used as the stream layout, with reselect false, so the result is broadcast
     * only if the layout changes.
     */
    public void retryStream(int streamType) {
        retryGetStream(streamType, false);
    }

    /**
     * Party rooms show the party end on success or failure. Stream type 0 ends the live. With a
     * current layout of 1, a result of 2 is broadcast as a StreamLayoutChangeEvent; a result of 1
     * with reselect false, or -1, restarts through initStream.
     */
    public void retryGetStream(int type, boolean reselect) {
        floatViewController.setRetrying(true);
        int targetLayout = type;
        Logger.d("LiveFloatBusinessCenter", "retryGetStream: " + targetLayout);
        StreamAgent.getInstance().getRoomStreamService().requestStream(getPlayRoomId(), true, true, targetLayout, new RoomStreamCallback() {
            @Override
            public void onSuccess(long roomId, int streamType, @StreamLayout int streamLayout, boolean isFromRoomLooper) {
                Logger.d("LiveFloatBusinessCenter", "retryGetStream成功: roomId == " + roomId + " ,  status == " + streamType + ", resultLayout == " + streamLayout + ", targetLayout == " + targetLayout);
                floatViewController.hideLoading();
                if (getRoomType() == 7) {
                    floatViewController.showPartyEnd();
                    return;
                }
                roomConfig.setStreamType(streamType == 0 ? 2 : 1);
                if (streamType == 0) {
                    onLiveEnd();
                    return;
                }
                boolean effect = reselect || streamLayout != roomConfig.getStreamLayout();
                if (streamLayout == -1 || !effect) {
                    initStream();
                } else {
                    roomConfig.setStreamLayout(streamLayout);
                    // Posting with broadcast = true lets onEventMainThread tell every layout
                    // listener, the player included.
                    EventBus2.getDefault().post(new StreamLayoutChangeEvent(streamLayout, true));
                }
            }

            @Override
            public void onEmpty(long roomId) {
                floatViewController.hideLoading();
                floatViewController.showError();
            }

            @Override
            public void onFail(long roomId, Integer code, String message) {
                if (getRoomType() == 7) {
                    floatViewController.showPartyEnd();
                    return;
                }
                floatViewController.hideLoading();
                floatViewController.showError();
            }
        });
    }

    public void retryGetOCStream() {
        Logger.d("LiveFloatBusinessCenter", "retryGetOCStream: " + getPlayRoomId());
        // Only official-channel rooms whose helper exists show loading and retry; other rooms do
        // nothing.
        if (roomConfig.isOfficialChannel() && ocLiveHelper != null) {
            floatViewController.showLoading();
            ocLiveHelper.retry();
        }
    }

    public void startOcStrategy(boolean need) {
        Logger.d("LiveFloatBusinessCenter", "startOcStrategy: " + getPlayRoomId() + " " + need);
        if (roomConfig.isOfficialChannel() && ocLiveHelper != null) {
            floatViewController.showLoading();
            ocLiveHelper.start(need);
        }
    }

    /**
     * When the new layout is -1 or unchanged, the star room's cached stream is cleared before
     * initStream, so an old stream is not reused; a different layout is stored and broadcast
     * instead.
     */
    private void switchStarInOcLive(OfficialChannelRoomInfo.OfficialChannelStarInfo info) {
        if (roomConfig.isOfficialChannel() && info != null) {
            ocLiveHelper.switchStar(info, new OfficialChannelHelper.StreamCallback() {

                @Override
                public void onStreamSuccess(boolean horizontal, int streamType) {
                    roomConfig.setStreamType(horizontal ? 2 : 1);
                    Logger.d("", "switchStarInOcLive onStreamSuccess: " + info.getRoomId() + " " + streamType);
                    if (streamType == -1 || streamType == roomConfig.getStreamLayout()) {
                        StreamAgent.getInstance().getStreamCacheService().clearStream(info.getRoomId());
                        initStream();
                    } else {
                        roomConfig.setStreamLayout(streamType);
                        floatPlayer.setRoomId(info.getRoomId());
                        EventBus2.getDefault().post(new StreamLayoutChangeEvent(streamType, true));
                    }
                }
            });
        }
    }

    /**
     * Like switchStarInOcLive, except that loading shows first and no cached stream is cleared
     * before initStream.
     */
    private void requestOcStarStream(OfficialChannelRoomInfo.OfficialChannelStarInfo info) {
        if (roomConfig.isOfficialChannel() && info != null) {
            floatViewController.showLoading();
            ocLiveHelper.requestStarStream(info.getRoomId(), new OfficialChannelHelper.StreamCallback() {

                @Override
                public void onStreamSuccess(boolean horizontal, int streamType) {
                    roomConfig.setStreamType(horizontal ? 2 : 1);
                    Logger.d("", "" + info.getRoomId() + " " + streamType);
                    if (streamType == -1 || streamType == roomConfig.getStreamLayout()) {
                        initStream();
                    } else {
                        roomConfig.setStreamLayout(streamType);
                        floatPlayer.setRoomId(info.getRoomId());
                        EventBus2.getDefault().post(new StreamLayoutChangeEvent(streamType, true));
                    }
                }
            });
        }
    }

    /**
     * obj must be an ArrayList of play paths, arg1 the MV video id and arg2 the layout. Video id 0
     * stops the current playback first, and the layout is updated only when it differs.
     */
    private void handlePlayMv(Message msg) {
        Logger.d("LiveFloatBusinessCenter", "handlePlayMv ");
        if (floatPlayer == null || msg == null) return;
        if (!(msg.obj instanceof ArrayList)) {
            return;
        }
        ArrayList playPaths = (ArrayList) msg.obj;
        int mvVideoId = msg.arg1;
        if (mvVideoId == 0) {
            floatPlayer.stop();
        }
        roomConfig.setMvPlayList(playPaths, mvVideoId);
        floatViewController.showLoading();
        int layout = msg.arg2;
        if (layout != roomConfig.getStreamLayout()) {
            updateStreamLayout(layout);
        }
        floatPlayer.playMv(playPaths, mvVideoId);
    }

    @Override
    public OfficialChannelRoomInfo getOfficialChannelRoomInfo() {
        return roomConfig.getOfficialChannelRoomInfo();
    }

    @Override
    public OfficialChannelRoomInfo.OfficialChannelStarInfo getCurrentStarInfo() {
        return roomConfig.getCurrentStarInfo();
    }

    /**
     * The toast shows only when the main frame goes from shown to hidden for a non-fixed,
     * in-app-only window while no live room activity is on top. The stored key, built from the
     * formatted current time, keeps it from showing again for the same key.
     */
    public void onEventMainThread(MainFrameFlag event) {
        floatWindow.onMainFrameVisibilityChanged(event.visible);
        boolean over = FanxingAppFacade.getTopActivity() instanceof FALiveRoomInOneActivity;
        if (!isFixedWindow && isMainFrameShown && !event.visible && !over && roomConfig.isInAppOnly()) {
            String key = "LiveFloatBusinessCenter" + DateUtils.formatDateTime(new Date().getTime());
            if (!PreferenceStore.getBoolean(key, false)) {
                FxToast.show(context, "直播间已小窗化，如需全局使用，请前往设置", 0, 1);
                PreferenceStore.putBoolean(key, true);
            }
        }
        isMainFrameShown = event.visible;
    }

    public void onEventMainThread(UserStateEvent event) {
        Logger.d("LiveFloatBusinessCenter", "LoginEvent " + event.state);
        // Non-live rooms ignore login changes. Live rooms disconnect and start the room socket
        // again.
        if (!roomConfig.isLive()) return;

        SocketConnector.disconnect();
        startSocket(true);
    }

    public void onEventMainThread(FloatingCloseEvent event) {
        close();
    }

    public void onEventMainThread(AppBackgroundEvent event) {
        // Going to the background with a global window but no overlay permission closes the float.
        // The player (passed 7) and the window only get foreground and background changes while
        // background live play is turned off.
        if (!event.isVisible && !roomConfig.isInAppOnly() && !FloatingPermissionUtils.hasPermission(context)) {
            LiveLogger.log("LIVE_FLOAT", "close_permission", "");
            close();
        }
        if (!BackgroundLiveSwitch.isBackgroundLiveEnabled()) {
            if (floatPlayer != null) {
                if (event.isVisible) {
                    floatPlayer.onAppForeground(7);
                } else {
                    floatPlayer.onAppBackground(7);
                }
            }
            if (floatWindow != null) {
                if (event.isVisible) {
                    floatWindow.onAppForeground();
                } else {
                    floatWindow.onAppBackground();
                }
            }
        }
    }

    @Override
    public boolean intercept(String key, Bundle bundle) {
        // Only this one route key is handled, and a bundle that already has a session id is left
        // alone. The target room comes from the cached list entity, then the bundle's list entity,
        // or else from KEY_ROOMID, where a parse failure leaves 0.
        if (TextUtils.equals(key, String.valueOf(811642947)) && roomConfig != null) {
            if (bundle.containsKey("KEY_SESSIONID")) return false;
            boolean isRoomList = bundle.getBoolean("KEY_IS_LIST", false);
            long roomCurrentId = 0L;
            if (isRoomList) {
                ILiveRoomListEntity listEntity = (ILiveRoomListEntity) DataCacheManager.INSTANCE.get("MOBILE_LIVE_ROOM");
                if (listEntity == null) listEntity = (ILiveRoomListEntity) bundle.getParcelable("MOBILE_LIVE_ROOM");
                if (listEntity == null || listEntity.getCurrent() == null) {
                    return false;
                }
                roomCurrentId = listEntity.getCurrent().getRoomId();
            } else {
                String roomId = bundle.getString("KEY_ROOMID");
                try {
                    roomCurrentId = Long.parseLong(roomId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            Logger.d("LiveFloatBusinessCenter", "" + roomCurrentId);
            // Opening the room this float plays passes its session id on and marks the switch as
            // seamless, so destroy keeps the socket. Every path returns false, so the route goes
            // on.
            if (roomCurrentId == roomConfig.getRoomId()) {
                Logger.d("LiveFloatBusinessCenter", "添加SessionId() == " + roomConfig.getSessionId());
                bundle.putString("KEY_SESSIONID", roomConfig.getSessionId());
                isSeamlessSwitching = true;
            }
        }
        return false;
    }

    @Override
    public void sendMessage(Message message) {
        handleMessage(message);
    }

    public void onEventMainThread(FloatingControlEvent event) {
        if (event == null) return;
        if (event.type == 1 && floatViewController != null) {
            if (event.action == 1) {
                floatViewController.onControlStart();
            } else {
                floatViewController.onControlEnd();
            }
        }
    }

    public void onEventMainThread(FloatingPlayEvent event) {
        // A null token removes the window without closing the float; any other token re-attaches
        // it.
        if (event.token == null) {
            removeWindow();
            return;
        }
        resetWindowToken(event.token);
    }

    public void removeWindow() {
        if (isDestroyed()) return;
        //跳过window detach事件中的close
        skipCloseOnDetach = true;
        floatWindow.remove();
        roomConfig.setWindowAttached(false);
    }

    public void resetWindowToken(IBinder token) {
        if (isDestroyed()) return;
        if (floatWindow.isShowing()) {
            // Only a showing window is re-attached; the flag makes the next detach callback skip
            // close(), and the callback clears it again.
            skipCloseOnDetach = true;
            floatWindow.attachToken(token);
        }
    }
}
