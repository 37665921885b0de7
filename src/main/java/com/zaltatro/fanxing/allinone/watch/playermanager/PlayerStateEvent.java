package com.zaltatro.fanxing.allinone.watch.playermanager;

/**
 * Another player of the app started (state 1) or stopped (0), so the room's sound gives way or
 * comes back. forced: the change was forced on the user; source: which player (1 a voice
 * message); isWidget: the floating music bar. silent is the same state, under the name the web
 * process reads it by. Room messages that come the same way carry type, subType, roomId and data (and extra).
 */
public class PlayerStateEvent {
    public int state;
    public int silent;
    public boolean forced;
    public int source;
    public boolean isWidget;
    public boolean valid = true;
    public int type;
    public int subType;
    public int roomId;
    public Object data;
    /** A frame's size (width << 16 | height) where data is a frame's pixels. */
    public int extra;
    /** A player's info or error code (type 1005 info, 1002 error), beside its extra. */
    public int what;

    public PlayerStateEvent(int state, boolean forced) {
        this.state = state;
        this.silent = state;
        this.forced = forced;
    }

    public PlayerStateEvent(int state, boolean forced, int source) {
        this(state, forced);
        this.source = source;
    }

    public PlayerStateEvent(int state, boolean forced, boolean isWidget) {
        this(state, forced);
        this.isWidget = isWidget;
    }

    public PlayerStateEvent(int state, int source) {
        this(state, false);
        this.source = source;
    }
}
