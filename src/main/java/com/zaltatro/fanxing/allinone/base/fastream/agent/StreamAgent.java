package com.zaltatro.fanxing.allinone.base.fastream.agent;

import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerInfo;
import com.zaltatro.fanxing.allinone.base.fastream.define.RetryEndReason;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamFreeType;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.freeflow.FreeFlowService;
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
    private static final FreeFlowService freeFlowService = new FreeFlowService();

    protected StreamAgent() {
    }

    public static StreamAgent getInstance() {
        return INSTANCE;
    }

    private static final StreamStatus status = new StreamStatus();

    /** The rooms' stream status, as their last stream answers give it. */
    public StreamStatus getStatus() {
        return status;
    }

    /** The state of a room's stream layouts. */
    public static class StreamStatus {
        /** 3 when the room's last stream answer offers the layout, 0 when it does not or none is kept. */
        public int getStreamLayout(long roomId, int layout) {
            return roomStreamService.checkStreamLayout(roomId, layout);
        }
    }

    /** A list cell showing a room was attached to or detached from the window. */
    public interface RoomAttachListener {
        void onRoomAttached(long roomId);

        void onRoomDetached(long roomId);
    }

    /** The request of a room's stream logo: its result goes to a {@link Callback}. */
    public interface LogoRequest {
        interface Callback {
            void onSuccess(org.json.JSONObject response);

            void onFail(Integer code, String message);

            void onNetworkError();
        }
    }

    private static final RoomAttachListener roomAttachListener = new RoomAttachListener() {
        @Override
        public void onRoomAttached(long roomId) {
            preloader.add(roomId);
        }

        @Override
        public void onRoomDetached(long roomId) {
            preloader.remove(roomId);
        }
    };

    /** Queues the rooms that the lists show for preloading, and drops those that leave the screen. */
    public RoomAttachListener getRoomAttachListener() {
        return roomAttachListener;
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

    /** The rooms' streams, by their main stream ids. */
    public RoomStreamService getStreamService() {
        return roomStreamService;
    }

    /** Switches the layout that a room's main stream plays in. */
    public RoomStreamService getLayoutService() {
        return roomStreamService;
    }

    public FreeFlowService getFreeFlowService() {
        return freeFlowService;
    }

    public RoomStatusService getRoomStatusService() {
        return roomStatusService;
    }

    public StreamPreloader getPreloadQueue() {
        return preloader;
    }

    /** Takes the rooms that a list shows now, to fetch their streams ahead. */
    public StreamPreloader getIndexPreloader() {
        return preloader;
    }

    public StreamPreloader getPreloader() {
        return preloader;
    }

    public StreamPreloader getPlayerPreloader() {
        return preloader;
    }

    /** Takes the room ids that lists show, so their streams are fetched ahead. */
    public StreamPreloader getReporter() {
        return preloader;
    }

    public StreamPreloader getTabStream() {
        return preloader;
    }

    /** The part that the lists tell of their pages, so the rooms they show are fetched ahead. */
    public StreamPreloader getController() {
        return preloader;
    }

    /** The part that hears rooms being entered, to fetch their streams ahead. */
    public StreamPreloader getStreamFacade() {
        return preloader;
    }

    private static final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public PlayerBuilder newPlayerBuilder() {
        return new PlayerBuilder();
    }

    public PlayerBuilder playerBuilder() {
        return newPlayerBuilder();
    }

    /** The room player's events under the list controller's name (PlayerBuilder.StateListener). */
    public interface PlayerEvents {
        interface Listener extends PlayerBuilder.StateListener {
        }
    }

    /** The listeners of the room players, by the player's entity id. */
    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    public ListenerRegistry getListenerManager() {
        return listenerRegistry;
    }

    public interface Callbacks {
        /**
         * A player's listener under the names that the players' pages use: each event it does not
         * override is ignored; the builder's events reach the page's names where they mean the same.
         */
        interface PlayerListener extends PlayerBuilder.StateListener {

            @Override
            default void onCompletion(long roomId, int entity) {
            }

            @Override
            default void onError(long roomId, int entity, @PlayerError int type, int extra) {
            }

            /** An error that ended the player's retries, with the reason they ended. */
            default void onError(long roomId, int entity, @RetryEndReason int reason, @PlayerError int type, int extra) {
            }

            default void onPlayFailed(long roomId, int entity) {
            }

            @Override
            default void onPrepared(long roomId, int entity, int width, int height) {
            }

            @Override
            default void onRendered(long roomId, int entity, int delay) {
                onFirstFrameRendered(roomId, entity, delay);
            }

            default void onFirstFrameRendered(long roomId, int entity, int delay) {
            }

            @Override
            default void onRenderFinish(long roomId, int entity) {
                onStopped(roomId, entity);
            }

            default void onStopped(long roomId, int entity) {
            }

            @Override
            default void onInfo(long roomId, int entity, @PlayerInfo int type, int extra, Object extra1) {
            }

            @Override
            default void onStreamFreeTypeChanged(long roomId, int entity, @StreamFreeType int freeType) {
                onFreeTypeChanged(roomId, entity, freeType);
            }

            default void onFreeTypeChanged(long roomId, int entity, @StreamFreeType int freeType) {
                onFreeFlowType(roomId, entity, freeType);
            }

            default void onFreeFlowType(long roomId, int entity, @StreamFreeType int freeType) {
            }

            default void onBeginRetry(long roomId, int entity, int retryCount, int retryDelay) {
            }

            @Override
            default void onRetryEnd(long roomId, int entity, @RetryEndReason int retryEndReason, @PlayerError int result,
                    int statusCode) {
                onError(roomId, entity, retryEndReason, result, statusCode);
            }

            @Override
            default void onLayoutChanged(long roomId, int entity, @StreamLayout int previousLayout,
                    @StreamLayout int layout) {
            }

            /** The stream was found to offer a new layout. */
            default void onDetectNewLayout(long roomId, int entity, int retryCount, int layout) {
            }
        }
    }

    public static class ListenerRegistry {
        private final java.util.Map<Integer, java.util.List<PlayerBuilder.StateListener>> listeners = new java.util.HashMap<>();

        public synchronized void register(int entity, PlayerBuilder.StateListener listener) {
            java.util.List<PlayerBuilder.StateListener> list = listeners.get(entity);
            if (list == null) {
                list = new java.util.ArrayList<>();
                listeners.put(entity, list);
            }
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }

        public void removeListener(int entity, PlayerBuilder.StateListener listener) {
            unregister(entity, listener);
        }

        public synchronized void unregister(int entity, PlayerBuilder.StateListener listener) {
            java.util.List<PlayerBuilder.StateListener> list = listeners.get(entity);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.remove(entity);
                }
            }
        }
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
        private boolean cacheable;
        private int playType;
        private boolean reusable;
        private boolean independent;
        private boolean mainStream = true;
        private static int nextEntity = 1;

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

        public PlayerBuilder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public PlayerBuilder setPlayType(int playType) {
            this.playType = playType;
            return this;
        }

        /** A player of its own, outside the room's shared players. */
        public PlayerBuilder setIndependent(boolean independent) {
            this.independent = independent;
            return this;
        }

        /** Whether the player plays the room's main stream. */
        public PlayerBuilder setMainStream(boolean mainStream) {
            this.mainStream = mainStream;
            return this;
        }

        public PlayerBuilder setReusable(boolean reusable) {
            this.reusable = reusable;
            return this;
        }

        public PlayerBuilder setListener(StateListener listener) {
            this.listener = listener;
            return this;
        }

        /** The player gets its own entity id; the listener is registered under it. */
        public StreamPlayer build() {
            int entity;
            synchronized (PlayerBuilder.class) {
                entity = nextEntity++;
            }
            StreamPlayer player = new StreamPlayer(entity);
            if (listener != null) {
                listenerRegistry.register(entity, listener);
            }
            return player;
        }
    }
}
