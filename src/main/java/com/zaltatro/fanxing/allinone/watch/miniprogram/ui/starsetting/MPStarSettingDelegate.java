/*
 * Drives the launch of a mini program from a live room and keeps its running state reported to the
 * server, in either a star (host) mode or a user mode. A launch goes through startMpLifeCycle,
 * then fetchMPInfo, an optional match check, then startMiniProgram and realStartMpLifeCycle. The
 * status query result is handled by handleUserModeStatus or handleStarModeStatus, and the start
 * itself by requestMpStart. Started app ids go into runningAppIds, which a repeating main-thread
 * task reports until socket events for command 303403 empty the set. Results reach the caller only
 * through the MPLifeCycleCallback methods or toasts, and how they are reported depends on the
 * userMode flag.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.starsetting;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmTracker;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.action.ActionCache;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.miniprogram.asset.MiniProgramLoader;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.AllowAccessHomeProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.StartInteractProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.InteractStatusProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.SyncStatusProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.ExitInteractProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MatchInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEventSocketMessage;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPMatchInfoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningAppEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPStarAccessHomeEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPStartEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPStatusEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MPStarSettingDelegate extends BaseMediaModule implements SocketMessageListener2 {
    /**
     * Star mode is fixed by the constructor argument. When false, checkAccessHome always allows
     * access, and startMiniProgram refuses apps whose MPInfo is not in user mode.
     */
    private boolean starMode;
    /**
     * A snapshot of AppConstants.isMPUserModeEnabled() taken once at construction. It picks
     * between callback and toast reporting in notifyStartResult and notifyStatusResult. The
     * close-other-app checks re-read the flag live instead.
     */
    private boolean userMode;
    /**
     * Caches the allow-access answer for each mini app id so later checks skip the network.
     * Entries are only ever added here, so an answer stays in force for the life of this delegate.
     */
    private ConcurrentHashMap<String, Boolean> accessHomeCache;
    /**
     * Ids of apps started or found playing. Each sync run sends the whole set, and socket end,
     * forbidden and remove events take ids out of it.
     */
    private Set<String> runningAppIds;
    private Handler mainHandler;
    /**
     * Delay between status syncs in milliseconds. scheduleStatusSync sets it, and the runnable
     * reads it on every run, so the latest heartbeat cycle wins.
     */
    private int syncIntervalMs;
    /**
     * Created lazily and reused, so removeCallbacks can always cancel the single pending sync.
     */
    private Runnable syncRunnable;
    /**
     * Counts failed start attempts across the recursive requestMpStart calls. startMpLifeCycle
     * resets it, and so does a successful or finally failed start.
     */
    private int heartBeatRetryCount;

    /**
     * Receives the answer of checkAccessHome; it is not called when the request fails.
     */
    public interface AccessHomeCallback {
        void onAccessHomeResult(boolean allowAccess);
    }

    /**
     * Caller-side hooks for launch progress. Every failure path goes through notifyStartError, and
     * notifyError and notifyStarting are chosen by userMode in several places.
     */
    public interface MPLifeCycleCallback {
        void notifyCloseOtherApp(String miniAppId, MPRunningAppEntity runningApp);

        void notifyError(String miniAppId);

        void notifyStartError(String miniAppId, int code, String message);

        void notifyStarting(String miniAppId);

        void notifyStatus(String miniAppId, String message);

        void notifyUserModeStart(String appId, boolean closeSelf);
    }

    /**
     * Only sets up state; nothing is subscribed or requested until subscribeStarEvents or
     * startMpLifeCycle is called. The handler is bound to the main looper, so toasts and sync runs
     * always execute on the UI thread.
     */
    public MPStarSettingDelegate(Activity activity, BaseContextHolder context, MediaContext mediaContext, boolean starMode) {
        super(activity, context, mediaContext);
        this.runningAppIds = new HashSet<>();
        this.heartBeatRetryCount = 0;
        this.accessHomeCache = new ConcurrentHashMap<>();
        this.userMode = AppConstants.isMPUserModeEnabled();
        this.starMode = starMode;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void subscribeStarEvents(long starId) {
        if (!AppConstants.isStarMiniProgramEnabled()) {
            Logger.debug("FAMP", "MPStarSettingDelegate star can't use miniProgram");
        } else {
            SocketManager.subscribe(starId, true, this, new int[]{303403});
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mainHandler != null && this.syncRunnable != null) {
            this.mainHandler.removeCallbacks(this.syncRunnable);
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * Answers in three ways: not in star mode means allowed at once, a cached answer is returned
     * synchronously, and otherwise the server is asked. On server failure or network error only a
     * toast is shown and the callback is never invoked, so callers must not wait on it for
     * progress. A null callback makes the whole call a no-op.
     */
    public void checkAccessHome(final String miniAppId, final AccessHomeCallback callback) {
        if (callback == null) {
            return;
        }
        if (!this.starMode) {
            callback.onAccessHomeResult(true);
            return;
        }
        Boolean cachedAccess = this.accessHomeCache.get(miniAppId);
        if (cachedAccess != null) {
            Logger.debug("FAMP", "isAllowAccessHome local miniAppId=" + miniAppId + ", accessHome=" + cachedAccess);
            callback.onAccessHomeResult(cachedAccess.booleanValue());
            return;
        }
        AllowAccessHomeProtocol accessHomeProtocol = new AllowAccessHomeProtocol();
        accessHomeProtocol.setActivity(getHostActivity());
        accessHomeProtocol.isAllowAccessHome(miniAppId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleAccessHome((MPStarAccessHomeEntity) response);
            }

            public void handleAccessHome(MPStarAccessHomeEntity data) {
                // A response arriving after the host is gone is dropped without caching.
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                if (data == null) {
                    return;
                }
                Logger.debug("FAMP", "isAllowAccessHome miniAppId=" + miniAppId + ", accessHome=" + data.accessHome);
                // Caching before invoking the callback means a re-entrant check from inside the
                // callback is already served locally.
                MPStarSettingDelegate.this.accessHomeCache.put(miniAppId, data.accessHome);
                callback.onAccessHomeResult(data.accessHome);
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                String msg = TextUtils.isEmpty(s) ? "打开小程序失败，请重试" : s;
                FxToast.show(MPStarSettingDelegate.this.getHostActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                FxToast.show(MPStarSettingDelegate.this.getHostActivity(), "网络异常，打开小程序失败");
            }
        });
    }

    /**
     * Entry point for a launch. The retry counter is reset here so a new launch gets the full
     * three start attempts even after an earlier launch used some up.
     */
    public void startMpLifeCycle(final String miniAppId, final MPLifeCycleCallback callback) {
        if (isHostInvalid()) {
            return;
        }
        this.heartBeatRetryCount = 0;
        Logger.debug("FAMP", "startMpLifeCycle miniAppId=" + miniAppId);
        fetchMPInfo(miniAppId, new ApiCallback<MPInfo>() {
            @Override
            public void onSuccess(MPInfo mpInfo) {
                Logger.debug("FAMP", "checkMPInfoExist finish miniAppId=" + miniAppId);
                // If the last cached action carries a match id for this same app id, the match
                // must still be running before launch. For example, a param with appId equal to
                // mpInfo.getMPId() and a non-empty matchId goes through checkMatchStatus; any
                // mismatch skips straight to startMiniProgram.
                ActionCache.CacheParam param = ActionCache.getInstance().getLastParam();
                if (param != null && mpInfo != null && !TextUtils.isEmpty(param.getMatchId()) && mpInfo.getMPId().equals(param.getAppId())) {
                    MPStarSettingDelegate.this.checkMatchStatus(mpInfo, param.getMatchId(), callback);
                } else {
                    MPStarSettingDelegate.this.startMiniProgram(mpInfo, callback);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failing to obtain MPInfo is reported as a user-mode error whatever the mode,
                // then forwarded to the caller.
                MiniProgramApmReporter.reportUserModeE2Error(miniAppId, String.valueOf(code), msg);
                MPStarSettingDelegate.this.notifyStartFailed(code, msg, callback, miniAppId);
            }
        });
    }

    /**
     * Only a match status of 1 lets the launch continue. Any other status or a null entity shows a
     * toast and fails with code 100000.
     */
    private void checkMatchStatus(MPInfo mpInfo, final String matchId, final MPLifeCycleCallback callback) {
        MPApmTracker.instance.beginTrace("checkMatchStatus");
        new MatchInfoProtocol().requestMatchInfo(mpInfo.getMPId(), matchId, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleMatchInfo((MPMatchInfoEntity) result);
            }

            public void handleMatchInfo(MPMatchInfoEntity data) {
                MPApmTracker.instance.endTrace("checkMatchStatus");
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                if (data != null && data.getMatchStatus() == 1) {
                    // The match entity is tagged with the game id and stored in ActionCache for
                    // the launched program to read.
                    data.setGameId(matchId);
                    ActionCache.getInstance().setTag(data);
                    MPStarSettingDelegate.this.startMiniProgram(mpInfo, callback);
                    return;
                }
                MPStarSettingDelegate.this.showToast("当局游戏已结束");
                MPStarSettingDelegate.this.notifyStartFailed(100000, "当局游戏已结束", callback, mpInfo.getMPId());
            }

            @Override
            public void onFail(Integer integer, String s) {
                MPStarSettingDelegate.this.showToast(TextUtils.isEmpty(s) ? "服务器异常" : s);
                // The server's code is passed through unchanged, while the toast falls back to a
                // generic text when the message is empty.
                MPStarSettingDelegate.this.notifyStartFailed(integer.intValue(), s, callback, mpInfo.getMPId());
            }

            @Override
            public void onNetworkError() {
                MPStarSettingDelegate.this.notifyStartFailed(100000, "网络异常，打开小程序失败", callback, mpInfo.getMPId());
                MPStarSettingDelegate.this.showToast("网络异常");
            }
        });
    }

    /**
     * Posting to the main handler lets network callbacks on any thread show toasts. Host validity
     * is checked when the toast runs, not when it is posted.
     */
    private void showToast(final String message) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                // A duration argument of 1 is passed here, whereas checkAccessHome uses the
                // two-argument overload.
                FxToast.show(MPStarSettingDelegate.this.activity, message, 1);
            }
        });
    }

    /**
     * Null-safe funnel for start failures so callers of this class may pass no callback.
     */
    private void notifyStartFailed(int code, String message, final MPLifeCycleCallback callback, String miniAppId) {
        if (callback != null) {
            callback.notifyStartError(miniAppId, code, message);
        }
    }

    /**
     * In user mode a successful start is reported as notifyStarting. Otherwise the same event goes
     * to notifyError, so its meaning depends on the mode.
     */
    private void notifyStartResult(final MPLifeCycleCallback callback, String miniAppId) {
        if (callback != null) {
            if (this.userMode) {
                callback.notifyStarting(miniAppId);
            } else {
                callback.notifyError(miniAppId);
            }
        }
    }

    /**
     * User mode routes status text to the callback; otherwise it becomes a toast and the callback
     * is not told.
     */
    private void notifyStatusResult(String message, final MPLifeCycleCallback callback, String miniAppId) {
        if (this.userMode) {
            if (callback != null) {
                callback.notifyStatus(miniAppId, message);
            }
        } else {
            showToast(message);
        }
    }

    /**
     * Looks up MPInfo in the container first and only loads the package when it is absent. With
     * async loading enabled the lookup runs on an io thread, and the loader is told so through
     * useIo. Otherwise it runs on the main thread. The callback may therefore fire on either
     * thread, and a null callback does nothing at all.
     */
    public void fetchMPInfo(final String miniAppId, final ApiCallback<MPInfo> callback) {
        boolean theSame;
        Scheduler obThread = AndroidSchedulers.mainThread();
        if (AppConstants.isAsyncMPInfoLoadEnabled()) {
            obThread = Schedulers.io();
            theSame = true;
        } else {
            theSame = false;
        }
        final boolean useIo = theSame;
        // just("") only serves to hop onto the chosen scheduler; the emitted value is ignored.
        rx.Observable.just("").observeOn(obThread).subscribe(new Action1<Object>() {
            @Override
            public void call(Object s) {
                if (callback == null) {
                    return;
                }
                MPInfo mpInfo = FampServiceLauncher.getContainer().getMPInfo(miniAppId);
                if (mpInfo == null) {
                    MiniProgramLoader.loadMiniProgram(miniAppId, useIo, callback);
                } else {
                    callback.onSuccess(mpInfo);
                }
            }
        });
    }

    /**
     * A non-star delegate may only launch apps whose info says user mode. Otherwise the caller
     * gets notifyError and nothing is requested.
     */
    private void startMiniProgram(final MPInfo mpInfo, final MPLifeCycleCallback callback) {
        if (!this.starMode && !mpInfo.isUserMode()) {
            if (callback != null) {
                callback.notifyError(mpInfo.getMPId());
                return;
            }
            return;
        }
        // In user mode, launching is disabled on the MPInfo and notifyError is sent before the
        // status query, and the query still proceeds.
        if (this.userMode && callback != null) {
            mpInfo.setAllowLaunch(false);
            callback.notifyError(mpInfo.getMPId());
        }
        realStartMpLifeCycle(mpInfo.getMPId(), mpInfo.getAppMode(), callback);
    }

    /**
     * Queries the server status for the app, then dispatches on mode: 1 goes to the user-mode
     * handler and any other value to the star-mode handler. Failure handling covers modes 0 and 1
     * only, so a failure in any other mode produces no callback.
     */
    private void realStartMpLifeCycle(final String miniAppId, final int mode, final MPLifeCycleCallback callback) {
        if (isHostInvalid()) {
            return;
        }
        Logger.debug("FAMP", "MPStarSettingDelegate realStartMpLifeCycle miniAppId=" + miniAppId);
        MPApmTracker.instance.beginTrace("MPStatusProtocol");
        InteractStatusProtocol statusProtocol = new InteractStatusProtocol();
        statusProtocol.setActivity(getHostActivity());
        statusProtocol.queryInteractStatus(miniAppId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleStatusResult((MPStatusEntity) response);
            }

            public void handleStatusResult(MPStatusEntity result) {
                MPApmTracker.instance.endTrace("MPStatusProtocol");
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                // A null status fails the launch with code 200002 and reports it three ways:
                // toast, notifyStartError and status text.
                if (result == null) {
                    MPStarSettingDelegate.this.showToast("打开小程序失败");
                    MPStarSettingDelegate.this.notifyStartFailed(200002, "打开小程序失败", callback, miniAppId);
                    MPStarSettingDelegate.this.notifyStatusResult("打开小程序失败", callback, miniAppId);
                } else if (mode == 1) {
                    MPStarSettingDelegate.this.handleUserModeStatus(result, miniAppId, mode, callback);
                } else {
                    MPStarSettingDelegate.this.handleStarModeStatus(result, miniAppId, mode, callback);
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                if (mode == 0) {
                    String msg = TextUtils.isEmpty(s) ? "打开小程序失败，请重试" : s;
                    // Star-mode failures are counted under statistics label "4", and network
                    // errors under "5".
                    StatisticsReporter.onEvent(MPStarSettingDelegate.this.getContext(), "fx_livestudio_applet_setbtn_click", miniAppId, "4");
                    MPStarSettingDelegate.this.notifyStartFailed(integer.intValue(), msg, callback, miniAppId);
                    MPStarSettingDelegate.this.notifyStatusResult("打开小程序失败，请重试", callback, miniAppId);
                } else if (mode == 1) {
                    // For code 101005 the launch is treated as started: the sync is scheduled with
                    // the default 15 s interval because a cycle of 0 is passed.
                    if (integer.intValue() == 101005) {
                        MPStarSettingDelegate.this.scheduleStatusSync(miniAppId, 0);
                        MiniProgramApmReporter.reportUserModeStart(miniAppId);
                        MPStarSettingDelegate.this.notifyStartResult(callback, miniAppId);
                        return;
                    } else if (integer.intValue() == 101006) {
                        // Another app is running; the fail data describes it
                        try {
                            // The failure payload is parsed as the currently running app. A parse
                            // error is logged and ends the launch silently, without a failure
                            // callback.
                            MPRunningAppEntity runningApp = GsonUtil.fromJson(getFailData(), MPRunningAppEntity.class);
                            // With either flag on, the other app is closed automatically and the
                            // launch retried. Otherwise the caller decides through
                            // notifyCloseOtherApp, and nothing happens if there is no callback.
                            if (AppConstants.isAutoCloseOtherAppEnabled() || AppConstants.isMPUserModeEnabled()) {
                                MPStarSettingDelegate.this.startAfterCloseOtherApp(miniAppId, mode, runningApp, callback);
                            } else if (callback != null) {
                                callback.notifyCloseOtherApp(miniAppId, runningApp);
                            }
                            return;
                        } catch (Exception e) {
                            Logger.error("MPLifeCycleDelegate", e.getCause(), new Object[0]);
                            return;
                        }
                    } else {
                        MPStarSettingDelegate.this.notifyStartFailed(integer.intValue(), s, callback, miniAppId);
                        MPStarSettingDelegate.this.notifyStatusResult("网络异常，打开小程序失败", callback, miniAppId);
                        MiniProgramApmReporter.reportUserModeE2Error(miniAppId, String.valueOf(integer), s);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                if (mode == 0) {
                    StatisticsReporter.onEvent(MPStarSettingDelegate.this.getContext(), "fx_livestudio_applet_setbtn_click", miniAppId, "5");
                } else {
                    MiniProgramApmReporter.reportUserModeNetworkError(miniAppId);
                }
                MPStarSettingDelegate.this.notifyStartFailed(100000, "网络异常，打开小程序失败", callback, miniAppId);
                MPStarSettingDelegate.this.notifyStatusResult("网络异常，打开小程序失败", callback, miniAppId);
            }
        });
    }

    /**
     * Blocks forbidden apps. When another app is running it closes it or hands it to the caller,
     * and then the launch continues through realStartMpLifeCycle. When the app itself or nothing
     * is running, the id is recorded and the app is either started or, if already playing, just
     * kept in sync.
     */
    private void handleUserModeStatus(MPStatusEntity mpStatusEntity, String miniAppId, int mode, MPLifeCycleCallback callback) {
        Logger.debug("FAMP", "MPStarSettingDelegate handleStatusEntityInUserMode: mpStatusEntity=" + mpStatusEntity.toString());
        if (mpStatusEntity.isForbid()) {
            notifyStartFailed(-1, "小程序被封禁,无法拉起小程序", callback, miniAppId);
            notifyStatusResult("小程序被封禁,无法拉起小程序", callback, miniAppId);
            return;
        }
        // TextUtils.equals treats two nulls as equal, so with no running app and a null id
        // isLaunchSelf is true. With an empty running id, needCloseIn is false because of the
        // isEmpty check.
        boolean isLaunchSelf = TextUtils.equals(mpStatusEntity.runningAppId, miniAppId);
        boolean needCloseIn = !TextUtils.isEmpty(mpStatusEntity.runningAppId) && !isLaunchSelf;
        if (needCloseIn) {
            Logger.debug("FAMP", "MPStarSettingDelegate callback to close other app");
            MPRunningAppEntity runningApp = new MPRunningAppEntity(mpStatusEntity.runningAppId, mpStatusEntity.runningAppName);
            if (AppConstants.isAutoCloseOtherAppEnabled() || AppConstants.isMPUserModeEnabled()) {
                startAfterCloseOtherApp(miniAppId, mode, runningApp, callback);
            } else if (callback != null) {
                MiniProgramLauncher.showTip(getContext(), mode, "当前有其他已打开的用户端小程序需要处理");
                callback.notifyCloseOtherApp(miniAppId, runningApp);
            }
        } else {
            // The id is added before the start request, so a sync can include it even while the
            // start is still being retried.
            this.runningAppIds.add(miniAppId);
            if (!mpStatusEntity.isPlaying()) {
                Logger.debug("FAMP", "MPStarSettingDelegate start miniProgram!");
                requestMpStart(miniAppId, mode, callback);
            } else {
                Logger.debug("FAMP", "MPStarSettingDelegate already start miniProgram!");
                scheduleStatusSync(miniAppId, 0);
                notifyStartResult(callback, miniAppId);
                MiniProgramApmReporter.reportUserModeStart(miniAppId);
            }
        }
    }

    /**
     * The running app's MPInfo is obtained first, loading it if needed, before the exit request is
     * sent. If that fails, the launch of the requested app fails with the loader's code.
     */
    private void startAfterCloseOtherApp(final String miniAppId, final int mode, final MPRunningAppEntity runningApp, final MPLifeCycleCallback callback) {
        fetchMPInfo(runningApp.appId, new ApiCallback<MPInfo>() {
            @Override
            public void onSuccess(MPInfo mpInfo) {
                MPStarSettingDelegate.this.requestCloseOtherApp(miniAppId, mode, runningApp, callback);
            }

            @Override
            public void onError(int code, String msg) {
                MPStarSettingDelegate.this.notifyStartFailed(code, msg, callback, miniAppId);
            }
        });
    }

    /**
     * After a successful exit the whole status query is repeated through realStartMpLifeCycle. If
     * the server still reports another running app, this path can run again; a failed exit ends
     * the launch with the server's code.
     */
    private void requestCloseOtherApp(final String miniAppId, final int mode, final MPRunningAppEntity runningApp, final MPLifeCycleCallback callback) {
        ExitInteractProtocol exitProtocol = new ExitInteractProtocol();
        exitProtocol.setActivity(getHostActivity());
        exitProtocol.exitInteract(runningApp.appId, new RequestCallback2() {
            @Override
            public void onSuccess(String json) {
                // closeSelf is the inverse of userMode. In user mode the caller additionally
                // receives notifyError for the app being launched.
                boolean closeSelf = !MPStarSettingDelegate.this.userMode;
                callback.notifyUserModeStart(runningApp.appId, closeSelf);
                if (MPStarSettingDelegate.this.userMode) {
                    callback.notifyError(miniAppId);
                }
                MPStarSettingDelegate.this.realStartMpLifeCycle(miniAppId, mode, callback);
            }

            @Override
            public void onFail(Integer integer, String s) {
                MPStarSettingDelegate.this.notifyStartFailed(integer.intValue(), s, callback, miniAppId);
            }

            @Override
            public void onNetworkError() {
                MPStarSettingDelegate.this.notifyStartFailed(100000, "网络异常，打开小程序失败", callback, miniAppId);
            }
        });
    }

    /**
     * Checks run in order: forbidden (statistics label "3"), payment required (label "2"), then
     * another running app (label "1"). Each one ends the launch, and only a clean status is
     * counted as "0" before starting. Unlike user mode, another running app is never closed
     * automatically here; the message names it and the launch fails.
     */
    private void handleStarModeStatus(MPStatusEntity mpStatusEntity, String miniAppId, int mode, MPLifeCycleCallback callback) {
        Logger.debug("FAMP", "MPStarSettingDelegate handleStatusEntityInStarMode: mpStatusEntity=" + mpStatusEntity.toString());
        if (mpStatusEntity.isForbid()) {
            notifyStartFailed(-1, "小程序被封禁,无法拉起小程序", callback, miniAppId);
            notifyStatusResult("小程序被封禁,无法打开小程序", callback, miniAppId);
            StatisticsReporter.onEvent(getContext(), "fx_livestudio_applet_setbtn_click", miniAppId, "3");
            return;
        }
        // Payment blocks only when the app needs play and is not purchased; a purchased app or one
        // without the play requirement passes.
        if (!mpStatusEntity.isPurchased() && mpStatusEntity.isNeedPlay()) {
            notifyStartFailed(-1, "需要去网页版付费购买后才能使用哦", callback, miniAppId);
            notifyStatusResult("需要去网页版付费购买后才能使用小程序", callback, miniAppId);
            StatisticsReporter.onEvent(getContext(), "fx_livestudio_applet_setbtn_click", miniAppId, "2");
            return;
        }
        boolean isLaunchSelf = TextUtils.equals(mpStatusEntity.runningAppId, miniAppId);
        boolean needCloseIn = !TextUtils.isEmpty(mpStatusEntity.runningAppId) && !isLaunchSelf;
        StatisticsReporter.onEvent(getContext(), "fx_livestudio_applet_setbtn_click", miniAppId, needCloseIn ? "1" : "0");
        if (needCloseIn) {
            String msg = String.format("当前正在玩%s，请去网页版小程序商店退出后再尝试", mpStatusEntity.runningAppName);
            notifyStartFailed(-1, msg, callback, miniAppId);
            notifyStatusResult(msg, callback, miniAppId);
            return;
        }
        this.runningAppIds.add(miniAppId);
        if (!mpStatusEntity.isPlaying()) {
            Logger.debug("FAMP", "MPStarSettingDelegate start miniProgram!");
            requestMpStart(miniAppId, mode, callback);
        } else {
            Logger.debug("FAMP", "MPStarSettingDelegate already start miniProgram!");
            scheduleStatusSync(miniAppId, 0);
            notifyStartResult(callback, miniAppId);
        }
    }

    /**
     * Needs the MPInfo already in the container, as fetchMPInfo leaves it, because the request
     * sends its debug flag and version. A missing entry fails at once with code 200002 and is not
     * retried.
     */
    private void requestMpStart(final String miniAppId, final int mode, final MPLifeCycleCallback callback) {
        MPInfo mpInfo = FampServiceLauncher.getContainer().getMPInfo(miniAppId);
        if (mpInfo == null) {
            FxToast.show(activity, "启动小程序失败", 1);
            notifyStartFailed(200002, "启动小程序失败", callback, miniAppId);
            return;
        }
        MPApmTracker.instance.beginTrace("MPStartProtocol");
        StartInteractProtocol startProtocol = new StartInteractProtocol();
        startProtocol.setActivity(getHostActivity());
        startProtocol.startInteract(miniAppId, mpInfo.isDevDebug(), mpInfo.getVersion(), new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleStartResult((MPStartEntity) response);
            }

            public void handleStartResult(MPStartEntity result) {
                MPApmTracker.instance.endTrace("MPStartProtocol");
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                if (result == null) {
                    // Retry the start request up to three attempts in total
                    MPStarSettingDelegate.this.heartBeatRetryCount++;
                    // Counter values 1 and 2 retry and 3 gives up. The null-response path does not
                    // reset the counter when giving up, unlike the fail and network paths.
                    if (MPStarSettingDelegate.this.heartBeatRetryCount < 3) {
                        MPStarSettingDelegate.this.requestMpStart(miniAppId, mode, callback);
                        return;
                    } else {
                        MPStarSettingDelegate.this.notifyStartFailed(200002, "服务器返回空数据", callback, miniAppId);
                        MPStarSettingDelegate.this.notifyStatusResult("服务器返回异常", callback, miniAppId);
                        return;
                    }
                }
                // On success the counter is cleared and the sync period becomes the server's
                // heartbeat cycle, for example 30 gives 30000 ms.
                MPStarSettingDelegate.this.heartBeatRetryCount = 0;
                Logger.debug("FAMP", "MPStarSettingDelegate start miniProgram suc heartBeatCycle=" + result.heartBeatCycle);
                MPStarSettingDelegate.this.scheduleStatusSync(miniAppId, result.heartBeatCycle);
                MPStarSettingDelegate.this.notifyStartResult(callback, miniAppId);
                MiniProgramApmReporter.reportUserModeStart(miniAppId);
            }

            @Override
            public void onFail(Integer integer, String s) {
                MPApmTracker.instance.endTrace("MPStartProtocol");
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                // Server failures share the same counter, so null responses, failures and network
                // errors together allow three attempts in total.
                MPStarSettingDelegate.this.heartBeatRetryCount++;
                if (MPStarSettingDelegate.this.heartBeatRetryCount < 3) {
                    MPStarSettingDelegate.this.requestMpStart(miniAppId, mode, callback);
                    return;
                }
                MPStarSettingDelegate.this.heartBeatRetryCount = 0;
                if (mode == 0) {
                    StatisticsReporter.onEvent(MPStarSettingDelegate.this.getContext(), "fx_livestudio_applet_setbtn_click", miniAppId, "4");
                } else {
                    MiniProgramApmReporter.reportUserModeE2Error(miniAppId, String.valueOf(integer), s);
                }
                String msg = TextUtils.isEmpty(s) ? "打开小程序失败，请重试" : s;
                // The caller gets the server's text, or a fallback when it is empty, while the
                // status text is always the fixed retry message.
                MPStarSettingDelegate.this.notifyStartFailed(integer.intValue(), msg, callback, miniAppId);
                MPStarSettingDelegate.this.notifyStatusResult("服务器返回异常，请重试", callback, miniAppId);
            }

            @Override
            public void onNetworkError() {
                MPApmTracker.instance.endTrace("MPStartProtocol");
                if (MPStarSettingDelegate.this.isHostInvalid()) {
                    return;
                }
                MPStarSettingDelegate.this.heartBeatRetryCount++;
                if (MPStarSettingDelegate.this.heartBeatRetryCount < 3) {
                    MPStarSettingDelegate.this.requestMpStart(miniAppId, mode, callback);
                    return;
                }
                MPStarSettingDelegate.this.heartBeatRetryCount = 0;
                if (mode == 0) {
                    StatisticsReporter.onEvent(MPStarSettingDelegate.this.getContext(), "fx_livestudio_applet_setbtn_click", miniAppId, "5");
                } else {
                    MiniProgramApmReporter.reportUserModeNetworkError(miniAppId);
                }
                MPStarSettingDelegate.this.notifyStartFailed(100000, "网络异常，打开小程序失败", callback, miniAppId);
                MPStarSettingDelegate.this.notifyStatusResult("网络异常，打开小程序失败", callback, miniAppId);
            }
        });
    }

    // Periodically reports the running apps; the interval is the heartbeat cycle in seconds, 15s by default
    private void scheduleStatusSync(final String miniAppId, int heartBeatCycle) {
        // For example, a cycle of 0 or a negative value gives 15000 ms, and 20 gives 20000 ms.
        this.syncIntervalMs = heartBeatCycle < 1 ? 15000 : heartBeatCycle * 1000;
        if (this.syncRunnable == null) {
            this.syncRunnable = new Runnable() {
                @Override
                public void run() {
                    Logger.debug("FAMP", "MPStarSettingDelegate syncStatus!");
                    // An empty set stops the loop, because the runnable returns before
                    // rescheduling itself. A later scheduleStatusSync call is needed to restart
                    // it.
                    if (MPStarSettingDelegate.this.runningAppIds.isEmpty()) {
                        return;
                    }
                    SyncStatusProtocol syncProtocol = new SyncStatusProtocol();
                    syncProtocol.setActivity(MPStarSettingDelegate.this.getHostActivity());
                    // The first id from the set's iteration order is sent alongside the full set,
                    // and no response callback is registered.
                    syncProtocol.syncRunningStatus(MPStarSettingDelegate.this.runningAppIds.iterator().next(), MPStarSettingDelegate.this.runningAppIds, null);
                    // Removing before posting keeps at most one pending run, even if
                    // scheduleStatusSync has posted one in the meantime.
                    MPStarSettingDelegate.this.mainHandler.removeCallbacks(MPStarSettingDelegate.this.syncRunnable);
                    MPStarSettingDelegate.this.mainHandler.postDelayed(MPStarSettingDelegate.this.syncRunnable, MPStarSettingDelegate.this.syncIntervalMs);
                }
            };
        }
        // Restarting here replaces any pending run, so the first sync after each call comes one
        // full new interval later.
        this.mainHandler.removeCallbacks(this.syncRunnable);
        this.mainHandler.postDelayed(this.syncRunnable, this.syncIntervalMs);
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        // Messages are ignored when the feature is off, when the room id matches neither the live
        // room nor the mobile live cache, or when the command is not 303403.
        if (message == null) {
            return;
        }
        if (!AppConstants.isStarMiniProgramEnabled()) {
            Logger.debug("FAMP", "MPStarSettingDelegate star can't use miniProgram");
            return;
        }
        if (LiveRoomConfig.getRoomId() != message.roomId && MobileLiveStaticCache.getRoomId() != message.roomId) {
            return;
        }
        if (message.cmd == 303403) {
            processEventSocket(message);
        }
    }

    private void processEventSocket(SocketMessage message) {
        Logger.debug("FAMP", "MPStarSettingDelegate processEventSocket event.msg:" + message.msg);
        // Events without content or without an app id are dropped before the event name is
        // examined.
        MPEventSocketMessage event = JsonParser.fromJson(message.msg, MPEventSocketMessage.class);
        if (event == null || event.content == null || TextUtils.isEmpty(event.content.appId)) {
            return;
        }
        // The first switch maps the event name to an index: 0 for end, 1 for forbidden, 2 for
        // remove. 65535 stays for any other name and falls to the default branch. Each hash case
        // still compares with equals, so a different name sharing a hash code does not match.
        char c = 65535;
        switch (event.content.event.hashCode()) {
            case -934610812:
                if (event.content.event.equals("remove")) {
                    c = 2;
                    break;
                }
                break;
            case 100571:
                if (event.content.event.equals("end")) {
                    c = 0;
                    break;
                }
                break;
            case 1503566841:
                if (event.content.event.equals("forbidden")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
            case 1:
            case 2:
                // All three events act the same way: the app is dropped from the running set, and
                // the sync is cancelled once no app is left. Events for unknown app ids change
                // nothing.
                if (this.runningAppIds.contains(event.content.appId)) {
                    this.runningAppIds.remove(event.content.appId);
                    if (this.runningAppIds.isEmpty() && this.mainHandler != null && this.syncRunnable != null) {
                        this.mainHandler.removeCallbacks(this.syncRunnable);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
