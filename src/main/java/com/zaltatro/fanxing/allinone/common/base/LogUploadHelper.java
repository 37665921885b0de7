/*
 * Upload stub whose callback is always told of failure.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 日志上传入口。本版本没有日志上传服务，{@link #isEnabled()} 恒为 false；
 * 仍然调用 {@link #upload} 时，回调在主线程收到失败结果。
 */
public final class LogUploadHelper {
    public interface Callback {
        void onResult(boolean success);
    }

    private LogUploadHelper() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void upload(final Callback callback) {
        // A null callback means nothing is posted.
        if (callback == null) {
            return;
        }
        // Posting rather than calling directly delivers the result on the main thread after upload
        // returns, even when upload is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false);
            }
        });
    }
}
