/*
 * Builds playlist playback statistics and sends them through StatisticsReporter: play start, first
 * frame, error, stop, a timeout-driven duration event, and two throttled network-status events.
 * State shared across calls lives in fields: playStartTime and sessionStartTime feed the
 * durations, playType records how playback ended, and stepState and netStatus are copied into
 * later events. reportPlayStart arms a main-looper timeout; reportFirstRender or reportPlayStop
 * cancels it, and if it fires first the duration event is sent from onTimeoutMessage. Network
 * reports start an asynchronous NetDelayMonitor whose result returns through a weakly held
 * forwarder into onNetDelay. Most report methods return early when context is null, reporting is
 * disabled, or the playback checker says nothing is playing.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouNetUtils;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.playlist.PlayListHost;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.bi.NetStatusBiEntity;
import com.zaltatro.fanxing.modul.playlist.bi.PlayErrorBiEntity;
import com.zaltatro.fanxing.modul.playlist.bi.PlayFirstRenderBiEntity;
import com.zaltatro.fanxing.modul.playlist.bi.PlayStopBiEntity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放列表播放统计数据上报管理
 */
public class BiPlaylistEventHelper {
    private final String TAG = "BiPlaylistEventHelper";
    private Context context;
    // 记录播放时间的开始时间
    private long playStartTime = -1;
    // 是否记录上报数据
    private boolean enabled = true;
    // 最小上报间隔
    private long reportIntervalMs = 30 * 1000L;
    /**
     * Address of the current play, set by reportPlayStart and reset to empty by reportPlayStop;
     * while it is empty, reportPlayStop sends no stop event.
     */
    private String currentUrl;
    // 超时监听时长
    private long timeoutDelayMs = 5000;
    /**
     * False from startTimeout until the timeout message is handled; reportPlayStop sends the
     * duration event itself only while this is still false and no first frame was reported.
     */
    private boolean timeoutFinished = true;
    private MainLooperHandler timeoutHandler;
    /**
     * Set through setStepState or setRetryType and copied into each later error event as
     * step_state.
     */
    private int stepState;
    // 播放结束类型 0:正常播放 1:中断 2:出错
    private int playType;
    // 网络延时监控
    private NetDelayMonitor netDelayMonitor;
    private NetDelayForwarder netDelayForwarder;
    /**
     * Last accepted report time per event key, read and updated only by shouldReport.
     */
    private Map<String, Long> lastReportTimes;
    /**
     * Read from AppConstants once at construction; when false, both net-status reports return at
     * their first check.
     */
    private boolean netStatusEnabled;
    //打点开始时间
    private long sessionStartTime = -1;
    // 网络状态等级，-1 表示未知
    private int netStatus = -1;
    /**
     * Its observer is told the new network level after each measurement handled in onNetDelay.
     */
    private ProxyManager netStatusListener;
    /**
     * Consulted by isReportEnabled; null means reports are always allowed.
     */
    private PlayListHost playbackChecker;
    /**
     * True until the first reportPlayStart arms the timeout; later starts do not arm it again
     * unless setNeedTimeoutStart or setPlayStarted sets this back to true.
     */
    private boolean needTimeoutStart = true;
    /**
     * Set by reportFirstRender and cleared by reportPlayStart; while set, reportPlayStop does not
     * send the duration event.
     */
    private boolean firstRenderReported = false;

    /**
     * Throttle interval, timeout delay and the net-status switch all come from AppConstants. The
     * monitor is created only when net status is enabled; otherwise netDelayMonitor stays null and
     * the null checks in the report and release methods skip it.
     */
    public BiPlaylistEventHelper(Context context, boolean enabled, PlayListHost playbackChecker, ProxyManager listener) {
        this.context = context;
        this.enabled = enabled;
        lastReportTimes = new HashMap<>();
        netDelayForwarder = new NetDelayForwarder(this);
        netStatusEnabled = AppConstants.isPlaylistNetStatusEnabled();
        reportIntervalMs = AppConstants.getPlaylistNetStatusInterval();
        if (netStatusEnabled) {
            netDelayMonitor = new NetDelayMonitor(AppConstants.getNetDelayMonitorPrimaryParam(),
                    AppConstants.getNetDelayMonitorSecondaryParam());
        }
        this.playbackChecker = playbackChecker;
        timeoutDelayMs = AppConstants.getPlaylistPlayTimeout();
        this.netStatusListener = listener;
    }

