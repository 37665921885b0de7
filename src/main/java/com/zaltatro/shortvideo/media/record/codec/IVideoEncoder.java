/*
 * Lets recording code drive a video encoder fed GL textures: create with a shared EGL context,
 * check readiness, start, encode timestamped frames, then stop.
 */
package com.zaltatro.shortvideo.media.record.codec;

import android.opengl.EGLContext;

public interface IVideoEncoder {

    void create(EGLContext glContext);

    boolean isReady();

    void start();

    void encode(int textureId, float[] matrix, long timestamp, byte[] lyricByte);

    void stop();

    long getFormatInfo(byte[] dest_one, byte[] dest_two);
}
