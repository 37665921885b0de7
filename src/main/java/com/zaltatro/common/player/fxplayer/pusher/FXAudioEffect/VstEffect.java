package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

/**
 * The native plug-in effect host; setType picks the plug-in (key 0).
 */
public class VstEffect extends FXAudioEffect {
	private static final int PARAM_TYPE_ID = 0;

	public VstEffect() {
		super(EFFECT_VIPER4ANDROID);
	}

	public int setType(int type) {
		return this.setParameter(PARAM_TYPE_ID, type);
	}
}
