package com.zaltatro.fanxing.allinone.watch.redfail;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * The outcome of one request of a scene: a failure is shown to the user and both outcomes are
 * reported under the scene id; a failure after markNetworkError is reported as a network error.
 */
public class RedFailDelegate {
    private final int scene;
    private Activity activity;
    private boolean networkError;

    RedFailDelegate(int scene, Activity activity) {
        this.scene = scene;
        this.activity = activity;
    }

    public void markNetworkError() {
        networkError = true;
    }

    public void reportSuccess() {
        StatisticsReporter.onEvent("fx_red_fail_scene_success", String.valueOf(scene));
    }

    public void reportFail(String message) {
        StatisticsReporter.onEvent("fx_red_fail_scene_fail", String.valueOf(scene), networkError ? "1" : "0");
        if (this.activity != null && !this.activity.isFinishing() && !TextUtils.isEmpty(message)) {
            FxToast.show(this.activity, message);
        }
    }

    public void destroy() {
        activity = null;
    }
}
