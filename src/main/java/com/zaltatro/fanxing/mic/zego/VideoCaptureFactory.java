/*
 * Creates the capture device when the engine asks for one and keeps the latest device, so the app
 * can push frames through sendVideoFrame without holding the device itself.
 */
package com.zaltatro.fanxing.mic.zego;

import android.util.Log;

import com.zaltatro.fanxing.mic.param.VideoData;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

/**
 * 创建一个视频采集工厂类
 */
public class VideoCaptureFactory extends com.zego.zegoavkit2.ZegoVideoCaptureFactory {

    static final String TAG = "VideoCapture";
    private VideoCaptureDevice mDevice = null;

    @Override
    protected ZegoVideoCaptureDevice create(String deviceID) {
        mDevice = new VideoCaptureDevice();
        Log.i(TAG, "VideoCaptureFactory create!");
        return mDevice;
    }

    @Override
    protected void destroy(ZegoVideoCaptureDevice zegoVideoCaptureDevice) {
        Log.i(TAG, "VideoCaptureFactory destroy!");
        mDevice = null;
    }

    public boolean sendVideoFrame(VideoData data) {

        // Returns false before create or after destroy, when no device is held, so such frames are
        // dropped and not queued.
        if (mDevice != null) {
            return mDevice.sendVideoFrame(data);
        } else {
            return false;
        }
    }
}
