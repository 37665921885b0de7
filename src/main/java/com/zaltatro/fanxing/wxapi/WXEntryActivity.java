package com.zaltatro.fanxing.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * The activity WeChat opens (package.wxapi.WXEntryActivity) to hand back a login or share
 * result. The WeChat SDK's response handler is not among the stand-ins, so this activity only
 * marks itself open and finishes; results reach it through dispatchResult, which WxApiImpl calls.
 */
public class WXEntryActivity extends Activity {

    private static volatile boolean intercept;
    private static volatile boolean alreadyOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alreadyOpen = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        alreadyOpen = false;
        super.onDestroy();
    }

    /** True while an instance is between onCreate and onDestroy. */
    public static boolean isAlreadyOpen() {
        return alreadyOpen;
    }

    /** While on, results are left to the caller that set it. */
    public static void setIntercept(boolean on) {
        intercept = on;
    }

    /** A WeChat result code (0 success); nothing in the app takes it yet, so it is logged. */
    public static void dispatchResult(int errCode) {
        Log.d("WXEntryActivity", "result " + errCode + (intercept ? " (intercepted)" : ""));
    }
}
