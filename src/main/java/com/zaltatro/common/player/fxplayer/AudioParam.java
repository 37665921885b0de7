package com.zaltatro.common.player.fxplayer;

/**
 * Audio output parameters handed to a stream player.
 */
public class AudioParam {
}
