package com.zaltatro.fanxing.allinone.base.fastream.agent.core;

import android.view.Surface;

/**
 * One stream's agent: the room it plays, how it draws (straight to the surface, or through OpenGL
 * with the picture cut to the view), the surface it draws into and the audio effect on its sound.
 * Views hand it their surface; only one surface is bound at a time.
 */
public class StreamAgent {

    private long roomId;
    /** 1 is a live room's stream; other categories are replays and short videos. */
    private int streamCategory;
    private boolean useOpenGl;
    private boolean renderCut;
    /** 1 draws the stream whole, 2 cuts it to a float or portrait view, 3 fills the view. */
    private int drawMode = 1;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean audioEffectOn;
    private int audioEffect;

    public StreamAgent() {
    }

    public StreamAgent(long roomId, int streamCategory, boolean useOpenGl, boolean renderCut) {
        this.roomId = roomId;
        this.streamCategory = streamCategory;
        this.useOpenGl = useOpenGl;
        this.renderCut = renderCut;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getStreamCategory() {
        return streamCategory;
    }

    public boolean isUseOpenGl() {
        return useOpenGl;
    }

    /**
     * Whether the OpenGL path cuts the picture to the view itself, so that the view takes the
     * whole area.
     */
    public boolean useRenderCut() {
        return useOpenGl && renderCut;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    /**
     * Binds the surface the stream draws into, replacing any earlier one. A null surface unbinds.
     */
    public synchronized void setSurface(Surface surface, int width, int height) {
        this.surface = surface;
        this.surfaceWidth = surface != null ? width : 0;
        this.surfaceHeight = surface != null ? height : 0;
    }

    /**
     * Unbinds the surface, but only if it is still the given one: a view that lost its surface
     * does not unbind another view's.
     */
    public synchronized void releaseSurface(Surface surface) {
        if (this.surface == surface) {
            setSurface(null, 0, 0);
        }
    }

    public synchronized Surface getSurface() {
        return surface;
    }

    public void openAudioEffect(int effect) {
        audioEffect = effect;
        audioEffectOn = true;
    }

    public void closeAudioEffect() {
        audioEffectOn = false;
    }
}
