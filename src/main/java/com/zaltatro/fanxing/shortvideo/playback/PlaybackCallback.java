/*
 * An empty marker interface with no methods for playback callbacks.
 */
package com.zaltatro.fanxing.shortvideo.playback;

public interface PlaybackCallback {
}
