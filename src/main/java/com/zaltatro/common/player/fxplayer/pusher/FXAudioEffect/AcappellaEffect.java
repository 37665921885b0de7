/*
 * Wraps the native effect registered under the acappella type code.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

public class AcappellaEffect extends FXAudioEffect {
	public AcappellaEffect() {
		super(EFFECT_ACAPPELLA);
	}
}
