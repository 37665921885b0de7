/*
 * Starts and stops the mini program background service (MPService) through static methods that
 * share one pending stop task and one started flag. startFampService builds an intent carrying the
 * host binder, the web view core and the environment values. It then cancels any stop scheduled
 * earlier and marks the service started once startService returns without throwing.
 * stopFampServiceDelayed acts only after such a start: it clears the flag at once and posts a task
 * on the main looper that stops the service and releases the IPC manager when the delay ends.
 * getContainer hands out one MPContainer, created on first access.
 */
package com.zaltatro.fanxing.allinone.base.famp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.core.FampCoreHelper;
import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.IpcManager;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.famp.core.service.MPService;

public class FampServiceLauncher {
    /**
     * The stop task posted last, kept so that a later start or stop can remove it from the handler
     * before it runs.
     */
    private static Runnable stopRunnable;
    /**
     * Set only after startService returns without an exception, and cleared as soon as a stop is
     * scheduled, so a second stop call before the next start returns early.
     */
    private static boolean serviceStarted;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MPContainer getContainer() {
        return ContainerHolder.instance;
    }

    public static void startFampService(Context context, int webviewCoreType, boolean supportMultiProcess,
                                        boolean supportPreInit) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MPService.class);
        intent.putExtra("mp_host_iBinder", new AIDLDataTransporter(IpcManager.getInstance().getHostBinder(supportMultiProcess)));
        intent.putExtra("mp_webview_core", webviewCoreType);
        intent.putExtra("mp_webview_preInit", supportPreInit);
        intent.putExtra("mp_env_type", MPEnv.getInstance().getEnvType());
        intent.putExtra("mp_app_ver", MPEnv.getInstance().getAppVersion());
        intent.putExtra("mp_env_external_build", MPEnv.getInstance().getExternalBuild());
        FampCoreHelper.fillServiceIntent(intent);
        FaLogger.d("FAMP", "FAMP startService");
        // 取消尚未执行的延迟停止任务
        if (stopRunnable != null) {
            mainHandler.removeCallbacks(stopRunnable);
        }

        try {
            context.startService(intent);
            serviceStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopFampServiceDelayed(Context context, long delay) {
        if (context == null || !serviceStarted) {
            return;
        }
        // The application context is captured instead of the caller's, so the delayed task does
        // not hold on to a page that may be gone when it runs.
        final Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        FaLogger.d("FAMP", "FAMP stopService delay:" + delay);
        // Clearing the flag here and removing the task on start work together: a stop with delay
        // 5000 followed by a start 2000 ms later removes the posted task, so the service keeps
        // running and the flag is true again.
        serviceStarted = false;
        if (stopRunnable != null) {
            mainHandler.removeCallbacks(stopRunnable);
        }
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                FaLogger.d("FAMP", "FAMP stopService inner");
                Intent intent = new Intent(appContext, MPService.class);
                appContext.stopService(intent);
                IpcManager.getInstance().release();
            }
        };
        mainHandler.postDelayed(stopRunnable, delay);
    }

    /**
     * 容器单例的持有者，首次访问时才创建实例
     */
    private static final class ContainerHolder {
        private static final MPContainer instance = new MPContainer();
    }
}
