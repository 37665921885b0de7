/*
 * Keeps one shared set of reward price levels for the song square and hands the square's socket
 * messages to every page that registered for them. requestData and retry replace the held
 * RewardConfig when a load brings one back; until then getRewardConfig returns a new RewardConfig
 * with its default prices. register adds a page and subscribes the relay to both commands, and
 * unregister removes the page and drops the subscription once no page is left. The relay passes
 * each message to every listener in the list, in the order they registered.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardConfig;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.SongSquareProtocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 歌曲广场的配置：点舞悬赏的价格档。requestData 向服务端取，取到之前是 RewardConfig 的默认价格。
 */
public class SongSquareConfig {

    /** The square's socket commands: a request's result (901) and a reward's update (303901). */
    private static final int[] SOCKET_CMDS = {901, 303901};

    /**
     * Volatile, so a config set in the load's callback is seen by readers on other threads.
     */
    private volatile RewardConfig rewardConfig = new RewardConfig();

    /** The pages that take the square's socket messages while they show it. */
    private final List<SocketMessageListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * One relay serves all pages. Iterating the copy-on-write list walks a snapshot, so a page
     * that unregisters while a message is being handed out does not disturb the loop.
     */
    private final SocketMessageListener2 relay = new SocketMessageListener2() {
        @Override
        public void onSocketMessage(SocketMessage message) {
            for (SocketMessageListener listener : listeners) {
                listener.onSocketMessage(message);
            }
        }
    };

    private SongSquareConfig() {
    }

    public static SongSquareConfig getInstance() {
        return Holder.INSTANCE;
    }

    public RewardConfig getRewardConfig() {
        return rewardConfig;
    }

    /** Hands the square's socket messages to the listener until it unregisters. */
    public void register(SocketMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // The subscribe runs on every call, whether or not the listener was added, including for a
        // null or already listed listener.
        SocketManager.subscribe(0, true, relay, SOCKET_CMDS);
    }

    public void unregister(SocketMessageListener listener) {
        listeners.remove(listener);
        // Only the last page leaving drops the relay's subscription. Removing a listener that was
        // never added still unsubscribes if the list is then empty.
        if (listeners.isEmpty()) {
            SocketManager.unsubscribe(0, relay);
        }
    }

    /** The socket refused a request (errors 622, 103): subscribes the pages again and reloads the price levels. */
    public void retry() {
        // Pages are subscribed again only when some are registered; the price levels reload either
        // way.
        if (!listeners.isEmpty()) {
            SocketManager.subscribe(0, true, relay, SOCKET_CMDS);
        }
        requestData();
    }

    /** Loads the price levels; a failed load keeps the ones already held. */
    public void requestData() {
        new ConfigRequest(FanxingAppFacade.getApplication()).request(new RequestCallbacks.ResultCallback<RewardConfig>() {
            @Override
            public void onSuccess(RewardConfig result) {
                // A null result leaves the held levels in place, so getRewardConfig never returns
                // null.
                if (result != null) {
                    rewardConfig = result;
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }
        });
    }

    private static class ConfigRequest extends SongSquareProtocol {

        ConfigRequest(Context context) {
            super(context);
        }

        void request(RequestCallbacks.ResultCallback<RewardConfig> callback) {
            // Posts only the base parameters; the parsed answer is itself the RewardConfig given
            // to the callback.
            createRequest().post().setParams(baseParams()).execute(new Answer<RewardConfig, RewardConfig>(callback) {
                @Override
                protected RewardConfig result(RewardConfig answer) {
                    return answer;
                }
            });
        }

        @Override
        protected String getPath() {
            return "/fxservice/activity/songsquare/reward/config";
        }
    }

    /**
     * The JVM builds INSTANCE once, when the first getInstance call loads Holder.
     */
    private static class Holder {
        private static final SongSquareConfig INSTANCE = new SongSquareConfig();
    }
}
