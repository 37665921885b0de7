/*
 * A detection buffer that also carries a rotation, which HumanActionHelper reads only when it
 * mirrors results from such a buffer.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core;

import java.nio.ByteBuffer;

public class RotatedDetectBuffer extends DetectBuffer {
    private int rotation;

    public RotatedDetectBuffer(ByteBuffer buffer, int width, int height, int stride, boolean horizontalFlip, int rotation, int algorithmType) {
        super(buffer, width, height, stride, horizontalFlip, algorithmType);
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

}
