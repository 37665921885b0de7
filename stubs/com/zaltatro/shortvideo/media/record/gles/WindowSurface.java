// Stand-in for the short-video media SDK's EGL window surface (the maker's SDK, not in the tree and
// not served by any registry). The renderer is not rebuilt: nothing is drawn to the surface.
package com.zaltatro.shortvideo.media.record.gles;

import android.view.Surface;

public class WindowSurface {
    private Surface mSurface;
    private final boolean mReleaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    public void makeCurrent() {
    }

    public void setPresentationTime(long nsecs) {
    }

    public boolean swapBuffers() {
        return false;
    }

    public void release() {
        if (mReleaseSurface && mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
    }
}
