/*
 * Abstract stream stage with every body left to subclasses. processBuffer takes a ByteBuffer, a
 * TextureFrame and a size, and setActive toggles the stage. GenderListener callbacks are
 * registered under a string key, getFlags exposes a boolean array, and mute state can be set and
 * read. stop ends processing.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

import java.nio.ByteBuffer;

public abstract class StreamProcessor {
    public abstract void processBuffer(ByteBuffer buffer, TextureFrame frame, int width, int height);

    public abstract void setActive(boolean active);

    public abstract void setListener(String key, GenderListener listener);

    public abstract boolean[] getFlags();

    public abstract void setMuted(boolean muted);

    public abstract boolean isMuted();

    public abstract void stop();
}
