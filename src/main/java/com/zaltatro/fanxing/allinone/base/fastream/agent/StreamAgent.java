package com.zaltatro.fanxing.allinone.base.fastream.agent;

import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerInfo;
import com.zaltatro.fanxing.allinone.base.fastream.define.RetryEndReason;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamFreeType;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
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

    public PlayerBuilder newPlayerBuilder() {
        return new PlayerBuilder();
    }

    /**
     * Builds a room player; the listener hears the player's events with the room and entity id.
     * The settings are kept for the stream engine, which this app does not have (see StreamPlayer).
     */
    public static class PlayerBuilder {

        public interface StateListener {
            void onCompletion(long roomId, int entity);

            void onError(long roomId, int entity, @PlayerError int type, int extra);

            void onPrepared(long roomId, int entity, int width, int height);

            void onRendered(long roomId, int entity, int delay);

            void onRenderFinish(long roomId, int entity);

            void onInfo(long roomId, int entity, @PlayerInfo int type, int extra, Object extra1);

            void onStreamFreeTypeChanged(long roomId, int entity, @StreamFreeType int freeType);

            void onRetryEnd(long roomId, int entity, @RetryEndReason int retryEndReason, @PlayerError int result, int statusCode);

            void onLayoutChanged(long roomId, int entity, @StreamLayout int previousLayout, @StreamLayout int layout);
        }

        private boolean loop;
        private boolean mute;
        private boolean autoRetry;
        private int streamType;
        private StateListener listener;

        public PlayerBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public PlayerBuilder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public PlayerBuilder setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        public PlayerBuilder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public PlayerBuilder setListener(StateListener listener) {
            this.listener = listener;
            return this;
        }

        public StreamPlayer build() {
            return new StreamPlayer();
        }
    }
}
