// Stand-in for the short-video media SDK's full-frame quad (the maker's SDK, not in the tree and
// not served by any registry). The renderer is not rebuilt: it draws nothing.
package com.zaltatro.shortvideo.media.record.gles;

public class FullFrameRect {

    public FullFrameRect(Texture2dProgram program, boolean flip) {
    }

    public void drawFrame(int textureId, float[] texMatrix) {
    }

    public void release(boolean doEglCleanup) {
    }
}
