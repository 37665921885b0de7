/*
 * Hosts the engine on a GLSurfaceView and makes every engine call on the GL thread. Public methods
 * post their work with queueEvent, and the renderer drives setScreenSize and render. Network
 * replies from the app's handler are posted back to that thread before reaching the engine. The
 * renderer draws continuously and sleeps to keep frames about 16 ms apart. initEngine must be
 * called before rendering, touch or scripts have any effect, since the handle is -1 until then.
 */
package com.zaltatro.fanxing.allinone.base.faelv.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.faelv.FAElvEngine;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.zaltatro.fanxing.allinone.base.faelv.network.NetworkCallback;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FAElvGLSurfaceView extends GLSurfaceView {

    public interface ReadyCallback {
        void onReady();
    }

    private FAElvEngine engine;

    private EngineRenderer renderer;

    private ReadyCallback readyCallback = null;

    public FAElvGLSurfaceView(Context context) {
        this(context, null);
    }

    public FAElvGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requests a GLES 2 context with 8-bit RGBA, 16-bit depth and no stencil, and a surface
        // format with alpha, drawn above other windows.
        setEGLContextClientVersion(2);
        setZOrderOnTop(true);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // Throws at construction if the native libraries failed to load. setRenderer comes last
        // because it starts the GL thread, and the EGL settings above must be made before it.
        engine = new FAElvEngine();
        renderer = new EngineRenderer();
        setRenderer(renderer);
    }

    /**
     * Initialisation runs on the GL thread. The measured size is pushed right away because an
     * earlier onSurfaceChanged found no handle and did nothing. The touch listener is attached
     * only after the engine exists.
     */
    public void initEngine(final String baseDirectory, final String entryFile) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                engine.initialize(baseDirectory, context.getAssets(), entryFile, context.getResources().getDisplayMetrics().density);
                engine.setScreenSize(getMeasuredWidth(), getMeasuredHeight());
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only down, up and move are forwarded, so pointer down and pointer up are
                        // dropped; the listener returns true for every event, so the view consumes
                        // them all.
                        int eventType = event.getAction() & MotionEvent.ACTION_MASK;

                        if(eventType == MotionEvent.ACTION_DOWN
                                || eventType == MotionEvent.ACTION_UP
                                || eventType == MotionEvent.ACTION_MOVE) {
                            // the event is recycled after dispatch, so read its values now
                            final int action = event.getAction();
                            final int x = (int) event.getX();
                            final int y = (int) event.getY();
                            queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    // The view's id is passed as the touch id; coordinates are
                                    // truncated to whole pixels.
                                    engine.dispatchTouch(getId(), action, x, y);
                                }
                            });
                        }

                        return true;
                    }
                });
            }
        });
    }

    public void loadJavaScript(final String filePath){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                engine.loadJavaScriptFromFile(filePath);
            }
        });
    }

    public void setJsonConfig(final String configJson){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                engine.setJsonConfig(configJson);
            }
        });
    }

    /**
     * Queued behind any pending events, so work posted earlier still runs on a live handle; render
     * calls after it become no-ops.
     */
    public void release(){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                engine.release();
            }
        });
    }

    /**
     * Fired from the GL thread, not the UI thread, each time the surface is created.
     */
    public void setEngineCallback(final ReadyCallback callback){
        this.readyCallback = callback;
    }

    public void setEngineCallback(final FAElvEngine.EngineCallback callback){
        engine.setEngineCallback(callback);
    }

    /**
     * Wraps the app's handler so its replies, from whatever thread they arrive on, are queued onto
     * the GL thread before the engine forwards them; a null handler drops requests without any
     * reply.
     */
    public void setNetworkHandler(final FAElvEngine.NetworkHandler handler) {
        engine.setNetworkHandler(new FAElvEngine.NetworkHandler() {
            @Override
            public void handleRequest(long requestId, FAElvHttpRequestModel request, final NetworkCallback callback) {
                if (handler == null) {
                    return;
                }

                handler.handleRequest(requestId, request, new NetworkCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final int errorCode) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(errorCode);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public class EngineRenderer implements Renderer {

        private long lastFrameTime = -1;

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            notifyReady();
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            engine.setScreenSize(width, height);
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            limitFrameRate();
            engine.render();
        }

        private void notifyReady() {

            if (readyCallback != null) {
                readyCallback.onReady();
            }
        }

        /**
         * Caps the rate near 62 fps by sleeping out the rest of a 16 ms budget. For example, 5 ms
         * since the last frame gives an 11 ms sleep, 20 ms gives none, and the first frame counts
         * as 16 ms and does not sleep. lastFrameTime is taken after the sleep, so the next
         * difference covers only rendering and the buffer swap.
         */
        private void limitFrameRate() {
            long currentFrameTime = SystemClock.elapsedRealtime();

            long frameTimeDifference;
            if (lastFrameTime != -1) {
                frameTimeDifference = currentFrameTime - lastFrameTime;
            } else {
                frameTimeDifference = 16;
            }

            long leftFrameTime;
            if(frameTimeDifference<=16){
                leftFrameTime = 16 - frameTimeDifference;
            }else{
                leftFrameTime = 0;
            }

            if (leftFrameTime > 0) {
                try {
                    Thread.sleep(leftFrameTime);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

            lastFrameTime = SystemClock.elapsedRealtime();
        }
    }

}
