// Stand-in for the maker's short-video media SDK (com.zaltatro.shortvideo.media, not served by any
// registry): a listener of its edit player's view.
package com.zaltatro.shortvideo.media.player.listener;

import android.graphics.SurfaceTexture;

/** Told each time a new frame reaches the view. */
public interface OnSurfaceTextureUpdatedListener {
    void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);
}
