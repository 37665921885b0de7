/*
 * Starts the P2P SDK in a delayed task named p2p_init, using a config string split on '#'. Fields
 * 1 to 4 fill P2pConfig, and field 0 must contain "1" for anything to start. When the SDK agent is
 * not yet initialized, the dynamic plugin is installed first and the connection is made from its
 * install callback. connectP2p hands the SDK a native-library loader and a callback that runs its
 * HTTP requests through NetAgent. Any exception in the task is caught and printed, so a bad config
 * skips P2P without failing the caller.
 */
package com.zaltatro.fanxing.modul.p2p;

import android.util.Log;

import com.fanxing.faplugin.core.util.PluginUtil;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.agent.NetAgent;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.thread.DelayTaskHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.dynamic.DynamicPluginManager;
import com.zaltatro.fanxing.dynamic.loader.FAPluginSO;
import com.zaltatro.fanxing.dynamic.loader.NativeLibLoader;
import com.zaltatro.fanxing.dynamic.p2psdk.P2pSdkAgent;
import com.zaltatro.fanxing.p2p.P2pHelper;
import com.zaltatro.fanxing.p2p.P2pHelper.P2pCallback;
import com.zaltatro.fanxing.p2p.P2pHelper.P2pCallback.P2pResult;
import com.zaltatro.fanxing.p2p.P2pHelper.P2pConfig;
import com.qcloud.qvb.XNet;

public class P2pInitializer {

    /**
     * Passed to the SDK so that it loads its native library through NativeLibLoader; the return
     * value reports whether that load succeeded.
     */
    private static XNet.ILibraryLoad libraryLoader = new XNet.ILibraryLoad() {

        @Override
        public boolean load() {
            return NativeLibLoader.loadNativeLibrary(FAPluginSO.LIB_P2P);
        }
    };

    public static void initP2p() {
        DelayTaskHelper.addTask("p2p_init", new Runnable() {
            public void run() {
                try {
                    String configStr = AppConstants.getP2pConfig();
                    // At least five fields are needed; with fewer, the indexing below throws, the
                    // catch prints it and P2P is not started.
                    final String[] configArr = configStr.split("#");
                    if (configArr != null) {
                        final P2pConfig config = new P2pConfig();
                        config.appKey = configArr[1];
                        config.appSecret = configArr[2];
                        config.serverUrl = configArr[3];
                        config.region = configArr[4];

                        // A contains check, so any flag text with the character 1 in it enables
                        // P2P.
                        if (configArr[0].contains("1")) {
                            if (!P2pSdkAgent.isInitialized()) {
                                PluginUtil.setFlag(false);
                                //动态插件未安装，先安装
                                P2pSdkAgent.setDynamic(new DynamicPluginManager() {
                                    @Override
                                    public void onInstalled() {
                                        Log.i("FAP2PImpl", "P2P plug install success");
                                        // Connecting only after install lets the SDK classes from
                                        // the plugin exist before P2pHelper.start uses them.
                                        connectP2p(config);
                                    }
                                });
                            } else {
                                connectP2p(config);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each URL the SDK asks for is fetched as raw bytes, and the response key and data are passed
     * back to its P2pResult.
     */
    private static void connectP2p(P2pConfig config) {
        P2pHelper.start(AccountJumpHelper.getAppContext(), config, libraryLoader, new P2pCallback() {
            @Override
            public void request(String url, final P2pResult result) {
                // The timeout is half the app's request timeout.
                RequestAgent request = NetAgent.with(AccountJumpHelper.getAppContext())
                        .timeout((long) (AppConstants.getRequestTimeout() / 2))
                        .url(url);
                // When the agent returns null, no request is sent and the result is never called
                // back.
                if (request != null) {
                    request.enqueue(new ApiCallback<byte[]>() {
                        @Override
                        public void onSuccess(FxNetResponse<byte[]> response) {
                            result.onResult(response.key, response.data);
                        }

                        @Override
                        public void onFailure(FxNetResponse<byte[]> response) {
                            // The error and any bytes received are passed on, so the SDK can act
                            // on a partial failure.
                            result.onError(response.key, response.data, response.error);
                        }
                    });
                }
            }
        });
    }
}
