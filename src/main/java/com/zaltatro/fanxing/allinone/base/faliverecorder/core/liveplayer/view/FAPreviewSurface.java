/*
 * Shows frames handed over from another thread on a GL view: queueBuffer copies each RGBA frame
 * into a direct buffer under frameLock and flags it changed, and the renderer uploads it into one
 * 2D texture on its next draw and draws that texture as a quad over the whole viewport. Only the
 * newest frame is kept, so frames queued faster than draws are dropped. The view draws on demand,
 * so a queued frame appears at the next render the view is asked for.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera's frames as the recorder hands them over: each queued RGBA frame replaces the
 * one before, and the next render draws it over the whole view. Renders only when asked.
 */
public class FAPreviewSurface extends GLSurfaceView {

    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate;\n"
            + "}";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    /**
     * Two triangles as a strip covering clip space from -1 to 1, so the image fills the viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Row 0 of a frame is its top, so the texture is read upside down. */
    private static final float[] TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final Object frameLock = new Object();
    private ByteBuffer pendingFrame;
    private int pendingWidth;
    private int pendingHeight;
    /**
     * Set by queueBuffer and by a new context and cleared after the upload, so an unchanged frame
     * isn't sent to the GPU again.
     */
    private boolean frameChanged;

    public FAPreviewSurface(Context context) {
        this(context, null);
    }

    public FAPreviewSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(new FrameRenderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Keeps a copy of an RGBA frame of width x height for the next render.
     */
    public void queueBuffer(ByteBuffer buffer, int width, int height) {
        // Frames whose buffer is too small are dropped: 720x1280 needs 720*1280*4 = 3,686,400
        // bytes.
        if (buffer == null || width <= 0 || height <= 0 || buffer.capacity() < width * height * 4) {
            return;
        }
        synchronized (frameLock) {
            int size = width * height * 4;
            // The copy buffer is reused while the frame size stays the same and replaced when it
            // changes.
            if (pendingFrame == null || pendingFrame.capacity() != size) {
                pendingFrame = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            }
            // A duplicate is read from 0 to size, leaving the caller's position and limit
            // untouched and skipping any bytes past the frame.
            ByteBuffer source = buffer.duplicate();
            source.position(0);
            source.limit(size);
            pendingFrame.clear();
            pendingFrame.put(source);
            // Flipped so the upload reads from position 0 to the frame's end.
            pendingFrame.flip();
            pendingWidth = width;
            pendingHeight = height;
            frameChanged = true;
        }
    }

    private class FrameRenderer implements Renderer {
        private int program;
        private int texture;
        private int textureWidth;
        private int textureHeight;
        private FloatBuffer vertexBuffer;
        private FloatBuffer textureBuffer;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            program = GlMatrixUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Zero sizes force the first upload in this context to use glTexImage2D, which
            // allocates the texture's storage.
            textureWidth = 0;
            textureHeight = 0;
            synchronized (frameLock) {
                // A new context has an empty texture: the last frame goes up again.
                frameChanged = pendingFrame != null;
            }
            vertexBuffer = asBuffer(VERTICES);
            textureBuffer = asBuffer(TEXTURE_COORDS);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            synchronized (frameLock) {
                if (pendingFrame != null && frameChanged) {
                    frameChanged = false;
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                    // Storage is allocated anew only when the frame size changes; same-sized
                    // frames overwrite it with glTexSubImage2D.
                    if (pendingWidth != textureWidth || pendingHeight != textureHeight) {
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, pendingWidth, pendingHeight, 0,
                                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingFrame);
                        textureWidth = pendingWidth;
                        textureHeight = pendingHeight;
                    } else {
                        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, pendingWidth, pendingHeight,
                                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pendingFrame);
                    }
                }
            }
            // Nothing is drawn until a program exists and a frame has been uploaded, so the view
            // stays cleared to black.
            if (program == 0 || textureWidth == 0) {
                return;
            }
            GLES20.glUseProgram(program);
            // Attribute and uniform locations are looked up on every draw.
            int position = GLES20.glGetAttribLocation(program, "position");
            int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
            GLES20.glEnableVertexAttribArray(position);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(coordinate);
            GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(position);
            GLES20.glDisableVertexAttribArray(coordinate);
        }

        /**
         * GL reads client vertex arrays from native memory, so the floats go into a direct buffer
         * in native byte order, rewound to 0.
         */
        private FloatBuffer asBuffer(float[] values) {
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }
}
