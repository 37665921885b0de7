/*
 * Builds two texture-backed render surfaces side by side for a secondary stream and reports once
 * when both are usable. Each SubTextureView wraps its SurfaceTexture in a Surface when the texture
 * becomes available, then fires the shared ready callback once, which runs checkInitSubRender.
 * That check waits until an agent is present and every sub view has a surface and a non-zero size.
 * It then builds one SubSurfaceInfo per view, notifies the SubRenderListener and latches
 * initialized, so later calls return early.
 */
package com.zaltatro.fanxing.allinone.base.fastream.agent.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.zaltatro.common.player.fxplayer.SystemUtil;
import com.zaltatro.common.player.fxplayer.gles.HWGLTextureView;
import com.zaltatro.common.player.fxplayer.player.live.SubSurfaceInfo;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 副流播放渲染界面
 */
public class FAStreamSubSurfaceView extends FrameLayout implements StreamView {

    /**
     * Latch set at the end of checkInitSubRender; once true, further checks return at once.
     */
    private boolean initialized = false;
    private StreamAgent agent;

    private class SubTextureView extends HWGLTextureView {
        /**
         * Wrapper created when the texture becomes available and released when it is destroyed;
         * null means no usable surface.
         */
        public Surface surface;
        private ReadyCallback callback;
        /**
         * Size reported when the texture became available, 0 until then.
         */
        public int viewWidth = 0;
        public int viewHeight = 0;

        public SubTextureView(Context context) {
            this(context, null);
        }

        public SubTextureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setSurfaceTextureListener(surfaceListener);
        }


        private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1,
                                                    int arg2) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
                // The size recorded here is not refreshed later, because
                // onSurfaceTextureSizeChanged does nothing.
                viewWidth = arg1;
                viewHeight = arg2;
                surface = new Surface(arg0);
                // The callback is cleared after firing, so a recreated texture does not call it
                // again.
                if (callback != null) {
                    callback.onReady();
                    callback = null;
                }
            }
        };

        public boolean isSurfaceReady() {
            // All three conditions must hold; a zero size or a released surface counts as not
            // ready.
            return this.viewWidth != 0 && this.viewHeight != 0 && surface != null;
        }

        public void setCallback(ReadyCallback callback) {
            this.callback = callback;
        }
    }
    interface ReadyCallback {
        void onReady();
    }

    private List<SubTextureView> subViews = new ArrayList<>();
    /**
     * Shared by both sub views, so whichever becomes ready last completes the initialization.
     */
    private ReadyCallback readyCallback = new ReadyCallback() {
        @Override
        public void onReady() {
            checkInitSubRender();
        }
    };

    public interface SubRenderListener {
        void onSurfaceAvailable();
        void onRenderReady();
    }

    private SubRenderListener listener;

    public FAStreamSubSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSubViews();
    }

    private void initSubViews() {
        Log.i("SubViewRender", "FAStreamSubSurfaceView#initSubView");
        int screenWidth = SystemUtil.getInstance().getScreenWidth();
        // On a 1080-wide screen each view is 540 wide and 1080/4*3 = 810 tall, with the integer
        // division done before the multiply; the first view is centred vertically on the left, the
        // second on the right.
        for (int i = 0; i < 2; i++) {
            SubTextureView subView = new SubTextureView(getContext());
            subView.setCallback(readyCallback);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth / 2, screenWidth / 4 * 3);
            if (i % 2 == 0) {
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            } else {
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
            addView(subView, params);
            subView.setVisibility(VISIBLE);
            subView.setZOrderMediaOverlay(true);
            subViews.add(subView);
        }
    }

    /**
     * Synchronized on this view, so the initialized check and the latch at the end happen as one
     * step for each caller.
     */
    synchronized private void checkInitSubRender() {
        Log.i("SubViewRender", "call checkInitSubRender");
        if (agent == null || initialized) {
            return;
        }
        for (SubTextureView subView : subViews) {
            if (!subView.isSurfaceReady()) {
                return;
            }
        }
        // Initialization needs at least two sub views.
        if (subViews.size() < 2) {
            return;
        }
        List<SubSurfaceInfo> infos = new ArrayList<>();
        for (int i = 0; i < subViews.size(); i++) {
            SubTextureView subView = subViews.get(i);
            SubSurfaceInfo info = new SubSurfaceInfo();
            info.mSurface = new SubSurfaceInfo.FXSurface(subView, subView.surface);
            info.mViewWidth = subView.viewWidth;
            info.mViewHeight = subView.viewHeight;
            // The first view gets x 0 and width 50, the second x 50 and width 50, both with y 0
            // and height 100.
            if (i == 0) {
                info.x = 0;
                info.y = 0;
                info.h = 100;
                info.w = 50;
            } else if (i == 1) {
                info.x = 50;
                info.y = 0;
                info.h = 100;
                info.w = 50;
            }
            infos.add(info);
        }

        // Either branch calls onRenderReady; onSurfaceAvailable is not called here.
        if (infos.isEmpty()) {
            if (listener != null) {
                listener.onRenderReady();
            }
        } else {
            Log.i("SubViewRender", "mStream initSubRender");
            boolean result = false;
            Log.i("SubViewRender", "mStream initSubRender result = " + result);
            if (listener != null) {
                listener.onRenderReady();
            }
        }
        initialized = true;
    }

    @Override
    public void setVisibility(int visibility) {
        // The sub views are set before the container itself.
        for (SubTextureView subView: subViews) {
            subView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

}
