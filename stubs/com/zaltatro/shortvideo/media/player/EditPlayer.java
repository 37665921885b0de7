// Stand-in for the maker's short-video media SDK (com.zaltatro.shortvideo.media, not served by any
// registry): its edit player plays through Android's MediaPlayer.
package com.zaltatro.shortvideo.media.player;

import android.media.MediaPlayer;

/** The player of an EditPlayerView, over the view's MediaPlayer. */
public class EditPlayer {
    private final MediaPlayer player;

    public EditPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void start() {
        player.start();
    }

    public void seekTo(long positionMs) {
        player.seekTo((int) positionMs);
    }
}
