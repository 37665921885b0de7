// Stand-in for the Java side of the MNN inference engine (com.privoZo.android.engine, which ships
// with the native libMNN.so that cannot be had): the backend a session runs on.
package com.privoZo.android.engine;

public enum MNNForwardType {
    FORWARD_CPU(0);

    public final int type;

    MNNForwardType(int type) {
        this.type = type;
    }
}
