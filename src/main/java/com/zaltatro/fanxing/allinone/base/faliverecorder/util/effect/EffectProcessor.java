/*
 * Abstract contract for an effect pipeline over textures and raw frames, with every body left to
 * subclasses. A frame arrives either as a texture id with size through process, which returns an
 * int, or as a ByteBuffer with size through processFrame, which returns a TextureFrame.
 * Configuration covers a mode, typed float feature values, material types with paths, and
 * resource, audio, background, LUT, sticker, mask and filter paths. A transform can also be
 * applied from position, rotation and scale arrays with a strength. Pinch, int-value,
 * avatar-marker and progress listeners are registered through setters, and start, pause, stop,
 * reset, clear, enable, disable, release and destroy cover the lifecycle.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ProgressListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ValueCallback2;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarMarker;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class EffectProcessor {
    public abstract int process(int textureId, int width, int height);

    public abstract TextureFrame processFrame(ByteBuffer buffer, int width, int height);

    public abstract void setMode(int mode);

    public abstract void setFeatureValue(int type, float value);

    public abstract void setPinchCallback(IPinchCallback callback);

    public abstract void setValueListener(ValueCallback2 listener);

    public abstract void setMaterialType(MaterialType type);

    public abstract void loadMaterial(MaterialType type, String path);

    public abstract void setAvatarListener(AvatarMarker marker);

    public abstract void setResourcePath(String path);

    /**
     * Takes a path, an int type and a ProgressListener that receives int progress updates while
     * the implementation loads.
     */
    public abstract void loadResource(String path, int type, ProgressListener listener);

    public abstract void setFilters(ArrayList<String> filters);

    /**
     * Takes three float arrays and a strength; the array lengths each must have are fixed by the
     * implementation, not by this contract.
     */
    public abstract void applyTransform(float[] position, float[] rotation, float[] scale, float strength);

    public abstract void stop();

    public abstract void updateMaterial(MaterialType type, String path);

    public abstract void setAudioPath(String path);

    public abstract void release();

    public abstract void setBackground(String path);

    public abstract void pause();

    public abstract void setLut(String path);

    public abstract void reset();

    public abstract void setSticker(String path);

    public abstract void clear();

    public abstract void setMask(String path);

    /**
     * Both getters return float arrays whose size the implementation decides, so callers cannot
     * assume a length from this contract.
     */
    public abstract float[] getTransformMatrix();

    public abstract float[] getLandmarks();

    public abstract void enable();

    public abstract void disable();

    public abstract void destroy();

    public abstract void start();
}