    public void markPlayStart() {
        playStartTime = System.currentTimeMillis();
    }

    /**
     * playType is set to 2 before any guard, so a later stop or duration event records an error
     * end even when this event itself is skipped. The event carries errorType in p1, errorCode in
     * p2 and the entity in p3; failure_dur stays unset if markPlayStart was never called.
     */
    public void reportPlayError(int errorType, int errorCode, SelectedItem item, String url) {
        playType = 2;
        if (context == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!isReportEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("p1", String.valueOf(errorType));
        params.put("p2", String.valueOf(errorCode));
        PlayErrorBiEntity data = new PlayErrorBiEntity();
        if (item != null) {
            data.rid = item.roomId;
        }
        if (playStartTime > 0) {
            // 失败耗时
            data.failure_dur = System.currentTimeMillis() - playStartTime;
        }
        // 地址是否有效 0-无效， 1-有效
        data.play_url_valid = checkPlayUrlValid(url);
        data.step_state = stepState;
        // 其他描述信息json格式（s型）
        try {
            // Each double quote in the JSON is prefixed with a backslash; if serialization throws,
            // p3 is simply left out and the event is still sent.
            params.put("p3", JsonParser.toJson(data).replace("\"", "\\\""));
        } catch (Exception e) {
        }

        StatisticsReporter.onEvent(context,
                StatisticsReporter.EVENT_PLAY_ERROR,
                errorType + "",
                errorCode + "",
                params);
    }

    /**
     * Marks the first frame and cancels the pending timeout before the guards, so the timeout
     * duration event is suppressed even when this report itself is skipped. p1 holds the escaped
     * entity JSON and p2 the useSp value.
     */
    public void reportFirstRender(int blocked, SelectedItem item, int useSp) {
        firstRenderReported = true;
        cancelTimeout();
        if (context == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!isReportEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        PlayFirstRenderBiEntity data = new PlayFirstRenderBiEntity();
        if (item != null) {
            data.rid = item.roomId;
        }
        if (playStartTime > 0) {
            // 首帧耗时
            data.first_render_dur = System.currentTimeMillis() - playStartTime;
        }
        data.delay = blocked;

        // p1 and p2 share one try block, so a serialization failure drops p2 as well.
        try {
            data.pre_loading_result = getPreLoadingResult(item);
            // 其他描述信息json格式（s型）
            params.put("p1", JsonParser.toJson(data).replace("\"", "\\\""));
            params.put("p2", String.valueOf(useSp));
        } catch (Exception e) {
        }

        StatisticsReporter.onEvent(context,
                StatisticsReporter.EVENT_FIRST_RENDER,
                params);
    }

    /**
     * 0 when there is no item, otherwise the preload status the item carries.
     */
    private int getPreLoadingResult(SelectedItem item) {
        if (item == null) {
            return 0;
        }
        return item.preLoadingBiStatus;
    }

    public void markPlayInterrupted() {
        playType = 1;
    }

    /**
     * Resets per-play state before any guard: playType back to 0, the current URL and the
     * first-frame flag, and arms the timeout only on the first start since needTimeoutStart was
     * last set. The event carries rid, the item's position in p1, its tag with quotes escaped
     * (empty when missing) in p2, and kugouId when UserSession has a user.
     */
    public void reportPlayStart(String url, SelectedItem item) {
        // 每次调用设置新的地址，播放类型更改为0正常播放
        playType = 0;
        this.currentUrl = url;
        firstRenderReported = false;
        if (needTimeoutStart) {
            startTimeout();
            needTimeoutStart = false;
        }
        if (context == null) {
            return;
        }
        if (item == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!isReportEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String rid = String.valueOf(item.roomId);
        // key为rid，value为roomId
        params.put("rid", rid);
        String tag = TextUtils.isEmpty(item.tag) ? "" : item.tag;
        String playUrl = tag.replace("\"", "\\\"");
        params.put("p1", String.valueOf(item.position));
        params.put("p2", playUrl);
        if (UserSession.getUser() != null) {
            // A failure while reading the id is swallowed and only the kugouId key is left out.
            try {
                // key为kugouId，value为当前用户的KugouId
                params.put("kugouId", String.valueOf(UserSession.getUser().getKugouId()));
            } catch (Exception ex) {
            }
        }

        StatisticsReporter.onEvent(context, StatisticsReporter.EVENT_PLAY_START, params);
    }

    /**
     * Cancels the timeout first so it cannot fire after the stop. The stop event needs a recorded
     * start URL, an enabled helper and a context, but does not consult isReportEnabled. Clearing
     * currentUrl at the end makes a second stop without a new start send nothing.
     */
    public void reportPlayStop() {
        cancelTimeout();
        if (!TextUtils.isEmpty(currentUrl) && enabled) {
            if (context != null) {
                //拼装参数
                Map<String, String> params = new HashMap<>();
                PlayStopBiEntity data = new PlayStopBiEntity();
                if (playStartTime > 0) {
                    // 播放时长
                    data.delay = System.currentTimeMillis() - playStartTime;
                }
                // 播放地址是否有效 0-无效， 1-有效
                data.play_url_valid = checkPlayUrlValid(currentUrl);
                // 播放结束类型
                data.type = playType;
                try {
                    // key p1
                    params.put("p1", JsonParser.toJson(data).replace("\"", "\\\""));
                } catch (Exception e) {
                }
                StatisticsReporter.onEvent(context,
                        StatisticsReporter.EVENT_PLAY_STOP,
                        params);
            }
            //如果超时事件注册结束则表示超时事件已经上报，这里无需再次上报
            //如果首播耗时已经上报，也无需再次上报
            if (!timeoutFinished && !firstRenderReported) {
                reportPlayDuration();
            }
        }
        currentUrl = "";
    }

    public void setStepState(int stepState) {
        this.stepState = stepState;
    }

    /**
     * Returns an empty string for null input or when serialization throws, otherwise the JSON with
     * each double quote prefixed by a backslash.
     */
    public static String toEscapedJson(Object t) {
        if (t == null) {
            return "";
        }
        String t_escaped = "";
        try {
            t_escaped = JsonParser.toJson(t).replace("\"", "\\\"");
        } catch (Exception e) {
        }
        return t_escaped;
    }

    /**
     * Returns 0 for an empty address, or when the first path segment parses as a yyyyMMddHHmm time
     * more than one day before now. Anything else returns 1, including a segment that does not
     * parse, because the parse exception is caught while playValid is still 1.
     */
    public static int checkPlayUrlValid(String playUrl) {
        int playValid = 1;
        try {
            if (TextUtils.isEmpty(playUrl)) {
                return 0;
            }
            Uri target = Uri.parse(playUrl);
            // 地址路径的第一段为 yyyyMMddHHmm 格式的时间
            String path = target.getPath();
            if (!TextUtils.isEmpty(path)) {
                // Drops everything up to the first slash, then everything from the next slash on,
                // leaving the first segment: path "/a/b" becomes "a/b" and then "a".
                int pos = path.indexOf("/");
                if (pos >= 0) {
                    path = path.substring(pos + 1);
                }
                pos = path.indexOf("/");
                if (pos >= 0) {
                    path = path.substring(0, pos);
                }
                Logger.debug("dbg", "+++++++dateTime=" + path);
                SimpleDateFormat sfd = new SimpleDateFormat("yyyyMMddHHmm");
                Date date = sfd.parse(path);
                if (date != null) {
                    long tm = date.getTime();
                    // 24 * 3600000 ms is one day; a stamp older than that marks the address
                    // invalid.
                    if (tm + 24 * 3600000L < new Date().getTime()) {
                        playValid = 0;
                    }
                }
                Logger.debug("dbg", "+++++++playValid=" + playValid);
            }
        } catch (Exception e) {

        }
        return playValid;
    }

    /**
     * Stops the monitor, forgets every throttle time so the next net-status report of each key
     * passes shouldReport, and removes all pending handler messages and callbacks, including an
     * armed timeout.
     */
    public void release() {
        if (netDelayMonitor != null) {
            netDelayMonitor.release();
        }
        if (lastReportTimes != null) {
            lastReportTimes.clear();
        }

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    public void stopNetMonitor() {
        if (netDelayMonitor != null) {
            netDelayMonitor.stop();
        }
    }

    /**
     * 启动相关网络监控
     * netDelay异步获取，统计完成后会在onNetDelay处返回
     */
    public void reportPrimaryNetStatus() {
        if (!netStatusEnabled) {
            return;
        }
        if (context == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!isReportEnabled()) {
            return;
        }

        // At most one primary measurement starts per reportIntervalMs; the throttle window begins
        // as soon as the check passes, and the result arrives later in onNetDelay under this key.
        if (shouldReport(StatisticsReporter.EVENT_NET_STATUS_PRIMARY, reportIntervalMs)) {
            if (netDelayMonitor != null) {
                netDelayMonitor.start(StatisticsReporter.EVENT_NET_STATUS_PRIMARY,
                        getNetDelayForwarder());
                Logger.debug(TAG, StatisticsReporter.EVENT_NET_STATUS_PRIMARY + " 上报网络情况");
            }
        }
    }

    /**
     * Same flow as reportPrimaryNetStatus under the secondary key, which has its own throttle
     * entry, so a recent primary report does not hold back a secondary one.
     */
    public void reportSecondaryNetStatus() {
        if (!netStatusEnabled) {
            return;
        }
        if (context == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!isReportEnabled()) {
            return;
        }

        if (shouldReport(StatisticsReporter.EVENT_NET_STATUS_SECONDARY, reportIntervalMs)) {
            if (netDelayMonitor != null) {
                netDelayMonitor.start(StatisticsReporter.EVENT_NET_STATUS_SECONDARY,
                        getNetDelayForwarder());
                Logger.debug(TAG, StatisticsReporter.EVENT_NET_STATUS_SECONDARY + " 上报网络情况");
            }
        }
    }

    /**
     * Time-based throttle per key: the first call records now and returns true; a later call
     * returns false while fewer than delay ms have passed, without moving the stored time, and
     * otherwise stores the new time and returns true. With delay 30000, calls at 0 s, 10 s and 31
     * s give true, false, true, and the next window runs from 31 s. A null map lets every call
     * through.
     */
    public boolean shouldReport(String key, long delay) {
        boolean shouldReport = true;
        try {
            if (lastReportTimes == null) {
                return shouldReport;
            }
            Long lastReportTime = lastReportTimes.get(key);
            if (lastReportTime != null) {
                long timeInterval = System.currentTimeMillis() - lastReportTime;
                if (timeInterval < delay) {
                    shouldReport = false;
                }
                if (shouldReport) {
                    lastReportTimes.put(key, System.currentTimeMillis());
                }
            } else {
                lastReportTimes.put(key, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldReport;
    }

    /**
     * Turns the measured delay into a level and a score, stores the level in netStatus for later
     * duration events, and sends the entity as escaped JSON under the event matching key. An
     * unrecognised key sends nothing but still updates netStatus and notifies the observer.
     */
    private void onNetDelay(String key, float netDelay) {
        Logger.debug(TAG, "获取网络延时数据 key=" + key
                + ":" + netDelay);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (context == null) {
            return;
        }
        netStatus = NetDelayMonitor.getNetStatusLevel(netDelay);
        int score = NetDelayMonitor.getScore(netDelay);
        int netType = KugouNetUtils.getNetworkType(context);
        NetStatusBiEntity data = new NetStatusBiEntity();
        // 评分等级
        data.netStatus = netStatus;
        // 分数
        data.score = score;
        // 网络类型
        data.netType = netType;
        // 网络延时值
        data.netDelay = netDelay;

        Map<String, String> params = new HashMap<>();
        try {
            params.put("p1", JsonParser.toJson(data).replace("\"", "\\\""));
        } catch (Exception e) {
        }
        Logger.debug(TAG, "网络延时状态信息 "
                + "评分等级netStatus=" + netStatus
                + " ; 分数score=" + score
                + " ; 网络类型netType=" + netType
                + " ; 网络延时delay=" + netDelay
        );
        if (TextUtils.equals(key, StatisticsReporter.EVENT_NET_STATUS_PRIMARY)) {
            StatisticsReporter.onEvent(context, StatisticsReporter.EVENT_NET_STATUS_PRIMARY,
                    params);
        } else if (TextUtils.equals(key, StatisticsReporter.EVENT_NET_STATUS_SECONDARY)) {
            StatisticsReporter.onEvent(context, StatisticsReporter.EVENT_NET_STATUS_SECONDARY,
                    params);
        }
        if (netStatusListener != null) {
            netStatusListener.getNetStatusObserver().onNetStatusChanged(netStatus);
        }
    }

    /**
     * Recreates the forwarder if it is missing and re-attaches this helper when its weak reference
     * has been cleared.
     */
    private NetDelayForwarder getNetDelayForwarder() {
        if (netDelayForwarder == null) {
            netDelayForwarder = new NetDelayForwarder(this);
        }
        netDelayForwarder.setOwner(this);
        return netDelayForwarder;
    }

    /**
     * Reports are allowed only while the playback checker says it is playing, or always when no
     * checker is set.
     */
    public boolean isReportEnabled() {
        if (playbackChecker != null) {
            return playbackChecker.isPlaying();
        }
        return true;
    }

    /**
     * Message 2 is the timeout; removing it first means re-arming restarts the full timeoutDelayMs
     * instead of queueing a second message.
     */
    private void startTimeout() {
        logDebug("开始超时监听");
        timeoutFinished = false;
        getTimeoutHandler().removeMessages(2);
        getTimeoutHandler().sendEmptyMessageDelayed(2, timeoutDelayMs);
    }

    /**
     * Leaves timeoutFinished as it is, so a later reportPlayStop may still send the duration event
     * itself.
     */
    public void cancelTimeout() {
        getTimeoutHandler().removeMessages(2);
    }

    /**
     * Sends the duration event and then marks the timeout finished, which keeps reportPlayStop
     * from sending it again; other message codes are ignored.
     */
    public void onTimeoutMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                logDebug("超时监听上报");
                reportPlayDuration();
                timeoutFinished = true;
                break;

            default:
                break;
        }
    }

    /**
     * Created lazily on first use, with the owner re-attached each time in case the weak reference
     * was cleared.
     */
    private Handler getTimeoutHandler() {
        if (timeoutHandler == null) {
            timeoutHandler = new MainLooperHandler(this);
        }
        timeoutHandler.setOwner(this);
        return timeoutHandler;
    }

    public void markSessionStart() {
        sessionStartTime = System.currentTimeMillis();
    }

    /**
     * p1 is milliseconds since markSessionStart (0 if it was never called), p2 the current
     * playType, and p3 the last network level, which is -1 before any measurement.
     */
    private void reportPlayDuration() {
        if (context == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!isReportEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        long ts = 0;
        if (sessionStartTime > 0) {
            ts = System.currentTimeMillis() - sessionStartTime;
        }
        try {
            params.put("p1", String.valueOf(ts));
            params.put("p2", String.valueOf(playType));
            params.put("p3", String.valueOf(netStatus));
        } catch (Exception e) {
        }

        //上报播放起至超时播放耗时
        StatisticsReporter.onEvent(context,
                StatisticsReporter.EVENT_PLAY_TIMEOUT,
                params);
    }

    public int getNetStatus() {
        return netStatus;
    }

    public void setNeedTimeoutStart(boolean needTimeoutStart) {
        this.needTimeoutStart = needTimeoutStart;
    }

    /**
     * Runs on the main looper and holds its owner only weakly, so a queued timeout does not keep
     * the helper reachable; once the owner is collected, messages are dropped.
     */
    private static class MainLooperHandler extends Handler {

        private WeakReference<BiPlaylistEventHelper> ownerRef;

        public MainLooperHandler(BiPlaylistEventHelper owner) {
            super(Looper.getMainLooper());
            if (owner != null) {
                ownerRef = new WeakReference<>(owner);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null) {
                return;
            }
            BiPlaylistEventHelper owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            owner.onTimeoutMessage(msg);
        }

        /**
         * Replaces the owner only when none is held or the old one was collected; a live reference
         * is never overwritten.
         */
        public void setOwner(BiPlaylistEventHelper owner) {
            if ((ownerRef == null || ownerRef.get() == null) && owner != null) {
                ownerRef = new WeakReference<>(owner);
            }
        }
    }

    /**
     * Receives the monitor's asynchronous result and passes it to the owner's private onNetDelay
     * through a weak reference, dropping it when the owner is gone.
     */
    private static class NetDelayForwarder implements NetDelayMonitor.NetDelayCallback {

        private WeakReference<BiPlaylistEventHelper> ownerRef;

        public NetDelayForwarder(BiPlaylistEventHelper owner) {
            if (owner != null) {
                ownerRef = new WeakReference<>(owner);
            }
        }

        @Override
        public void onNetDelay(String key, float netDelay) {
            if (ownerRef == null) {
                return;
            }
            BiPlaylistEventHelper owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            owner.onNetDelay(key, netDelay);
        }

        public void setOwner(BiPlaylistEventHelper owner) {
            if ((ownerRef == null || ownerRef.get() == null) && owner != null) {
                ownerRef = new WeakReference<>(owner);
            }
        }
    }

    private void logDebug(String msg) {
        Logger.debug(TAG, msg);
    }

    public void setPlaybackChecker(PlayListHost playbackChecker) {
        this.playbackChecker = playbackChecker;
    }

    // The play list helper's names for the calls above.

    public void setPlayStarted(boolean playStarted) {
        // Passing true lets the next setPlayInfo arm the timeout again.
        setNeedTimeoutStart(playStarted);
    }

    public void clearRetryState() {
        cancelTimeout();
    }

    public void setRetryType(int retryType) {
        // The retry type becomes the step_state carried by later error events.
        setStepState(retryType);
    }

    public void onLoadStart() {
        markPlayStart();
    }

    public void setPlayInfo(String url, SelectedItem item) {
        reportPlayStart(url, item);
    }

    public void reportPlay() {
        // Starts the clock from which the duration event measures p1.
        markSessionStart();
    }

    public void onPrepared() {
        // Throttled by shouldReport, so frequent prepares start at most one secondary measurement
        // per interval.
        reportSecondaryNetStatus();
    }

    public void onFirstFrameRendered(int blocked, SelectedItem item, int useSp) {
        reportFirstRender(blocked, item, useSp);
    }

    public void onPause() {
        // Marks the end type as interrupted for the next stop or duration event.
        markPlayInterrupted();
    }

    public void onResume() {
        // Throttled by shouldReport, so frequent resumes start at most one primary measurement per
        // interval.
        reportPrimaryNetStatus();
    }

    public void onError(int errorType, int errorCode, SelectedItem item, String url) {
        reportPlayError(errorType, errorCode, item, url);
    }

    public void onStop() {
        reportPlayStop();
    }

    public int getState() {
        return getNetStatus();
    }

    public static int getUrlType(String playUrl) {
        return checkPlayUrlValid(playUrl);
    }
}
