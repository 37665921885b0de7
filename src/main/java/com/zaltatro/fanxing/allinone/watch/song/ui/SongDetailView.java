package com.zaltatro.fanxing.allinone.watch.song.ui;

import com.zaltatro.fanxing.allinone.watch.song.entity.SongDetailListEntity;

/**
 * The song detail page's list of recordings, as its listener hears it.
 */
public class SongDetailView {

    public interface SongDetailListener {
        /** A recording was picked and starts playing. */
        void onSongSelected(SongDetailListEntity entity);

        /** The playing recording was stopped. */
        void onPlayStopped();

        /** The list's scroll state changed (RecyclerView.SCROLL_STATE_*). */
        void onScrollChanged(int state);
    }
}
