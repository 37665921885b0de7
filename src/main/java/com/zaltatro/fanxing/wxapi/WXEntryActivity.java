package com.zaltatro.fanxing.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity WeChat opens (package.wxapi.WXEntryActivity) to hand back a login or share
 * result. The WeChat SDK's response handler is not among the stand-ins, so this activity only
 * marks itself open and finishes; results reach the app through dispatchResult, which WxApiImpl
 * calls. While intercept is on, results are kept for the caller that set it instead of being
 * passed to the listener.
 */
public class WXEntryActivity extends Activity {

    /** Gets WeChat result codes (0 success, negative codes for cancel or failure). */
    public interface ResultListener {
        void onResult(int errCode);
    }

    private static volatile boolean intercept;
    private static volatile boolean alreadyOpen;
    private static volatile ResultListener listener;
    private static volatile Integer lastResult;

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

    public static void setIntercept(boolean on) {
        intercept = on;
    }

    public static boolean isIntercept() {
        return intercept;
    }

    public static void setResultListener(ResultListener l) {
        listener = l;
    }

    /** Records the result and, unless intercepting, passes it to the listener. */
    public static void dispatchResult(int errCode) {
        lastResult = errCode;
        ResultListener l = listener;
        if (!intercept && l != null) {
            l.onResult(errCode);
        }
    }

    /** Last result dispatched, or null if none yet. */
    public static Integer getLastResult() {
        return lastResult;
    }
}
