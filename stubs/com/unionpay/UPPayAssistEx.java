// Stand-in for the UnionPay payment SDK (com.unionpay, not served by any registry): there is no payment
// plug-in, so no payment is ever made.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    /** startPay's answer when the payment plug-in is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    /** The application context, which the app sets by reflection. */
    private static Context G;

    /**
     * Pays through the UnionPay plug-in app, which is not installed here.
     */
    public static int startPay(Context context, String tn, String savePicHead, String savePicBody, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /**
     * Opens the SDK's own payment page for the order number tn.
     */
    public static void startPayByJAR(Context context, Class<?> payActivity, String tn, String savePicHead,
                                     String savePicBody, String mode) {
        if (context == null || payActivity == null || tn == null || tn.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
