/*
 * Base type for splash overlays: each one holds the host it draws into, draws itself on a canvas
 * the host supplies, reports its own bounds, and removes itself from the host on dismiss.
 */
package com.zaltatro.fanxing.splash.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class SplashOverlay {

    protected SplashHost host;
    private volatile boolean visible = true;

    public SplashOverlay(SplashHost host) {
        this.host = host;
    }

    abstract void draw(Canvas canvas);

    public void dismiss() {
        host.removeOverlay(this);
    }

    public Context getContext() {
        return host.getContext();
    }

    public abstract Rect getBounds();

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

}
