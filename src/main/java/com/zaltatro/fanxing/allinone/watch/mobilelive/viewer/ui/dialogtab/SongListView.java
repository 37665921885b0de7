/*
 * Inflates its layout once, wiring a PresetSongAdapter into the list and the search button to the
 * listener. refresh fetches the star's song list through SongPresetRequest into a private cache,
 * and show rebuilds the adapter's rows from that cache, keeping every song or only those with
 * haveOrder 1 depending on the mode flag. The mode setters reuse the cached songs without a new
 * request, and reset empties the cache, mode, rows and unaccepted count.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The song order tab's first page: the star's song list, with a search entry and the count of
 * orders the star has not accepted yet. It shows all songs, or only those taking orders.
 */
public class SongListView {

    public interface SongListListener {
        void onSearchClicked();
    }

    private final Context context;
    private final View view;
    private final TextView unAcceptText;
    private final PresetSongAdapter adapter;
    private final List<PresetSongInfo> songs = new ArrayList<>();
    /**
     * False shows every cached song; true keeps only songs whose haveOrder equals 1.
     */
    private boolean userOrderOnly;

    public SongListView(Context context, final SongListListener listener) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.song_list_view, null);
        unAcceptText = (TextView) view.findViewById(ResIds.IdRes.song_list_unaccept);
        adapter = new PresetSongAdapter(context);
        ((ListView) view.findViewById(ResIds.IdRes.song_list_list)).setAdapter(adapter);
        view.findViewById(ResIds.IdRes.song_list_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClicked();
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void updateUnAcceptCount(int count) {
        // The text is formatted even for zero but shown only when count is above zero, e.g. 0
        // hides the line.
        unAcceptText.setText(context.getString(ResIds.StringRes.song_list_unaccept, count));
        unAcceptText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Loads the star's song list again. */
    public void refresh() {
        SongPresetRequest.requestPresetList(false, LiveRoomConfig.getStarKugouId(), 1, 100, new SongPresetProtocol.PresetCallback<PresetSongInfo>() {
            @Override
            public void onSuccess(int capacity, int price, List<PresetSongInfo> list) {
                // Each response replaces the whole cache, so the last response to arrive decides
                // the rows.
                songs.clear();
                if (list != null) {
                    songs.addAll(list);
                }
                show();
            }
        });
    }

    public void showUserOrder() {
        userOrderOnly = true;
        show();
    }

    public void showAllSongs() {
        userOrderOnly = false;
        show();
    }

    private void show() {
        // A new list is built each time, so the cache is never filtered in place and switching
        // back to all songs restores every song; e.g. three cached songs with haveOrder 1, 0, 1
        // give two rows in user-order mode.
        List<PresetSongInfo> shown = new ArrayList<>();
        for (PresetSongInfo song : songs) {
            if (!userOrderOnly || song.haveOrder == 1) {
                shown.add(song);
            }
        }
        adapter.setData(shown);
    }

    public void reset() {
        songs.clear();
        userOrderOnly = false;
        adapter.setData(null);
        updateUnAcceptCount(0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onHide() {
    }
}
