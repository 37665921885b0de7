package com.zaltatro.fanxing.allinone.base.fastream.service.room;

import com.zaltatro.fanxing.allinone.base.fastream.service.layout.listener.StreamLayoutListener;
import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamListener;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rooms' stream info: whether a room is live ("status" 1), the layout it streams in now
 * ("layout", -1 for none) and the layouts it offers ("layouts"), as the server answers the app's
 * stream-address request. Answers are kept for {@link #CACHE_MILLIS}; a request that may use the
 * cache is answered from it while fresh. Requests for a room that is already being asked about
 * wait for that answer. Without a requester every request fails with code -1.
 */
public class RoomStreamService implements RequestCallbacks.StreamAddr.Callback {

    public static final long CACHE_MILLIS = 10000L;
    public static final int ERROR_NO_REQUESTER = -1;

    /**
     * A stream-info answer told as onStreamInfo, or onNoStream when the room has no stream.
     */
    public abstract static class Callback extends StreamInfoCallback {

        @Override
        public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
            onStreamInfo(roomId, status, currentLayout, fromCache);
        }

        @Override
        public void onGetStreamInfoEmpty(long roomId) {
            onNoStream(roomId);
        }

        public void onStreamInfo(long roomId, int status, int currentLayout, boolean fromCache) {
        }

        public void onNoStream(long roomId) {
        }
    }

    /** A room's last answer. */
    public static class RoomInfo {
        int status;
        int layout;
        int[] layouts;
        long time;
    }

    private volatile StreamRequester requester;
    private final Map<Long, RoomInfo> infos = new ConcurrentHashMap<>();
    private final Map<Long, List<StreamInfoCallback>> pending = new HashMap<>();

    public void setRequester(StreamRequester requester) {
        this.requester = requester;
    }

    public void requestStreamInfo(long roomId, int layout, StreamInfoCallback callback) {
        requestStreamInfo(roomId, true, true, layout, callback);
    }

    public void requestStreamInfo(long roomId, boolean useCache, int layout, StreamInfoCallback callback) {
        requestStreamInfo(roomId, useCache, true, layout, callback);
    }

    public void requestStreamInfo(long roomId, boolean useCache, boolean enableFlag, int layout, StreamInfoCallback callback) {
        if (useCache) {
            RoomInfo info = getFreshInfo(roomId);
            if (info != null) {
                deliver(callback, roomId, info, true);
                return;
            }
        }
        synchronized (pending) {
            List<StreamInfoCallback> waiting = pending.get(roomId);
            if (waiting != null) {
                waiting.add(callback);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(callback);
            pending.put(roomId, waiting);
        }
        StreamRequester r = requester;
        if (r == null) {
            onStreamAddrFail(roomId, layout, enableFlag, ERROR_NO_REQUESTER, "no stream requester");
            return;
        }
        r.requestStreamAddr(roomId, layout, enableFlag, this);
    }

    public void queryStream(long roomId, boolean useCache, int layout, StreamListener listener) {
        requestStreamInfo(roomId, useCache, layout, listener);
    }

    public void startStream(long roomId, boolean useCache, int layout, RoomStreamListener listener) {
        requestStreamInfo(roomId, useCache, layout, listener);
    }

    public void requestStream(long roomId, boolean useCache, boolean enableFlag, int layout, RoomStreamCallback callback) {
        requestStreamInfo(roomId, useCache, enableFlag, layout, callback);
    }

    /**
     * The layouts the room offers, as last answered; empty when unknown.
     */
    public int[] getAvailableLayouts(long roomId) {
        RoomInfo info = infos.get(roomId);
        return info != null && info.layouts != null ? info.layouts.clone() : new int[0];
    }

    public int[] getAvailableLines(long roomId) {
        return getAvailableLayouts(roomId);
    }

    /**
     * 1 when a fresh answer for the room is at hand (its stream info is preloaded), else 0.
     */
    public int getPreloadStatus(long roomId, int layout) {
        return getFreshInfo(roomId) != null ? 1 : 0;
    }

    /** The room's last answer, or null when none is kept. */
    public RoomInfo findRoomStream(long roomId) {
        return infos.get(roomId);
    }

    /** The id of the room's main stream: the services key a room's stream by the room's id. */
    public int getMainStreamId(long roomId) {
        return (int) roomId;
    }

    /**
     * The line the player with this entity plays; the stand-in engine (see StreamPlayer) plays the
     * first line only.
     */
    public int getStreamLine(int entity) {
        return 0;
    }

    /**
     * Switches the room's main stream to the layout: it succeeds when the room's last answer offers
     * the layout, which then is the room's current one. The listener hears the client that asked.
     */
    public void switchLayout(int mainStreamId, int client, int fans, int layout, StreamLayoutListener listener) {
        RoomInfo info = infos.get((long) mainStreamId);
        boolean offered = false;
        if (info != null && info.layouts != null) {
            for (int l : info.layouts) {
                offered |= l == layout;
            }
        }
        if (offered) {
            info.layout = layout;
        }
        if (listener != null) {
            listener.onLayoutResult(client, offered);
        }
    }

    /** 3 when the room's last answer offers the layout, 0 when it does not or no answer is kept. */
    public int checkStreamLayout(long roomId, int layout) {
        RoomInfo info = infos.get(roomId);
        if (info != null && info.layouts != null) {
            for (int l : info.layouts) {
                if (l == layout) {
                    return 3;
                }
            }
        }
        return 0;
    }

    /**
     * Forgets the room's answer, so the next request asks the server.
     */
    public void clearStream(long roomId) {
        infos.remove(roomId);
    }

    @Override
    public void onStreamAddrSuccess(long roomId, long startTime, int layout, boolean enableFlag, JSONObject response) {
        RoomInfo info = null;
        if (response != null) {
            info = new RoomInfo();
            info.status = response.optInt("status");
            info.layout = response.optInt("layout", layout);
            JSONArray layouts = response.optJSONArray("layouts");
            info.layouts = new int[layouts != null ? layouts.length() : 0];
            for (int i = 0; i < info.layouts.length; i++) {
                info.layouts[i] = layouts.optInt(i);
            }
            info.time = System.currentTimeMillis();
            if (info.layout == -1 && info.layouts.length == 0) {
                info = null;
            }
        }
        if (info != null) {
            infos.put(roomId, info);
        } else {
            infos.remove(roomId);
        }
        for (StreamInfoCallback callback : takePending(roomId)) {
            if (info != null) {
                deliver(callback, roomId, info, false);
            } else if (callback != null) {
                callback.onGetStreamInfoEmpty(roomId);
            }
        }
    }

    @Override
    public void onStreamAddrFail(long roomId, int layout, boolean enableFlag, Integer code, String message) {
        for (StreamInfoCallback callback : takePending(roomId)) {
            if (callback != null) {
                callback.onGetStreamInfoFail(roomId, code, message);
            }
        }
    }

    @Override
    public void onStreamAddrNetworkError(long roomId, int layout, boolean enableFlag) {
        for (StreamInfoCallback callback : takePending(roomId)) {
            if (callback != null) {
                callback.onGetStreamInfoNetworkError(roomId);
            }
        }
    }

    private RoomInfo getFreshInfo(long roomId) {
        RoomInfo info = infos.get(roomId);
        if (info != null && System.currentTimeMillis() - info.time <= CACHE_MILLIS) {
            return info;
        }
        return null;
    }

    private List<StreamInfoCallback> takePending(long roomId) {
        synchronized (pending) {
            List<StreamInfoCallback> waiting = pending.remove(roomId);
            return waiting != null ? waiting : new ArrayList<StreamInfoCallback>();
        }
    }

    private static void deliver(StreamInfoCallback callback, long roomId, RoomInfo info, boolean fromCache) {
        if (callback != null) {
            callback.onGetStreamInfoSuccess(roomId, info.status, info.layout, fromCache);
        }
    }
}
