/*
 * Starts and stops the animation of an ImageView's drawable and ties it to the view's visibility.
 * show makes the icon visible and then starts it, and hide stops it before making it gone;
 * drawables that are not Animatable are left as they are.
 */
package com.zaltatro.fanxing2.allinone.watch.search.helper;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The animated "live" icon of the search cards: it runs while the card shows a live room.
 */
public class LiveIconHelper {

    private LiveIconHelper() {
    }

    public static void start(ImageView icon) {
        start(icon.getDrawable());
    }

    public static void start(Drawable drawable) {
        // The isRunning check keeps a second start from restarting an animation that is already
        // playing.
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
    }

    public static void stop(ImageView icon) {
        Drawable drawable = icon.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    public static void show(ImageView icon) {
        icon.setVisibility(View.VISIBLE);
        start(icon);
    }

    public static void hide(ImageView icon) {
        stop(icon);
        icon.setVisibility(View.GONE);
    }
}
