package com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model;

/**
 * A camera frame on its way through the effects: its size and the faces found in it.
 */
public class TextureFrame {
    public int width;
    public int height;
    public int faceCount;
    public FaceInfo[] faces;
}
