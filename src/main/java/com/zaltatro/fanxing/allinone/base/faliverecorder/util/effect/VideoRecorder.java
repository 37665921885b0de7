package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.OutputFileProvider;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

import java.nio.ByteBuffer;

/**
 * Abstract video recorder with every body left to subclasses. initialize takes a Context and an
 * OutputFileProvider and returns a success flag, and open and setRecording control capture.
 * grabFrame turns a ByteBuffer with size, rotation and format into a TextureFrame.
 */
public abstract class VideoRecorder {
    public abstract TextureFrame grabFrame(ByteBuffer buffer, int width, int height, int rotation, int format);

    public abstract void setRecording(boolean recording);

    public abstract void open();

    public abstract boolean initialize(Context context, OutputFileProvider provider);
}
