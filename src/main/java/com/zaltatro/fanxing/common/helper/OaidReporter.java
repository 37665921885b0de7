package com.zaltatro.fanxing.common.helper;

import android.os.Build;
import android.util.Log;

import com.zaltatro.fanxing.common.oaid.OaidHelper;
import com.zaltatro.fanxing.livebase.OaidHolder;

/**
 * Gets the device's OAID, which stands for the device id from Android Q on, so that it is cached
 * for the requests that carry it. start() runs once per process; its source says who started it
 * (1 the main frame, 2 a deep link).
 */
public class OaidReporter {
    private static final String TAG = "OaidReporter";
    private static final OaidReporter INSTANCE = new OaidReporter();

    private volatile boolean started;

    public static OaidReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the OAID SDK's strategy.
     */
    public static void init() {
        OaidHelper.getInstance();
    }

    /**
     * The OAID is needed from Android Q (API 29) on, where the IMEI can no longer be read.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public void start(final int source) {
        if (!isAndroidQ() || started) {
            return;
        }
        started = true;
        OaidHelper.getInstance().requestOaid(new OaidHolder.OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                Log.d(TAG, "oaid ready, source " + source);
            }

            @Override
            public void onFailure(String message, int code) {
                // A failed fetch may be tried again by the next start.
                started = false;
                Log.d(TAG, "oaid failed, source " + source + ", code " + code + ": " + message);
            }
        });
    }
}
