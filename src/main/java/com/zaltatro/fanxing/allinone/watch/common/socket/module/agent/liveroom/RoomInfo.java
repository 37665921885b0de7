package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

/**
 * The room that a room socket session is in, with what its enter request (201) carries.
 */
public class RoomInfo {
    private final long id;
    private final int referer;
    private final int recomId;
    private final int clientId;
    private final int source;

    public RoomInfo(long id, int referer, int recomId, int clientId, int source) {
        this.id = id;
        this.referer = referer;
        this.recomId = recomId;
        this.clientId = clientId;
        this.source = source;
    }

    public long getId() {
        return id;
    }

    /** The enter request's JSON text. */
    public String toEnterJson() {
        return "{\"cmd\":201,\"roomid\":" + id + ",\"referer\":" + referer + ",\"recomid\":" + recomId
                + ",\"clientid\":" + clientId + ",\"source\":" + source + "}";
    }
}
