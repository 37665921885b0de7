package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmTracker;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmType;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.ApmManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.asset.MiniProgramAssetStore;

import java.util.concurrent.atomic.AtomicBoolean;

public class MiniProgramApmReporter {
    /**
     * Status code for the next user-mode error report. The error variants send nothing while it is
     * null, and every sent user-mode report resets it to null.
     */
    private static Integer failStatus;
    /**
     * Optional tag joined to the next user-mode error message with an underscore; it is reset
     * after each sent report.
     */
    private static String suffix;
    /**
     * Changed only through setForeground and read only by getRateState.
     */
    private static final AtomicBoolean foreground = new AtomicBoolean(false);
    /**
     * Starts true and is cleared by markColdStartEnded. No method here sets it back, so all later
     * state codes report a warm start.
     */
    private static final AtomicBoolean coldStart = new AtomicBoolean(true);

    public static void setFailStatus(Integer failStatus) {
        MiniProgramApmReporter.failStatus = failStatus;
    }

    public static void setSuffix(String suffix) {
        MiniProgramApmReporter.suffix = suffix;
    }

    /**
     * A null fs returns before anything is sent and leaves failStatus and suffix untouched, so a
     * pending suffix survives to the next call. An empty cmd or te is left out, while position and
     * para1 are always added. Example: errorMsg "timeout" with suffix "v2" gives para2
     * "timeout_v2"; with an empty suffix para2 is just "timeout".
     */
    private static void reportUserModeSuccessRate(boolean isSuccess, String mpId, String cmd, String te, String position, Integer fs, String errorCode, String errorMsg) {
        if (fs == null) {
            return;
        }
        ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.startRate(isSuccess);
        ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.addParams("para", mpId);
        if (!TextUtils.isEmpty(cmd)) {
            ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.addParams("cmd", cmd);
        }
        if (!TextUtils.isEmpty(te)) {
            ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.addParams("te", te);
        }
        ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.addParams("fs", String.valueOf(fs));
        ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.addParams("position", position);
        ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.addParams("para1", errorCode);
        String para2 = TextUtils.isEmpty(suffix) ? errorMsg : errorMsg + "_" + suffix;
        if (!TextUtils.isEmpty(para2)) {
            ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.addParams("para2", para2);
        }
        ApmDataEnum.APM_MINI_PROGRAM_USER_MODE_SUCCESS_RATE.end();
        // Clearing both here ties one setFailStatus/setSuffix to one sent report. A second error
        // without a fresh setFailStatus is dropped by the null check above.
        failStatus = null;
        suffix = null;
    }

    /**
     * The E5, E2 and network variants differ only in the te tag and the error fields. Each passes
     * the stored failStatus, so setFailStatus must run first or the report is skipped.
     */
    public static void reportUserModeE5Error(String mpId, String errorCode, String errorMsg) {
        reportUserModeSuccessRate(false, mpId, "", "E5", "01", failStatus, errorCode, errorMsg);
    }

    public static void reportUserModeE2Error(String mpId, String errorCode, String errorMsg) {
        reportUserModeSuccessRate(false, mpId, "", "E2", "01", failStatus, errorCode, errorMsg);
    }

    public static void reportUserModeNetworkError(String mpId) {
        reportUserModeSuccessRate(false, mpId, "", "E1", "01", failStatus, "1002", "网络异常");
    }

    /**
     * Passes fs 0 rather than failStatus, so this report is always sent. Through the resets at the
     * end of the builder, it also discards any status or suffix set for a later error.
     */
    public static void reportUserModeStart(String mpId) {
        reportUserModeSuccessRate(true, mpId, "", "", "01", 0, "", "");
    }

