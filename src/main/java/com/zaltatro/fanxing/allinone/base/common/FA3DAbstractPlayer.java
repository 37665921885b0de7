/*
 * Drives a native 3D player handle from Android. The constructor creates the handle with nCreate,
 * picks a frame rate and binds a SurfaceView, and every later call passes that handle to a static
 * native method. UiHelper reports surface creation, resize and destruction through
 * SurfaceCallback, which hands the Surface and size to native code and starts or stops the
 * DisplayHelper that feeds display timing back. Frames come from a Choreographer callback that
 * reposts itself; onEnterForeground starts it, and onEnterBackground and destroy stop it. Touches
 * go to TouchGestureDetector, whose grab callbacks are forwarded to native code, and destroy stops
 * frames and input before releasing the native object.
 */
package com.zaltatro.fanxing.allinone.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.util.DisplayHelper;
import com.zaltatro.fanxing.allinone.base.util.TouchGestureDetector;
import com.zaltatro.fanxing.allinone.base.util.UiHelper;

public abstract class FA3DAbstractPlayer {
    protected Context mContext;
    protected boolean mEnableZOrder;

    /**
     * Handle returned by nCreate, passed as the first argument to every native call.
     */
    protected long mNativePlayer = 0;
    /**
     * Bound to the looper of the constructing thread, so screenshot results are delivered on that
     * thread and the constructor needs a thread that has a Looper.
     */
    protected Handler mMainHandler = new Handler(Looper.myLooper());

    protected FrameListener mFrameScheduler;
    protected Choreographer mChoreographer;
    protected int mFps;
    /**
     * Milliseconds to wait before the next frame callback, from integer division of 1000 by the
     * rate: 40 fps gives 25 and 20 fps gives 50.
     */
    protected long mFrameInterval;
    protected UiHelper mUiHelper;
    protected SurfaceView mSurfaceView;
    /**
     * View size, refreshed by rebindView and again by onSurfaceResized.
     */
    protected int mViewWidth;
    protected int mViewHeight;
    protected TouchListener mOnTouchListener;
    protected TouchGestureDetector mGestureDetector;


    protected DisplayHelper mDisplayHelper;

    public FA3DAbstractPlayer(Context context, SurfaceView surfaceView, boolean isOverlay, Integer fps,
                              @FA3DPlayerEffectLevel int effectLevel, boolean checkGlError,
                              @FA3DPlayerType int playerType) {
        mEnableZOrder = isOverlay;
        mContext = context;
        mChoreographer = Choreographer.getInstance();
        mFrameScheduler = new FrameListener();

        mNativePlayer = nCreate(effectLevel, checkGlError, playerType);

        // With no rate given (null or 0), the rate is 20 fps when effectLevel is 1 and 40 fps for
        // any other level; a given rate is used as is.
        if (fps == null || fps == 0) {
            if (effectLevel == 1) {
                mFps = 20;
            } else {
                mFps = 40;
            }
        } else {
            mFps = fps;
        }
        mFrameInterval = 1000 / mFps;
        mSurfaceView = surfaceView;
        mDisplayHelper = new DisplayHelper(AppContextHolder.getContext());
        // Built with the current mViewHeight; onSurfaceResized keeps the detector's height in step
        // afterwards. Grab events go to native code with the detector's coordinates, and scroll
        // events are dropped.
        mGestureDetector = new TouchGestureDetector(mViewHeight, new TouchGestureDetector.Callback() {
            @Override
            public void onGrabBegin(int i, int i2, boolean isItem) {
                nOnGrabBegin(mNativePlayer, i, i2);
            }

            @Override
            public void onScroll(int i, int i2, float v) {
            }

            @Override
            public void onGrabUpdate(int i, int i2) {
                nOnGrabUpdate(mNativePlayer, i, i2);
            }

            @Override
            public void onGrabEnd() {
                nOnGrabEnd(mNativePlayer);
            }
        });
        // mSurfaceView is already set here, so rebindView clears the listener on this same view,
        // then reads its size, creates the UiHelper and attaches it.
        rebindView(mSurfaceView);
    }

    /**
     * 将播放器重新绑定到新的SurfaceView
     *
     * @param view
     */
    public void rebindView(SurfaceView view) {
        // Removes touch handling from the previously bound view so it stops feeding this player's
        // gesture detector.
        if (mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(null);
        }
        mSurfaceView = view;
        mViewWidth = mSurfaceView.getWidth();
        mViewHeight = mSurfaceView.getHeight();
        // The UiHelper and its callback are created once and reused across rebinds; only attachTo
        // is repeated for the new view.
        if (mUiHelper == null) {
            mUiHelper = new UiHelper(UiHelper.ContextErrorPolicy.DONT_CHECK);
            mUiHelper.setRenderCallback(new SurfaceCallback());
            // 不需要考虑,只会是不透明背景,没有半透明背景
            mUiHelper.setTranslucent(false);
            // 需要把当前这个Surface作为zorder
            mUiHelper.setMediaOverlay(mEnableZOrder);
        }

        mUiHelper.attachTo(mSurfaceView);
        if (mOnTouchListener == null) {
            mOnTouchListener = new TouchListener();
        }
        mSurfaceView.setOnTouchListener(mOnTouchListener);

    }

    /**
     * Restores the interval from the rate fixed in the constructor, undoing setFPS, which changes
     * only mFrameInterval and not mFps.
     */
    public void resetFPS() {
        mFrameInterval = 1000 / mFps;
    }

