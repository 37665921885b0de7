package com.zaltatro.fanxing.allinone.watch.common;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees animated (GIF) covers of list items that leave the screen.
 */
public class GifReleaseUtils {

    private GifReleaseUtils() {
    }

    /** Stops an animated drawable; any other drawable is left alone. */
    public static void releaseDrawable(Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    /**
     * Clears the image of a view that still shows the item at position (its tag under tagId), so a
     * view that was already bound to another item keeps its image.
     */
    public static void releaseImageView(int position, int tagId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Object tag = imageView.getTag(tagId);
        if (tag != null && !tag.equals(position)) {
            return;
        }
        releaseDrawable(imageView.getDrawable());
        imageView.setImageDrawable(null);
        imageView.setTag(tagId, null);
    }
}
