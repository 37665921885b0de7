/*
 * Inflates a list page backed by a PresetSongAdapter and loads it when setActive turns from false
 * to true. Loading shows the progress bar and requests the preset list for the current kugouId. It
 * keeps only the songs flagged as original and hands them to the adapter. Every outcome (success,
 * failure, network error) posts SungSongLoadedEvent, and this class itself never hides the
 * progress bar.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.PresetSongAdapter;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SungSongLoadedEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The song order tab's second page: the star's original songs. It loads when it becomes active,
 * shows a progress bar while loading (cleared through setRefreshing once SungSongLoadedEvent is
 * posted), and marks the row of the song picked before.
 */
public class SignedSongView {
    private final Activity activity;
    private final View view;
    private final View progress;
    private final PresetSongAdapter adapter;
    /**
     * Read only when a request is built, so setKugouId affects the next load and does not reload
     * the page itself.
     */
    private long kugouId;
    /**
     * The last value given to setActive; only a change from false to true starts a load.
     */
    private boolean active;

    public SignedSongView(Activity activity, long kugouId) {
        this.activity = activity;
        this.kugouId = kugouId;
        view = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.signed_song_view, null);
        progress = view.findViewById(ResIds.IdRes.signed_song_progress);
        adapter = new PresetSongAdapter(activity);
        ((ListView) view.findViewById(ResIds.IdRes.signed_song_list)).setAdapter(adapter);
    }

    public View getView() {
        return view;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    /**
     * Passed straight to the adapter, which marks the row whose song hash matches.
     */
    public void setPickSongHash(String hash) {
        adapter.setMarkedHash(hash);
    }

    /** Loads the list each time the page becomes active. */
    public void setActive(boolean active) {
        // Calling true twice loads once; calling true, then false, then true loads twice.
        boolean load = active && !this.active;
        this.active = active;
        if (load) {
            load();
        }
    }

    public void setRefreshing(boolean refreshing) {
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    private void load() {
        // Nothing in load hides the bar again; every callback below posts the event instead.
        setRefreshing(true);
        SongPresetRequest.requestPresetList(false, kugouId, 1, 100, new SongPresetProtocol.PresetCallback<PresetSongInfo>() {
            @Override
            public void onSuccess(int capacity, int price, List<PresetSongInfo> list) {
                // A new list is built each time, so an empty or null reply still calls setData and
                // clears the rows from before.
                List<PresetSongInfo> originals = new ArrayList<>();
                if (list != null) {
                    for (PresetSongInfo song : list) {
                        // Only an isOriginal value of exactly 1 is kept; every other value is
                        // dropped.
                        if (song.isOriginal == 1) {
                            originals.add(song);
                        }
                    }
                }
                adapter.setData(originals);
                // Posted after setData, so the rows are in place by the time a listener clears the
                // progress bar.
                EventBus2.getDefault().post(new SungSongLoadedEvent());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // On failure the adapter keeps its earlier rows; the event is still posted so the
                // progress bar can be cleared.
                EventBus2.getDefault().post(new SungSongLoadedEvent());
            }

            @Override
            public void onNetworkError() {
                EventBus2.getDefault().post(new SungSongLoadedEvent());
            }
        });
    }
}
