package com.zaltatro.fanxing.allinone.watch.redfail;

import android.app.Activity;

/**
 * The older me tab's name for {@link RedFailDelegate}: the outcome of one request of a scene.
 */
public class RedFailDialog extends RedFailDelegate {

    RedFailDialog(int scene, Activity activity) {
        super(scene, activity);
    }

    public void setNetworkError() {
        markNetworkError();
    }

    public void success() {
        reportSuccess();
    }

    public void fail() {
        reportFail(null);
    }

    public void failWithMessage(String message) {
        reportFail(message);
    }
}
