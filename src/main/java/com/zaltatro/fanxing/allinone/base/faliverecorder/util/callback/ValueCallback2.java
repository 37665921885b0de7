/*
 * Receives a single int value; EffectProcessor.setValueListener accepts one.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

public interface ValueCallback2 {
    void onValue(int value);
}
