/*
 * Reports a finished plugin download to a callback with a fixed success message, and does nothing
 * when the callback is null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;

public class PluginDownloadNotifier {

    public static void notifyDownloadSuccess(ApiCallback<String> apiCallback) {
        if (apiCallback != null) {
            apiCallback.onSuccess("连麦插件下载成功");
        }
    }
}
