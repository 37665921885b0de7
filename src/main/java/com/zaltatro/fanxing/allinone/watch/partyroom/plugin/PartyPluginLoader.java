/*
 * Singleton wrapper over MicSdkAgent: if the SDK is already loaded, load reports the MICSDK plugin
 * name synchronously; otherwise it sets the loading flag, starts init and clears the flag on
 * either outcome.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.plugin;

import com.zaltatro.fanxing.dynamic.DynamicPluginCallback;
import com.zaltatro.fanxing.dynamic.micsdk.MicSdkAgent;
import com.zaltatro.fanxing.dynamic.service.FxDynamicPlugin;

/**
 * 派对房连麦要用的连麦插件：加载交给 {@link MicSdkAgent}，加载好（或已加载）时告诉回调插件名；
 * 加载失败时不回调。加载中 isLoading 为 true。
 */
public class PartyPluginLoader {

    public interface LoadCallback {
        void onLoaded(String path);
    }

    private static final PartyPluginLoader INSTANCE = new PartyPluginLoader();

    private boolean loading;

    public static PartyPluginLoader getInstance() {
        return INSTANCE;
    }

    public boolean isLoading() {
        return loading;
    }

    public void load(final LoadCallback callback) {
        if (MicSdkAgent.isLoaded()) {
            callback.onLoaded(FxDynamicPlugin.MICSDK);
            return;
        }
        // Set before init starts, so isLoading is true while loading runs; a second load in that
        // time starts init again, because only isLoaded is checked.
        loading = true;
        MicSdkAgent.init(new DynamicPluginCallback() {
            @Override
            public void onComplete() {
                loading = false;
                callback.onLoaded(FxDynamicPlugin.MICSDK);
            }

            @Override
            public void onError() {
                // On error the callback is never called, so a caller waiting on it gets no signal.
                loading = false;
            }
        });
    }
}
