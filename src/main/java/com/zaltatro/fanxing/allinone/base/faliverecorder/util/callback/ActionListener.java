/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

public interface ActionListener {
    void run();
}
