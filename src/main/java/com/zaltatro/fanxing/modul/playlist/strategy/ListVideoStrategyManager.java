/*
 * Drives a fixed pool of ListVideoPlayStrategy objects behind the playlist controller and play
 * engine interfaces, fanning scroll, pause, resume, stop and release calls out to every strategy
 * in the pool. Candidate items come from the PlayListCallback: preparePlay points strategies at
 * visible items occupying the same slot, and startPlay starts the timer of strategies whose player
 * is stopped. Stop notifications from all strategies go through one inner listener to whichever
 * external listener is currently set. After release the pool is emptied, so the fan-out loops no
 * longer reach any strategy.
 */
package com.zaltatro.fanxing.modul.playlist.strategy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.control.PlayListCallback;
import com.zaltatro.fanxing.modul.playlist.control.PlayListController;
import com.zaltatro.fanxing.modul.playlist.playback.PlayEngine;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListUtils2;
import com.zaltatro.fanxing.modul.playlist.rule.PlayRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放策略管理驱动类
 */
public class ListVideoStrategyManager implements PlayListController, PlayEngine {

    private final String TAG = "ListVideoPlayApi_ListVideoStrategyManger";
    private Context context;
    private PlayListCallback playlist;
    /**
     * Synchronized list filled once by createStrategies and emptied by release.
     */
    private List<ListVideoPlayStrategy> strategies = Collections.synchronizedList(new ArrayList<ListVideoPlayStrategy>(0));
    /**
     * Current external stop listener; while it is null, stops reported by strategies go nowhere.
     */
    private PlaybackStopListener listener;

    public ListVideoStrategyManager(Context context, PlayListCallback playlist, int playNum) {
        this.context = context;
        this.playlist = playlist;
        createStrategies(playNum);
    }

    /**
     * Creates the fixed pool of strategies; the pool never grows later, and startPlay/preparePlay
     * only re-point existing strategies.
     */
    private void createStrategies(int playNum) {
        // A non-positive playNum still yields a pool of one: 0 or -3 both give a single strategy.
        if (playNum <= 0) {
            playNum = 1;
        }

        for (int i = 0; i < playNum; i++) {
            ListVideoPlayStrategy strategy = new ListVideoPlayStrategy(context, playlist);
            // Each strategy reports stops to innerListener, which forwards to whatever listener is
            // current, so setPlaybackStopListener can swap it later without re-registering every strategy.
            strategy.setStopListener(innerListener);
            strategies.add(strategy);
        }
    }

