// Stand-in for the WebRTC Android library (org.webrtc, the app's fork with video filters; not served by
// any registry): frames and renderers keep what they are given; nothing is decoded or drawn.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface remote video is drawn on, declared in layouts. It keeps its filter; no frame reaches
 * it, so nothing is drawn and the filter is never called.
 */
public class SurfaceViewRenderer extends SurfaceView {

    private EglRenderer.VideoFilter videoFilter;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoFilter(EglRenderer.VideoFilter filter) {
        videoFilter = filter;
    }
}
