package com.zaltatro.fanxing.allinone.watch.msgcenter.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.player.PlayerController;

/**
 * The picture of the chat page's live preview: a TextureView whose surface the preview's player
 * renders into. bindRenderView hands the surface to the player once it is there; onPause takes it
 * back, onResume gives it again.
 */
public class ImLivePreview extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private PlayerController player;
    private Surface surface;
    private boolean bound;

    public ImLivePreview(Context context) {
        this(context, null);
    }

    public ImLivePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PlayerController getPlayer() {
        return player;
    }

    public void setPlayer(PlayerController player) {
        if (this.player != player) {
            unbindRenderView();
        }
        this.player = player;
    }

    /** Renders the player into this view, now or as soon as the surface is available. */
    public void bindRenderView() {
        bound = true;
        if (player != null && surface != null) {
            player.initNewRender(surface, textureView.getWidth(), textureView.getHeight());
        }
    }

    private void unbindRenderView() {
        if (bound && player != null && surface != null) {
            player.releaseNewRender();
        }
        bound = false;
    }

    /** The preview draws no playback controls, so there is nothing to show or hide. */
    public void setControllerVisible(boolean visible) {
    }

    public void onResume() {
        if (player != null) {
            bindRenderView();
        }
    }

    public void onPause() {
        unbindRenderView();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (bound && player != null) {
            player.initNewRender(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (bound && player != null && surface != null) {
            player.surfaceChange(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (bound && player != null) {
            player.releaseNewRender();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
