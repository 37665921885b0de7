/*
 * Abstract contract for an audio recorder with every body left to subclasses. Callers set the
 * mode, quality, volume and string options, plus a path paired with an EffectListener. They then
 * start it, push byte ranges through writeData, query isRunning and stop it. Nothing here enforces
 * that order.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.EffectListener;

public abstract class AudioRecorder {
    public abstract void setMode(int mode);

    public abstract void start();

    public abstract void setCallback(String path, EffectListener listener);

    public abstract void setOption(int option, String value);

    public abstract void writeData(byte[] data, int offset, int length);

    public abstract void stop();

    public abstract void setVolume(int volume);

    public abstract boolean isRunning();

    public abstract void setQuality(int quality);
}
