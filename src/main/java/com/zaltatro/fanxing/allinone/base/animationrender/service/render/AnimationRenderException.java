package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

/**
 * Why a render failed: a code that says at which step, and the cause.
 */
public class AnimationRenderException extends Exception {

    private final int errorCode;

    public AnimationRenderException(int errorCode, Throwable cause) {
        super(cause == null ? "render error " + errorCode : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
