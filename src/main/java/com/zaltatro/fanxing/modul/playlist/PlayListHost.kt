/*
 * Declares the calls a play-list host offers for filtering items, tracking the current item and
 * driving playback state. It also has default members that only forward to those calls, so an
 * implementer needs to supply just the abstract ones.
 */
package com.zaltatro.fanxing.modul.playlist

import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper

interface PlayListHost {
    fun filterItems(list: List<SelectedItem>?): List<SelectedItem>?
    fun isReady(): Boolean
    fun canSwitch(force: Boolean): Boolean
    fun getCurrentItem(): SelectedItem?
    fun setAutoPlay(autoPlay: Boolean)
    fun setFullscreen(fullscreen: Boolean)
    fun setPosition(position: Int)
    fun setItemSelected(position: Int, selected: Boolean)
    fun setRange(start: Int, end: Int)
    fun setOffset(x: Int, y: Int)
    fun prepare()
    fun pause()
    fun isPlaying(): Boolean
    fun isPaused(): Boolean
    fun getPlayerState(): PlayListScrollHelper?
    fun getDuration(): Long
    fun setMuted(muted: Boolean)
    fun onScrolled(dx: Int, dy: Int)
    fun setCurrentItem(item: SelectedItem)
    fun getConfig(): PlayListConfig
    fun getLayout(): VideoLayout?
    fun isCompleted(): Boolean

    // The names that ListVideoPlayController's host gives the calls above.
    fun isFocused(): Boolean = isCompleted()
    fun getScrollHelper(): PlayListScrollHelper? = getPlayerState()
    fun isCountSourceAllowed(): Boolean = isPlaying()
    fun stopPlay() = prepare()
    fun getCurrentItemId(): Long = getDuration()
    fun scheduleTimer() = pause()
    fun setFirstPlay(first: Boolean) = setAutoPlay(first)
    fun setStopped(stopped: Boolean) = setMuted(stopped)
    fun setVideoPrepared(prepared: Boolean) = setFullscreen(prepared)
    fun onFirstFrame(w: Int, h: Int) = setRange(w, h)
    fun onPlayRuleChanged(on: Boolean): Boolean = canSwitch(on)
    fun onPlayerReady(w: Int, h: Int) = onScrolled(w, h)
}
