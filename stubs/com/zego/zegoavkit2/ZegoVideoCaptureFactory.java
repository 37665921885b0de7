// Stand-in for the Zego AVKit part of the Zego streaming SDK (not served by any registry): keeps what
// it is given and calls back as the SDK would; no picture, no sound, no streaming server.
package com.zego.zegoavkit2;

/**
 * Makes the external capture device that the engine uses while it captures.
 */
public abstract class ZegoVideoCaptureFactory {

    protected abstract ZegoVideoCaptureDevice create(String deviceID);

    protected abstract void destroy(ZegoVideoCaptureDevice device);
}
