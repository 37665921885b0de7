/*
 * Builds a SongListAdapter over a song that is not preset and one that is, binds each row by hand
 * and taps its action button. A listener records which of its overloads fires, and for which song
 * and position.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.SongItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SongListAdapterTest {

    /** A song that is not preset offers "add" (onItemClick); a preset one reports onItemLongClick. */
    @Test
    public void actionButtonAddsOrReportsPresetSong() {
        // Index 0 is the song that is not preset and index 1 the preset one; the loop below relies
        // on this order.
        SongListBaseEntity fresh = song("Song A", false);
        SongListBaseEntity preset = song("Song B", true);
        final List<String> calls = new ArrayList<>();
        SongListAdapter adapter = new SongListAdapter();
        // The listener has MobileLiveSongEntity and SongListBaseEntity overloads of both methods.
        // Each writes a distinct prefix, so the final list shows that only the SongListBaseEntity
        // overloads were called.
        adapter.setListener(new SongItemClickListener() {
            @Override
            public void onItemClick(View view, MobileLiveSongEntity entity, int pos) {
                calls.add("search click " + pos);
            }

            @Override
            public void onItemLongClick(View view, MobileLiveSongEntity entity, int pos) {
                calls.add("search long " + pos);
            }

            @Override
            public void onItemClick(View view, SongListBaseEntity entity, int pos) {
                calls.add("add " + entity.songName + " " + pos);
            }

            @Override
            public void onItemLongClick(View view, SongListBaseEntity entity, int pos) {
                calls.add("added " + entity.songName + " " + pos);
            }
        });
        // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list.
        adapter.setSongs(new ArrayList<>(Arrays.asList(fresh, preset)));
        // The parent only provides the context and layout parameters for inflation; the rows are
        // never attached to it.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every row, so this assumes the adapter inflates a single
            // row type.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            TextView action = holder.itemView.findViewById(R.id.action_button);
            // Row 0 must show song_add and row 1 song_added. Both are resolved from resources, so
            // the check follows the resource text.
            assertEquals(parent.getContext().getString(i == 0 ? R.string.song_add : R.string.song_added), action.getText().toString());
            action.performClick();
        }

        // Exactly two calls, in order, with the adapter position passed through: add for row 0,
        // added for row 1.
        assertEquals(Arrays.asList("add Song A 0", "added Song B 1"), calls);
    }

    /**
     * Only the name and the preset flag are set; every other field keeps its default.
     */
    private static SongListBaseEntity song(String name, boolean isPreset) {
        SongListBaseEntity entity = new SongListBaseEntity();
        entity.songName = name;
        entity.isPreset = isPreset;
        return entity;
    }
}
