package com.zaltatro.fanxing.common.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The splash step of the launch screen: SplashProcessor's flow, reported to the launch activity
 * as a jump to the main frame. An intent that carries a push or notify-detail link skips the
 * splash image and goes straight on, so the link opens at once.
 */
public class SplashController extends SplashProcessor {

    public interface Callback {
        void goToMainFrame(boolean skipTransition);

        boolean hasPendingDeepLink();
    }

    private final Callback callback;

    public SplashController(Activity activity, Intent intent, final Callback callback) {
        super(activity, intent, new SplashListener() {
            @Override
            public void onSplashFinished(boolean animate) {
                callback.goToMainFrame(!animate);
            }
        });
        this.callback = callback;
    }

    @Override
    public void start() {
        if (callback.hasPendingDeepLink()) {
            callback.goToMainFrame(true);
            return;
        }
        super.start();
    }
}
