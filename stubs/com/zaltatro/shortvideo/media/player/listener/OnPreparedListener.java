// Stand-in for the maker's short-video media SDK (com.zaltatro.shortvideo.media, not served by any
// registry): a listener of its edit player.
package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/** Told that the player has opened its source and can start. */
public interface OnPreparedListener {
    void onPrepared(EditPlayer mediaPlayer);
}
