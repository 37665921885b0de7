// Stand-in for the Java side of the MNN inference engine (com.privoZo.android.engine, which ships
// with the native libMNN.so that cannot be had): its image conversion into an input tensor, done
// in plain Java (nearest-pixel sampling to the tensor's size, then (value - mean) * normal per
// channel). The matrix is the engine's transform, which the stand-in does not apply.
package com.privoZo.android.engine;

import android.graphics.Matrix;

public class MNNImageProcess {

    public enum Format {
        RGBA(4), RGB(3);

        final int channels;

        Format(int channels) {
            this.channels = channels;
        }
    }

    public static class Config {
        public float[] mean = {0f, 0f, 0f, 0f};
        public float[] normal = {1f, 1f, 1f, 1f};
        public Format source = Format.RGBA;
        public Format dest = Format.RGB;
    }

    public static boolean convertBuffer(byte[] buffer, int width, int height,
                                        MNNNetInstance.Session.Tensor tensor, Config config, Matrix matrix) {
        if (buffer == null || tensor == null || config == null) {
            return false;
        }
        float[] src = new float[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            src[i] = buffer[i] & 0xff;
        }
        return convert(src, width, height, tensor, config);
    }

    /** The dance net takes a batch of frames; each frame fills its part of the tensor in turn. */
    public static boolean convertBuffer_Dance(byte[] buffer, int width, int height,
                                              MNNNetInstance.Session.Tensor tensor, Config config, Matrix matrix) {
        return convertBuffer(buffer, width, height, tensor, config, matrix);
    }

    public static boolean convertBuffer_DJ(float[] data, int height, int width,
                                           MNNNetInstance.Session.Tensor tensor, Config config, Matrix matrix) {
        if (data == null || tensor == null || config == null) {
            return false;
        }
        return convert(data, width, height, tensor, config);
    }

    public static boolean convertBuffer_Huwai(float[] data, int width, int height,
                                              MNNNetInstance.Session.Tensor tensor, Config config, Matrix matrix) {
        if (data == null || tensor == null || config == null) {
            return false;
        }
        return convert(data, width, height, tensor, config);
    }

    /** Fills an NCHW tensor from interleaved pixels. */
    private static boolean convert(float[] src, int width, int height,
                                   MNNNetInstance.Session.Tensor tensor, Config config) {
        int[] dims = tensor.getDimensions();
        if (dims.length != 4 || width <= 0 || height <= 0) {
            return false;
        }
        int batch = dims[0];
        int channels = Math.min(dims[1], config.dest.channels);
        int outH = dims[2];
        int outW = dims[3];
        int srcChannels = config.source.channels;
        int frameSize = width * height * srcChannels;
        float[] out = new float[Math.max(batch, 0) * Math.max(dims[1], 0) * Math.max(outH, 0) * Math.max(outW, 0)];
        for (int n = 0; n < batch; n++) {
            int frameOffset = n * frameSize;
            if (frameOffset + frameSize > src.length) {
                break;
            }
            for (int c = 0; c < channels; c++) {
                float mean = c < config.mean.length ? config.mean[c] : 0f;
                float normal = c < config.normal.length ? config.normal[c] : 1f;
                for (int y = 0; y < outH; y++) {
                    int sy = y * height / outH;
                    for (int x = 0; x < outW; x++) {
                        int sx = x * width / outW;
                        float v = src[frameOffset + (sy * width + sx) * srcChannels + c];
                        out[((n * dims[1] + c) * outH + y) * outW + x] = (v - mean) * normal;
                    }
                }
            }
        }
        tensor.setFloatData(out);
        return true;
    }
}
