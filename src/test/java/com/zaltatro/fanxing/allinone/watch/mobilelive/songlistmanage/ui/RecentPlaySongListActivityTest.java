/*
 * A test that puts one song into the RecentPlayListCache singleton and then starts
 * RecentPlaySongListActivity. It finds the first RecyclerView in the window and binds row 0 by
 * hand to read the song name.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.ui;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.helper.RecentPlayListCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The song menu's "recently played" page lists the songs the live played last, one row each with
 * the song's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentPlaySongListActivityTest {

    @Test
    public void recentSongsAreListed() {
        // The cache is a process-wide singleton, filled before the activity is built so the list
        // it shows already has the one song; the count of 1 assumes the cache holds nothing else.
        RecentPlayListCache.getInstance().addSong(RuntimeEnvironment.getApplication(), 7, "晴天", "周杰伦", "H1");
        RecentPlaySongListActivity activity = Robolectric.buildActivity(RecentPlaySongListActivity.class).setup().get();
        RecyclerView list = find((ViewGroup) activity.getWindow().getDecorView());
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // Creating and binding the holder directly reads the row's text without measuring or
        // laying out the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("晴天", ((TextView) holder.itemView.findViewById(
                com.zaltatro.fanxing.allinone.res.R.id.song_name)).getText().toString());
    }

    /**
     * A depth-first walk in child order that returns the first RecyclerView below the group
     * itself, or null when there is none.
     */
    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
