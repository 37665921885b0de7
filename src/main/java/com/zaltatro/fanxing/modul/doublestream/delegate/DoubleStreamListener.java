package com.zaltatro.fanxing.modul.doublestream.delegate;

/**
 * The star's camera as the studio's panels see it.
 */
public interface DoubleStreamListener {

    /** Whether the front camera is the one in use. */
    boolean isFrontCamera();
}
