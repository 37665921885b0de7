package com.zaltatro.fanxing.allinone.watch.redfail;

import android.app.Activity;

/**
 * Builds a {@link RedFailDelegate} for a scene and the page that shows its failures.
 */
public class RedFailFactory {
    private int scene;
    private Activity activity;

    public static RedFailFactory obtain() {
        return new RedFailFactory();
    }

    public RedFailFactory withScene(int scene) {
        this.scene = scene;
        return this;
    }

    public RedFailFactory withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RedFailDelegate build() {
        return new RedFailDelegate(scene, activity);
    }
}
