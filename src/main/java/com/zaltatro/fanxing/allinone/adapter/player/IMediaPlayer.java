package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * A media player as its playback listeners (listener.OnRestartListener and the like) name it.
 */
public interface IMediaPlayer extends PlayerEngine {
}
