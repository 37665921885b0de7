package com.zaltatro.fanxing.allinone.base.famp.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zaltatro.fanxing.allinone.base.famp.core.init.FampProcessInitializer;

/**
 * The mini-program process's service (process ":famp"): the host starts it with its binder and
 * settings, and it sets the process up from them; stopping it releases the process.
 */
public class MPService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FampProcessInitializer.init(this, intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        FampProcessInitializer.release(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
