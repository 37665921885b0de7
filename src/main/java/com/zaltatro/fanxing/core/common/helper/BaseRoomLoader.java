package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the loaders that keep information on the rooms of a list fresh: rooms wait as pending
 * until they are fetched, at most requestMax per request, and a refresh is scheduled every
 * refreshInterval ms on the subclass's handler (message 0).
 */
public abstract class BaseRoomLoader {
    protected final Context context;
    protected final WeakReference<LoadListener> listenerRef;
    protected final int requestMax;
    protected Handler messageHandler;
    protected long refreshInterval = 5000;
    protected long cacheValidTime;
    protected volatile boolean loading;
    protected volatile boolean paused;
    protected volatile boolean autoRefresh = true;
    protected long lastFetchTime;
    protected final List<PendingRoom> pendingRooms = new CopyOnWriteArrayList<>();

    public BaseRoomLoader(Context context, LoadListener listener, int requestMax) {
        this.context = context;
        this.listenerRef = new WeakReference<>(listener);
        this.requestMax = requestMax > 0 ? requestMax : Integer.MAX_VALUE;
    }

    /**
     * Fetches the rooms: dataIds are the rooms asked for, newKugouIds those not fetched recently.
     * A refresh fetch is not the first one for these rooms.
     */
    protected abstract void requestRealTimeInfo(Collection<Long> dataIds, Collection<Long> newKugouIds, boolean isRefresh);

    protected void scheduleRefresh() {
        if (messageHandler == null) {
            return;
        }
        messageHandler.removeMessages(0);
        if (autoRefresh && !paused) {
            messageHandler.sendEmptyMessageDelayed(0, refreshInterval);
        }
    }

    /** Sends the next batch of pending rooms, oldest first. */
    protected void processPending() {
        List<PendingRoom> batch = new ArrayList<>();
        for (PendingRoom room : pendingRooms) {
            if (batch.size() >= requestMax) {
                break;
            }
            batch.add(room);
        }
        pendingRooms.removeAll(batch);
        List<Long> kugouIds = new ArrayList<>();
        for (PendingRoom room : batch) {
            if (!kugouIds.contains(room.kugouId)) {
                kugouIds.add(room.kugouId);
            }
        }
        if (!kugouIds.isEmpty()) {
            requestRealTimeInfo(kugouIds, kugouIds, true);
        }
    }

    public interface LoadListener {
        void onTalentAndSkillChangeEvent();
    }

    /** Told of the song that the list's song panel plays. */
    public interface SongCallback {
    }

    /** A room waiting to be fetched; roomId -1 when only the anchor is known. */
    public static class PendingRoom {
        public final long kugouId;
        public final long roomId;

        public PendingRoom(long kugouId, long roomId) {
            this.kugouId = kugouId;
            this.roomId = roomId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PendingRoom && ((PendingRoom) o).kugouId == kugouId && ((PendingRoom) o).roomId == roomId;
        }

        @Override
        public int hashCode() {
            return (int) (kugouId * 31 + roomId);
        }
    }
}
