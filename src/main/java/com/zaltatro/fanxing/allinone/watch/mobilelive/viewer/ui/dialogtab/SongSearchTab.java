/*
 * Builds its view lazily in createView: a search field whose text changes rerun filter, and a
 * PresetSongAdapter listing the matches. Each onShow requests the star's song list again into a
 * private cache and filters it against the current text, while onReset empties the field, which in
 * turn clears the results.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the star's song list by song or singer name as the user types; tapping a result opens
 * the order tab for it.
 */
public class SongSearchTab extends BaseDialogTab {
    /**
     * Filled by the latest response in onShow; filter reads it on every keystroke.
     */
    private final List<PresetSongInfo> songs = new ArrayList<>();
    private EditText input;
    private PresetSongAdapter adapter;

    public SongSearchTab(Activity activity, int type, MediaManager mediaManager) {
        super(activity, type, mediaManager);
    }

    @Override
    public View createView() {
        // The null check makes repeated calls return the same view, so the watcher is added only
        // once.
        if (rootView == null) {
            rootView = inflater.inflate(ResIds.LayoutRes.song_search_tab, null);
            input = (EditText) rootView.findViewById(ResIds.IdRes.song_search_input);
            adapter = new PresetSongAdapter(activity);
            ((ListView) rootView.findViewById(ResIds.IdRes.song_search_list)).setAdapter(adapter);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    filter();
                }
            });
        }
        return rootView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // getView runs first so input and adapter exist before the response calls filter.
        getView();
        SongPresetRequest.requestPresetList(false, LiveRoomConfig.getStarKugouId(), 1, 100, new SongPresetProtocol.PresetCallback<PresetSongInfo>() {
            @Override
            public void onSuccess(int capacity, int price, List<PresetSongInfo> list) {
                songs.clear();
                if (list != null) {
                    songs.addAll(list);
                }
                filter();
            }
        });
    }

    private void filter() {
        // Trimmed and lower-cased on both sides, so the match ignores case and outer spaces; e.g.
        // "  Lov " matches a song named "Love".
        String keyword = input.getText().toString().trim().toLowerCase();
        List<PresetSongInfo> found = new ArrayList<>();
        // A blank keyword gives no rows rather than the whole list.
        if (keyword.length() > 0) {
            for (PresetSongInfo song : songs) {
                if (song.songName.toLowerCase().contains(keyword) || song.singerName.toLowerCase().contains(keyword)) {
                    found.add(song);
                }
            }
        }
        adapter.setData(found);
    }

    @Override
    protected void onReset(Bundle bundle) {
        super.onReset(bundle);
        // input is null until the view has been built, so a reset before the first show does
        // nothing to it.
        if (input != null) {
            input.setText("");
        }
    }
}
