// Stand-in for the Tencent TRTC real-time audio/video SDK (not served by any registry): keeps what it
// is given and calls back as the SDK would; no picture, no sound, and no TRTC server, so entering a
// room reports an error.
package com.tencent.rtmp;

/**
 * Where the SDK would load its native libraries from; the stand-in loads none and only keeps it.
 */
public class TXLiveBase {

    private static String sLibraryPath;

    public static void setLibraryPath(String path) {
        sLibraryPath = path;
    }
}
