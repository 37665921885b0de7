/*
 * A TextureView that listens to its own SurfaceTexture, wraps it in a Surface and passes that
 * Surface and its size to a PlayerManager through initNewRender. When the texture is destroyed,
 * the player's render is released and the Surface is freed. releaseSurface drops only the player's
 * render and keeps mSurface. rebindSurface hands the kept Surface back when the player is bound to
 * no Surface or to a different one.
 */
package com.zaltatro.common.player.svplayer.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.common.player.svplayer.CaptureCallback;
import com.zaltatro.common.player.svplayer.manager.PlayerManager;
import com.zaltatro.fanxing.allinone.common.base.Logger;

public class SvVideoView extends TextureView implements TextureView.SurfaceTextureListener, ISvVideoView {
    private static final String TAG = SvVideoView.class.getSimpleName();

    /*************************************
     * MEMBERS
     **************************************/
    protected PlayerManager mPlayerManager;
    protected Surface mSurface = null;
    /**
     * These hold the last size reported by the listener callbacks and stay 0 until the texture
     * first becomes available; rebindSurface reuses them.
     */
    protected int mDisplayWidth;
    protected int mDisplayHeight;

    /*************************************
     * CONSTRUCTORS
     **************************************/

    public SvVideoView(Context context) {
        this(context, null);
    }

    public SvVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener is registered here, and every constructor delegates to this one, so every
        // instance receives the surface callbacks.
        init();
    }

    // ********************************************************************** //
    // NAME: init()
    // ********************************************************************** //

    private void init() {
        //获取Surface
        this.setSurfaceTextureListener(this);
    }

    /**
     * 设置播放器
     */
    @Override
    public void setPlayer(PlayerManager playerManager) {
        // This only stores the player. If the texture is already available, call rebindSurface to
        // hand the Surface over, because onSurfaceTextureAvailable does not repeat for an existing
        // texture.
        mPlayerManager = playerManager;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        Logger.debug(TAG, "onSurfaceTextureAvailable width " + w + " height " + h);
        mSurface = new Surface(st);
        mDisplayWidth = w;
        mDisplayHeight = h;
        if (mPlayerManager != null) {
            mPlayerManager.initNewRender(mSurface, w, h);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Logger.debug(TAG, "onSurfaceTextureSizeChanged: width = " + i + ", height = " + i1);
        // Only the stored size changes; the player is not told, and the new size reaches it only
        // through a later rebindSurface.
        mDisplayWidth = i;
        mDisplayHeight = i1;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.debug(TAG, "onSurfaceTextureDestroyed");
        if (null != mPlayerManager) {
            // The player's render is released while mSurface is still valid, and the Surface is
            // freed after that. Returning true lets the TextureView release the SurfaceTexture
            // itself.
            mPlayerManager.releaseNewRender();
        }
        destroySurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public boolean rebindSurface() {
        if (null != mSurface && null != mPlayerManager) {
            PlayerManager.BindingSurface bindingSurface = mPlayerManager.getBindingSurface();
            // This rebinds when the player has no binding or holds a different Surface object. If
            // the player already holds this Surface, nothing happens and false is returned.
            if (null == bindingSurface || mSurface != bindingSurface.mSurface) {
                mPlayerManager.initNewRender(mSurface, mDisplayWidth, mDisplayHeight);
                return true;
            }
        }
        return false;
    }

    @Override
    public void releaseSurface() {
        if (mPlayerManager != null) {
            mPlayerManager.releaseNewRender();
        }
    }

    protected void destroySurface() {
        if (null != mSurface) {
            mSurface.release();
        }
        mSurface = null;
    }


    @Override
    public void setPlaySource(String playSource) {
        if (mPlayerManager != null) {
            mPlayerManager.setPlaySource(playSource);
        }
    }

    @Override
    public void capture(CaptureCallback listener) {
        if (null != listener) {
            // getBitmap copies the current frame synchronously and gives null while the texture is
            // not available. A null listener skips the copy.
            listener.onResult(this.getBitmap());
        }
    }

    /*************************************
     * PUBLIC METHODS
     **************************************/


    @Override
    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public PlayerManager getPlayerManager() {
        return mPlayerManager;
    }
}
