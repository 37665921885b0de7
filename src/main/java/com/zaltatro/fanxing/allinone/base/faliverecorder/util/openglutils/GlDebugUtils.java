package com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils;

import android.opengl.GLES20;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;

/**
 * Logs the GL errors that an operation left, so that a failing GL step can be found in the log.
 */
public class GlDebugUtils {

    /**
     * Reads and logs every pending GL error; returns the last one, or GL_NO_ERROR.
     */
    public static int checkGlError(String op) {
        int last = GLES20.GL_NO_ERROR;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            last = error;
            LiveLog.logError("live_render", "gl", op + ": glError 0x" + Integer.toHexString(error));
        }
        return last;
    }
}
