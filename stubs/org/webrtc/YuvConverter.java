// Stand-in for the WebRTC Android library (org.webrtc, the app's fork with video filters; not served by
// any registry): frames and renderers keep what they are given; nothing is decoded or drawn.
package org.webrtc;

/**
 * Converts texture frames to I420; the frames it is handed over with keep it for that.
 */
public class YuvConverter {
}
