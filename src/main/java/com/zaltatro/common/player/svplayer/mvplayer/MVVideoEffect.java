package com.zaltatro.common.player.svplayer.mvplayer;

public class MVVideoEffect {
    /**
     * Never read or written from Java here; only native code uses it.
     */
    private long mNativeContext;
    static {
        // Runs once when the class loads, before any constructor calls create.
        static_init();
    }
    public MVVideoEffect() {
        // Each instance gets its own native context. Nothing here calls destroy, so the owner must
        // call it to free that context.
        create();
    }
    enum BeautyParams {
        TexelSpacing,
        DistanceNormal,
        SmoothFactor,
        WhiteFactor,
        SoftlyFactor,
        PinklyFactor,
        Sharpness,
    }
    /**
     * Native method for static initialization
     */
    public static native void static_init();

    /**
     * Native method to create the native context
     */
    public native void create();

    /**
     * Native method to destroy the native context
     */
    public native void destroy();

    /**
     * Native method to render the video frame
     */
    public native void renderTexture(byte[] yuvData, int width, int height, int faceCode, int textureID, int currentCameraID);

    /**
     * Native method Design a view port region to display this frame
     */
    public native void setViewport(int viewportX, int viewportY, int viewportWidth, int viewportHeight);

    /**
     * Native method Set a face detection result
     */
    public native void setFaceDetectResult(Object o, int w, int h);

    public native void setImageRotation(int cameraID, int rotation, int flipH);

}
