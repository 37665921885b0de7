package com.zaltatro.fanxing.allinone.base.fastream.agent.player;

/**
 * Stand-in for the stream engine's room player (built by StreamAgent.newPlayerBuilder()). The
 * engine that pulls and decodes a live room's stream is not part of this app, so this player keeps
 * what it is asked to play and takes the surface of the view it is set on, but it gets no frames:
 * it reports no video size and its listener hears no prepared or rendered event, so callers run
 * into their own timeouts.
 */
public class StreamPlayer extends com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent {
    private long playingRoomId;
    private boolean playing;

    public void startPlay(int roomId, int layout) {
        this.playingRoomId = roomId;
        this.playing = true;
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

    public int getVideoHeight() {
        return 0;
    }
}
