package com.zaltatro.fanxing.allinone.base.fasense.core;

import java.nio.ByteBuffer;

/**
 * A camera frame handed to detection: its pixels, their format (1 is RGBA, others YUV), size,
 * whether it is mirrored, and the rotation in degrees that upright faces have in it.
 */
public class DetectBuffer {

    private final ByteBuffer buffer;
    private final int format;
    private final int width;
    private final int height;
    private final boolean mirror;
    private final int detectRotation;

    public DetectBuffer(ByteBuffer buffer, int width, int height) {
        this(buffer, 1, width, height, false, 0);
    }

    public DetectBuffer(ByteBuffer buffer, int format, int width, int height, boolean mirror, int detectRotation) {
        this.buffer = buffer;
        this.format = format;
        this.width = width;
        this.height = height;
        this.mirror = mirror;
        this.detectRotation = detectRotation;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public ByteBuffer getData() {
        return buffer;
    }

    public int getFormat() {
        return format;
    }

    /**
     * The format under the name that the avatar code reads it by.
     */
    public int getCameraFacing() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMirror() {
        return mirror;
    }

    public int getDetectRotation() {
        return detectRotation;
    }

    public int getRotation() {
        return detectRotation;
    }

    /**
     * The detect rotation as a quarter-turn count, 0 to 3.
     */
    public int getOrientation() {
        return ((detectRotation % 360 + 360) % 360) / 90;
    }
}
