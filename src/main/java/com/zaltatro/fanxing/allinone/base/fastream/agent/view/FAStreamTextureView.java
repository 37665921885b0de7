package com.zaltatro.fanxing.allinone.base.fastream.agent.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;

/**
 * A texture view that a stream agent draws into. It keeps its surface and size, so that an agent
 * set later is attached at once, and keeps the video's ratio inside the space it is given.
 */
public class FAStreamTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    protected StreamAgent streamAgent;
    protected Surface surface;
    protected int surfaceWidth;
    protected int surfaceHeight;
    private int videoWidth;
    private int videoHeight;
    private SurfaceTextureListener surfaceListener;

    public FAStreamTextureView(Context context) {
        this(context, null);
    }

    public FAStreamTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FAStreamTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * Another listener that hears of the surface after this view; null removes it.
     */
    public void setSurfaceListener(SurfaceTextureListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * Detaches the old agent and attaches the new one when the surface is ready.
     */
    public void setStreamAgent(StreamAgent agent) {
        if (streamAgent != null && streamAgent != agent) {
            detachRender();
        }
        streamAgent = agent;
        attachRender();
    }

    /**
     * A room player is the agent that draws into this view; null unbinds the current one.
     */
    public void setPlayer(StreamPlayer player) {
        setStreamAgent(player);
    }

    public void attach() {
        attachRender();
    }

    public void detach() {
        detachRender();
    }

    /**
     * Gives the agent this view's surface; false when either is missing or already bound.
     */
    public boolean attachRender() {
        if (streamAgent == null || surface == null || streamAgent.getSurface() == surface) {
            return false;
        }
        StreamViewHelper.setSurface(streamAgent, surface, surfaceWidth, surfaceHeight);
        return true;
    }

    public void detachRender() {
        if (streamAgent != null && surface != null) {
            streamAgent.releaseSurface(surface);
        }
    }

    public void releaseSurface() {
        detachRender();
        if (surface != null) {
            surface.release();
        }
        surface = null;
    }

    /**
     * The video's size; the view then keeps its ratio inside the space it is given.
     */
    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        surfaceWidth = width;
        surfaceHeight = height;
        attachRender();
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (streamAgent != null && surface != null) {
            StreamViewHelper.setSurface(streamAgent, surface, width, height);
        }
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releaseSurface();
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureDestroyed(surfaceTexture);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }
}
