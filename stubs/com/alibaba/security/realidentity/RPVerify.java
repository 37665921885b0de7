// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security, not served by any
// registry): it has no verification service, so every verification ends not done.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RPVerify {

    /** The code of a verification that no service could run. */
    public static final String CODE_NO_SERVICE = "-2";
    /** The code of a verification started before init or without a token. */
    public static final String CODE_BAD_STATE = "-3";

    private static volatile Context sContext;

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Ends the verification, on the main thread, as not done.
     */
    public static void start(Context context, String token, final RPEventListener listener) {
        if (listener == null) {
            return;
        }
        final boolean ready = sContext != null && token != null && !token.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_NOT, ready ? CODE_NO_SERVICE : CODE_BAD_STATE,
                        ready ? "verification service not available" : "not initialised or no token");
            }
        });
    }
}
