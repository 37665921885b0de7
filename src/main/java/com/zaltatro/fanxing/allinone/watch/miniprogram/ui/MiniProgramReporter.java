/*
 * Records statistics events and timings for mini programs. Collapse exposure and load are reported
 * once per cycle, guarded by flags that reportCollapseHide resets. User time is split into webview
 * time and playcenter time, which is time with the mini program visible and no webview open. Both
 * add into totalUserDuration, which is emitted when the last running mini program is removed.
 * startReport and endReport send start and end reports through MPRunningReportProtocol, but only
 * for apps recorded as running. Load latency uses elapsedRealtime, while durations use wall-clock
 * milliseconds.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPReportExtra;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.socket.SocksIdHolder;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MapUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.ReportParamUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.MPRunningReportProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.enterproxy.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class MiniProgramReporter {
    /**
     * When true, buildCommonParams uses the logged-in user's ids, and the running-tracking and
     * duration methods return at once.
     */
    private boolean isKugouUser = false;
    /**
     * elapsedRealtime at collapse exposure, per app id, read back by reportLoaded.
     */
    private Map<String, Long> collapseExpoTimes;
    /**
     * Extras kept per app id from startReport until endReport.
     */
    private Map<String, MPReportExtra> reportExtras;
    /**
     * Wall-clock time each app id was first seen running. Its keys gate startReport and drive the
     * all-closed check in removeRunning.
     */
    private Map<String, Long> runningStartTimes;
    /**
     * Set by reportLoaded and cleared by reportCollapseHide. While set, reportCollapseExpo and
     * reportLoaded do nothing.
     */
    private boolean collapseExpoSent = false;
    private boolean hideClickSent = false;

    /**
     * Set by reportLoaded when the program loads visible. It allows playcenter intervals to be
     * timed.
     */
    private boolean timingEnabled = false;

    /**
     * 0 means no webview is open.
     */
    private long webviewStartTime = 0;

    /**
     * 0 means no playcenter interval is being timed.
     */
    private long playcenterStartTime = 0;
    /**
     * Playcenter milliseconds accumulated since the last playcenter event, which removeRunning
     * emits and resets.
     */
    private long playcenterDuration = 0;
    /**
     * Webview plus playcenter milliseconds, emitted and reset once no mini program is running.
     */
    private long totalUserDuration = 0;

    private Source source;

    MiniProgramReporter(boolean isKugouUser) {
        this.isKugouUser = isKugouUser;
    }

    void reportCollapseExpo(String appId) {
        if (!collapseExpoSent && !MPEnv.getInstance().isDebugEnabled()) {
            if (collapseExpoTimes == null) {
                collapseExpoTimes = new HashMap<>();
            }
            // Overwrites any earlier timestamp for the same app while the loaded flag is still
            // unset.
            collapseExpoTimes.put(appId, SystemClock.elapsedRealtime());
            HashMap<String, String> params = buildCommonParams();
            Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_collapse_expo", appId, "1", params);
            source = LiveRoomConfig.getEnterSource();
        }
    }

    void reportLoaded(String appId, boolean visible) {
        if (!collapseExpoSent && !MPEnv.getInstance().isDebugEnabled()) {
            collapseExpoSent = true;
            // For an exposure at 5000 ms elapsed and a load at 5800, the value sent is "800". With
            // no recorded exposure the time is 0 and nothing is sent.
            long time = MapUtils.getOrDefault(collapseExpoTimes, appId, 0L);
            if (time != 0) {
                HashMap<String, String> params = buildCommonParams();
                Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_loaded_expo", appId, String.valueOf(SystemClock.elapsedRealtime() - time), params);
                collapseExpoTimes.remove(appId);

            }
            reportHideClick(appId, "1");
            if (visible) {
                timingEnabled = true;
                playcenterDuration = 0L;
                //webview 未打开时开始计时
                if(webviewStartTime == 0L){
                    playcenterStartTime = System.currentTimeMillis();
                }else{
                    playcenterStartTime = 0;
                }
            }
        }
    }

    void reportWebviewExpo(ArrayList<String> labels, String appId, String type) {
        //如果有计时，先收入用户总时间
        if(timingEnabled && playcenterStartTime > 0L){
            long playcenterDur = System.currentTimeMillis() - playcenterStartTime;
            totalUserDuration += playcenterDur;
            playcenterDuration += playcenterDur;
            playcenterStartTime = 0;
        }

        webviewStartTime = System.currentTimeMillis();
        Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_webview_expo", ReportParamUtils.toParam(ReportParamUtils.toLabels(labels)), appId, type);

    }

    void reportWebviewClose(ArrayList<String> labels, String appId, String type) {
        reportHideClick(appId, "0");
        HashMap<String, String> params = buildCommonParams();
        Statistics.onEvent(AppActivities.getContext(), "fx_close_halfpage_smallprogram_click", appId, "", params);
        Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_close_webview_click", ReportParamUtils.toParam(ReportParamUtils.toLabels(labels)), type, appId);
        // Webview time is added to the user total and also reported on its own.
        if (webviewStartTime != 0) {
            long duration = System.currentTimeMillis() - webviewStartTime;
            totalUserDuration += duration;
            webviewStartTime = 0;
            Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_webview_dur", ReportParamUtils.toDurationParam(ReportParamUtils.toLabels(labels), duration), appId);
        }
        //开始计时
        if(timingEnabled){
            // Playcenter timing resumes once the webview closes.
            playcenterStartTime = System.currentTimeMillis();
        }
    }

    void reportCollapseHide(String appId, int durationSeconds) {
        // Flags are reset before the debug check, so the next exposure and load are reported
        // again.
        resetFlags();
        if (MPEnv.getInstance().isDebugEnabled()) {
            return;
        }
        HashMap<String, String> params = buildCommonParams();
        Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_collapse_expo", appId, "0", String.valueOf(durationSeconds), params);
    }

    private void resetFlags() {
        collapseExpoSent = false;
        hideClickSent = false;
    }

    private void reportHideClick(String appId, String pageType) {
        if (!hideClickSent && !MPEnv.getInstance().isDebugEnabled()) {
            HashMap<String, String> params = buildCommonParams();
            Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_hide_click", appId, pageType, params);
            hideClickSent = true;
        }
    }

    private HashMap<String, String> buildCommonParams() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("aid", String.valueOf(isKugouUser ? LoginUser.getUserId() : LiveRoomConfig.getAnchorId()));
        params.put("rid", String.valueOf(isKugouUser ? LoginUser.getUserInfo().getRoomId() : LiveRoomConfig.getRoomId()));
        return params;
    }

    public void recordRunning(MPRunningEntity item) {
        if (isKugouUser) {
            return;
        }
        if (runningStartTimes == null) {
            runningStartTimes = new HashMap<>();
        }

        // Keeps the first time, so a repeated record does not restart the clock.
        if (!runningStartTimes.containsKey(item.miniAppId)) {
            runningStartTimes.put(item.miniAppId, System.currentTimeMillis());
        }
    }

    public void recordRunningList(List<MPRunningEntity> list) {
        if (isKugouUser) {
            return;
        }

        for (MPRunningEntity item : list) {
            if (item != null) {
                recordRunning(item);
            }
        }
    }

    public void removeRunning(String appId, boolean isMiniAppShowing) {
        if (isKugouUser) {
            return;
        }
        if (runningStartTimes == null || runningStartTimes.isEmpty()) {
            return;
        }

        // Removal comes first so that the empty check below sees whether this was the last one.
        runningStartTimes.remove(appId);

        Source iSource = source == null ? Source.OTHER : source;

        //先收playcenter用户时长
        if(isMiniAppShowing && timingEnabled && playcenterStartTime > 0L){
            long playcenterDur = System.currentTimeMillis() - playcenterStartTime;
            totalUserDuration += playcenterDur;
            playcenterDuration += playcenterDur;
            Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_playcenter_user_dur", LiveRoomConfig.getStatisticsParam(), String.valueOf(playcenterDuration), iSource.getSource());
            playcenterDuration = 0L;
            playcenterStartTime = System.currentTimeMillis();
        }

        //如果全部关闭
        if(runningStartTimes.isEmpty() && totalUserDuration != 0L){
            Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_user_dur", LiveRoomConfig.getStatisticsParam(), String.valueOf(totalUserDuration), iSource.getSource());
            totalUserDuration = 0L;
        }
    }

    public void reportPlayCenterDuration(String appId, int playcenterDur) {
        if (isKugouUser) {
            return;
        }

        // A zero duration is not reported.
        if(playcenterDur == 0){
            return;
        }
        Source iSource = source == null ? Source.OTHER : source;
        Statistics.onEvent(AppActivities.getContext(), "fx_miniprogram_playcenter_user_dur", LiveRoomConfig.getStatisticsParam(), String.valueOf(playcenterDur), iSource.getSource());
    }

    public void startReport(String appId, int method, MPReportExtra extra) {
        if(!AppConfig2.isMiniProgramReportEnabled()){
            return;
        }

        // Only apps recorded through recordRunning get a start report.
        if (extra == null || TextUtils.isEmpty(appId) || runningStartTimes == null || !runningStartTimes.containsKey(appId)) {
            return;
        }
        if (reportExtras == null) {
            reportExtras = new HashMap<>();
        }
        // The extra passed in is changed in place: the sock id is filled if empty, and a start
        // time and a 32-character uuid are set.
        if (TextUtils.isEmpty(extra.sockId)) {
            extra.sockId = SocksIdHolder.getSocksId();
        }
        extra.startTime = System.currentTimeMillis();
        extra.uuid = UUID.randomUUID().toString().replace("-", "");
        reportExtras.put(appId, extra);
        new MPRunningReportProtocol().report(appId, 1, 0, 0L, extra);
    }

    public void endReport(String appId, int method) {
        if(!AppConfig2.isMiniProgramReportEnabled()){
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        if (reportExtras == null) {
            reportExtras = new HashMap<>();
        }

        // Removed so that a second endReport for the same app sends nothing.
        MPReportExtra extra = reportExtras.remove(appId);

        if (extra != null && extra.startTime > 0) {
            long timecost = System.currentTimeMillis() - extra.startTime;
            // The method code is mapped before sending: 2 becomes 1, 3 becomes 4, and any other
            // value becomes 2.
            method = method == 2 ? 1 : (method == 3 ? 4 : 2);
            new MPRunningReportProtocol().report(appId, 2, method, timecost, extra);
        }
    }

}
