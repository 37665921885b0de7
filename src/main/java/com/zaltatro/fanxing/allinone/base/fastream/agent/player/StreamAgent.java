package com.zaltatro.fanxing.allinone.base.fastream.agent.player;

import com.zaltatro.fanxing.allinone.base.fastream.render.TextureLayerFilter;

/**
 * {@link com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent} under the name the
 * room players use, with the room player's calls. Stand-in for the stream engine's room player:
 * the engine that pulls and decodes a live room's stream is not part of this app, so it keeps what
 * it is asked to play and takes the surface of the view it is set on, but it gets no frames: it
 * reports no video size and its listener hears no prepared or rendered event, so callers run into
 * their own timeouts.
 */
public class StreamAgent extends com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent {
    private final int entity;
    private long playingRoomId;
    private boolean playing;
    private int layout;
    private int avMode;
    private int soundMode;
    private boolean controlled = true;

    public StreamAgent() {
        this(0);
    }

    public StreamAgent(int entity) {
        this.entity = entity;
    }

    /** The id the player's listeners are registered under. */
    public int getEntity() {
        return entity;
    }

    public void startPlay(long roomId, int layout) {
        this.playingRoomId = roomId;
        this.layout = layout;
        this.playing = true;
    }

    public int getCurrentLayout() {
        return layout;
    }

    public void setAVMode(int avMode) {
        this.avMode = avMode;
    }

    public void setSoundMode(int soundMode) {
        this.soundMode = soundMode;
    }

    /** Whether the shared player controller may take this player over. */
    public void setIsControlled(boolean controlled) {
        this.controlled = controlled;
    }

    /** Playing with frames coming in; the stand-in gets none. */
    public boolean isRealPlaying() {
        return false;
    }

    public void stopPlay() {
        playing = false;
    }

    public void release() {
        stopPlay();
        releaseSurface(getSurface());
        playingRoomId = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getRoomId() {
        return playingRoomId;
    }

    public int getVideoWidth() {
        return 0;
    }

    /** Whether the engine can render effects (the PK's split screen) over the picture: the stand-in renders none. */
    public boolean checkPlayEffectSupport() {
        return false;
    }

    /** The engine's PK split-screen filter over the picture; the stand-in has no renderer to put it on. */
    public TextureLayerFilter enablePkFilter() {
        return null;
    }

    public int getVideoHeight() {
        return 0;
    }
}
