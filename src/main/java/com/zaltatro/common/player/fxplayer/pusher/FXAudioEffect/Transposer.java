/*
 * Sets pitch, rate and tempo on native effect type 5, using keys 0, 1 and 2.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

public class Transposer extends FXAudioEffect {
	private static final int PARAM_TRANSPOSER_ID = 0;
	private static final int PARAM_RATE_ID = 1;
	private static final int PARAM_TEMPO_ID = 2;

	public Transposer() throws IllegalArgumentException {
		super(5);
	}

	public int setPitchSemiTones(int semiTones) {
		return this.setParameter(0, semiTones);
	}

	/**
	 * Scales by 100 and truncates toward zero: 1.25 sends 125, and 0.999 sends 99.
	 */
	public int setRate(float rate) {
		return this.setParameter(1, (int) (rate * 100.0F));
	}

	public int setTempo(float tempo) {
		return this.setParameter(2, (int) (tempo * 100.0F));
	}
}
