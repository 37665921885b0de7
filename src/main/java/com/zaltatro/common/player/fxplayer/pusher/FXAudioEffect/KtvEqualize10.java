/*
 * Wraps native effect type 22; both setters write under key 0, one with ints and one with doubles.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

public class KtvEqualize10 extends FXAudioEffect {
	public KtvEqualize10() {
		super(22);
	}

	public int set(int[] array) {
		return this.setParameter(0, array);
	}

	public int setGainAndFc(double[] array) {
		return this.setParameter(0, array);
	}
}
