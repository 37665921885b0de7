package com.zaltatro.common.player.svplayer.mvplayer;

/**
 * One effect that the short-video player applies during playback, as the recorder hands its list
 * to the player.
 */
public class EffectParam {
}
