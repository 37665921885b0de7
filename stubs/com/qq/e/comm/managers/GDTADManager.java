// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the manager that
// keeps the app context, app id, settings and plug-in once an ad object initialises the SDK.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private volatile Context appContext;
    private volatile APPStatus appStatus;
    private final SM sm = new SM();
    private final PM pm = new PM();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and the app id; the first call wins.
     */
    public synchronized boolean initWith(Context context, String appId) {
        if (appContext != null) {
            return true;
        }
        if (context == null) {
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appStatus = new APPStatus(appId);
        return true;
    }

    /** Null until the SDK is initialised. */
    public Context getAppContext() {
        return appContext;
    }

    /** Null until the SDK is initialised. */
    public APPStatus getAppStatus() {
        return appStatus;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }
}
