package com.zaltatro.fanxing.allinone.base.fastream.agent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;

/**
 * The surface a {@link FAStreamPlayerView} hands its stream agent: while the surface exists it is
 * bound to the agent, and it is unbound when the surface goes or the agent changes.
 */
public class FAStreamSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private StreamAgent agent;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public FAStreamSurfaceView(Context context) {
        this(context, null);
    }

    public FAStreamSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public StreamAgent getAgent() {
        return agent;
    }

    /**
     * Replaces the agent: the old one loses this surface, the new one gets it if it is ready.
     */
    public void setAgent(StreamAgent agent) {
        if (this.agent != null && this.agent != agent && surface != null) {
            this.agent.releaseSurface(surface);
        }
        this.agent = agent;
        bindSurface();
    }

    /**
     * Binds the agent to this surface; false while the surface does not exist yet (it is then bound
     * when it comes).
     */
    public boolean bindAgent(StreamAgent agent) {
        setAgent(agent);
        return agent != null && surface != null;
    }

    /**
     * Hands the current surface to the agent again, so that it draws into it.
     */
    public void startRendering() {
        bindSurface();
    }

    private void bindSurface() {
        if (agent != null && surface != null) {
            agent.setSurface(surface, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder.getSurface();
        surfaceWidth = width;
        surfaceHeight = height;
        bindSurface();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (agent != null && surface != null) {
            agent.releaseSurface(surface);
        }
        surface = null;
        surfaceWidth = 0;
        surfaceHeight = 0;
    }
}