    public void setFPS(int fps) {
        // Rates of zero or less are ignored. Rates above 1000 give an interval of 0, which
        // startFrameUpdate treats as every frame.
        if (fps > 0) {
            mFrameInterval = 1000 / fps;
        }
    }

    public void takeScreenShot(final int bitmapWidth, final int bitmapHeight, IFAScreenShotCallBack callback) {
        // Native code reports to the wrapper, which reposts each result at the front of
        // mMainHandler's queue. The caller's callback therefore runs on the constructing thread,
        // ahead of other pending messages.
        nTakeScreenShot(mNativePlayer, bitmapWidth, bitmapHeight, new IFAScreenShotCallBack() {
            @Override
            public void onScreenShotComplete(byte[] buffer, int bitmapWidth, int bitmapHeight) {
                mMainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScreenShotComplete(buffer, bitmapWidth, bitmapHeight);
                    }
                });
            }

            @Override
            public void onScreenShotFail() {
                mMainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScreenShotFail();
                    }
                });
            }

            @Override
            public void onScreenShotPrepare(byte[] buffer, int bitmapWidth, int bitmapHeight) {
                mMainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScreenShotPrepare(buffer, bitmapWidth, bitmapHeight);
                    }
                });

            }
        });
    }

    /**
     * Frame callbacks and touch input are stopped and the UiHelper detached before nDestroy, so no
     * later frame or grab reaches the released native object.
     */
    public void destroy() {
        stopFrameUpdate();
        mUiHelper.detach();
        if (mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(null);
        }
        // 回收Native内存对象
        nDestroy(mNativePlayer);
    }

    protected class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
    }

    public void onEnterBackground() {
        nOnEnterBackground(mNativePlayer);
        stopFrameUpdate();
    }

    public void onEnterForeground() {
        nOnEnterForeground(mNativePlayer);
        startFrameUpdate();
    }

    protected class SurfaceCallback implements UiHelper.RendererCallback {
        @Override
        public void onSurfaceCreated(Surface surface) {
            // The new Surface goes to native code first. DisplayHelper is then attached to the
            // view's display, so DisplayInfoListener can report its timing.
            nOnNativeWindowChanged(mNativePlayer, surface);
            mDisplayHelper.attach(new DisplayInfoListener(), mSurfaceView.getDisplay());
        }

        @Override
        public void onSurfaceDestroyed() {
            // Reverse of onSurfaceCreated: display updates stop before native code drops the
            // surface.
            mDisplayHelper.detach();
            nOnDetachedFromSurface(mNativePlayer);
        }

        @Override
        public void onSurfaceResized(int width, int height) {
            mViewWidth = width;
            mViewHeight = height;
            // The gesture detector gets the new height as well as native code.
            mGestureDetector.setViewHeight(mViewHeight);
            nOnResized(mNativePlayer, width, height);
        }
    }

    protected void onEnterFrame(long frameTimeNanos) {
        nOnEnterFrame(mNativePlayer, frameTimeNanos);
    }

    protected class FrameListener implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Reschedules first, so the loop keeps ticking while the UiHelper isn't ready and ends
            // only through stopFrameUpdate. A frame is rendered only once the UiHelper is ready.
            startFrameUpdate();
            if (!mUiHelper.isReadyToRender()) {
                return;
            }
            onEnterFrame(frameTimeNanos);
        }
    }

    protected void startFrameUpdate() {
        // A positive interval waits that many milliseconds and then fires on a following frame, so
        // the real rate can be lower than mFps. An interval of 0 or less fires on the next frame.
        if (mFrameInterval > 0) {
            mChoreographer.postFrameCallbackDelayed(mFrameScheduler, mFrameInterval);
        } else {
            mChoreographer.postFrameCallback(mFrameScheduler);
        }
    }

    protected void stopFrameUpdate() {
        // Removes any pending callback; since doFrame reposts itself, this is the only way the
        // loop ends.
        mChoreographer.removeFrameCallback(mFrameScheduler);
    }

    protected class DisplayInfoListener implements DisplayHelper.Listener {
        @Override
        public void onDisplayInfoChanged(DisplayHelper.DisplayInfo displayInfo) {
            // Called while DisplayHelper is attached, which is from onSurfaceCreated until
            // onSurfaceDestroyed.
            nSetDisplayInfo(mNativePlayer, displayInfo.refreshRate, displayInfo.presentationDeadlineNanos,
                    displayInfo.vsyncOffsetNanos);
        }
    }

    /**
     * Every native method except nCreate takes the handle from nCreate as its first argument.
     */
    static protected native void nOnEnterBackground(long nativeHandle);

    static protected native void nOnEnterForeground(long nativeHandle);

    static protected native void nOnEnterFrame(long nativeHandle, long frameTimeNanos);

    static protected native void nDestroy(long nativeHandle);

    static protected native long nCreate(int effectLevel, boolean checkGlError, int PlayerType);

    static protected native void nOnNativeWindowChanged(long nativeHandle, Object surface);

    static protected native void nOnDetachedFromSurface(long nativeHandle);

    static protected native void nOnResized(long nativeHandle, int newWidth, int newHeight);

    static protected native void nOnGrabBegin(long nativeHandle, int x, int y);

    static protected native void nOnGrabUpdate(long nativeHandle, int x, int y);

    static protected native void nOnGrabEnd(long nativeHandle);

    static protected native void nSetDisplayInfo(long nativeHandle, float arg, long arg2, long arg3);

    static protected native void nTakeScreenShot(long nativeHandle, int bitmapWidth, int bitmapHeight, IFAScreenShotCallBack callBack);
}
