// Stand-in for the Zego AVKit part of the Zego streaming SDK (not served by any registry): keeps what
// it is given and calls back as the SDK would; no picture, no sound, no streaming server.
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

/**
 * Mixing runs on the streaming server, which the stand-in does not have: each request is checked
 * and then answered, on the main thread, with an error.
 */
public class ZegoStreamMixer {

    /** The answer to a request that no mixing server takes. */
    public static final int ERROR_NO_SERVER = -1;
    /** The answer to a request without an output. */
    public static final int ERROR_INVALID_PARAM = -2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile IZegoMixStreamExCallback mCallback;

    public void setMixStreamExCallback(IZegoMixStreamExCallback callback) {
        mCallback = callback;
    }

    public boolean mixStreamEx(ZegoMixStreamConfig config, final String mixStreamID) {
        if (config == null || mixStreamID == null) {
            return false;
        }
        final int code = config.outputList == null || config.outputList.length == 0 ? ERROR_INVALID_PARAM : ERROR_NO_SERVER;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IZegoMixStreamExCallback callback = mCallback;
                if (callback != null) {
                    callback.onMixStreamExConfigUpdate(code, mixStreamID, new ZegoMixStreamResultEx());
                }
            }
        });
        return true;
    }
}