    /**
     * Unlike the user-mode builder, a null fs becomes 1 instead of aborting, and no shared state
     * is read or cleared. fs is sent as its absolute value, while para1 keeps the sign and appears
     * only for a non-zero code. fs -3 gives fs "3" and para1 "-3"; fs 0 gives fs "0" and no para1.
     */
    private static void reportSdkSuccessRate(boolean isSuccess, String mpId, String cmd, String te, String position, Integer fs, String errorMsg) {
        if (TextUtils.isEmpty(mpId) || TextUtils.isEmpty(cmd)) {
            return;
        }
        fs = (fs == null) ? 1 : fs;
        ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.startRate(isSuccess);
        ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.addParams("para", mpId);
        ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.addParams("cmd", cmd);
        if (!TextUtils.isEmpty(te)) {
            ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.addParams("te", te);
        }
        ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.addParams("fs", String.valueOf(Math.abs(fs)));
        ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.addParams("position", position);
        if (fs != 0) {
            ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.addParams("para1", String.valueOf(fs));
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.addParams("para2", errorMsg);
        }
        ApmDataEnum.APM_MINI_PROGRAM_SDK_SUCCESS_RATE.end();
    }

    public static void reportSdkE3Error(String mpId, String cmd, String position, Integer fs, String errorMsg) {
        reportSdkSuccessRate(false, mpId, cmd, "E3", position, fs, errorMsg);
    }

    /**
     * Sends the fixed code 1002 with an empty message, so the report carries para1 "1002" and no
     * para2.
     */
    public static void reportSdkE5Error(String mpId, String cmd, String position) {
        if (TextUtils.isEmpty(mpId) || TextUtils.isEmpty(cmd)) {
            return;
        }
        reportSdkSuccessRate(false, mpId, cmd, "E5", position, 1002, "");
    }

    /** An SDK api call that succeeded at the given step. */
    public static void reportSuccess(String mpId, String cmd, String position) {
        // Routes to reportUserModeStartWithCmd, which feeds the SDK success rate with fs 0, not
        // the user-mode rate.
        reportUserModeStartWithCmd(mpId, cmd, position);
    }

    /** An SDK api call that the server or the user refused at the given step. */
    public static void reportFail(String mpId, String cmd, String position, Integer code, String msg) {
        // code may be null; the SDK builder then sends 1 in its place.
        reportSdkE3Error(mpId, cmd, position, code, msg);
    }

    /** An SDK api call that got no answer at the given step. */
    public static void reportNetworkError(String mpId, String cmd, String position) {
        reportSdkE5Error(mpId, cmd, position);
    }

    public static void reportUserModeStartWithCmd(String mpId, String cmd, String position) {
        reportSdkSuccessRate(true, mpId, cmd, "", position, 0, "");
    }

    public static void startLoadPage(String mpId) {
        MPApmTracker.instance.start(mpId, MPApmType.LOAD_PAGE_FINISH);
    }

