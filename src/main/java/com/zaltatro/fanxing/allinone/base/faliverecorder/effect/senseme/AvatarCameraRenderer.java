/*
 * Shows the front camera preview in a GLSurfaceView and copies each frame into a 720x1280 pixel
 * buffer, which feeds throttled head-pose callbacks and one-shot avatar generation. The
 * constructor sets up GLES 2 with render-on-demand and loads the detector. onSurfaceCreated builds
 * an OES texture and a SurfaceTexture whose frame callback requests a render, then starts the
 * camera; CameraListener.onOpen calls configureCamera to start the preview into that
 * SurfaceTexture. Each onDrawFrame latches the frame, converts it into pixelBuffer, reports head
 * pose and draws it. generateAvatar, pause and release queue their work on the GL thread, so they
 * share pixelBuffer, generating, the texture and frameBuffer with onDrawFrame without running at
 * the same time.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.allinone.base.camera.core.CameraDataSource;
import com.zaltatro.fanxing.allinone.base.camera.core.CameraParam;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.model.PinchFaceInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GLTextureUtils;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.TextureRenderer;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskDispatcher;
import com.zaltatro.fanxing.allinone.base.fasense.core.DetectBuffer;
import com.zaltatro.fanxing.allinone.base.fasense.core.HumanActionHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.SenseResourcePaths;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarResult;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.FaceAttributeHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.util.AvatarUtils;
import com.sensetime.stmobile.STMobilePinchAvatarNative;
import com.sensetime.stmobile.model.STBoneTransform;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STTransform;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AvatarCameraRenderer implements GLSurfaceView.Renderer {
    private GLSurfaceView glView;
    private SurfaceTexture surfaceTexture;
    /**
     * -1 means no texture exists: onSurfaceCreated only builds one while it is -1, and
     * releaseTexture sets it back to -1.
     */
    private int textureId = -1;
    private CameraListener listener;
    private RenderCallback callback;

    private STMobilePinchAvatarNative avatarNative;
    private final HumanActionHelper detector;

    private TextureRenderer frameBuffer;
    private int rotation;

    private int viewWidth;
    private int viewHeight;
    private ByteBuffer pixelBuffer;

    /**
     * Set on the GL thread when generation starts, and makes onDrawFrame return early. It is
     * cleared only when generation fails, so after a successful generation the preview stops
     * updating.
     */
    private boolean generating;

    /**
     * Time of the last head-pose report, used to space reports at least 300 ms apart.
     */
    private long lastDetectTime;

    public AvatarCameraRenderer(Context context, GLSurfaceView view) {
        rotation = 0;
        lastDetectTime = 0L;
        detector = new HumanActionHelper();
        this.glView = view;
        // GLSurfaceView requires the client version to be set before setRenderer, so this order
        // must be kept.
        view.setEGLContextClientVersion(2);
        this.glView.setRenderer(this);
        // Frames are drawn only when requestRender is called, which the SurfaceTexture frame
        // listener does for each camera frame.
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initDetector();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // After pause or release has deleted the texture, a recreated surface gets a fresh texture
        // and SurfaceTexture; otherwise the existing pair is kept.
        if (textureId == -1) {
            textureId = GlMatrixUtils.createOesTexture();
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture st) {
                    glView.requestRender();
                }
            });
        }
        // startCamera does nothing without a SurfaceTexture, so it is dispatched only after the
        // SurfaceTexture has been built above.
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                startCamera();
            }
        });
        // A new renderer is built each time the surface is created, because pause and release
        // destroy the old frame buffers on the GL thread.
        frameBuffer = new TextureRenderer();
        frameBuffer.init(0, false, false);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        if (frameBuffer != null) {
            // The offscreen buffers always use 720x1280, whatever the view size. The view size is
            // used only for the final on-screen viewport in onDrawFrame.
            frameBuffer.adjustSize(720, 1280, 720, 1280);
            frameBuffer.initFrameBuffers(720, 1280);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Skips drawing while an avatar is being generated, before the surface exists, and after
        // pause or release have cleared these fields.
        if (generating || frameBuffer == null || surfaceTexture == null) {
            return;
        }
        // Latches the newest camera frame into the OES texture. It runs here because this call
        // needs the GL context, which is current on this thread.
        surfaceTexture.updateTexImage();

        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);

        if (pixelBuffer == null) {
            // 1280 * 720 * 4 = 3,686,400 bytes, four bytes for each pixel of one 720x1280 frame.
            // It is allocated once and reused, and as a heap buffer it supports the array() calls
            // in generateAvatar.
            pixelBuffer = ByteBuffer.allocate(1280 * 720 * 4);
        }

        // Moves the position back to 0 so each frame is written into the buffer from the start.
        pixelBuffer.rewind();
        // The pixelBuffer passed here is the one read by the detection below and later by
        // generateAvatar. The returned texture is the one drawn to the screen at the end.
        int translatedTexture = frameBuffer.preProcess(textureId, pixelBuffer);

        // 人脸信息检测回调
        if (callback != null) {
            // Detection runs on every frame while a callback is set; only the report below is
            // throttled.
            STHumanAction humanAction = detector.detect((new DetectBuffer(pixelBuffer, 720, 1280)), 1L);
            // For example, if the last report was at 1000 ms, a frame at 1200 ms is detected but
            // not reported, and a frame at 1301 ms is reported.
            if (System.currentTimeMillis() - lastDetectTime > 300L) {
                int faceInfo = AvatarUtils.getHeadPose(humanAction);
                // onFaceCount receives the value returned by AvatarUtils.getHeadPose, not a count
                // taken from humanAction.
                callback.onFaceCount(faceInfo);
                lastDetectTime = System.currentTimeMillis();
            }
        }

        // Sets the viewport back to the size recorded in onSurfaceChanged, so the final draw
        // covers the whole view.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        frameBuffer.drawFrame(translatedTexture);
    }

    /**
     * Creates the listener once and reuses it. The preview is not started here; it starts later,
     * when the camera reports onOpen.
     */
    private void startCamera() {
        if (surfaceTexture != null) {
            if (listener == null) {
                listener = new CameraListener(this);
            }

            CameraDataSource.getInstance().setListener(listener);
            CameraDataSource.getInstance().openCamera(1);
        }
    }

    private void stopCamera() {
        CameraDataSource.getInstance().closeCamera();
    }

    /**
     * If pause has released the SurfaceTexture, startCamera does nothing here. The camera is then
     * opened from onSurfaceCreated once GLSurfaceView has recreated the surface.
     */
    public void resume() {
        startCamera();
        glView.onResume();
        glView.forceLayout();
        glView.requestRender();
    }

    public void pause() {
        stopCamera();
        // Queued so that the texture and frame buffers are deleted on the GL thread, where their
        // context is current.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseTexture();
                if (frameBuffer != null) {
                    frameBuffer.destroyFrameBuffers();
                }
            }
        });
        glView.onPause();
    }

    /**
     * Frees the native avatar instance, the GL objects and the detector, all on the GL thread. It
     * does not close the camera.
     */
    public void release() {
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Dropped on the GL thread. onDrawFrame allocates a new buffer if it draws again.
                pixelBuffer = null;
                if (avatarNative != null) {
                    avatarNative.destroyInstance();
                    avatarNative = null;
                }
                releaseTexture();
                if (frameBuffer != null) {
                    frameBuffer.destroyFrameBuffers();
                    GLTextureUtils.checkGlError("AvatarCameraRender.destroyFrameBuffers");
                    frameBuffer = null;
                }
                detector.destroy();
            }
        });
    }

    /**
     * Runs on the GL thread, so it never overlaps onDrawFrame. It works on whatever frame
     * pixelBuffer last held, and the result is reported through the callback on that same thread.
     */
    public void generateAvatar(final boolean isMirror) {
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // 阻止绘制
                generating = true;
                // The native instance is created once and reused by later calls until release
                // destroys it.
                if (avatarNative == null) {
                    avatarNative = new STMobilePinchAvatarNative();
                    avatarNative.createInstance(1);
                    avatarNative.setDisplayMode(0);
                    avatarNative.loadGenfaceConfig(SenseResourcePaths.genfaceConfigFirst, SenseResourcePaths.genfaceConfigSecond,
                            SenseResourcePaths.genfaceConfigThird);
                }

                long detectConfig = avatarNative.getDetectConfig();
                STHumanAction humanAction;
                int i = 0;

                // Runs up to 101 detections, from i = 1 to i = 101, and stops early on the first
                // result with a face. Drawing is blocked, so every attempt reads the same frame.
                do {
                    humanAction = detector.detect((new DetectBuffer(pixelBuffer, 720, 1280)), detectConfig);
                    ++i;
                } while (i <= 100 && (humanAction == null || humanAction.faceCount == 0));

                PinchFaceInfo faceInfoBean = null;
                int resultCode = -1;
                AvatarResult avatarResult = null;
                // Attributes and pinch results are computed only when at least one face was found.
                // Otherwise resultCode stays -1 and both results stay null.
                if (humanAction != null && humanAction.faceCount != 0 && humanAction.faces.length != 0) {
                    // The attribute helper is initialized and released around this single call.
                    FaceAttributeHelper helper = FaceAttributeHelper.getInstance();
                    helper.initialize();
                    int detectConfig_send = isMirror ? 536870943 : 536870935;
                    avatarResult = FaceAttributeHelper.getInstance().detectAttributes(pixelBuffer.array(), 6, detectConfig_send, humanAction,
                            rotation, 720, 1280, isMirror);
                    FaceAttributeHelper.getInstance().release();

                    // The bone and blend-shape counts below are queried after genFace on the same
                    // instance. The arrays sized from those counts are then filled by
                    // getAutoPinchResult.
                    avatarNative.genFace(pixelBuffer.array(), 6, 720, 1280, rotation, humanAction, isMirror, -1);

                    int boneCount = avatarNative.genPinchFaceBoneCount();
                    // Elements start as null, so the loop below skips any bone entry that was left
                    // unfilled.
                    STBoneTransform[] boneTransforms = new STBoneTransform[boneCount];

                    int blendShapeCount = avatarNative.genPinchFaceBlendShapeCount();
                    float[] blendShapes = new float[blendShapeCount];

                    // The array length matches the count of 6 passed to getAutoPinchResult.
                    int[] faceFeatures = new int[6];
                    avatarNative.getAutoPinchResult(720, 1280, rotation, humanAction, isMirror, boneCount, boneTransforms,
                            blendShapeCount, blendShapes, 6, faceFeatures);

                    // Success (0) requires at least one bone. With zero bones the callback
                    // receives -1 and a null bean, although avatarResult can still be non-null.
                    if (boneCount > 0) {
                        resultCode = 0;
                        faceInfoBean = new PinchFaceInfo();
                        faceInfoBean.blendShapes = blendShapes;
                        ArrayList<PinchFaceInfo.BoneTransformInfo> boneTransformInfoBeans = new ArrayList<>();

                        for (int index = 0; index < boneCount; ++index) {
                            STBoneTransform boneTransform = boneTransforms[index];
                            if (boneTransform != null) {
                                STTransform transform = boneTransform.getTransform();
                                if (transform != null) {
                                    PinchFaceInfo.BoneTransformInfo boneInfo = new PinchFaceInfo.BoneTransformInfo();
                                    boneInfo.boneName = new String(boneTransform.getBone_name());
                                    boneInfo.position = transform.getPosition();
                                    boneInfo.eulerAngle = transform.getEulerAngle();
                                    boneInfo.scale = transform.getScale();
                                    boneTransformInfoBeans.add(boneInfo);
                                }
                            }
                        }

                        faceInfoBean.boneTransforms = boneTransformInfoBeans;
                    }
                }

                // On success generating stays true, so drawing remains stopped after a result is
                // delivered.
                if (resultCode != 0) {
                    generating = false;
                }

                if (callback != null) {
                    callback.onAvatarGenerated(resultCode, faceInfoBean, avatarResult);
                }
            }
        });
    }

    /**
     * Resetting both fields lets onSurfaceCreated build a new pair, and makes onDrawFrame skip
     * frames until then.
     */
    private void releaseTexture() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    private void initDetector() {
        // With a null callback there is no notification when initialization completes.
        detector.initializeWithCallback((InitCallback) null);
        detector.loadPartialModels();
    }

    private void configureCamera() {
        if (surfaceTexture != null) {
            // Called from CameraListener.onOpen. Nothing starts if pause or release has already
            // dropped the SurfaceTexture.
            CameraDataSource.getInstance().startPreview(surfaceTexture, 720, 1280, 25);
        }
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    /**
     * Holds the renderer weakly, so that this listener, registered on the CameraDataSource
     * singleton, does not keep the renderer reachable. Callbacks after collection are ignored.
     */
    static final class CameraListener implements CameraDataSource.StateListener {
        private WeakReference<AvatarCameraRenderer> owner;

        CameraListener(AvatarCameraRenderer renderer) {
            owner = new WeakReference<>(renderer);
        }

        @Override
        public void onOpen(int index, boolean isFront, int showWidth, int showHeight) {
            AvatarCameraRenderer renderer = owner.get();
            if (renderer != null) {
                renderer.configureCamera();
            }
        }

        @Override
        public void onIsoChange(int arg) {

        }

        @Override
        public void onBrightnessChange(int arg) {

        }

        @Override
        public void onCameraParam(CameraParam camera, boolean isStartingPreview) {

        }

        @Override
        public void onPreview(int width, int height) {
            AvatarCameraRenderer renderer = owner.get();
            if (renderer != null && renderer.callback != null) {
                // Width and height are swapped when forwarded: a 1280x720 preview is reported as
                // width 720 and height 1280.
                renderer.callback.onPreviewSize(height, width);
            }
        }

        @Override
        public void onError(int errCode, int errOpt, String errMsg) {

        }

        @Override
        public void onLightOn() {

        }

        @Override
        public void onLightOff() {

        }
    }

    public interface RenderCallback {
        void onPreviewSize(int width, int height);

        void onFaceCount(int faceCount);

        void onAvatarGenerated(int resultCode, PinchFaceInfo bean, AvatarResult avatarResult);
    }
}
