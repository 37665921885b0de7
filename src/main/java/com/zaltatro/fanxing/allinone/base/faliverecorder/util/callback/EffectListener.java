/*
 * Receives animation start notices by name, stop notices with a finished flag, a hand rectangle
 * with frame size and type, and typed statistics strings.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import android.graphics.Rect;

public interface EffectListener {
    void onStartAnimation(String name);

    void onStopAnimation(boolean finished);

    void onHandInfo(Rect rect, int width, int height, int handType);

    void onSendStatistics(int type, String data);
}