    public static void finishLoadPage(String mpId, long initJsEndTime) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.LOAD_PAGE_FINISH)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.LOAD_PAGE_FINISH);
        long startTime = MPApmTracker.instance.getStartTime(mpId, MPApmType.LOAD_PAGE_FINISH);
        if (startTime != -1) {
            long duration = SystemClock.elapsedRealtime() - startTime;
            // The start handed to the metric is clamped to at most 30 s before now. A page started
            // 45 000 ms ago is sent with a start of now minus 30 000 ms; one started 12 000 ms ago
            // keeps its own start.
            ApmDataEnum.APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME.startTimeConsuming(duration >= 30 * 1000L ? SystemClock.elapsedRealtime() - 30 * 1000L : startTime);
            ApmDataEnum.APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME.addParams("para", mpId);
            ApmDataEnum.APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME.addParams("para1", "1.0.9");
            ApmDataEnum.APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME.addParams("para2", Long.toString(initJsEndTime));
            ApmDataEnum.APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME.addParams("room_id", LiveRoomConfig.getRoomId());
            ApmDataEnum.APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME.addParams("tab", String.valueOf(FampServiceLauncher.getContainer().getTab(mpId)));
            ApmDataEnum.APM_MINI_PROGRAM_WEBVIEW_LOAD_TIME.end();
        }
    }

    public static void startDownload(String mpId) {
        MPApmTracker.instance.start(mpId, MPApmType.DOWNLOAD);
    }

    public static void finishDownload(boolean success, String mpId, String para2, int errorCode) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.DOWNLOAD)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.DOWNLOAD);
        long startTime = MPApmTracker.instance.getStartTime(mpId, MPApmType.DOWNLOAD);
        if (startTime != -1) {
            ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.startTimeConsuming(startTime);
            ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.addParams("para", mpId);
            ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.addParams("para2", para2);
            ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.addParams("tab", String.valueOf(FampServiceLauncher.getContainer().getTab(mpId)));
            // On success para1 is "0" and errorCode is ignored. On failure the metric is marked
            // unsuccessful and split on errorCode: 10011 gives para1 "2" and error "E4" with type
            // 2, and any other code gives para1 "1", "E1" and type 1.
            if (success) {
                ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.addParams("para1", "0");
            } else {
                ApmManager.getInstance().setSuccess(ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME, false);
                ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.addParams("para1", errorCode == 10011 ? "2" : "1");
                ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.addError(errorCode == 10011 ? "E4" : "E1", "01", errorCode == 10011 ? 2 : 1);
            }
            ApmDataEnum.APM_MINI_PROGRAM_DOWNLOAD_TIME.end();
        }
    }

    /**
     * Stores state_2, room_id and, for layoutType 7, para1 "2" under this id and type.
     * finishFirstScreen takes these back and adds them to the metric.
     */
    public static void startFirstScreen(String mpId, int layoutType, String mode, String roomId) {
        MPApmTracker.instance.start(mpId, MPApmType.FIRST_SCREEN);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("state_2", mode);
        params.put("room_id", roomId);
        if (layoutType == 7) {
            params.put("para1", "2");
        }
        MPApmTracker.instance.putParams(mpId, MPApmType.FIRST_SCREEN, params);
    }

    /**
     * 加载小程序首屏结束
     *
     * @param mpId 小程序id
     */
    public static void finishFirstScreen(boolean isOnlySuccessRate, String mpId, int ex1, int ex2) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.FIRST_SCREEN)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.FIRST_SCREEN);
        long startTime = MPApmTracker.instance.getStartTime(mpId, MPApmType.FIRST_SCREEN);
        // Params are removed before the ex1 check, so an ex1 of 2 still clears them; the entry is
        // ended without any metric being sent.
        ArrayMap<String, String> params = MPApmTracker.instance.removeParams(mpId, MPApmType.FIRST_SCREEN);
        if (ex1 == 2) {
            return;
        }
        if (startTime != -1) {
            ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.startTimeConsuming(startTime);
            ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.addParams("para", mpId);
            ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.addParams("tab", String.valueOf(FampServiceLauncher.getContainer().getTab(mpId)));
            // state_1 is "1" while the asset store reports this id as downloading, else "2".
            ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.addParams("state_1", MiniProgramAssetStore.getInstance().isDownloading(mpId) ? "1" : "2");
            // When isOnlySuccessRate is false, the metric is marked failed and carries ex1 and
            // ex2. The stored params are added afterwards, so for layoutType 7 a second para1 call
            // comes after the one for ex1.
            if (!isOnlySuccessRate) {
                ApmManager.getInstance().setSuccess(ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME, false);
                ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.addParams("para1", String.valueOf(ex1));
                ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.addParams("para2", String.valueOf(ex2));
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.addParams(key, params.get(key));
                }
            }
            ApmDataEnum.APM_MINI_PROGRAM_FIRST_SCREEN_TIME.end();
        }
    }

    /**
     * Same param set as startFirstScreen, but kept under LOAD_MP_FINISH. Both
     * finishLoadMiniProgram and reportLoadMiniProgramError consume these params.
     */
    public static void startLoadMiniProgram(String mpId, int layoutType, String mode, String roomId) {
        MPApmTracker.instance.start(mpId, MPApmType.LOAD_MP_FINISH);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("state_2", mode);
        params.put("room_id", roomId);
        if (layoutType == 7) {
            params.put("para1", "2");
        }
        MPApmTracker.instance.putParams(mpId, MPApmType.LOAD_MP_FINISH, params);
    }

    /**
     * 加载并启动小程序结束
     *
     * @param mpId 小程序id
     */
    public static void finishLoadMiniProgram(boolean isOnlySuccessRate, String mpId, int ex1, int ex2) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.LOAD_MP_FINISH)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.LOAD_MP_FINISH);
        long startTime = MPApmTracker.instance.getStartTime(mpId, MPApmType.LOAD_MP_FINISH);
        // Unlike finishFirstScreen, there is no ex1 filter here: any ex1 is sent when
        // isOnlySuccessRate is false.
        ArrayMap<String, String> params = MPApmTracker.instance.removeParams(mpId, MPApmType.LOAD_MP_FINISH);
        if (startTime != -1) {
            ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.startTimeConsuming(startTime);
            ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("para", mpId);
            ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("tab", String.valueOf(FampServiceLauncher.getContainer().getTab(mpId)));
            ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("state_1", MiniProgramAssetStore.getInstance().isDownloading(mpId) ? "1" : "2");
            if (!isOnlySuccessRate) {
                ApmManager.getInstance().setSuccess(ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME, false);
                ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("para1", String.valueOf(ex1));
                ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("para2", String.valueOf(ex2));
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams(key, params.get(key));
                }
            }
            ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.end();
        }
    }

    /**
     * 加载并启动小程序出现异常
     *
     * @param mpId 小程序id
     */
    public static void reportLoadMiniProgramError(String mpId, String errorCode, String errorDescription, int errorType) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.LOAD_MP_FINISH)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.LOAD_MP_FINISH);
        ArrayMap<String, String> params = MPApmTracker.instance.removeParams(mpId, MPApmType.LOAD_MP_FINISH);
        // Sent as a failed rate rather than a timed value, so no start time is read. The stored
        // params and the given error code, description and type are attached.
        ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.startRate(false);
        ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("para", mpId);
        ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("tab", String.valueOf(FampServiceLauncher.getContainer().getTab(mpId)));
        ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams("state_1", MiniProgramAssetStore.getInstance().isDownloading(mpId) ? "1" : "2");
        ApmManager.getInstance().setSuccess(ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME, false);
        if (params != null) {
            for (String key : params.keySet()) {
                ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addParams(key, params.get(key));
            }
        }
        ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.addError(errorCode, errorDescription, errorType);
        ApmDataEnum.APM_MINI_PROGRAM_LOAD_TIME.end();
    }

    public static void startOpenForHalfPage(String mpId) {
        MPApmTracker.instance.start(mpId, MPApmType.OPEN_FOR_HALF_PAGE);
        ArrayMap<String, String> params = new ArrayMap<>();
        // para1 is "0" during a cold start and "1" after markColdStartEnded;
        // reportActivityLoadTime removes it and sends it.
        params.put("para1", coldStart.get() ? "0" : "1");
        MPApmTracker.instance.putParams(mpId, MPApmType.OPEN_FOR_HALF_PAGE, params);
    }

    public static void finishOpenForHalfPage(String mpId) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.OPEN_FOR_HALF_PAGE)) {
            return;
        }
        // Only ends the entry; the half-page duration is sent later by reportActivityLoadTime.
        MPApmTracker.instance.end(mpId, MPApmType.OPEN_FOR_HALF_PAGE);
    }

    /**
     * This pair and the pairs below send nothing themselves; they only start and end entries in
     * MPApmTracker.
     */
    public static void startOpenCurrentProgram(String mpId) {
        MPApmTracker.instance.start(mpId, MPApmType.OPEN_CURRENT_PROGRAM);
    }

    public static void finishOpenCurrentProgram(String mpId) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.OPEN_CURRENT_PROGRAM)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.OPEN_CURRENT_PROGRAM);
    }

    public static void startLifeCycle(String mpId) {
        MPApmTracker.instance.start(mpId, MPApmType.START_LIFE_CYCLE);
    }

    public static void finishLifeCycle(String mpId) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.START_LIFE_CYCLE)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.START_LIFE_CYCLE);
    }

    public static void startWebViewFirstScreen(String mpId) {
        MPApmTracker.instance.start(mpId, MPApmType.WEB_VIEW_FIRST_SCREEN);
    }

    public static void finishWebViewFirstScreen(String mpId) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.WEB_VIEW_FIRST_SCREEN)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.WEB_VIEW_FIRST_SCREEN);
    }

    public static void startLoadWebViewFirstScreen(String mpId) {
        MPApmTracker.instance.start(mpId, MPApmType.LOAD_WEB_VIEW_FIRST_SCREEN);
    }

    public static void finishLoadWebViewFirstScreen(String mpId) {
        if (!MPApmTracker.instance.isStarted(mpId, MPApmType.LOAD_WEB_VIEW_FIRST_SCREEN)) {
            return;
        }
        MPApmTracker.instance.end(mpId, MPApmType.LOAD_WEB_VIEW_FIRST_SCREEN);
    }

    /**
     * Does not check isStarted, and a duration of -1 skips the report. The params are removed
     * first, so they are cleared even then. The metric start is now minus the duration, so a 1 200
     * ms duration is handed over as a start 1 200 ms ago. para2 carries the tracker's JSON for
     * this id.
     */
    public static void reportActivityLoadTime(String mpId) {
        long openForHalfPageTime = MPApmTracker.instance.getDuration(mpId, MPApmType.OPEN_FOR_HALF_PAGE);
        ArrayMap<String, String> params = MPApmTracker.instance.removeParams(mpId, MPApmType.OPEN_FOR_HALF_PAGE);
        if (openForHalfPageTime != -1) {
            ApmDataEnum.APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME.startTimeConsuming(SystemClock.elapsedRealtime() - openForHalfPageTime);
            ApmDataEnum.APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME.addParams("para", mpId);
            ApmDataEnum.APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME.addParams("para2", MPApmTracker.instance.toJson(mpId));
            ApmDataEnum.APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME.addParams("tab", String.valueOf(FampServiceLauncher.getContainer().getTab(mpId)));
            ApmDataEnum.APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME.addParams("state_1", MiniProgramAssetStore.getInstance().isDownloading(mpId) ? "1" : "2");
            if (params != null) {
                for (String key : params.keySet()) {
                    ApmDataEnum.APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME.addParams(key, params.get(key));
                }
            }
            ApmDataEnum.APM_MINI_PROGRAM_ACTIVITY_LOAD_TIME.end();
        }
    }

    /**
     * During a cold start, foreground gives "0" and background "1". After it, background gives "2"
     * and foreground "3".
     */
    public static String getRateState() {
        boolean isCurrentForeground = foreground.get();
        if (coldStart.get()) {
            return isCurrentForeground ? "0" : "1";
        } else {
            return isCurrentForeground ? "3" : "2";
        }
    }

    /**
     * Ignores the foreground flag: "0" during a cold start, "3" after.
     */
    public static String getSimpleRateState() {
        return coldStart.get() ? "0" : "3";
    }

    public static void markColdStartEnded() {
        // compareAndSet makes repeat calls harmless; the flag only ever goes from true to false.
        coldStart.compareAndSet(true, false);
    }

    /**
     * Only 0 and 1 change the flag; any other value leaves it as it was.
     */
    public static void setForeground(int foreground) {
        if (foreground == 0) {
            MiniProgramApmReporter.foreground.compareAndSet(true, false);
        } else if (foreground == 1) {
            MiniProgramApmReporter.foreground.compareAndSet(false, true);
        }
    }

    /**
     * Clears every tracker entry, including the starts and params that the finish and report
     * methods above read back.
     */
    public static void initApm() {
        MPApmTracker.instance.clearAll();
    }
}
