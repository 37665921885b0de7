/*
 * Sends one comment report and retries it until it succeeds or three attempts have been made.
 * report() counts an attempt and calls the protocol. A failure or network error either queues
 * message 1 on RetryHandler, whose handleMessage calls report() again one second later, or, on the
 * third attempt, gives up and passes onFail(-1, "") to the caller's callback. Success and the
 * final failure both clear the handler.
 */
package com.zaltatro.fanxing.shortvideo.player.helper;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.shortvideo.player.protocol.SVReportCommentSuccessProtocol;

import java.lang.ref.WeakReference;

public class CommentReporter {

    private String sourceId;

    private int type;

    private long commentId;

    private String reason;

    /**
     * Held weakly so a pending report does not keep the caller alive; if the caller has been
     * collected, the outcome is dropped.
     */
    private WeakReference<NetworkCallback> callbackRef;

    private SVReportCommentSuccessProtocol protocol;

    /**
     * Incremented before each request, so it reads 1 during the first attempt's callback; attempts
     * 1 and 2 lead to a retry, and attempt 3 ends the sequence.
     */
    private int attemptCount = 0;

    private RetryHandler retryHandler;

    public CommentReporter(String sourceId, int type, long commentId, String reason,
            NetworkCallback callback) {
        this.sourceId = sourceId;
        this.type = type;
        this.commentId = commentId;
        this.reason = reason;
        this.callbackRef = new WeakReference<>(callback);

        // Handler() binds to the Looper of the constructing thread, so the reporter must be
        // created on a thread that has one, and retries run on that thread.
        retryHandler = new RetryHandler(this);
    }

    private void cancelRetry() {
        if (retryHandler != null) {
            // Passing null removes every pending retry message and callback queued on this
            // handler.
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
    }

    public void report() {
        // Created once and reused by every retry.
        if (protocol == null) {
            protocol = new SVReportCommentSuccessProtocol(LoginNavigator.getContext());
        }
        attemptCount++;
        protocol.reportComment(sourceId, type, commentId, reason, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                cancelRetry();

                if (callbackRef == null) {
                    return;
                }
                NetworkCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(-1, "");
            }

            @Override
            public void onFail(Integer code, String msg) {
                // gives up after the third attempt, otherwise retries one second later
                if (attemptCount >= 3) {
                    cancelRetry();

                    if (callbackRef == null) {
                        return;
                    }
                    NetworkCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onFail(-1, "");
                    }

                    return;
                }

                // Clearing first keeps at most one retry queued.
                retryHandler.removeMessages(1);
                retryHandler.sendEmptyMessageDelayed(1, 1000l);
            }
        });
    }

    private static class RetryHandler extends Handler {
        WeakReference<CommentReporter> owner;

        public RetryHandler(CommentReporter owner) {
            this.owner = new WeakReference<CommentReporter>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CommentReporter commentReporter = owner.get();
            if (commentReporter == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    commentReporter.report();
                    break;
            }
        }
    }
}
