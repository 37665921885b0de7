/*
 * Receives an array of floats together with an int length.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

public interface MatrixListener {
    void out(float[] values, int length);
}
