package com.zaltatro.fanxing.allinone.base.fastream.agent;

import com.zaltatro.fanxing.allinone.base.fastream.service.room.RoomStatusService;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.RoomStreamService;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.StreamPreloader;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.StreamRequester;

/**
 * The stream agent of the process: the rooms' stream info and live status, and the preloading of
 * a list's rooms. Its services ask the server through the requester that the app hands over with
 * {@link #setRequester}. The agent's other names (FastreamAgent, FAStreamAgent,
 * StreamAgentManager) share the same services.
 */
public class StreamAgent {

    private static final StreamAgent INSTANCE = new StreamAgent();

    private static final RoomStreamService roomStreamService = new RoomStreamService();
    private static final RoomStatusService roomStatusService = new RoomStatusService();
    private static final StreamPreloader preloader = new StreamPreloader(roomStreamService);

    protected StreamAgent() {
    }

    public static StreamAgent getInstance() {
        return INSTANCE;
    }

    public void setRequester(StreamRequester requester) {
        roomStreamService.setRequester(requester);
        roomStatusService.setRequester(requester);
    }

    public RoomStreamService getRoomStreamService() {
        return roomStreamService;
    }

    public RoomStreamService getRoomService() {
        return roomStreamService;
    }

    public RoomStreamService getStreamInfoManager() {
        return roomStreamService;
    }

    public RoomStreamService getStreamCacheService() {
        return roomStreamService;
    }

    public RoomStatusService getRoomStatusService() {
        return roomStatusService;
    }

    public StreamPreloader getPreloadQueue() {
        return preloader;
    }

    public StreamPreloader getPreloader() {
        return preloader;
    }

    public StreamPreloader getPlayerPreloader() {
        return preloader;
    }

    public StreamPreloader getTabStream() {
        return preloader;
    }

    /** The part that hears rooms being entered, to fetch their streams ahead. */
    public StreamPreloader getStreamFacade() {
        return preloader;
    }
}
