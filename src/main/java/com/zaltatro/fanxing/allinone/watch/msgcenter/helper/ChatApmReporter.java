/*
 * Tracks chat messages from send until a reply arrives and reports their timing and failures to
 * APM, plus one-shot success or error reports for file upload and voice playback. onSentChatMsg
 * queues a timestamped PendingReport, and onSendResult marks it sent or not. handleMsgReceived
 * removes it and reports the round-trip time. A single delayed flush task, chained on the
 * main-thread handler, expires the oldest entries after timeoutMs. The queue, the idle flag and
 * the flush task are shared state. Mutations arriving through postToMain run on the main thread,
 * and clear() cancels the chain and empties the queue.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instance state serves the chat round-trip tracking; the static methods are independent and hold
 * no state.
 */
public class ChatApmReporter {
    /**
     * One in-flight chat message. timestamp is SystemClock.elapsedRealtime() at send time, so ages
     * are measured on the same monotonic clock; success starts false until onSendResult sets it.
     */
    private static class PendingReport {
        private final String requestId;
        private final long timestamp;
        boolean success = false;

        public PendingReport(String requestId, long timestamp) {
            this(requestId, timestamp, false);
        }

        public PendingReport(String requestId, long timestamp, boolean success) {
            this.requestId = requestId;
            this.timestamp = timestamp;
            this.success = success;
        }
    }

    /**
     * Records one sample on the file-upload rate metric: the rate is opened as success and
     * immediately ended.
     */
    public static void reportFileUploadSuccess() {
        ApmDataEnum.APM_IM_CHAT_FILE_UPLOAD_RATE.startRate(true);
        ApmDataEnum.APM_IM_CHAT_FILE_UPLOAD_RATE.end();
    }

    /**
     * Records a failed file-upload sample; the error details must be added between
     * startRate(false) and end() so they belong to this sample.
     */
    public static void reportFileUploadError(String errorCode, String errorMsg, int hostCode) {
        ApmDataEnum.APM_IM_CHAT_FILE_UPLOAD_RATE.startRate(false);
        ApmDataEnum.APM_IM_CHAT_FILE_UPLOAD_RATE.addError(errorCode, errorMsg, hostCode);
        ApmDataEnum.APM_IM_CHAT_FILE_UPLOAD_RATE.end();
    }

    public static void reportVoicePlaySuccess() {
        ApmDataEnum.APM_IM_CHAT_VOICE_PLAY_RATE.startRate(true);
        ApmDataEnum.APM_IM_CHAT_VOICE_PLAY_RATE.end();
    }

    public static void reportVoicePlayError(String errorCode, String errorMsg, int hostCode) {
        ApmDataEnum.APM_IM_CHAT_VOICE_PLAY_RATE.startRate(false);
        ApmDataEnum.APM_IM_CHAT_VOICE_PLAY_RATE.addError(errorCode, errorMsg, hostCode);
        ApmDataEnum.APM_IM_CHAT_VOICE_PLAY_RATE.end();
    }

    /**
     * The 5000 ms initializer is always overwritten by the constructor with the configured value.
     */
    private long timeoutMs = 5000L;

    /**
     * Oldest entry first, since entries are appended in send order; the flush task relies on index
     * 0 being the next to expire.
     */
    private List<PendingReport> pendingList = new CopyOnWriteArrayList<>();
    /**
     * True when no flush task is scheduled; addPending only schedules a new chain when this is
     * true, so at most one chain runs from these paths.
     */
    private boolean idle = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily once and reused for every chain; it reschedules itself while entries remain.
     */
    private Runnable flushRunnable;

    public ChatApmReporter() {
        timeoutMs = AppConfig2.getChatApmTimeout();
    }

    /**
     * Cancels every pending callback on the handler, including the flush chain and any queued
     * postToMain tasks, then resets idle so the next send starts a fresh chain.
     */
    public void clear() {
        Logger.log("ChatApmReport", "clear");
        handler.removeCallbacksAndMessages(null);
        pendingList.clear();
        idle = true;
    }

