/*
 * A video view that can fill the whole screen regardless of layout constraints. It re-creates the
 * player's renderer whenever its TextureView surface becomes available, unless rendering is
 * suspended. Surface events are also forwarded to an optional listener.
 */
package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

public class SvLivePreview extends VideoView {
    private boolean fixedSize = true;
    private boolean suspended;
    private int screenWidth;
    private int screenHeight;
    private TextureView.SurfaceTextureListener surfaceListener;

    public SvLivePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public void suspendRender() {
        suspended = true;
    }

    public void resumeRender() {
        suspended = false;
    }

    private void initScreenSize() {
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the screen size read at construction when both values are nonzero and fixedSize is
        // set. Otherwise it measures normally.
        if (screenWidth != 0 && screenHeight != 0 && fixedSize) {
            setMeasuredDimension(screenWidth, screenHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("SVPlayerView", "onSurfaceTextureAvailable width " + width + " height " + height);
        // The new Surface and its size are stored even while rendering is suspended; only the
        // renderer re-creation is skipped.
        this.surface = new Surface(surface);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (player != null && !suspended) {
            // The old renderer is released before a new one is bound to this surface.
            player.releaseNewRender();
            player.initNewRender(this.surface, width, height);
        }

        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureSizeChanged(surface, width, height);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureSizeChanged(surface, width, height);
        }

        // The resize reaches the player after super and the listener have run, and is skipped
        // while rendering is suspended.
        if (player != null && !suspended) {
            player.surfaceChange(this.surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("SVPlayerView", "onSurfaceTextureDestroyed");
        releaseSurface();
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureDestroyed(surface);
        }
        // Returning true lets TextureView release the SurfaceTexture itself once releaseSurface
        // has run.
        return true;
    }

}
