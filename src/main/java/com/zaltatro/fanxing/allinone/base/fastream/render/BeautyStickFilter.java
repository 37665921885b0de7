/*
 * Draws a face sticker onto each video frame as one stage of the player's GL filter chain.
 * startStick and stopStick flip a flag. On the first sticking frame, onFilterProcess builds a face
 * detector, two effect engines, the control that joins them and a texture the size of the frame.
 * After that, each frame runs detection on the frame's RGB buffer and lets the control draw the
 * sticker. A sticker asked for before setup is parked and started once setup succeeds.
 * pauseReleaseMemory only marks a teardown, which the next frame performs, so the GL deletes
 * happen inside frame processing.
 */
package com.zaltatro.fanxing.allinone.base.fastream.render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.common.player.fxplayer.RenderParam;
import com.zaltatro.common.player.fxplayer.hardware.HWGLRenderExtractFilter;
import com.zaltatro.fanxing.allinone.base.faliverecorder.beauty.effect.NativeBeautyEffect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.BeautySDKControl;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BaseBeautySDK;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.IBeautyEffectControl;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.RenderFaceListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.effect.bytedance.BeautyByteDanceEffect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.FaceDetector;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.factory.FaceDetectorFactory;

import javax.microedition.khronos.opengles.GL10;

public class BeautyStickFilter implements HWGLRenderExtractFilter {
    private FaceDetector manager;
    /**
     * Set before setup is tried and left set if the detector fails to init, so a failed setup is
     * not retried on every frame; only setContext or a teardown clears it.
     */
    private boolean initStarted = false;
    /**
     * True only after initManager finished every step; the engines are used only then.
     */
    private boolean ready = false;
    private Context context;
    private BaseBeautySDK detectSdk;
    private BaseBeautySDK beautySdk;
    private BeautySDKControl sdkControl;
    /**
     * Sticker asked for while sdkControl did not exist yet; initManager starts it once and clears
     * it.
     */
    private BeautyFaceBean pendingBean;
    private boolean sticking = false;
    private ReleaseListener listener;

    /**
     * Teardown request from pauseReleaseMemory, carried out at the start of the next
     * onFilterProcess.
     */
    private boolean needRelease=false;

    /**
     * One-element array holding the texture passed to detection and to the control; created at the
     * size of the frame that triggered setup.
     */
    private int[] textureIds;

    public BeautyStickFilter(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
        initStarted=false;
    }

    @Override
    public synchronized int onFilterProcess(RenderParam renderParam) {
        // The pending teardown runs before the sticking check, so memory is freed even while no
        // sticker is shown.
        if (needRelease) {
            releaseRender();
        }
        if (!sticking) {
            return renderParam.texture;
        }
        // Does the full setup on the first sticking frame; later calls return at once.
        initManager(renderParam);
        if (ready && sdkControl != null) {
            Log.i("TAG12520T","really onFilterProcess");
            // Detection reads renderParam.rgbBuffer, and needBuffer ties the request for that
            // buffer to the same sticking flag.
            FaceDetectInfo info = manager.detect(renderParam.rgbBuffer, textureIds[0], renderParam.videoWidth, renderParam.videoHeight, 0);
            return sdkControl.processTexture(renderParam.texture, renderParam.videoWidth, renderParam.videoHeight, textureIds[0], info);
        }
        return renderParam.texture;
    }

    @Override
    public boolean needBuffer() {
        return sticking;
    }

    public synchronized boolean startStick(String stickPath,int strength,RenderFaceListener listener) {
        Log.i("TAG12520T","startStick");
        sticking = true;
        // If the control already exists the sticker starts now; otherwise the same bean is stored
        // for initManager to start after setup.
        if (sdkControl != null) {
            BeautyFaceBean bean = BeautyFaceBean.wrapper(stickPath, strength, -1, true, BeautyFaceBean.getForceState(false, false), listener);
            sdkControl.startMagicFace(bean);
        } else {
            pendingBean = BeautyFaceBean.wrapper(stickPath, strength, -1, true, BeautyFaceBean.getForceState(false, false), listener);
        }
        return true;
    }

    public synchronized void stopStick() {
        Log.i("TAG12520T","stopStick");
        sticking = false;
        if (sdkControl != null) {
            sdkControl.clearMagicFace();
        }
    }

    /**
     * Drops the beauty engine, the control and the detector, and deletes the texture, but keeps
     * detectSdk and context. The next sticking frame therefore rebuilds everything around the same
     * detect engine.
     */
    private void releaseRender(){
        Log.i("TAG12520T","renderRelease");
        needRelease = false;
        ready = false;
        initStarted = false;
        if (beautySdk != null) {
            beautySdk.release();
            beautySdk = null;
        }
        sdkControl = null;
        manager = null;

        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
    }

    /**
     * Nothing is freed here; the work waits for the next call to onFilterProcess.
     */
    public synchronized void pauseReleaseMemory(){
        Log.i("TAG12520T","pauseReleaseMemory");
        needRelease = true;
    }

    @Override
    public synchronized void release() {
        Log.i("TAG12520T","release");
        if (listener != null) {
            listener.onRelease();
        }
        detectSdk = null;
        ready = false;
        initStarted = false;
        if (sdkControl != null) {
            sdkControl.release();
            sdkControl = null;
        }
        manager = null;
        context = null;
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
    }

    private void initManager(RenderParam renderParam) {
        if (!initStarted && !ready) {
            // Without a context nothing is built, and frames pass through unchanged.
            if (context == null) {
                return;
            }
            Log.i("TAG12520T","start initManager");
            initStarted = true;
            manager = FaceDetectorFactory.create(1);
            // A failed init returns with initStarted set and ready false, so no engine or texture
            // is made.
            if (!manager.init(context, null)) {
                return;
            }
            if (detectSdk == null) {
                detectSdk = new NativeBeautyEffect(context, 15);
            }
            // A new beauty engine is made on each setup, while an existing detectSdk is reused.
            beautySdk = new BeautyByteDanceEffect(context);
            sdkControl = new BeautySDKControl(IBeautyEffectControl.wrapper(detectSdk), IBeautyEffectControl.wrapper(beautySdk));
            if (textureIds == null) {
                textureIds = new int[1];
                createTexture(renderParam.videoWidth, renderParam.videoHeight, textureIds);
            }
            ready = true;
            Log.i("TAG12520T","success initManager");
            if (pendingBean != null) {
                sdkControl.startMagicFace(pendingBean);
                pendingBean = null;
            }
        }
    }

    /**
     * Allocates an empty RGBA texture of width by height with linear filtering and edge clamping,
     * unbinds it, and returns its id, which is also left in texture[0]. It needs a current GL
     * context on the calling thread.
     */
    public static int createTexture(int width, int height, int[] texture) {
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0,
                GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        return texture[0];
    }

    /**
     * Called at the very start of release, before any state is dropped.
     */
    public interface ReleaseListener {
        void onRelease();
    }
}
