/*
 * Sets up the mini program process once, from the Intent that launched it. It takes the host's
 * binder, sends this process's own binder and pid to the host over IPC, and watches the host
 * binder so this process dies with the host. It then picks the WebView core, stores environment
 * values in MPEnv and passes the Intent on to FampCoreHelper. It can also create one WebView on a
 * background task for a later caller to take. Static fields hold a single bound Activity through a
 * weak reference, and release clears the init state so init can run again.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmTracker;
import com.zaltatro.fanxing.allinone.base.famp.core.FampCoreHelper;
import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.IpcManager;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.util.IpcMessageFactory;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.util.ProcessUtils;
import com.zaltatro.fanxing.allinone.base.famp.core.thread.TaskExecutor;
import com.zaltatro.fanxing.allinone.base.famp.ui.WebViewCoreAdapter;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.FAWebView;

import java.lang.ref.WeakReference;

public class FampProcessInitializer {
    /**
     * Set after a successful init, and also in any process other than the mini program one, which
     * makes init return true there at once.
     */
    private static boolean initialized;
    private static int webViewCore;
    private static FAWebView preloadedWebView;
    private static IBinder.DeathRecipient deathRecipient;
    private static IBinder binder;
    private static WeakReference<Activity> activityRef;
    private static boolean webViewPreInit;
    private static boolean webViewPaused;

    public static boolean init(final Context context, Intent intent) {
        // Outside the mini program process there is nothing to initialize.
        if (!ProcessUtils.isMpProcess(context)) {
            initialized = true;
        }
        if (initialized) {
            return true;
        }
        if (context == null || intent == null) {
            return false;
        }
        FaLogger.debug("FAMP", "MPProcessInitializer init");
        MPApmTracker.instance.beginTrace("MPProcessInitializer");
        AIDLDataTransporter transporter = intent.getParcelableExtra("mp_host_iBinder");
        // Without the host binder, init returns false and initialized stays false, so a later call
        // can retry.
        if (transporter == null || !(transporter.getContent() instanceof IBinder)) {
            return false;
        }
        try {
            IBinder iBinder = transporter.getContent();
            IpcManager.getInstance().setRemoteBinder(iBinder);
            Message remoteIpcMessage = IpcMessageFactory.create("MP_COMMON_ID");
            remoteIpcMessage.what = 1;
            Bundle data = remoteIpcMessage.getData();
            data.putParcelable("ipc_iBinder", new AIDLDataTransporter(IpcManager.getInstance().getLocalBinder(false)));
            data.putInt("ipc_process_id", Process.myPid());
            FampServiceLauncher.getContainer().getIpcClient().sendMessage(remoteIpcMessage);
            // The binder and its recipient are kept in fields so unlinkBinder can later detach the
            // same pair.
            deathRecipient = new DeathRecipientImpl();
            binder = iBinder;
            iBinder.linkToDeath(deathRecipient, 0);
            // Core 1 is used when the extra is missing. Only core 2 runs WebViewCoreInitializer
            // before the adapter is built.
            webViewCore = intent.getIntExtra("mp_webview_core", 1);
            FaLogger.debug("FAMP", "MPService init webViewCore:" + webViewCore);
            if (webViewCore == 2) {
                WebViewCoreInitializer.init(context.getApplicationContext());
            }
            WebViewCoreAdapter adapter = new WebViewCoreAdapter(context.getApplicationContext(), webViewCore);
            adapter.init();
            FAWebView.setCoreAdapter(adapter);
            int envType = intent.getIntExtra("mp_env_type", 1);
            boolean isExternalBuild = intent.getBooleanExtra("mp_env_external_build", false);
            String appVer = intent.getStringExtra("mp_app_ver");
            MPEnv.getInstance().setEnvType(envType);
            MPEnv.getInstance().setExternalBuild(isExternalBuild);
            MPEnv.getInstance().setAppVersion(appVer);
            FaLogger.debug("FAMP", "MPProcessInitializer init envType:" + envType);
            FampCoreHelper.init(context, intent);
            // Set before the preload task is queued, so a second init returns early even while the
            // WebView is still being created.
            initialized = true;
            webViewPreInit = intent.getBooleanExtra("mp_webview_preInit", false);
            if (webViewPreInit) {
                // Creates a WebView ahead of time; handed out by takePreloadedWebView().
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MPApmTracker.instance.beginTrace("initWebView");
                        // If setWebViewPaused(true) ran before this task, no WebView is created
                        // and preloadedWebView stays null.
                        if (!FampProcessInitializer.webViewPaused) {
                            try {
                                // A MutableContextWrapper lets the WebView be built on the
                                // application context and have its base context replaced later.
                                FampProcessInitializer.preloadedWebView = new FAWebView(new MutableContextWrapper(context.getApplicationContext()));
                            } catch (Exception e) {
                                FampProcessInitializer.preloadedWebView = null;
                            }
                        }
                        MPApmTracker.instance.endTrace("initWebView");
                    }
                });
            }
            MPApmTracker.instance.endTrace("MPProcessInitializer");
            return true;
        } catch (RemoteException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * The slot counts as free when it was never set, its Activity was collected, or that Activity
     * is finishing or destroyed. While another live Activity holds the slot, this returns false,
     * even if the same Activity is passed again.
     */
    public static boolean tryBindActivity(Activity currActivity) {
        if (activityRef == null || activityRef.get() == null || isActivityGone(activityRef.get())) {
            activityRef = new WeakReference<>(currActivity);
            return true;
        }
        return false;
    }

    public static void clearActivity(Activity currActivity) {
        if (currActivity != null && activityRef != null && activityRef.get() != null) {
            // Matches by simple class name, not by instance, so any Activity of the same class
            // clears the slot.
            if (activityRef.get().getClass().getSimpleName().equals(currActivity.getClass().getSimpleName())) {
                activityRef.clear();
            }
        }
    }

    private static boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        }
        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT < 17) {
            return activity.isFinishing();
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static void release(Context context) {
        if (!ProcessUtils.isMpProcess(context)) {
            return;
        }
        FampCoreHelper.release(context);
        // Resetting this flag makes the next init run the full setup again, and any preloaded
        // WebView that was never taken is dropped.
        initialized = false;
        preloadedWebView = null;
        unlinkBinder();
    }

    private static void unlinkBinder() {
        if (binder != null && deathRecipient != null) {
            try {
                binder.unlinkToDeath(deathRecipient, 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only one caller gets the preloaded WebView; later calls get null. The result is also null if
     * preloading was off, was skipped while paused, failed, or has not finished yet.
     */
    public static FAWebView takePreloadedWebView() {
        FAWebView result = preloadedWebView;
        preloadedWebView = null;
        return result;
    }

    public static void setWebViewPaused(boolean paused) {
        // In the shown code only the preload task reads this flag, so it has an effect only if set
        // before that task runs.
        webViewPaused = paused;
    }

    // Kills this process once the host process's binder dies.
    private static class DeathRecipientImpl implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            FaLogger.debug("FAMP", "MPProcessInitializer DeathRecipientImpl binderDied, proccess:" + Process.myPid());
            FampProcessInitializer.unlinkBinder();
            Process.killProcess(Process.myPid());
        }
    }
}
