// Stand-in for the Tencent dual-SIM / King Card SDK (dualsim.common, tmsdk.common; not served by any
// registry): its adapter list and order checks come from a server it does not have, so no device is
// adapted, no SIM is read and no order is known.
package tmsdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dualsim.common.InitCallback;

public final class TMDUALSDKContext {

    private static volatile Context sContext;
    private static volatile String sChannel;

    /**
     * Accepts the call when the context and keys are given, then tells the callback, on the main
     * thread, that init finished and that the adapter list marks this device as not adapted.
     */
    public static boolean init(Context context, String channel, String secretKey, final InitCallback callback) {
        if (context == null || channel == null || channel.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            return false;
        }
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sChannel = channel;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinished();
                    callback.onAdapterFetchFinished(false);
                }
            });
        }
        return true;
    }
}
