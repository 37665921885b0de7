/*
 * Controls the native equalizer, type 4: set sends ints under key 0, and setGainAndFc sends
 * doubles under key 1.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

public class Equalizer extends FXAudioEffect {
	private static final int PARAM_EQUALIZER_PRESET_ID = 0;
	private static final int PARAM_EQUALIZER_GAIN_FC_ID = 1;

	public Equalizer() {
		super(4);
	}

	public int set(int[] array) {
		return this.setParameter(PARAM_EQUALIZER_PRESET_ID, array);
	}

	public int setGainAndFc(double[] array) {
		return this.setParameter(PARAM_EQUALIZER_GAIN_FC_ID, array);
	}
}