    /**
     * Empty or null IDs are ignored, so they are never tracked or reported.
     */
    public void onSentChatMsg(final String requestId) {
        Logger.logFormat("ChatApmReport", "onSentChatMsg, requestId = %s", requestId);
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                // Timestamped inside the posted task, so a call from a background thread is
                // stamped when the main thread runs it, not at call time.
                PendingReport pendingReport = new PendingReport(requestId, SystemClock.elapsedRealtime());
                addPending(pendingReport);
            }
        });
    }

    /**
     * Only updates an entry already queued; if no entry matches, because it expired, was received,
     * or was never queued, the result is dropped.
     */
    public void onSendResult(final String requestId, final boolean success) {
        Logger.logFormat("ChatApmReport", "onSendResult, requestId = %s, isSuc = %s", requestId, success);
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                PendingReport pendingReport = findPending(requestId);
                if (pendingReport != null) {
                    pendingReport.success = success;
                }
            }
        });
    }

    /**
     * Appends the entry and, if no chain is running, schedules the flush a full timeoutMs later,
     * which is when this first entry becomes due.
     */
    private void addPending(PendingReport pendingReport) {
        pendingList.add(pendingReport);
        if (idle) {
            idle = false;
            if (flushRunnable == null) {
                flushRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("ChatApmReport", "==onSentChatMsg post==");
                        // Reached after clear() empties the list or after every entry was
                        // received; the chain stops and waits for the next addPending.
                        if (pendingList.isEmpty()) {
                            idle = true;
                        } else {
                            PendingReport nWillReport = pendingList.get(0);
                            long duration = SystemClock.elapsedRealtime() - nWillReport.timestamp;
                            // Only the head is checked per run, with a strict greater-than, so an
                            // entry aged exactly timeoutMs survives this run and is rechecked
                            // after a delay of 0.
                            if (duration > timeoutMs) {
                                PendingReport pendingReport = pendingList.remove(0);
                                // An expired entry that was marked sent got no reply and is
                                // reported as a failure; an unsent or never-confirmed one is
                                // dropped with only a log.
                                if (pendingReport != null && pendingReport.success) {
                                    // 发送成功 收不到回调数据,数据链路失败
                                    reportChatReturnFailed(pendingReport, "E2", 10010);
                                } else {
                                    // 发送失败
                                    Logger.log("ChatApmReport", "onSentChatMsg, isSendSuc -> fail");
                                }
                            }
                            // Reschedules for when the new head expires. For example, with
                            // timeoutMs 5000, A sent at t=0 and B at t=2000, the run at t=5001
                            // removes A, and nextDelay = 5000 - (5001 - 2000) = 1999.
                            if (!pendingList.isEmpty()) {
                                PendingReport nextWillReport = pendingList.get(0);
                                duration = SystemClock.elapsedRealtime() - nextWillReport.timestamp;
                                long nextDelay = timeoutMs - duration;
                                handler.postDelayed(this, nextDelay);
                            } else {
                                idle = true;
                            }
                        }
                    }
                };
            }
            handler.postDelayed(flushRunnable, timeoutMs);
        }
    }

    /**
     * No empty-ID check here; findPending returns null for an empty ID, so nothing is removed or
     * reported.
     */
    public void handleMsgReceived(final String requestId) {
        Logger.logFormat("ChatApmReport", "handleMsgReceived, requestId = %s", requestId);
        postToMain(new Runnable() {
            @Override
            public void run() {
                synchronized (ChatApmReporter.this) {
                    PendingReport pendingReport = findPending(requestId);
                    if (pendingReport != null) {
                        pendingList.remove(pendingReport);
                        // Removing before reporting means the flush task can no longer expire this
                        // entry, so each entry is reported at most once, either as a time or as a
                        // failure.
                        reportChatReturnTime(pendingReport);
                    }
                }
            }
        });
    }

    /**
     * 聊天回包 APM 上报耗时
     *
     * @param pendingReport
     */
    private void reportChatReturnTime(PendingReport pendingReport) {
        Logger.log("ChatApmReport", "reportChatReturnTime");
        // Passes the stored send time so the measured duration spans from send to reply.
        ApmDataEnum.APM_IM_TALK_RETURN_TIME.startTimeConsuming(pendingReport.timestamp);
        ApmDataEnum.APM_IM_TALK_RETURN_TIME.end();
    }

    /**
     * 聊天回包 APM 上报失败状态
     */
    private void reportChatReturnFailed(PendingReport pendingReport, String errorCode, int hostCode) {
        Logger.log("ChatApmReport", "==reportChatReturnFailed==");
        // Discards a timing sample still running on the return-time metric before recording the
        // failure on the rate metric.
        if (ApmDataEnum.APM_IM_TALK_RETURN_TIME.isRunning()) {
            ApmDataEnum.APM_IM_TALK_RETURN_TIME.remove();
        }
        ApmDataEnum.APM_IM_TALK_RETURN_RATE.startRate(false);
        // The error message is the fixed string "01"; only the code and host code vary per call.
        ApmDataEnum.APM_IM_TALK_RETURN_RATE.addError(errorCode, "01", hostCode);
        if (pendingReport != null) {
            // param1为请求ID RequestID
            ApmDataEnum.APM_IM_TALK_RETURN_RATE.addParams("para1", pendingReport.requestId);
        }
        ApmDataEnum.APM_IM_TALK_RETURN_RATE.end();
    }

    /**
     * Linear search returning the first entry with an equal, non-empty request ID; duplicates
     * beyond the first are not found until it is removed.
     */
    private PendingReport findPending(String requestId) {
        for (PendingReport pendingReport : pendingList) {
            if (!TextUtils.isEmpty(requestId) && TextUtils.equals(requestId, pendingReport.requestId)) {
                return pendingReport;
            }
        }
        return null;
    }

    /**
     * Runs inline when already on the main looper, so in that case the effect is visible as soon
     * as the caller returns; otherwise the runnable is posted to the main handler.
     */
    private void postToMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
