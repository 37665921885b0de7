package com.zaltatro.fanxing.allinone.watch.playermanager;

/**
 * Mutes (1) or restores (0) the room's sound while another player takes over. Its type is the
 * state asked for; type 6 events carry a status and mode of their own. isWidget: asked by a
 * floating player widget.
 */
public class RoomSilentEvent {
    public int type;
    public int state;
    public int status;
    public int mode;
    public boolean isWidget;
    public int source;

    public RoomSilentEvent(int state) {
        this(state, false);
    }

    public RoomSilentEvent(int state, boolean isWidget) {
        this.type = state;
        this.state = state;
        this.isWidget = isWidget;
    }

    /** source: the page that asks, by its number. */
    public RoomSilentEvent(int state, boolean isWidget, int source) {
        this(state, isWidget);
        this.source = source;
    }
}
