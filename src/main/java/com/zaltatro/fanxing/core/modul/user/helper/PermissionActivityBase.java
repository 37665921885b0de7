/*
 * Base permission-request activity. Shortly after it first pauses, it shows the permission tips
 * held by PermissionManager's shared helper over itself. The tip is skipped if a permission or
 * activity result has already arrived. On destroy it dismisses and clears those tips.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zaltatro.common.permission.PermissionActivity;

public class PermissionActivityBase extends PermissionActivity {

    /**
     * Makes the delayed tip get scheduled only once per activity instance, on the first onPause.
     */
    private boolean requested = false;
    /**
     * Set by either result callback; a result that arrives within 300 ms of the first pause stops
     * the tip from being shown.
     */
    private boolean resultReceived = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the status bar colour before super.onCreate sets up the window content.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("permssion_request", "onPostCreate" + requested);
        if (!requested) {
            // The runnable checks isFinishing as well, so a closing activity never shows the tip.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!resultReceived && !isFinishing()) {
                        PermissionManager.getHelper().show(PermissionActivityBase.this);
                    }
                }
            }, 300);
            requested = true;
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("permssion_request", "onDestroy" + requested);
        super.onDestroy();
        // The helper is static and shared, so this also closes and drops tips registered by any
        // other PermissionManager request.
        PermissionManager.getHelper().dismiss();
        PermissionManager.getHelper().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultReceived = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("permssion_request", "onRequestPermissionsResult" + requested);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        resultReceived = true;
    }
}
