/*
 * Measures app usage sessions and reports them as statistics events. A session opens with an
 * "app_start" event, sent from onAppStart or from onAppForeground when none is open. It closes
 * with an "app_play_time" event that carries the elapsed milliseconds. Moving to the background
 * does not close a session right away: onAppBackground queues message 1001 for 30 seconds later,
 * and onAppForeground cancels it, so a short trip to the background keeps the same session.
 * appStartTime is 0 whenever no session is open, and all of this state is static and shared by
 * every caller.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtil;
import com.zaltatro.fanxing.common.base.ForegroundTracker;
import com.zaltatro.fanxing.common.base.FxApplication;
import com.zaltatro.fanxing.common.base.redpoint.RedPointManager;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 应用使用时长跟踪
 */
public class AppUsageTracker {

    /**
     * Monitor held by onAppStart, reportPlayTime and onAppForeground while they read or change
     * appStartTime and the pending 1001 message.
     */
    private static final Object lock = String.valueOf(1);
    /**
     * Wall-clock start of the open session, or 0 when none is open; reportPlayTime sets it back to
     * 0 after reporting.
     */
    private static long appStartTime = 0;// 应用启动时间
    /**
     * Elapsed-realtime marks for the latest switch to the background or foreground; each switch
     * sets one mark and zeroes the other, so at most one of them is nonzero.
     */
    private static long backgroundStart = 0;
    private static long foregroundStart = 0;
    private static boolean foreground;
    private static long stateChangeTime;

    /**
     * Runs on the main looper; message 1001 is the delayed end-of-session check, and no message is
     * handled while AccountJumpHelper has no context.
     */
    protected static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            if (AccountJumpHelper.getContext() == null) {
                return;
            }

            switch (msg.what) {
                case 1001:
                    // Rechecks the real foreground state when the 30 seconds run out and closes
                    // the session only if the app is still in the background.
                    if (isAppInBackground(AccountJumpHelper.getContext())) {
                        // Skips the report when the session was already closed, so no duration is
                        // sent without a start.
                        if (appStartTime != 0) {
                            reportPlayTime(AccountJumpHelper.getContext());
                        }
                    }
                    break;
                default:
                    break;
            }
            // Passes every message, 1001 included, on to normal handling after the switch.
            super.dispatchMessage(msg);
        }
    };

    /**
     * 记录应用启动时间
     */
    public static void onAppStart() {
        // Replaces any open session's start without reporting it first.
        synchronized (lock) {
            appStartTime = TimeUtil.currentTimeMillis();
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "app_start", "" + appStartTime, buildStartExtra());
        }
    }

    /**
     * Records the time and direction of the latest state change; no other method here writes or
     * reads these two fields.
     */
    public static void markStateChange(boolean _foreground) {
        stateChangeTime = SystemClock.elapsedRealtime();
        foreground = _foreground;
    }

    public static void refreshTime() {
        SystemClock.elapsedRealtime();
    }

    /**
     * Returns true only on the first call for a stored preference set: the flag defaults to true
     * and is set to false on that first read, so every later call returns false.
     */
    public static boolean isFirstActive(Context context) {
        boolean isFirst = SpHelper.get(context, "key.first.active", true).booleanValue();
        if (isFirst) {
            SpHelper.put(context, "key.first.active", false);
        }
        return isFirst;
    }

    /**
     * 记录耗时
     */
    public static void reportPlayTime(Context context) {
        // Only the main process tracks sessions; other processes return before touching the shared
        // state.
        if (!FxApplication.getAppImpl().isMainProcess()) {
            return;
        }

        synchronized (lock) {
            // Cancels any pending delayed check so the same session cannot be reported twice.
            if (handler.hasMessages(1001)) {//减后台间隔
                handler.removeMessages(1001);
            }

            long start = appStartTime;
            long currTime = TimeUtil.currentTimeMillis();
            // Example: a start of 1,000,000 and a current time of 1,045,000 give a duration of
            // 45000 ms.
            long duration = currTime - start;
            appStartTime = 0;
            // A negative duration, such as after the clock is set back, is not reported, but the
            // session is still closed.
            if (duration >= 0) {
                StatisticsReporter.onEvent(context, "app_play_time", String.valueOf(duration));
            }
        }
    }

    /**
     * 应用后台运行
     */
    public static void onAppBackground() {
        if (!FxApplication.getAppImpl().isMainProcess()) {
            return;
        }

        if (appStartTime != 0) {
            // Queued only while a session is open. Example: the app goes to the background at t=0;
            // if onAppForeground has not run by t=30 s, the handler closes the session.
            handler.sendEmptyMessageDelayed(1001, 30 * 1000);//加后台间隔
        }

        // Only the first background call after a foreground switch sets the mark; repeated calls
        // keep the earliest time.
        if (backgroundStart == 0) {
            backgroundStart = SystemClock.elapsedRealtime();
            if (foregroundStart > 0) {
            }
            foregroundStart = 0;
        }
    }

    /**
     * 应用前台运行
     */
    public static void onAppForeground() {
        if (!FxApplication.getAppImpl().isMainProcess()) {
            return;
        }

        synchronized (lock) {
            if (handler.hasMessages(1001)) {//减后台间隔
                handler.removeMessages(1001);
            }
            // Opens a new session only after the last one was reported, so returning within 30
            // seconds keeps the original start.
            if (appStartTime == 0) {
                appStartTime = TimeUtil.currentTimeMillis();
                StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "app_start", "" + appStartTime, buildStartExtra());
            }
            // Swaps the marks only on the first foreground call after a background switch.
            if (backgroundStart > 0 && foregroundStart == 0) {
                foregroundStart = SystemClock.elapsedRealtime();
                backgroundStart = 0;
            }
        }
    }

    /**
     * Builds "channel,redPointCount,loginFlag": the count becomes -1 when red points are disabled,
     * and the login flag is "1" or "0". Example: 3 unread while logged in gives "<channel>,3,1".
     */
    public static String buildStartExtra() {
        int redPoint = RedPointManager.getInstance().getTotalCount();
        if (!RedPointManager.getInstance().isRedPointEnabled()) {
            redPoint = -1;
        }
        return AppConstants.getChannel() + "," + redPoint + "," + (UserSession.isLogin() ? "1" : "0");
    }

    /**
     * The context argument is ignored; the answer comes only from ForegroundTracker.
     */
    public static boolean isAppInBackground(Context context) {
        return !ForegroundTracker.getInstance().isForeground();
    }
}
