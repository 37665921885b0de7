// Stand-in for the maker's short-video player SDK (com.zaltatro.svplayer, not served by any
// registry): a view that shows a player's video, and what it tells about its drawing surface.
package com.zaltatro.svplayer.api;

public interface IPlayerView {

    interface ISurfaceUpdateListener {
        void onSurfaceUpdate();

        void onSurfaceDestory();

        void onSurfaceAvailable();
    }
}
