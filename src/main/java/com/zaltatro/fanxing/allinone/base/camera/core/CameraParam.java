package com.zaltatro.fanxing.allinone.base.camera.core;

/**
 * The open camera as its listeners see it: its id, facing, preview size and frame rate.
 */
public class CameraParam {
    public int cameraId = -1;
    public boolean isFront;
    public int previewWidth;
    public int previewHeight;
    public int fps;
}
