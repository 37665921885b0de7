/*
 * Playback control contract covering seeking, duration and position queries, pause, release and
 * the playing state.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper

interface PlayerControl {
    fun seekTo(duration: Int)
    fun getDuration(): Long
    fun getCurrentPosition(): Long

    fun pause()
    fun release()
    fun isPlaying(): Boolean
}
