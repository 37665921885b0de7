/*
 * Keeps one background "queue" thread that owns its own EGL display, a GLES2 context and a 1x1
 * pbuffer surface, and runs posted Runnables there with that context current. Other code uses the
 * context as a share context. getSharedContext, called off the main thread, lazily starts the
 * queue thread and blocks until EGL setup has finished. post hands each Runnable to a separate
 * HandlerThread, which appends it to mQueue under mQueueLock and wakes the queue thread, and
 * drainTaskQueue then runs the tasks in order. quit flags the queue thread to release EGL and stop
 * the HandlerThread. A later getSharedContext starts a fresh queue thread that first joins the old
 * one.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.glutils;

import android.opengl.EGL14;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.faliverecorder.debug.RecorderDebug;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlDebugUtils;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class StickerGLThread {

    /**
     * Only returned by getThreadName. It matches the name given to each queue thread.
     */
    private final String mThreadName = "Sticker-GLThread";

    private EGL10 mEgl;
    private EglConfigChooser mConfigChooser;
    private EGLConfig mEglConfig;
    private EGLDisplay mEglDisplay;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;

    /**
     * Guards creating and tearing down mHandlerThread and mHandler, which post and releaseEgl both
     * touch.
     */
    private final Object mHandlerLock = new Object();
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * FIFO of pending tasks, read and written only while holding mQueueLock.
     */
    private final ArrayList<Runnable> mQueue;
    /**
     * Set by quit and checked before each task in drainTaskQueue. Every new queue thread resets it
     * to false after init.
     */
    private boolean mQuitting;

    /**
     * Guards mInitDone and the start of a queue thread, so concurrent callers of
     * startThreadAndWait start at most one thread.
     */
    private final Object mInitLock = new Object();
    private final Object mQueueLock = new Object();
    /**
     * Null when no queue thread is live. postIfAlive and tryPost use this as their liveness test.
     */
    private Thread mQueueThread;
    /**
     * Kept after quit nulls mQueueThread, so the next queue thread can join the old one before it
     * touches EGL.
     */
    private Thread mLastQueueThread;
    private boolean mInitDone;

    public static StickerGLThread getInstance() {
        return ThreadHolder.instance;
    }

    private static class ThreadHolder {
        private static StickerGLThread instance = new StickerGLThread();
    }

    /**
     * All EGL handles start at the "no display/context/surface" sentinels that checkNotReleased
     * and releaseEgl compare against.
     */
    public StickerGLThread() {
        this.mEglDisplay = EGL10.EGL_NO_DISPLAY;
        this.mEglContext = EGL10.EGL_NO_CONTEXT;
        this.mEglSurface = EGL10.EGL_NO_SURFACE;
        this.mQueue = new ArrayList<>();
    }

    /**
     * On the main thread this neither starts nor waits for anything. It returns whatever is
     * current: EGL_NO_CONTEXT before the first init or after a release, and possibly null after a
     * failed context creation.
     */
    public EGLContext getSharedContext() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            startThreadAndWait();
        }
        return mEglContext;
    }

    /**
     * A null task throws in debug builds and is otherwise ignored. This does not start the queue
     * thread. Tasks posted while none runs stay in mQueue until a queue thread drains them or quit
     * clears them.
     */
    public void post(Runnable r) {
        if (r == null) {
            if (RecorderDebug.instance.isDebug()) {
                throw new RuntimeException("r cannot be null!");
            }
            return;
        }
        synchronized (mHandlerLock) {
            // The HandlerThread is created on the first post and again after releaseEgl has quit
            // it.
            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("addEventThread");
                mHandlerThread.start();
                // The handler thread only moves Runnables into mQueue. Handler delivers messages
                // in send order, so tasks keep their posting order.
                mHandler = new Handler(mHandlerThread.getLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        Object msgObj = msg.obj;
                        if (msgObj instanceof Runnable) {
                            synchronized (mQueueLock) {
                                mQueue.add((Runnable) msgObj);
                                // Wakes the queue thread if it is waiting on an empty queue in
                                // drainTaskQueue.
                                mQueueLock.notify();
                            }
                        }
                        return true;
                    }
                });
            }
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.obj = r;
                mHandler.sendMessage(msg);
            }
        }
    }

    //目前设计上认为，如果不初始化，队列线程不会启动，所以postIfAlive()方法会无效。
    public void postIfAlive(Runnable r) {
        if (mQueueThread == null) {
            return;
        }
        post(r);
    }

    //目前设计上认为，如果不初始化，队列线程不会启动，此时返回-1
    public int tryPost(Runnable r) {
        // A return of 0 means only that the task was handed off, not that it has run.
        if (mQueueThread == null) {
            return -1;
        }
        post(r);
        return 0;
    }

    /**
     * Must be called off the main thread, because it blocks until the queue thread has tried EGL
     * setup. A caller that arrives while a thread is already live skips the start and only waits,
     * or returns at once if init is already done.
     */
    private void startThreadAndWait() {
        synchronized (mInitLock) {
            if (mConfigChooser == null) {
                mConfigChooser = new StickerGLThread.EglConfigChooser();
            }
            if (mQueueThread == null) {
                // Cleared before the new thread starts, so every caller waits for this thread's
                // init rather than a previous one's.
                mInitDone = false;
                // Captured under the lock, so the new thread joins exactly the thread that ran
                // before it.
                final Thread previous = mLastQueueThread;
                mQueueThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                if (previous != null) {
                                    // The previous queue thread must finish releasing EGL first.
                                    previous.join();
                                }
                                initEgl();
                            } finally {
                                // wake the waiting callers whether init succeeded or not
                                synchronized (mInitLock) {
                                    // Clears any quit flag left over from the previous thread, so
                                    // the new thread does not release EGL straight away.
                                    mQuitting = false;
                                    mInitDone = true;
                                    mInitLock.notifyAll();
                                }
                            }
                            // Runs tasks until quit is called. An InterruptedException from
                            // waiting falls through to the catch below.
                            drainTaskQueue();
                        } catch (Exception ex) {
                            String msg = ex.getMessage();
                            if (RecorderDebug.instance.isDebug()) {
                                RuntimeException r = new RuntimeException(msg == null ? "queueThread exception occur!" : msg);
                                r.setStackTrace(ex.getStackTrace());
                                throw r;
                            } else {
                                LiveLog.logError("live_render", "eglsticker", msg == null ? "queueThread exception occur!" : msg);
                            }
                            releaseEgl();
                        } finally {
                            // Cleared only if no newer thread has taken the slot, for example
                            // after quit nulled it and getSharedContext started another.
                            if (mQueueThread == Thread.currentThread()) {
                                mQueueThread = null;
                            }
                        }
                    }
                }, "Sticker-GLThread");
                mLastQueueThread = mQueueThread;
                mQueueThread.start();
            }
            // An interrupt ends the wait early, so the caller can return before init has finished.
            while (!mInitDone) {
                try {
                    mInitLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Checks the quit flag before every task. Tasks run outside mQueueLock so that post can keep
     * enqueuing while one runs. The method returns only on quit, and by then quit has already
     * cleared the pending tasks.
     */
    private void drainTaskQueue() throws InterruptedException {
        while (true) {
            Runnable r = null;
            synchronized (mQueueLock) {
                if (this.mQuitting) {
                    releaseEgl();
                    return;
                }

                if (mQueue.isEmpty()) {
                    this.mQueueLock.wait();
                } else {
                    r = this.mQueue.remove(0);
                }
            }

            if (r != null) {
                r.run();
            }
        }
    }

    /**
     * Order matters here: display, initialise, config, then an unshared ES 2 context, then a
     * pbuffer, then make it current. Each step needs the one before it. Any failure throws to the
     * queue thread's catch.
     */
    private void initEgl() {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }

        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEglDisplay, version)) {
            throw new RuntimeException("eglInitialize failed");
        }

        mEglConfig = mConfigChooser.chooseConfig(mEgl, mEglDisplay);

        int[] contextAttribs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
        if (mEglContext == EGL10.EGL_NO_CONTEXT || mEglContext == null) {
            // The null value lets getSharedContext callers see the failure, since GLSurfaceUtils
            // checks for both null and EGL_NO_CONTEXT.
            mEglContext = null;
            throwEglError("createContext", mEgl.eglGetError());
        }

        // eglMakeCurrent here needs a surface, so a 1x1 pbuffer is made just for that.
        ensureSurface();
        makeCurrent();
    }

    /**
     * Tears down in reverse order of creation: surface, context (after detaching it from this
     * thread), then display. The finally block stops the HandlerThread even if EGL teardown
     * throws, and the next post creates a new one.
     */
    private void releaseEgl() {
        try {
            if (mEgl != null) {
                if (mEglSurface != EGL10.EGL_NO_SURFACE) {
                    mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
                    mEglSurface = EGL10.EGL_NO_SURFACE;
                }

                if (mEglContext != EGL10.EGL_NO_CONTEXT) {
                    // A context cannot be destroyed cleanly while it is still current on this
                    // thread, so it is unbound first.
                    detachCurrent();
                    mEgl.eglDestroyContext(mEglDisplay, mEglContext);
                    mEglContext = EGL10.EGL_NO_CONTEXT;
                }

                if (mEglDisplay != EGL10.EGL_NO_DISPLAY) {
                    mEgl.eglTerminate(mEglDisplay);
                    mEglDisplay = EGL10.EGL_NO_DISPLAY;
                }
            }
            mEglConfig = null;
        } finally {
            synchronized (mHandlerLock) {
                if (mHandlerThread != null) {
                    mHandlerThread.quit();
                    mHandlerThread = null;
                    mHandler = null;
                }
            }
        }
    }

    /**
     * Returns without waiting. The queue thread releases EGL on its next check of mQuitting.
     * Nulling mQueueThread makes postIfAlive and tryPost reject tasks at once and lets the next
     * getSharedContext start a new thread.
     */
    public void quit() {
        synchronized (mQueueLock) {
            mQuitting = true;
            mQueueThread = null;
            mQueue.clear();
            mQueueLock.notify();
        }
    }

    private void throwEglError(String function, int error) {
        throw new RuntimeException(function + " failed: errorCode=" + error + "\tplease refer to EGL10&EGL11");
    }

    /**
     * Binds the context with the pbuffer as both draw and read surface on the calling thread,
     * which is the queue thread. That is why posted tasks run with this context current.
     */
    private void makeCurrent() {
        checkNotReleased();
        if (mEglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(mEgl.eglGetError()));
        }
    }

    private void detachCurrent() {
        if (!mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
            throw new RuntimeException("eglDetachCurrent failed: 0x" + Integer.toHexString(mEgl.eglGetError()));
        }
    }

    /**
     * Throws once releaseEgl or a failed init has reset the display or context to its sentinel.
     */
    private void checkNotReleased() {
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY || mEglContext == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("This object has been released");
        }
    }

    /**
     * Creates the 1x1 pbuffer only if none exists yet. It uses the config chosen in initEgl, so it
     * must run after that.
     */
    private void ensureSurface() {
        if (!hasSurface()) {
            checkNotReleased();
            int[] attr = {
                    EGL10.EGL_WIDTH, 1,
                    EGL10.EGL_HEIGHT, 1,
                    EGL10.EGL_NONE
            };
            mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, attr);
            GlDebugUtils.checkGlError("EGLShareUtil.createPbufferSurface");
        }
    }

    /**
     * Treats both null and EGL_NO_SURFACE as having no surface.
     */
    private boolean hasSurface() {
        return mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE;
    }

    public String getThreadName() {
        return mThreadName;
    }

    private static class EglConfigChooser {
        private int mRedSize;
        private int mGreenSize;
        private int mBlueSize;
        private int mAlphaSize;
        private int mDepthSize;
        private int mStencilSize;

        private int[] mConfigSpec;

        /**
         * Defaults: 8-bit red, green and blue, no alpha, 16-bit depth, no stencil.
         */
        EglConfigChooser() {
            this(8, 8, 8, 0, 16, 0);
        }

        EglConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            this.mRedSize = r;
            this.mGreenSize = g;
            this.mBlueSize = b;
            this.mAlphaSize = a;
            this.mDepthSize = depth;
            this.mStencilSize = stencil;

            // EGL treats these sizes as minimums, and this spec also requires ES 2 support. The
            // exact color match is applied afterwards in chooseMatchingConfig.
            this.mConfigSpec = new int[]{
                    EGL10.EGL_RED_SIZE, mRedSize,
                    EGL10.EGL_GREEN_SIZE, mGreenSize,
                    EGL10.EGL_BLUE_SIZE, mBlueSize,
                    EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                    EGL10.EGL_DEPTH_SIZE, mDepthSize,
                    EGL10.EGL_STENCIL_SIZE, mStencilSize,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE
            };
        }

        /**
         * The first eglChooseConfig call passes no array and only counts the matches. The second
         * call fills an array of that size. Zero matches or no acceptable match throws
         * IllegalArgumentException.
         */
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] numConfig = new int[1];
            if (!egl.eglChooseConfig(display, this.mConfigSpec, null, 0, numConfig)) {
                throw new IllegalArgumentException("eglChooseConfig failed");
            }

            int numConfigs = numConfig[0];
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            if (!egl.eglChooseConfig(display, mConfigSpec, configs, numConfigs, numConfig)) {
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            }

            EGLConfig config = chooseMatchingConfig(egl, display, configs);
            if (config == null) {
                throw new IllegalArgumentException("No config chosen");
            }

            return config;
        }

        /**
         * Returns the first config, in EGL's order, whose depth and stencil are at least the
         * requested values and whose RGBA sizes match exactly. For example, depth 24, stencil 8,
         * RGBA 8/8/8/8 is rejected against the defaults because alpha 8 is not 0. RGB 8/8/8, alpha
         * 0, depth 24 is accepted. It returns null if nothing matches.
         */
        public EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            EGLConfig configInto;
            int i;
            int configDepthSize;
            int configStencilSize;
            int configRedSize;
            int configGreenSize;
            int configBlueSize;
            int configAlphaSize;
            for (i = 0; i < configs.length; i++) {
                configInto = configs[i];
                configDepthSize = getConfigAttrib(egl, display, configInto, EGL10.EGL_DEPTH_SIZE, 0);
                configStencilSize = getConfigAttrib(egl, display, configInto, EGL10.EGL_STENCIL_SIZE, 0);

                if ((configDepthSize >= mDepthSize) && (configStencilSize >= mStencilSize)) {
                    configRedSize = getConfigAttrib(egl, display, configInto, EGL10.EGL_RED_SIZE, 0);
                    configGreenSize = getConfigAttrib(egl, display, configInto, EGL10.EGL_GREEN_SIZE, 0);
                    configBlueSize = getConfigAttrib(egl, display, configInto, EGL10.EGL_BLUE_SIZE, 0);
                    configAlphaSize = getConfigAttrib(egl, display, configInto, EGL10.EGL_ALPHA_SIZE, 0);
                    if (this.mRedSize == configRedSize && this.mGreenSize == configGreenSize && this.mBlueSize == configBlueSize && this.mAlphaSize == configAlphaSize) {
                        return configInto;
                    }
                }
            }

            return null;
        }

        /**
         * A failed query yields defValue. With 0, a config whose depth query fails counts as depth
         * 0 and fails the 16-bit minimum.
         */
        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attrib, int defValue) {
            int[] value = new int[1];
            return egl.eglGetConfigAttrib(display, config, attrib, value) ? value[0] : defValue;
        }
    }
}
