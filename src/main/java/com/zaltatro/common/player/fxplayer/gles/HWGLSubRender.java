/*
 * Holds one linked program, chosen once by init between an external-OES sampler and a 2D sampler,
 * and reuses it on every draw. init must run with a GL context current on the thread before draw.
 * draw does nothing before init or after destroy, because it checks the program id. Each draw
 * clears to opaque black, samples the bound texture through the matrix, and unbinds the program
 * and texture afterwards.
 */
package com.zaltatro.common.player.fxplayer.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zaltatro.common.player.fxplayer.RenderParam;

/**
 * Draws a texture (an external OES texture from a decoder's SurfaceTexture, or a 2D texture) onto
 * the current surface, through the frame's texture matrix, on the quad of the RenderParam.
 */
public class HWGLSubRender {
    /**
     * Texture coordinates are multiplied by the frame's matrix before sampling, so the frame's
     * transform is applied here.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    /**
     * The extension directive has to come before everything else for samplerExternalOES to
     * compile.
     */
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private int program;
    private int textureTarget;
    private int positionLoc;
    private int textureCoordLoc;
    private int texMatrixLoc;

    public void init(boolean oes) {
        textureTarget = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        program = OpenGLUtils.loadProgram(VERTEX_SHADER, oes ? FRAGMENT_OES : FRAGMENT_2D);
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
    }

    public void draw(RenderParam param) {
        // program is 0 before init, after destroy, or when loading failed; the null checks keep a
        // partly filled RenderParam from reaching GL.
        if (program == 0 || param == null || param.vertexCoordBuffer == null || param.textureCoordBuffer == null) {
            return;
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, param.texture);
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, param.textureCoordMatrix, 0);
        // GL reads from the buffer's current position, so the buffer is rewound in case an earlier
        // user advanced it.
        param.vertexCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        // Two floats per vertex with an 8-byte stride, so each buffer must hold four tightly
        // packed x,y pairs for the four-vertex strip.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, param.vertexCoordBuffer);
        param.textureCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, param.textureCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }

    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
