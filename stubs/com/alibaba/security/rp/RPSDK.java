// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security, not served by any
// registry): it has no verification service, so every verification ends not done.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RPSDK {

    /** The code of a verification that no service could run. */
    public static final String CODE_NO_SERVICE = "-2";

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    private static volatile Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    /**
     * Ends the verification, on the main thread, as not done.
     */
    public static void start(String token, Context context, final RPCompletedListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(AUDIT.AUDIT_NOT, CODE_NO_SERVICE);
            }
        });
    }
}
