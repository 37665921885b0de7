/*
 * Base type for the renderers that a live pusher drives each frame: subclasses must implement
 * surface setup, detection and drawing, while every effect hook has an empty body or returns null
 * or false, so callers can invoke any hook on any renderer and only supporting subclasses react.
 * Shared state sits here for subclasses: image and detect sizes from setImageSize, the
 * GLSurfaceView they queue work on, the pusher manager and listener, and a static DetectConfig
 * shared by every instance.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render;

import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.AbsStarActionEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FAPreviewSurface;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderDetectCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.LivePusherListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class IRender {
    /**
     * Built from IRender's class, so subclasses log under the base class name, not their own.
     */
    protected final String TAG = IRender.class.getName();
    protected IFAStreamPusherManager mPusherManager;
    /**
     * Null until set; subclasses check it before every callback.
     */
    protected LivePusherListener mLivePusherListener = null;

    /**
     * Zero until setImageSize runs; subclasses size their textures from these.
     */
    protected int mImageWidth = 0;
    protected int mImageHeight = 0;

    /**
     * -1 until setImageSize supplies the detection size.
     */
    protected int mDetectWidth = -1;
    protected int mDetectHeight = -1;
    /**
     * Not assigned here; subclasses set it, and it is left null otherwise.
     */
    protected GLSurfaceView mGLSurfaceView;
    /**
     * Never set to true in this class; shouldUpdatePoint reports it.
     */
    protected boolean mNeedUpdatePoint = false;

    /**
     * Static, so one value is shared by all renderers, and setDownload replaces it for instances
     * already created too.
     */
    protected static DetectConfig mDownload;

    public static void setDownload(DetectConfig download){
        mDownload = download;
    }

    public void setRecordManager(IFAStreamPusherManager manager) {
        mPusherManager = manager;
    }

    /**
     * Replaces any earlier listener; passing null stops listener notifications.
     */
    public void setLivePusherLisntener(LivePusherListener listener) {
        mLivePusherListener = listener;
    }

    public abstract void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig);

    public abstract void onSurfaceChanged(GL10 gl10, int width, int height);

    public abstract FaceDetectInfo detect(RotatedDetectBuffer data, int width, int height);

    /**
     * Returns the texture id to present for the frame.
     */
    public abstract int onDrawFrame(int textId, FaceDetectInfo facePoints, int[] rotatePivot);

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setInitCallback(InitCallback callback) {

    }

    public boolean shouldUpdatePoint() {
        return mNeedUpdatePoint;
    }

    /**
     * Stores the sizes only; no GL work happens here. AvatarRender sizes its texture from these on
     * its first draw, so call this before drawing starts.
     */
    public void setImageSize(int width, int height, int detectWidth, int detectHeight) {
        this.mImageWidth = width;
        this.mImageHeight = height;

        this.mDetectWidth = detectWidth;
        this.mDetectHeight = detectHeight;
    }

    /**
     * From here on each hook is optional: the default does nothing, so a renderer lacking the
     * effect silently ignores the call.
     */
    public void setBeauty(int beautyType, float level) {
    }

    public void setMakeUp(BeautyMakeupItem beautyMakeupItem) {
    }

    public void setFilter(int index, String lutName, float rate) {
    }

    public void setEmoticonEnable(boolean enable) {
    }

    public void setEmoticonPath(String path) {
    }


    public void setGestureAnimationResources(int handAction, String path) {
    }

    public void changeSticker(final String filePath, final int gender, final PinchResultCallback callback) {

    }

    public void stopSticker(boolean on) {
    }

    public void startSticker(String filePath, int left, int top, int right, int bottom) {
    }

    public void startDanceEffect(boolean andFilter) {

    }

    public void stopDanceEffect() {
    }

    public void pinch(IPinchCallback callback) {
    }

    public void stopPinch() {
    }

    public void initHandDetection(String path) {

    }

    public void releaseHandDetection() {

    }

    /**
     * Default reports that hand detection is not initialized.
     */
    public boolean getInitHandDetectResult() {
        return false;
    }

    public void startHandDetection() {

    }

    public void setAvatarBackgroundFromPath(String path) {

    }

    public void preloadAnimation(final String animationFilePath) {

    }

    public void setAvatarAnimation(final String animationFilePath) {

    }

    public void showAvatar() {

    }

    public void hideAvatar() {

    }

    public void setAvatarListAnimation(List<AbsStarActionEntity> animationPlist) {

    }

    public void applyMaterial(MaterialType materialType, String path) {

    }

    public void removeMaterial(MaterialType materialType) {

    }

    public void clearMaterials() {

    }

    public void changeMaterialColor(MaterialType type, String... colorBlocks) {

    }

    public void changeSkinColor(String... colorBlocks) {

    }

    public void setFacingMode(int facingMode) {

    }

    public void setCameraLookAt(float[] position, float[] target, float rotateAngle) {

    }

    public void rotate(float rotateAngle) {
    }

    public void updateBoneControllerInfo(int id, float value) {
    }

    public void getPinchConfig(AvatarListener listener) {

    }

    public void loadPinchConfig(String filePath) {

    }

    public void loadPinchConfigFromBuffer(String filePath) {

    }

    /**
     * Default returns null, meaning no preview surface is offered; callers must handle null.
     */
    public FAPreviewSurface enablePreview(boolean enable) {
        return null;
    }

    /**
     * Both getters default to null, so callers must handle a renderer without camera state.
     */
    public float[] getCurrentPosition() {
        return null;
    }

    public float[] getCurrentTarget() {
        return null;
    }

    public void setGenderSwitch(boolean enable) {

    }
    public void setInitGender(boolean isMan){

    }

    public void startGerderDetection(String path, GenderDetectCallback callback) {

    }

    public void disableAnimoji(){

    }

    public void enableAnimoji(){

    }


}