    /**
     * Pauses every strategy when scrolling begins; bindLifeListener resumes them.
     */
    @Override
    public void onScrollStart() {
        if (strategies == null)
            return;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null)
                strategy.pause();
        }
    }

    /**
     * Resumes every strategy paused by onScrollStart.
     */
    @Override
    public void bindLifeListener() {
        if (strategies == null)
            return;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null)
                strategy.resume();
        }
    }

    /**
     * Each strategy is detached from the stop listener before it is stopped and released, then the
     * pool is cleared and the external listener dropped.
     */
    @Override
    public void release() {
        // Dropping the callback first makes startPlay and preparePlay return early from now on.
        playlist = null;
        if (strategies == null)
            return;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null) {
                strategy.setStopListener((PlaybackStopListener) null);
                strategy.stop();
                strategy.release();
            }
        }
        strategies.clear();
        listener = null;
    }

    /**
     * Passes the scroll offsets on to every strategy in the pool.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int x, int y) {
        if (strategies == null)
            return;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null)
                strategy.onScrolled(recyclerView, x, y);
        }
    }

    /**
     * True only when every non-null strategy reports its player stopped, which includes an empty
     * pool; one running strategy makes it false.
     */
    @Override
    public boolean isPlayAllowed() {
        if (strategies == null)
            return true;
        boolean allIdle = true;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null && !strategy.isPlayerStopped()) {
                allIdle = false;
                break;
            }
        }
        return allIdle;
    }

    @Override
    public void startPlay() {
        if (playlist == null)
            return;
        List<SelectedItem> candidates = playlist.getVisibleItems();
        if (candidates == null || candidates.isEmpty())
            return;
        List<SelectedItem> visibles = playlist.getPlayingItems();
        if (visibles != null) {
            // Items that are already playing are not candidates again.
            PlayListUtils2.removeItems(candidates, visibles);
        }
        List<SelectedItem> newSelectedItems = new ArrayList<>();
        for (SelectedItem item : candidates) {
            if (item != null && !item.isVoiceLiveRoom) {
                newSelectedItems.add(item);
            }
        }
        if (newSelectedItems.isEmpty())
            return;

        // An empty list is put back if the field is null; it is not refilled here.
        if (strategies == null) {
            strategies = Collections.synchronizedList(new ArrayList<ListVideoPlayStrategy>(0));
        }

        List<ListVideoPlayStrategy> playings = getPlayingStrategies();
        if (playings != null) {
            int size = playings.size();
            for (int i = 0; i < size; i++) {
                ListVideoPlayStrategy st = playings.get(i);
                if (st.isPlayerStopped()) {
                    st.startTimerNow();
                }
            }
        }
    }

    /**
     * Collects the non-null strategies whose player reports stopped, in pool order; the result is
     * a new list and never null.
     */
    private List<ListVideoPlayStrategy> getPlayingStrategies() {
        List<ListVideoPlayStrategy> temps = new ArrayList<>(0);
        if (strategies == null)
            return temps;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null && strategy.isPlayerStopped()) {
                temps.add(strategy);
            }
        }
        return temps;
    }

    /**
     * Calls stopTimer on every strategy; players are not stopped here.
     */
    @Override
    public void bindDataSource() {
        if (strategies == null)
            return;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null)
                strategy.stopTimer();
        }
    }

    @Override
    public void stopPlay() {
        if (strategies == null)
            return;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null)
                strategy.stop();
        }
    }

    /**
     * Stops every strategy whose selected item's roomId matches rid, so several strategies on the
     * same room are all stopped.
     */
    @Override
    public void pause(String rid) {
        if (strategies == null)
            return;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy == null)
                continue;

            SelectedItem item = strategy.getSelectedItem();
            if (item != null) {
                if (PlayListUtils2.isSame(rid, String.valueOf(item.roomId))) {
                    strategy.stop();
                }
            }
        }
    }

    /**
     * True when any strategy is bound to room rid through isSameRoom, whatever its player state;
     * false for an empty pool.
     */
    @Override
    public boolean isPaused(String rid) {
        if (strategies == null)
            return false;
        boolean hasStrategy = false;
        int count = strategies.size();
        for (int i = 0; i < count; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null && strategy.isSameRoom(rid)) {
                hasStrategy = true;
                break;
            }
        }
        return hasStrategy;
    }

    /**
     * Returns a new list of the selected items of strategies whose player is not stopped, in pool
     * order; it is empty when none are active.
     */
    @Override
    public List<SelectedItem> getPlayList() {
        List<SelectedItem> items = new ArrayList<>(0);
        if (strategies == null)
            return items;
        int size = strategies.size();
        for (int i = 0; i < size; i++) {
            ListVideoPlayStrategy strategy = strategies.get(i);
            if (strategy != null && !strategy.isPlayerStopped() && strategy.getSelectedItem() != null) {
                items.add(strategy.getSelectedItem());
            }
        }
        return items;
    }

    @Override
    public boolean isPlaying() {
        List<ListVideoPlayStrategy> strategies = getPlayingStrategies();
        if (strategies != null)
            return !strategies.isEmpty();
        return true;
    }

    /**
     * No play rule is provided; callers always receive null.
     */
    @Override
    public PlayRule getPlayRule() {
        return null;
    }

    @Override
    public void setPlaybackStopListener(PlaybackStopListener listener) {
        this.listener = listener;
    }

    /**
     * Field initializers run before the constructor body, so this is already set when
     * createStrategies hands it to each strategy.
     */
    private PlaybackStopListener innerListener = new PlaybackStopListener() {
        @Override
        public void onStop() {
            if (listener != null)
                listener.onStop();
        }
    };

    /**
     * For each visible candidate, strategies whose selected item has the same position and index
     * are pointed at the candidate, and the method returns true if any was. When the room is the
     * same but the item view differs by id or object, the strategy is stopped first; a different
     * roomId only re-points it. Example: candidate at position 3, index 0, room 7 with a new view,
     * and a strategy on position 3, index 0, room 7 with an old view: the strategy is stopped,
     * then given the candidate.
     */
    @Override
    public boolean preparePlay() {
        boolean updated = false;
        if (playlist == null || strategies == null)
            return updated;
        // Iterates a copy of the pool rather than the synchronized list itself.
        List<ListVideoPlayStrategy> selectedItems = new ArrayList<>(0);
        selectedItems.addAll(strategies);
        List<SelectedItem> candidates = playlist.getVisibleItems();
        if (candidates == null || candidates.isEmpty())
            return updated;
        int candidateCount = candidates.size();
        for (int i = 0; i < candidateCount; i++) {
            SelectedItem candidate = candidates.get(i);
            if (candidate == null) {
                continue;
            }
            int selectedItemCount = selectedItems.size();
            for (int j = 0; j < selectedItemCount; j++) {
                ListVideoPlayStrategy strategy = selectedItems.get(j);
                if (strategy == null) {
                    continue;
                }
                SelectedItem selected = strategy.getSelectedItem();
                if (candidate != null && selected != null && candidate.position == selected.position
                        && candidate.index == selected.index) {
                    boolean overrided = true;
                    if (candidate.roomId == selected.roomId) {
                        // If either view is null the strategy is not stopped, only re-pointed.
                        if (candidate.itemView != null && selected.itemView != null) {
                            if (candidate.itemView.getItemId() != selected.itemView.getItemId()
                                    || candidate.itemView != selected.itemView) {
                                overrided = false;
                            }
                        }
                    }
                    if (!overrided) {
                        strategy.stop();
                    }
                    strategy.setSelectedItem(candidate);
                    updated = true;
                }
            }
        }
        return updated;
    }
}
