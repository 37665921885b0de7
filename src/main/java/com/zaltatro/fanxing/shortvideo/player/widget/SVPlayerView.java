package com.zaltatro.fanxing.shortvideo.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.player.IPlayerManager;

/**
 * The short-video page's picture: a TextureView that a player draws into once bound. It sizes
 * itself to the video inside its parent, either fitting the whole frame or filling the parent.
 */
public class SVPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    private IPlayerManager player;
    private SurfaceTextureListener surfaceListener;
    private Surface surface;
    private boolean renderPaused;
    private int videoWidth;
    private int videoHeight;
    private boolean fill;

    public SVPlayerView(Context context) {
        this(context, null);
    }

    public SVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setSurfaceTextureListener(this);
    }

    /**
     * Gets the surface callbacks of this view, which itself keeps the player's surface.
     */
    public void setSurfaceListener(SurfaceTextureListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * Draws the given player here; null unbinds the current one.
     */
    public void bindPlayer(IPlayerManager player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.releaseNewRender();
        }
        this.player = player;
        if (player != null && surface != null && !renderPaused) {
            player.initNewRender(surface, getWidth(), getHeight());
        }
    }

    public IPlayerManager getBoundPlayer() {
        return player;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Hands this view's surface to the bound player again; false when there is none to hand on.
     */
    public boolean refreshSurface() {
        if (player == null || surface == null) {
            return false;
        }
        player.surfaceChange(surface, getWidth(), getHeight());
        return true;
    }

    public void pauseRender() {
        if (!renderPaused && player != null && surface != null) {
            player.releaseNewRender();
        }
        renderPaused = true;
    }

    public void resumeRender() {
        if (renderPaused && player != null && surface != null) {
            player.initNewRender(surface, getWidth(), getHeight());
        }
        renderPaused = false;
    }

    /**
     * A TextureView takes no background drawable: a see-through colour makes the texture
     * non-opaque instead.
     */
    @Override
    public void setBackgroundColor(int color) {
        setOpaque((color >>> 24) == 0xFF);
    }

    /** Shows the whole frame inside the parent. */
    public void fitVideoSize(int width, int height) {
        setVideoSize(width, height, false);
    }

    /** Covers the parent with the frame, cutting what stands out. */
    public void fillVideoSize(int width, int height) {
        setVideoSize(width, height, true);
    }

    private void setVideoSize(int width, int height, boolean fill) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.fill = fill;
        updateLayout();
    }

    /**
     * Sizes the view again for the last video size and the parent's present size.
     */
    public void updateLayout() {
        View parent = (View) getParent();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (parent == null || params == null || videoWidth <= 0 || videoHeight <= 0
                || parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            return;
        }
        float scaleW = parent.getWidth() / (float) videoWidth;
        float scaleH = parent.getHeight() / (float) videoHeight;
        float scale = fill ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        params.width = Math.round(videoWidth * scale);
        params.height = Math.round(videoHeight * scale);
        setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null && !renderPaused) {
            player.initNewRender(surface, width, height);
        }
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureAvailable(texture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (player != null && surface != null && !renderPaused) {
            player.surfaceChange(surface, width, height);
        }
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureSizeChanged(texture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null && !renderPaused) {
            player.releaseNewRender();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureDestroyed(texture);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureUpdated(texture);
        }
    }
}
