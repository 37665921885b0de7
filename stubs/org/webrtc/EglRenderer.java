// Stand-in for the WebRTC Android library (org.webrtc, the app's fork with video filters; not served by
// any registry): frames and renderers keep what they are given; nothing is decoded or drawn.
package org.webrtc;

/**
 * Renders frames with EGL; the stand-in renders none.
 */
public class EglRenderer {

    /**
     * Processes each frame on the render thread before it is drawn, and is told when the GL
     * context goes.
     */
    public interface VideoFilter {
        VideoFrame onVideoDisponse(VideoFrame frame);

        void onGLDestory();
    }
}
