/*
 * Opens the host chat feature and shows danmaku messages through it. It loads the feature lazily
 * through ExternalFeatureLoader under the CHAT flag and caches it in a static field. Both entry
 * points use the cached instance when it is set; otherwise they request the feature, store it and
 * then act on it. LoadCallback reports only the outcome of loadChatFeature.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external.chat;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.famp.MPCore;
import com.zaltatro.fanxing.allinone.base.famp.core.external.MPFeatureFlag;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPChatMsgEntity;
import com.zaltatro.fanxing.allinone.base.famp.ui.widget.MPDanmakuView;

public class ChatFeatureLoader {
    /**
     * Volatile, so an instance written in a load callback is visible to later calls on other
     * threads. It is set only after a non-null feature arrives and is never cleared.
     */
    private static volatile ChatFeature instance;

    public interface LoadCallback {

        void onLoaded();
        void onFailed(int code, String msg);
    }

    public static void loadChatFeature(final Activity activity, final String id, final LoadCallback callback) {
        try {
            // On the cached path, open and notifyLoaded both run synchronously, before this method
            // returns.
            if (instance != null) {
                instance.open(activity, id);
                notifyLoaded(callback);
            } else {
                requestFeature(new MPCallback<ChatFeature>() {
                    @Override
                    public void onSuccess(ChatFeature feature) {
                        // A null feature is routed through this callback's own onFail as code 1.
                        if (feature == null) {
                            onFail(1, "加载失败");
                        } else {
                            instance = feature;
                            feature.open(activity, id);
                            notifyLoaded(callback);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        notifyFailed(callback, code, msg);
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions raised before this method returns reach this catch and are reported
            // as code 2.
            notifyFailed(callback, 2, "加载异常");
        }
    }

    public static void showDanmaku(final MPDanmakuView view, final MPChatMsgEntity msg) {
        try {
            if (instance != null) {
                instance.addDanmaku(view, msg);
            } else {
                // This path has no outcome callback, so a failed load simply shows nothing.
                requestFeature(new MPCallback<ChatFeature>() {
                    @Override
                    public void onSuccess(ChatFeature feature) {
                        if (feature == null) {
                            onFail(1, "加载失败");
                            return;
                        }
                        instance = feature;
                        feature.addDanmaku(view, msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * If getting the loader throws, the exception is swallowed and the callback gets no call.
     */
    private static void requestFeature(MPCallback<ChatFeature> callback) {
        try {
            MPCore.getInstance().getExternalFeatureLoader().loadFeature(MPFeatureFlag.CHAT, callback);
        } catch (Exception e) {
        }
    }

    private static void notifyLoaded(LoadCallback callback) {
        if (callback != null) {
            callback.onLoaded();
        }
    }

    private static void notifyFailed(LoadCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
