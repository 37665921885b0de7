/*
 * Shows video on a TextureView from one of two sources at a time: a StreamAgent handled by the
 * FAStreamTextureView parent class, or a NewRenderPlayer driven directly here. Setting either
 * source detaches and clears the other, and each callback checks streamAgent first before falling
 * back to newRender. The Surface built when the texture becomes available is stored with its size
 * in the inherited fields, handed to the active source at once, and reused by attachRender later.
 * applyVideoSize sets a transform that fits the video into the view.
 */
package com.zaltatro.fanxing.modul.playlist.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.StreamViewHelper;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.player.BindingSurface;
import com.zaltatro.fanxing.allinone.common.player.IPlayer;
import com.zaltatro.fanxing.allinone.common.player.NewRenderPlayer;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerRenderTarget;

public class VideoTextureView extends FAStreamTextureView implements PlayerRenderTarget {
    /**
     * Player used only while streamAgent is null; it is null while the stream agent path is active
     * or when nothing is bound.
     */
    protected NewRenderPlayer newRender;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * On the player path this returns true only when it actually binds: both a Surface and a
     * player must exist, and the player's binding surface must be missing or be a different
     * Surface. It returns false if the player is already bound to this Surface, and also before
     * onSurfaceTextureAvailable, which binds the player itself later.
     */
    @Override
    public boolean attachRender() {
        if (streamAgent != null) {
            return super.attachRender();
        }
        if (surface != null && newRender != null) {
            BindingSurface bindingSurface = newRender.getBindingSurface();
            if (bindingSurface == null || surface != bindingSurface.mSurface) {
                newRender.initNewRender(surface, surfaceWidth, surfaceHeight);
                return true;
            }
        }
        return false;
    }

    @Override
    public void detachRender() {
        if (streamAgent != null) {
            super.detachRender();
        } else if (newRender != null) {
            newRender.releaseNewRender();
        }
    }

    @Override
    public void setStreamAgent(StreamAgent agent) {
        // detachRender runs while newRender is still set, so the player releases its render before
        // the reference is dropped.
        if (newRender != null) {
            detachRender();
            newRender = null;
        }
        super.setStreamAgent(agent);
    }

    @Override
    public void setRenderPlayer(NewRenderPlayer newRenderPlayer) {
        // The agent is detached before it is cleared, because detachRender chooses its path by
        // checking streamAgent.
        if (streamAgent != null) {
            detachRender();
            streamAgent = null;
        }
        newRender = newRenderPlayer;
    }

    @Override
    public NewRenderPlayer getRenderPlayer() {
        return newRender;
    }

    /** The player that renders here (the same as the render player), null when none. */
    public NewRenderPlayer getPlayer() {
        return newRender;
    }

    public void setPlayer(IPlayer player) {
        setRenderPlayer(player);
    }

    /** Starts the player's picture on this view's surface (attachRender). */
    public boolean attachSurface() {
        return attachRender();
    }

    public void detachSurface() {
        detachRender();
    }

    /** Starts the player's picture on this view's surface, once the surface is there. */
    public void bindPlayer() {
        attachRender();
    }

    public void unbindPlayer() {
        detachRender();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.log("VideoTextureView", "onSurfaceTextureAvailable width " + width + " height " + height);
        // Each call wraps the texture in a new Surface and records its size, so attachRender and
        // later size changes can reuse them.
        this.surface = new Surface(surface);
        surfaceWidth = width;
        surfaceHeight = height;
        if (streamAgent != null) {
            StreamViewHelper.setSurface(streamAgent, this.surface, width, height);
        } else if (newRender != null) {
            newRender.initNewRender(this.surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.log("VideoTextureView", "onSurfaceTextureSizeChanged: width = " + width + ", height = " + height);
        surfaceWidth = width;
        surfaceHeight = height;
        if (streamAgent != null) {
            super.onSurfaceTextureSizeChanged(surface, width, height);
        } else if (newRender != null) {
            // Hands the player the stored Surface together with the new size.
            newRender.surfaceChange(this.surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.log("VideoTextureView", "onSurfaceTextureDestroyed");
        if (streamAgent != null) {
            return super.onSurfaceTextureDestroyed(surface);
        }
        // On the player path, the player's render is released before the Surface it draws into.
        if (newRender != null) {
            newRender.releaseNewRender();
        }
        releaseSurface();
        // Returning true lets the TextureView release the SurfaceTexture itself; on the stream
        // path the parent class's result is returned instead.
        return true;
    }

    /**
     * Releases the stored Surface if there is one and always clears the field, so a second call
     * changes nothing.
     */
    public void releaseSurface() {
        if (surface != null) {
            surface.release();
        }
        surface = null;
    }

    // Fits the video into the view while keeping its aspect ratio, centered.
    public void applyVideoSize(int videoWidth, int videoHeight) {
        // A TextureView stretches content to its bounds. preScale undoes that stretch back to
        // video pixels, preTranslate centres the result, and postScale by the smaller ratio fits
        // it around the view centre. For a 1080x1920 view and a 1280x720 video, scale is 0.84375,
        // giving a 1080x607.5 picture centred vertically. With a view width or height of 0 the
        // scale factors are not finite.
        float dstScaleX = (float) getWidth() / videoWidth;
        float dstScaleY = (float) getHeight() / videoHeight;
        Matrix mMatrix = new Matrix();
        float scale = Math.min(dstScaleX, dstScaleY);
        // These are integer divisions, as are the offsets below, so odd sizes drop the half pixel.
        float pivotPointX = getWidth() / 2;
        float pivotPointY = getHeight() / 2;

        mMatrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        mMatrix.preScale((float) videoWidth / getWidth(), (float) videoHeight / getHeight());
        mMatrix.postScale(scale, scale, pivotPointX, pivotPointY);
        setTransform(mMatrix);
        postInvalidate();
    }

}
