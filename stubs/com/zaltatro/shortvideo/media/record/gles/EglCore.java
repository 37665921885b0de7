// Stand-in for the short-video media SDK's EGL core (the maker's SDK, not in the tree and not
// served by any registry). The renderer is not rebuilt: it keeps the shared context and makes no
// EGL display.
package com.zaltatro.shortvideo.media.record.gles;

import android.opengl.EGLContext;

public class EglCore {
    private EGLContext mSharedContext;

    public EglCore(EGLContext sharedContext, int flags) {
        mSharedContext = sharedContext;
    }

    public void release() {
        mSharedContext = null;
    }
}
