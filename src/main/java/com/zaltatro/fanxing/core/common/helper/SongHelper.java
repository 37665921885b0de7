package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.core.common.helper.preload.RoomSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a piece of information on the rooms of a list fresh (what they sing, their labels):
 * request() fetches it for the rooms given, and while the list's window is visible the rooms that
 * the list shows (its RoomSupplier) are fetched again every REFRESH_INTERVAL ms. The listener hears
 * of each change on the main thread.
 */
public abstract class SongHelper {
    protected static final long REFRESH_INTERVAL = 30 * 1000L;

    protected final Context context;
    protected SongEventListener listener;
    protected int cid;
    private RoomSupplier roomSupplier;
    private boolean windowVisible;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (windowVisible && roomSupplier != null) {
                List<PendingRoom> rooms = roomSupplier.getRooms();
                if (rooms != null && !rooms.isEmpty()) {
                    fetch(rooms);
                }
            }
            scheduleRefresh();
        }
    };

    public SongHelper(Context context, SongEventListener listener, int cid) {
        this.context = context;
        this.listener = listener;
        this.cid = cid;
    }

    /** Another list tab: what was fetched for the old one is dropped. */
    public void setCid(int cid) {
        if (this.cid != cid) {
            this.cid = cid;
            reset();
        }
    }

    public void setRecyclerStateHolder(RoomSupplier roomSupplier) {
        this.roomSupplier = roomSupplier;
    }

    /** Forgets everything fetched so far. */
    public abstract void reset();

    /** Fetches the rooms' information; with all false only rooms not fetched yet are asked for. */
    public void request(List<PendingRoom> rooms, boolean all) {
        if (rooms == null || rooms.isEmpty()) {
            return;
        }
        List<PendingRoom> asked = new ArrayList<>();
        for (PendingRoom room : rooms) {
            if (room != null && (all || !isFetched(room))) {
                asked.add(room);
            }
        }
        if (!asked.isEmpty()) {
            fetch(asked);
        }
    }

    /** The periodic refresh runs only while the window is visible; refreshNow starts it at once. */
    public void setWindowVisible(boolean visible, boolean refreshNow) {
        windowVisible = visible;
        handler.removeCallbacks(refreshTask);
        if (visible) {
            if (refreshNow) {
                handler.post(refreshTask);
            } else {
                scheduleRefresh();
            }
        }
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        if (windowVisible) {
            handler.postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    public void release() {
        windowVisible = false;
        handler.removeCallbacks(refreshTask);
        listener = null;
        roomSupplier = null;
    }

    protected abstract boolean isFetched(PendingRoom room);

    /** Asks the server for the rooms and stores the answer. */
    protected abstract void fetch(List<PendingRoom> rooms);

    public interface SongEventListener {
        /** The rooms' labels (talents, skills) changed. */
        void onTalentAndSkillChangeEvent();

        void onSongChangeEvent();

        void onGameStateChangeEvent();
    }
}
