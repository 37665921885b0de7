/*
 * Wraps a GLSurfaceView in a render that layers a cat-face avatar effect and a native video effect
 * over face detection. The constructor configures the view. onSurfaceCreated builds the detector,
 * the CatAvatarImpl and the NativeVideoEffect. detect feeds frames to the detector, and
 * onDrawFrame passes the texture through the avatar and then the native effect. onPause and
 * onDestroy release all three and null them, so the next onSurfaceCreated rebuilds them.
 * CatAvatarProxy gives outside code access to the avatar and queues image changes onto the GL
 * thread.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.zaltatro.beauty.NativeVideoEffect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.config.sense.SenseConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.module.cat.CatAvatarImpl;
import com.zaltatro.fanxing.allinone.base.faliverecorder.module.cat.CatImage;
import com.zaltatro.fanxing.allinone.base.faliverecorder.module.stats.DetectorStats;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.face.CatAvatar;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.FaceDetector;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.factory.FaceDetectorFactory;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 猫脸渲染器
 **/
public class CatRender extends IRender {

    private Context mContext;

    //集成多个SDK,AR等逻辑
    private FaceDetector mFaceDetector;//人脸检测
    private CatAvatar mCatAvatar;//猫脸动效

    //原生内存，渲染用
    private NativeVideoEffect mVideoEffect;

    public CatRender(GLSurfaceView surfaceView, Context context, GLSurfaceView.Renderer renderer) {
        mContext = context;
        mGLSurfaceView = surfaceView;

        // Sets up an OpenGL ES 2 context and hands drawing to the renderer passed in, not to this
        // object. With RENDERMODE_WHEN_DIRTY, a frame is drawn only when requestRender is called
        // or the surface is recreated.
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setRenderer(renderer);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    //---------------------------------------------------------------------------------------------------
    //各个GLSurfaceView的生命周期都封装在自己的render类里面，主界面只需要实现render的声明周期即可，不用管人脸检测、美颜是否开启
    //---------------------------------------------------------------------------------------------------
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //---------------------------------------------
        //启动检测
        //---------------------------------------------

        if (SenseConfig.isSdkDetectorEnabled()) {
            // With the SDK detector enabled, type 1 is tried first with no download argument. If
            // its init returns false, the code falls back to type 0, initialised with mDownload,
            // and records stats type 1. Success records 0, and the disabled branch below records
            // 2, so the stats value shows which path ran.
            mFaceDetector = FaceDetectorFactory.create(1);
            if (!(mFaceDetector.init(mContext, null))) {
                mFaceDetector = FaceDetectorFactory.create(0);
                mFaceDetector.init(mContext, mDownload);//这个去下载模型
                DetectorStats.getInstance().setDetectorType(1);
            } else {
                DetectorStats.getInstance().setDetectorType(0);
            }
        } else {
            mFaceDetector = FaceDetectorFactory.create(0);
            mFaceDetector.init(mContext, mDownload);
            DetectorStats.getInstance().setDetectorType(2);
        }

        //---------------------------------------------
        //启动猫脸动效
        //---------------------------------------------
        if (mCatAvatar == null) {
            // The avatar and the native effect are created only when null. onPause nulls them, so
            // a surface recreated after a pause gets fresh instances.
            mCatAvatar = new CatAvatarImpl();
            mCatAvatar.init();
        }

        //---------------------------------------------
        //启动美颜
        //---------------------------------------------
        if (mVideoEffect == null) {
            mVideoEffect = new NativeVideoEffect(mContext);
        }
    }

    /**
     * @param frame                          检测对象
     * @param orientation                    图片检测的旋转角度
     * @param isVerticallyMirroredForDetect  是否需要翻转坐标
     * @return 检测结果
     */
    @Override
    public FaceDetectInfo detect(RotatedDetectBuffer frame, int orientation, int isVerticallyMirroredForDetect) {

        // Returns null for a missing frame or when no detector exists, as before onSurfaceCreated
        // or after onPause.
        if (frame == null) return null;

        // The field is read once into a local because onPause can set it to null between the check
        // and the call.
        FaceDetector faceDetector = mFaceDetector;
        if (faceDetector == null) {//引用备份保证不为空
            return null;
        }

        // Detection uses the frame's data, sized by the mDetectWidth and mDetectHeight fields.
        return faceDetector.detect(frame.getData(), orientation, mDetectWidth, mDetectHeight, isVerticallyMirroredForDetect);
    }

    @Override
    public int onDrawFrame(int inputTexture, FaceDetectInfo result, int[] outTextures) {

        //---------------------------------------------
        //猫脸动效
        //---------------------------------------------
        if (mCatAvatar != null && mCatAvatar.isReady()) {
            // When the avatar is ready, it draws onto the input texture, the native effect renders
            // that result into outTextures[0], and that id is returned, so outTextures then needs
            // at least one element. Otherwise the input texture comes back unchanged.
            inputTexture = mCatAvatar.drawFrame(inputTexture, mImageWidth, mImageHeight, result);
            //---------------------------------------------
            //美颜
            //------------------------------------------------
            mVideoEffect.KuGouDrawOnTexture(inputTexture, mImageWidth, mImageHeight, outTextures[0]);

            inputTexture = outTextures[0];
        }

        return inputTexture;
    }

    @Override
    public void onPause() {
        // Each part is released and its field nulled, so a second call finds nothing to release
        // and onSurfaceCreated recreates them.
        if (mFaceDetector != null) {
            mFaceDetector.release();
            mFaceDetector = null;
        }
        if (mCatAvatar != null) {
            mCatAvatar.release();
            mCatAvatar = null;
        }
        if (mVideoEffect != null) {
            mVideoEffect.DestroyBeauty();
            mVideoEffect = null;
        }
    }

    @Override
    public void onDestroy() {
        // Destruction does the same cleanup as a pause.
        onPause();
    }

    //---------------------------------------------------------------------------------------------------
    //主界面的回调
    //---------------------------------------------------------------------------------------------------
    public CatAvatarProxy getCatAvatarProxy() {
        // A new proxy is made on each call. Being an inner class, it reads the render's current
        // mCatAvatar at each call, so it keeps working after a pause and a later recreate.
        return new CatAvatarProxy();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    //render有自己的接口，但对于主界面可能不需要调用，只是暴露给主界面具体用法之后，转接到render
    public class CatAvatarProxy {
        public CatImage generateCatFace(CatImage image) {
            // Returns null while the avatar doesn't exist, that is before surface creation or
            // after a pause.
            if (mCatAvatar == null) {
                return null;
            }

            return mCatAvatar.generateCatFace(image);
        }

        /**
         * 传递图片
         */
        public void setBackGroupAndCatFace(final CatImage backGroupImg, final CatImage catImg) {
            if (mGLSurfaceView == null) {
                return;
            }
            // The work is queued to the GL thread, so the avatar is updated on the thread that
            // draws it. The ratio is taken there from the current image size: 720 by 1280 gives
            // 0.5625. Float division by a zero height yields infinity or NaN rather than an
            // exception.
            mGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    float ratio = mImageWidth * 1.0f / mImageHeight;
                    if (mCatAvatar != null)
                        mCatAvatar.setBackgroundAndCatFace(backGroupImg, catImg, ratio);
                }
            });
        }

        public void setCallBack(CatAvatar.CatAvatarCallback callBack) {
            // The callback is dropped, not stored, if the avatar doesn't exist yet.
            if (mCatAvatar != null) {
                mCatAvatar.setCallBack(callBack);
            }
        }
    }
}
