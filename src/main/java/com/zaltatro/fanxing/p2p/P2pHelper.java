package com.zaltatro.fanxing.p2p;

import android.content.Context;
import android.util.Log;

import com.qcloud.qvb.XNet;

/**
 * Starts the P2P acceleration engine (XNet) with the app's account on it. The engine's native
 * library is loaded through the loader the app hands in; the HTTP requests the engine makes go
 * through the app's callback. The XNet stand-in has no engine, so after the library load nothing
 * is started (see the README).
 */
public final class P2pHelper {

    private static final String TAG = "P2pHelper";

    private P2pHelper() {
    }

    /** The account of the app on the P2P service. */
    public static class P2pConfig {
        public String appKey;
        public String appSecret;
        public String serverUrl;
        public String region;
    }

    /** Makes the HTTP requests of the engine; the answer (or the failure) goes to the result. */
    public interface P2pCallback {
        void request(String url, P2pResult result);

        interface P2pResult {
            void onResult(String key, byte[] data);

            void onError(String key, byte[] data, Throwable error);
        }
    }

    public static void start(Context context, P2pConfig config, XNet.ILibraryLoad loader, P2pCallback callback) {
        if (config == null || loader == null || !loader.load()) {
            Log.i(TAG, "p2p library not loaded, p2p stays off");
            return;
        }
        Log.i(TAG, "p2p library loaded for " + config.serverUrl + "; no p2p engine to start");
    }
}
