// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the base of the
// stand-in activity delegates of the plug-in core. There is no ad to show, so the activity closes
// as soon as it is created.
package com.qq.e.comm.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qq.e.comm.pi.ACTD;

public class EmptyActivityDelegate implements ACTD {

    protected final Activity activity;

    public EmptyActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }
}
