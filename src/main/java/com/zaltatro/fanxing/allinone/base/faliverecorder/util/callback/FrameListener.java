/*
 * Frame consumer that is told the frame size, fed each frame as a ByteBuffer paired with a
 * TextureFrame, asked whether it is ready, and told when frames stop.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

import java.nio.ByteBuffer;

public interface FrameListener {
    void onSize(int width, int height);

    void onFrame(ByteBuffer buffer, TextureFrame frame);

    boolean isReady();

    void onStop();
}
