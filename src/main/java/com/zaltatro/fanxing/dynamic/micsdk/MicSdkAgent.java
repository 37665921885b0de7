/*
 * Loads the mic SDK plugin through PluginLoader, then gets its implementation by reflection and
 * keeps it in a static field that marks the plugin as ready. init starts the flow with download
 * allowed on any network. Once the plugin is loaded, tryLoadImpl calls the implementation's static
 * getInstance and caches the result. AgentCallback wraps the caller's callback: on success it
 * confirms the instance exists and the class resolves before it reports completion, unless the
 * caller has canceled. Later calls see isLoaded and complete at once without loading again.
 */
package com.zaltatro.fanxing.dynamic.micsdk;

import android.app.Activity;

import com.fanxing.faplugin.core.util.PluginLog;
import com.zaltatro.fanxing.dynamic.DynamicPluginCallback;
import com.zaltatro.fanxing.dynamic.PluginInitCallback;
import com.zaltatro.fanxing.dynamic.load.PluginLoadListener;
import com.zaltatro.fanxing.dynamic.load.PluginLoader;
import com.zaltatro.fanxing.dynamic.service.FxDynamicPlugin;

import java.lang.reflect.Method;

public class MicSdkAgent {

    /**
     * Null until tryLoadImpl succeeds; written only inside the class lock.
     */
    private static volatile IFxMicDynamic instance;

    /**
     * Both loader failure paths and a failed reflective lookup end in onError; a successful
     * download on its own only logs and reports nothing to the caller.
     */
    private static void initPlugin(Activity activity, boolean needDownload, boolean onlyWifi, final PluginInitCallback callback) {
        PluginLog.log("DynamicMicSdkAgent", "连麦插件 init -->   autoDownload:" + needDownload + "  onlyWifi:" + onlyWifi);
        if (isLoaded()) {
            PluginLog.log("DynamicMicSdkAgent", "连麦插件 init --> has init，then return complete");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        PluginLoader.getInstance().load(activity, FxDynamicPlugin.MICSDK, needDownload, onlyWifi, new PluginLoadListener() {
            @Override
            public void onLoadSuccess() {
                PluginLog.log("DynamicMicSdkAgent", "连麦插件 init --> onLoadSuccess");
                if (tryLoadImpl()) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onLoadFail() {
                PluginLog.log("DynamicMicSdkAgent", "连麦插件 init --> onLoadFail");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onDownloadSuccess() {
                PluginLog.log("DynamicMicSdkAgent", "连麦插件 init --> onDownloadSuccess");
            }

            @Override
            public void onDownloadFail() {
                PluginLog.log("DynamicMicSdkAgent", "连麦插件 init --> onDownloadFail");
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent load callbacks assign the instance once. Catching Throwable
     * also turns class-not-found, linkage errors and a failed cast to IFxMicDynamic into a false
     * result.
     */
    private static synchronized boolean tryLoadImpl() {
        PluginLog.log("DynamicMicSdkAgent", "连麦插件 checkHasRealLoad");
        if (instance != null) {
            return true;
        }
        try {
            Class<?> clz = Class.forName("com.fanxing.plugin.micsdk.FxMicDynamicImpl");
            Method getInstance = clz.getMethod("getInstance");
            instance = (IFxMicDynamic) getInstance.invoke(null);
            return true;
        } catch (Throwable e) {
            PluginLog.log("DynamicMicSdkAgent", "连麦插件 checkHasRealLoad exception：" + e);
            e.printStackTrace();
        }
        return false;
    }

    public static synchronized boolean isLoaded() {
        return instance != null;
    }

    /**
     * Only checks that the implementation class resolves; it does not touch the cached instance.
     */
    private static boolean isImplPresent() {
        boolean ret = false;
        try {
            Class.forName("com.fanxing.plugin.micsdk.FxMicDynamicImpl");
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    public static class AgentCallback extends DynamicPluginCallback {

        private PluginInitCallback callback;

        public AgentCallback(PluginInitCallback callback) {
            this.callback = callback;
        }

        /**
         * Both success paths of initPlugin reach this with instance already set. If instance were
         * null here, isImplExist would stay false and the caller would get onError; a canceled
         * caller gets no call at all.
         */
        @Override
        public void onComplete() {
            PluginLog.log("DynamicMicSdkAgent", "连麦插件 InnerDynamicCallback complete");
            boolean isImplExist = false;
            synchronized (MicSdkAgent.class) {
                if (instance != null) {
                    if (callback != null && callback.isCanceled()) {
                        PluginLog.log("DynamicMicSdkAgent", "连麦插件 InnerDynamicCallback complete, callback is cancel");
                        return;
                    }
                    isImplExist = isImplPresent();
                }
            }
            if (callback != null) {
                if (isImplExist) {
                    PluginLog.log("DynamicMicSdkAgent", "连麦插件 InnerDynamicCallback complete success");
                    callback.onComplete();
                } else {
                    PluginLog.log("DynamicMicSdkAgent", "连麦插件 InnerDynamicCallback complete error");
                    callback.onError();
                }
            }
        }

        @Override
        public void onError() {
            PluginLog.log("DynamicMicSdkAgent", "连麦插件 InnerDynamicCallback error");
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Passes no Activity, allows download and does not restrict it to Wi-Fi. The caller's callback
     * is wrapped so that cancellation and class presence are checked first.
     */
    public static void init(DynamicPluginCallback callback) {
        initPlugin(null, true, false, new AgentCallback(callback));
    }
}
