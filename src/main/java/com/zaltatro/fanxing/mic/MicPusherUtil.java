/*
 * Bridges live-stream heartbeat reporting to a native library while also driving the Java
 * HttpHeartbeat on every call. The static initializer loads the libraries and takes the
 * HttpHeartbeat singleton, and bEnable then decides whether each report call also goes to its JNI
 * twin. startReport recomputes bEnable, so setPkState, setStreamState and stopReport follow the
 * mode chosen by the latest start. Native events arrive in MsgCallback, which forwards them to the
 * single registered HeartbeatCallback and refreshes the HTTP heartbeat's session id.
 */
package com.zaltatro.fanxing.mic;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MicPusherUtil {
    //============================== 状态机 ====================================
    static final int LS_Event_None = 0;
    static final int LS_Event_Error = 1;
    static final int LS_Event_Close = 2;
    static final int LS_Event_Start = 3;
    static final int LS_Event_Stop = 4;
    static final int LS_Event_Continue = 5;
    static final int LS_Event_Lived = 6;
    static final int LS_Event_Reconnect = 7;
    static final int LS_Event_PKState = 8;
    static final int LS_Event_ReportState = 9;
    static final int LS_Event_RS_Check = 10;

    private final static String TAG = "FxPlayer/MicPusherUtil";

    public native static void native_setup();

    private native static void native_init();

    public interface HeartbeatCallback {
        void onHeartbeatCallback(String sessionID,int eventType,int errCode,int reserved,byte[] msg);
    }

    /**
     * True when each report call should also reach the native library; it is never true unless
     * sLibLoaded is.
     */
    static boolean bEnable;
    static boolean sLibLoaded;
    private static HttpHeartbeat httpHearbeat = null;
    static {
        // native_init runs only if both libraries loaded. Any failure is logged and swallowed, so
        // the class still initialises and the native path stays off.
        try {
            System.loadLibrary("liveutil");
            System.loadLibrary("mic-core");
            native_init();
            sLibLoaded = true;
        } catch (Throwable e) {
            Log.e(TAG, "load lib error !");
            e.printStackTrace();
        }
        // Set to true only when the libraries loaded.
        bEnable = sLibLoaded;
        httpHearbeat = HttpHeartbeat.getInstance();
    }

    public static void startReport(final String url, LiveReportParam params) {
        try {
            // url is parsed as JSON. A missing heartbeatMode or a value of 0 keeps the native path
            // on, any other value turns it off, and an unparseable url also keeps it on; without
            // the libraries it stays off.
            bEnable = new JSONObject(url).optInt("heartbeatMode", 0) == 0;
        } catch (JSONException e) {
            bEnable = true;
            e.printStackTrace();
        }
        bEnable &= sLibLoaded;
        if (bEnable) {
            startReportJNI(url, params);
        } else {
            // With the native path off, the HTTP heartbeat takes its session id from params; with
            // it on, the id arrives later through MsgCallback.
            httpHearbeat.updateSessionId(params.sessionId);
        }
        // The HTTP heartbeat is started in both modes.
        httpHearbeat.startReport(url,params);
    }

    public static void setPkState(boolean isStart,String title) {
        if (bEnable) {
            setPkStateJNI(isStart,title);
        }
        httpHearbeat.setPkState(isStart,title);
    }

    public static void setStreamState(boolean isStart,String sk){
        if (bEnable) {
            // The native call gets only the flag; sk goes to the HTTP heartbeat alone.
            setStreamStateJNI(isStart);
        }
        httpHearbeat.setStreamState(isStart,sk);
    }

    public static void stopReport(boolean post){
        if (bEnable) {
            stopReportJNI(post);
        }
        httpHearbeat.stopReport(post);
    }

    private native static void startReportJNI(final String url, LiveReportParam param);
    private native static void stopReportJNI(boolean arg0);
    private native static void setPkStateJNI(boolean isOn,String title);
    private native static void setStreamStateJNI(boolean isOn);
    public native static byte[] zegoDecrypt(byte[] data);
    public native static String zegoDecrypt2(byte[] data);

    public native static String kSentence();
    public native static String kResult();

    private static void LogCallback(int logLevel , byte[] pkg , byte[] data) {
        // logLevel and pkg are ignored, and data is decoded with the platform default charset.
        MicSdkLog.i(TAG, new String(data));
    }

    /**
     * Holds a single listener: each setHeartbeatCallback replaces the previous one, and null
     * removes it.
     */
    private static HeartbeatCallback mMsgCallback;
    public static void setHeartbeatCallback(HeartbeatCallback callback) {
        mMsgCallback = callback;
    }

    // native 层有事件发生时统一回调这里进行分发
    private static void MsgCallback(String sessionID,int eventType,int errCode,int reserved,byte[] msg) {
        if (null != mMsgCallback) {
            mMsgCallback.onHeartbeatCallback(sessionID,eventType,errCode,reserved,msg);
        }

        // Runs even when no listener is set, so the HTTP heartbeat tracks the native session id
        // either way.
        httpHearbeat.updateSessionId(sessionID);
    }
}
