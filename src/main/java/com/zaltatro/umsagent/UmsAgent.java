/*
 * Singleton, built eagerly when the class loads, that owns a background HandlerThread and uses it
 * to install a CrashHandler as the process-wide default uncaught-exception handler.
 */
package com.zaltatro.umsagent;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltatro.ums.agent.crash.CrashHandler;

public class UmsAgent {

    private static UmsAgent instance = new UmsAgent();
    public static UmsAgent getInstance(){
        return instance;
    }

    private Handler handler = null;

    private UmsAgent(){

        HandlerThread handlerThread = new HandlerThread("UmsAgent");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

    }


    /**
     * 安装捕获异常处理器
     */
    public void installCrashHandler(final Context context){
        // The application context is used so that the handler does not hold an Activity.
        // Installation runs later on the agent thread, not before this method returns.
        final Context appContext = context.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appContext));
            }
        });
    }

}
