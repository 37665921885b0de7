// Stand-in for the Glide WebP integration (com.bumptech.glide.integration.webp, not served by any
// registry): no WebP decoder is registered, so Glide hands out no WebpDrawable; the class keeps a
// still frame and its animation state.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;

/**
 * Holds the frame being shown.
 */
class WebpFrameLoader {

    private final Bitmap currentFrame;

    WebpFrameLoader(Bitmap currentFrame) {
        this.currentFrame = currentFrame;
    }

    Bitmap getCurrentFrame() {
        return currentFrame;
    }
}
