package com.zaltatro.fanxing.core.common.iconload.target;

import android.graphics.drawable.Animatable;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;

/**
 * A Glide target for an icon shown inside a TextView's text. Several icons can sit in one text,
 * each told apart by its key. An animated icon plays while the target is started.
 */
public abstract class IconTarget<Z> extends ViewTarget<TextView, Z> {
    private Animatable animatable;

    public IconTarget(TextView view) {
        super(view);
    }

    /** Tells this target's icon apart from the other icons in the same text. */
    protected abstract int getKey();

    /** The icon now stands in the text: an animated one starts, and the text is drawn anew. */
    protected void applyResource(Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
        view.invalidate();
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
}
