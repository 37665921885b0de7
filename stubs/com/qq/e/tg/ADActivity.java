// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// activity that hosts the plug-in's pages. It asks the plug-in's factory for the delegate named by
// the "gdt_activity_delegate_name" extra and hands the lifecycle to it; without a plug-in or a
// delegate it closes.
package com.qq.e.tg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

public class ADActivity extends Activity {

    private ACTD delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String alias = intent == null ? null : intent.getStringExtra("gdt_activity_delegate_name");
        GDTADManager.getInstance().initWith(this, intent == null ? null : intent.getStringExtra("appid"));
        POFactory factory = GDTADManager.getInstance().getPM().getPOFactory();
        delegate = factory == null ? null : factory.getActivityDelegate(alias, this);
        if (delegate != null) {
            delegate.onBeforeCreate(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        if (delegate == null) {
            GDTLogger.e("no activity delegate for " + alias);
            finish();
            return;
        }
        delegate.onAfterCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (delegate != null) {
            delegate.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }
}
