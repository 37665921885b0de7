/*
 * Gathers GL setup for the renderers. Texture creation forwards to GLTextureUtils with the 2D
 * target, or the OES target for camera frames. createProgram builds a program from two shaders
 * compiled by loadShader. calculateShowMatrix fills a 4x4 matrix that draws an image so it fills a
 * view. The texture and program methods issue GL calls and need a current context on the calling
 * thread. calculateShowMatrix uses only android.opengl.Matrix. Failures come back as 0 after being
 * logged, never as exceptions.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;

/**
 * GL helpers of the renders: textures, programs, and the matrix that shows an image in a view.
 */
public class GlMatrixUtils {

    public static void createTexture(int width, int height, int[] textures) {
        GLTextureUtils.createTexture(width, height, textures, GLES20.GL_TEXTURE_2D);
    }

    public static int createOesTexture() {
        return GLTextureUtils.createOesTexture();
    }

    /**
     * Compiles and links a program from its two shaders; 0 when either fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // The vertex shader already compiled is deleted here so a failed fragment shader does not
        // leave it behind.
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The shaders can be deleted once linking has run; GL keeps them alive while they are
        // attached to the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (linked[0] != GLES20.GL_TRUE) {
            LiveLog.logError("live_render", "gl", "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Writes into matrix the transform that fills a view of viewWidth x viewHeight with an image of
     * imageWidth x imageHeight, keeping its ratio and cropping what overflows.
     */
    public static void calculateShowMatrix(float[] matrix, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        // Any zero or negative size falls back to the identity, which also keeps the ratios below
        // from dividing by zero.
        if (imageWidth <= 0 || imageHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            Matrix.setIdentityM(matrix, 0);
            return;
        }
        float viewRatio = (float) viewWidth / viewHeight;
        float imageRatio = (float) imageWidth / imageHeight;
        float[] projection = new float[16];
        float[] camera = new float[16];
        // When the image is wider than the view, the x range narrows so the quad's sides spill
        // past the view and are cropped. For example, a 1920x1080 image (ratio 1.778) in a
        // 1080x1920 view (0.5625) gets x in ±0.316, so about 32% of the image width shows.
        // Otherwise the y range narrows the same way.
        if (imageRatio > viewRatio) {
            Matrix.orthoM(projection, 0, -viewRatio / imageRatio, viewRatio / imageRatio, -1, 1, 1, 3);
        } else {
            Matrix.orthoM(projection, 0, -1, 1, -imageRatio / viewRatio, imageRatio / viewRatio, 1, 3);
        }
        // The eye sits at z=1 looking at the origin with y up, so the quad drawn at z=0 lies at
        // distance 1, within the near and far range of 1 to 3.
        Matrix.setLookAtM(camera, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
        Matrix.multiplyMM(matrix, 0, projection, 0, camera, 0);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile is logged with its info log and the shader deleted, so callers only
        // ever see 0.
        if (compiled[0] == 0) {
            LiveLog.logError("live_render", "gl", "shader failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
