/*
 * Loads the p2p SDK plugin through DynamicLoader, then reflectively gets its implementation
 * singleton and caches it in a static field. A non-null field means the agent is initialised. init
 * reports the outcome to a P2pCallback. setDynamic wraps a DynamicPluginManager in
 * InnerDynamicCallback, so on completion the manager hears success only if the instance is cached,
 * the callback is not canceled and the class resolves.
 */
package com.zaltatro.fanxing.dynamic.p2psdk;

import android.app.Activity;

import com.fanxing.faplugin.core.util.PluginLog;
import com.zaltatro.fanxing.dynamic.DynamicPluginManager;
import com.zaltatro.fanxing.dynamic.P2pCallback;
import com.zaltatro.fanxing.dynamic.manager.DynamicLoadListener;
import com.zaltatro.fanxing.dynamic.manager.DynamicLoader;
import com.zaltatro.fanxing.dynamic.service.FxDynamicPlugin;

import java.lang.reflect.Method;

/**
 * 动态加载代理类
 * 负责加载真正的实现类
 */
public class P2pSdkAgent {

    /**
     * Volatile and written under the class lock, so once set it is visible to all threads; no code
     * here clears it.
     */
    private volatile static IFxP2pDynamic p2pDynamic;

    private static void init(Activity activity, boolean useCache, boolean mobileDownload, final P2pCallback callback) {
        PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 init -->   autoDownload:" + useCache + "  onlyWifi:" + mobileDownload);

        // When already initialised, completes at once without loading again.
        if (isInitialized()) {
            PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 init --> has init，then return complete");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        DynamicLoader.getInstance().load(activity, FxDynamicPlugin.P2PSDK, useCache, mobileDownload, new DynamicLoadListener() {
            @Override
            public void onLoadSuccess() {
                PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 init --> onLoadSuccess");

                //检查是否有真正的实现
                if (loadRealImpl()) {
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
                PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 init --> onLoadFail");
                if (callback != null) {
                    callback.onError();
                }
            }

            // A finished download alone does not complete the callback; completion waits for
            // onLoadSuccess.
            @Override
            public void onDownloadSuccess() {
                PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 init --> onDownloadSuccess");
            }

            @Override
            public void onDownloadFail() {
                PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 init --> onDownloadFail");
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }


    /**
     * Synchronized with the null check, so concurrent callers store at most one instance. Any
     * Throwable, including a missing class or a failed cast, returns false and leaves the field
     * null.
     */
    private synchronized static boolean loadRealImpl() {
        PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 checkHasRealLoad");
        if (p2pDynamic != null) {
            return true;
        }

        try {
            // The class is resolved by name at run time, so it must expose a public static
            // no-argument getInstance.
            Class<?> clazz = Class.forName("com.fanxing.plugin.p2psdk.FxP2PDynamicImpl");
            Method getInstanceMethod = clazz.getMethod("getInstance");
            p2pDynamic = (IFxP2pDynamic) getInstanceMethod.invoke(null);

            return true;
        } catch (Throwable e) {
            PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 checkHasRealLoad exception：" + e);
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 返回init是否完成
     */
    public static synchronized boolean isInitialized() {
        return p2pDynamic != null;
    }

    /**
     * Only checks that the class name resolves; it neither creates nor caches an instance.
     */
    private static boolean isImplOnClasspath() {
        try {
            Class.forName("com.fanxing.plugin.p2psdk.FxP2PDynamicImpl");
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Starts loading with useCache true, mobileDownload false and no Activity, and the manager
     * hears the result through InnerDynamicCallback.
     */
    public static void setDynamic(DynamicPluginManager manager) {
        init(null, true, false, new InnerDynamicCallback(manager));
    }

    public static class InnerDynamicCallback extends DynamicPluginManager{

        private P2pCallback callback;

        public InnerDynamicCallback(P2pCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete() {
            PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 InnerDynamicCallback complete");

            boolean implOnClasspath = false;

            // The check is done under the class lock. If the instance is still null,
            // implOnClasspath stays false and the caller gets onError.
            synchronized (P2pSdkAgent.class) {
                if (p2pDynamic != null) {
                    //检查Callback是否已经被取消
                    if (callback != null && callback.isCanceled()) {
                        PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 InnerDynamicCallback complete, callback is cancel");
                        // A canceled callback gets no notification at all, neither success nor
                        // error.
                        return;
                    }

                    implOnClasspath = isImplOnClasspath();
                }
            }

            // Callbacks run after the lock is released, so callback code does not run while
            // holding it.
            if (callback != null) {
                if (implOnClasspath) {
                    PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 InnerDynamicCallback complete success");
                    callback.onComplete();
                } else {
                    PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 InnerDynamicCallback complete error");
                    callback.onError();
                }
            }
        }

        @Override
        public void onError() {
            PluginLog.debug("DynamicP2pSdkAgent", "p2p插件 InnerDynamicCallback error");
            if (callback != null) {
                callback.onError();
            }
        }
    }

}
