/*
 * Receives an enabled flag and a boolean array of flags, the same type StreamProcessor.getFlags
 * returns.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

public interface ToggleListener {
    void setEnabled(boolean enabled);

    void setFlags(boolean[] flags);
}
