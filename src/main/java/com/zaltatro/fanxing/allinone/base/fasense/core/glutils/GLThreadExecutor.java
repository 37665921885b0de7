/*
 * handler(start) creates the HandlerThread lazily under the lock, and the new thread's first task
 * joins the previously quit thread before setting up EGL, so two contexts never overlap across a
 * restart. drain posts a marker task and blocks on its latch. quit detaches the thread and handler
 * at once, then runs the release task at the front of the old queue. That task frees EGL, quits
 * the looper and frees any drain callers still blocked.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.glutils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The avatar's GL thread: one thread with an offscreen ES 2.0 context (a 1x1 pbuffer) current, that
 * runs the posted tasks in order. It starts with the first post and ends with {@link #quit()}; a
 * later post starts it again.
 */
public class GLThreadExecutor {

    private static final String THREAD_NAME = "Avatar-GLThread";

    /**
     * Guards thread, lastThread, handler and draining. The EGL fields are touched only by tasks
     * running on the GL thread.
     */
    private final Object lock = new Object();
    private HandlerThread thread;
    /**
     * The thread quit last. The next thread joins it before building its own context, so the old
     * context is destroyed and the display terminated first.
     */
    private HandlerThread lastThread;
    private Handler handler;
    /**
     * Latches of callers blocked in drain. quit counts them down, so no caller waits on a marker
     * task that quit drops.
     */
    private final List<CountDownLatch> draining = new ArrayList<>();
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * The instance is built on the first getInstance call, and class initialization makes that
     * thread-safe.
     */
    private static class Holder {
        private static final GLThreadExecutor INSTANCE = new GLThreadExecutor();
    }

    public static GLThreadExecutor getInstance() {
        return Holder.INSTANCE;
    }

    public String getThreadName() {
        return THREAD_NAME;
    }

    public void post(Runnable task) {
        if (task != null) {
            // Starts the thread if needed, so the task queues behind the EGL set-up.
            handler(true).post(task);
        }
    }

    /**
     * Runs the task before the ones already waiting.
     */
    public void postFront(Runnable task) {
        if (task != null) {
            handler(true).postAtFrontOfQueue(task);
        }
    }

    /**
     * Queues a task whose caller waits for it. Returns 0 when it is queued, -1 when it is not: the
     * thread is not running and start is false, or the task is null.
     */
    public int postForResult(Runnable task, boolean start) {
        Handler target = handler(start);
        if (task == null || target == null) {
            return -1;
        }
        // Handler.post returns false once the looper is quitting, which also yields -1.
        return target.post(task) ? 0 : -1;
    }

    /**
     * Waits until the tasks posted so far have run. Returns at once on the GL thread itself, or
     * when the thread is not running.
     */
    public void drain() {
        Handler target = handler(false);
        // Waiting on the GL thread itself would block the very task that has to count the latch
        // down.
        if (target == null || Looper.myLooper() == target.getLooper()) {
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        synchronized (lock) {
            // Re-checked under the lock: if quit or a restart has replaced the handler since the
            // first look, this latch would be in no list quit copies, so the call returns without
            // waiting.
            if (handler != target) {
                return;
            }
            draining.add(done);
        }
        // The looper runs messages in order, so the marker runs after every task posted before it.
        if (!target.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Removed before the count-down, so a later quit does not count down a
                    // finished latch again.
                    draining.remove(done);
                }
                done.countDown();
            }
        })) {
            // A refused post means the looper is already quitting. Returning avoids waiting on a
            // marker that will never run.
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. drain then returns before the earlier tasks have
            // necessarily run.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Releases the context on the GL thread and ends it; tasks still waiting are dropped.
     */
    public void quit() {
        synchronized (lock) {
            if (thread == null) {
                return;
            }
            final HandlerThread ending = thread;
            // Copied under the lock, so the release task frees exactly the callers blocked at this
            // moment.
            final List<CountDownLatch> waiting = new ArrayList<>(draining);
            draining.clear();
            lastThread = ending;
            thread = null;
            // With handler null, a later post starts a new thread and drain returns at once.
            handler = null;
            Runnable release = new Runnable() {
                @Override
                public void run() {
                    releaseEgl();
                    // Looper quit discards the messages still queued, which is how waiting tasks
                    // are dropped.
                    ending.quit();
                    for (CountDownLatch latch : waiting) {
                        latch.countDown();
                    }
                }
            };
            // When quit is called from a task on the GL thread, release runs inline, and the
            // current task still finishes before the looper stops.
            if (Looper.myLooper() == ending.getLooper()) {
                release.run();
            } else {
                // Placed at the front, so release runs before the tasks that quit then drops.
                new Handler(ending.getLooper()).postAtFrontOfQueue(release);
            }
        }
    }

    private Handler handler(boolean start) {
        synchronized (lock) {
            if (handler == null && start) {
                // Taken and cleared, so only the next new thread joins the old one.
                final HandlerThread previous = lastThread;
                lastThread = null;
                thread = new HandlerThread(THREAD_NAME);
                thread.start();
                handler = new Handler(thread.getLooper());
                // Queued as the first normal message on the new looper, ahead of tasks added with
                // post.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (previous != null) {
                            try {
                                // Blocks the new GL thread, not the caller, until the old thread
                                // has released EGL and ended.
                                previous.join();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        initEgl();
                    }
                });
            }
            return handler;
        }
    }

    private void initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // version receives the major number at index 0 and the minor number at index 1.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            LiveLog.logError("live_render", "GLThreadExecutor", "no EGL display");
            return;
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one config with 8 bits per RGBA channel, ES 2.0 rendering and pbuffer
        // surfaces.
        if (!EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            LiveLog.logError("live_render", "GLThreadExecutor", "no EGL config");
            return;
        }
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0],
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        // On failure, only the log records it. The thread keeps running tasks without a current
        // context, and releaseEgl later destroys whatever was created.
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT || eglSurface == null
                || eglSurface == EGL14.EGL_NO_SURFACE
                || !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            LiveLog.logError("live_render", "GLThreadExecutor", "EGL context not made current");
        }
    }

    private void releaseEgl() {
        if (eglDisplay != null && eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds first, so the surface and context are not current when they are destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != null && eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglTerminate(eglDisplay);
        }
        // Reset even when nothing was set up, so the next initEgl starts from the no-display
        // state.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
