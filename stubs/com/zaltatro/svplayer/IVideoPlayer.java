// Stand-in for the maker's short-video player SDK (com.zaltatro.svplayer, not served by any
// registry): the player that its listeners are told about.
package com.zaltatro.svplayer;

public interface IVideoPlayer {
}
