// Stand-in for the Zego AVKit part of the Zego streaming SDK (not served by any registry): keeps what
// it is given and calls back as the SDK would; no picture, no sound, no streaming server.
package com.zego.zegoavkit2;

import android.view.View;

/**
 * Holds the external capture factory of each channel. While the engine previews, the channel's
 * device is created, allocated with a client and started; the client drops every frame, since the
 * stand-in encodes and sends nothing.
 */
public class ZegoExternalVideoCapture {

    private static final ZegoVideoCaptureFactory[] sFactories = new ZegoVideoCaptureFactory[2];
    private static final ZegoVideoCaptureDevice[] sDevices = new ZegoVideoCaptureDevice[2];

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory factory, int channelIndex) {
        synchronized (sFactories) {
            stopCapture(channelIndex);
            sFactories[channelIndex] = factory;
        }
    }

    /**
     * Called by the engine when its preview starts: creates and starts the device, once.
     */
    public static void startCapture(int channelIndex, View view) {
        synchronized (sFactories) {
            ZegoVideoCaptureFactory factory = sFactories[channelIndex];
            if (factory == null || sDevices[channelIndex] != null) {
                return;
            }
            ZegoVideoCaptureDevice device = factory.create(String.valueOf(channelIndex));
            if (device == null) {
                return;
            }
            sDevices[channelIndex] = device;
            device.allocateAndStart(new DroppingClient());
            device.setView(view);
            device.startPreview();
            device.startCapture();
        }
    }

    /**
     * Called by the engine when its preview stops: stops, frees and hands back the device.
     */
    public static void stopCapture(int channelIndex) {
        synchronized (sFactories) {
            ZegoVideoCaptureDevice device = sDevices[channelIndex];
            if (device == null) {
                return;
            }
            sDevices[channelIndex] = null;
            device.stopCapture();
            device.stopPreview();
            device.stopAndDeAllocate();
            ZegoVideoCaptureFactory factory = sFactories[channelIndex];
            if (factory != null) {
                factory.destroy(device);
            }
        }
    }

    private static class DroppingClient implements ZegoVideoCaptureDevice.Client {
        @Override
        public void destroy() {
        }

        @Override
        public void setFillMode(int mode) {
        }

        @Override
        public void onTextureCaptured(int textureID, int width, int height, double timeStamp) {
        }
    }
}
