// Stand-in for the maker's native crash SDK module (com.zaltatro.sdk.core, not in the tree and not
// served by any registry): it keeps the last opened page and the process role that the app hands
// it; start() only records that it was asked to start, since no native crash catcher is loaded.
package com.zaltatro.sdk.core.crash;

import android.util.Log;

public final class CrashSdk {

    private static final String TAG = "CrashSdk";
    private static final CrashSdk INSTANCE = new CrashSdk();

    private volatile String lastOpenUrl;
    private volatile boolean mainProcess;

    private CrashSdk() {
    }

    public static CrashSdk getInstance() {
        return INSTANCE;
    }

    public void setLastOpenUrl(String url) {
        this.lastOpenUrl = url;
    }

    public void setMainProcess(boolean mainProcess) {
        this.mainProcess = mainProcess;
    }

    public void start() {
        Log.i(TAG, "start (stand-in, no native crash catcher): mainProcess=" + mainProcess + " lastOpenUrl=" + lastOpenUrl);
    }
}
