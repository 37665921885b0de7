package com.zaltatro.fanxing.allinone.base.fastream.service.room;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches ahead the stream info of the rooms a list shows, so that opening one of them plays at
 * once: rooms are queued as the list shows them and fetched together on commit; rooms already
 * fetched are not asked again until the queue is cleared.
 */
public class StreamPreloader {

    /** The layout the list's rooms are fetched in. */
    public static final int PRELOAD_LAYOUT = 1;

    private final RoomStreamService service;
    private final Set<Long> queued = new LinkedHashSet<>();
    private final Set<Long> fetched = new LinkedHashSet<>();

    public StreamPreloader(RoomStreamService service) {
        this.service = service;
    }

    public synchronized void add(long roomId) {
        if (roomId > 0 && !fetched.contains(roomId)) {
            queued.add(roomId);
        }
    }

    public void addRoom(long roomId) {
        add(roomId);
    }

    public void addPreload(long roomId) {
        add(roomId);
    }

    /**
     * Fetches the queued rooms' stream info (from the cache where it is fresh).
     */
    public void commit() {
        List<Long> rooms;
        synchronized (this) {
            rooms = new ArrayList<>(queued);
            fetched.addAll(queued);
            queued.clear();
        }
        for (Long roomId : rooms) {
            service.requestStreamInfo(roomId, true, PRELOAD_LAYOUT, null);
        }
    }

    /** The rooms a list has just shown: queued and fetched at once. */
    public void report(List<Integer> roomIds) {
        for (Integer roomId : new ArrayList<>(roomIds)) {
            if (roomId != null) {
                add(roomId);
            }
        }
        commit();
    }

    /** The rooms that a list shows now: fetched ahead as {@link #report} does. */
    public void updateIndexes(List<Integer> roomIds) {
        report(roomIds);
    }

    /** A room left the screen before its fetch: it is taken out of the queue. */
    public synchronized void remove(long roomId) {
        queued.remove(roomId);
    }

    public void flush() {
        commit();
    }

    public void startPreload() {
        commit();
    }

    /**
     * The list's data arrived: its queued rooms are fetched.
     */
    public void onDataReady() {
        commit();
    }

    public synchronized void clear() {
        queued.clear();
        fetched.clear();
    }

    public void clearRooms() {
        clear();
    }

    public void clearPreload() {
        clear();
    }

    public void reset() {
        clear();
    }

    /**
     * The list was refreshed: its rooms may be fetched again.
     */
    public void onListRefreshed() {
        clear();
    }

    /**
     * A list loaded its next page: the rooms it queued are fetched.
     */
    public void onLoadMore() {
        commit();
    }

    /**
     * The tab came into view: the rooms it queued before are fetched.
     */
    public void onTabVisible() {
        commit();
    }

    /**
     * A room is entered from the page that shows it (not by sliding from room to room): its
     * stream info is fetched now, so that the room plays at once.
     */
    public void onEnterRoomFromOrigin(String roomId, boolean isSwitchEvent, int orientation) {
        if (isSwitchEvent) {
            return;
        }
        long id;
        try {
            id = Long.parseLong(roomId);
        } catch (NumberFormatException e) {
            return;
        }
        synchronized (this) {
            fetched.remove(id);
            add(id);
        }
        commit();
    }
}
