/*
 * Wraps the native effect registered under the shift type code.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

public class ShiftEffect extends FXAudioEffect {
	public ShiftEffect() {
		super(EFFECT_SHIFT);
	}
}
