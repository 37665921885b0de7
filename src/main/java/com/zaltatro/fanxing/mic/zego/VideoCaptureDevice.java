/*
 * Feeds texture frames produced elsewhere in the app into an external video capture client. The
 * engine hands over a client in allocateAndStart, turns delivery on and off with startCapture and
 * stopCapture, and takes the client back in stopAndDeAllocate. sendVideoFrame passes a frame on
 * only while a client is held and capture has started. The view, camera and preview setters do
 * nothing and report 0.
 */
package com.zaltatro.fanxing.mic.zego;

import android.util.Log;
import android.view.View;

import com.zaltatro.fanxing.mic.param.VideoData;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

public class VideoCaptureDevice extends ZegoVideoCaptureDevice {

    static final String TAG = "VideoCapture";
    ZegoVideoCaptureDevice.Client mClient = null;
    private boolean mHasStarted;
    private boolean mDestory = false;

    @Override
    protected void allocateAndStart(Client client) {
        Log.i(TAG, "allocateAndStart");
        mClient = client;

        mClient.setFillMode(1);
        // Cleared on each new allocation so the destroy check in sendVideoFrame does not drop the
        // new client.
        mDestory = false;
    }

    @Override
    protected synchronized void stopAndDeAllocate() {
        Log.i(TAG, "stopAndDeAllocate!");
        // The null check lets stopAndDeAllocate run twice, or with no allocation, without calling
        // destroy on a missing client.
        if (mClient != null) {
            mClient.destroy();
            mClient = null;
        }
        mDestory = true;
    }

    @Override
    protected int setView(View renderView) {
        return 0;
    }

    @Override
    protected int setViewMode(int mode) {
        return 0;
    }

    @Override
    protected int setViewRotation(int rotate) {
        return 0;
    }

    @Override
    protected int enableTorch(boolean b) {
        return 0;
    }

    @Override
    protected int takeSnapshot() {
        return 0;
    }

    @Override
    protected int setCaptureRotation(int value) {
        return 0;
    }

    @Override
    protected int setFrameRate(int value) {
        return 0;
    }

    @Override
    protected int setResolution(int width, int height) {
        return 0;
    }

    @Override
    protected int setPowerlineFreq(int value) {
        return 0;
    }

    @Override
    protected int setFrontCam(int value) {
        return 0;
    }

    @Override
    protected int supportBufferType() {
        Log.i(TAG, "supportBufferType!");
        return 8;
    }

    @Override
    protected int startCapture() {
        Log.i(TAG, "startCapture!");
        mHasStarted = true;
        return 0;
    }

    @Override
    protected int stopCapture() {
        mHasStarted = false;
        Log.i(TAG, "stopCapture!");
        return 0;
    }

    @Override
    protected int startPreview() {
        return 0;
    }

    @Override
    protected int stopPreview() {
        return 0;
    }

    /**
     * stopAndDeAllocate destroys the client when the engine calls stop; a client still held with
     * a pending destroy is destroyed here.
     */
    public synchronized boolean sendVideoFrame(VideoData data) {
        if (mClient != null && mDestory) {
            mClient.destroy();
            mClient = null;
        }

        // Frames sent before startCapture or after stopCapture are refused with false, so the
        // caller knows the frame was not delivered.
        if (mClient != null && mHasStarted) {
            mClient.onTextureCaptured(data.textureID, data.width, data.height, data.timeStamp);
            return true;
        }
        return false;
    }
}
