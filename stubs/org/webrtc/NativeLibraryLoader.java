// Stand-in for the WebRTC Android library (org.webrtc, the app's fork with video filters; not served by
// any registry): frames and renderers keep what they are given; nothing is decoded or drawn.
package org.webrtc;

public interface NativeLibraryLoader {

    boolean load(String name);
}
