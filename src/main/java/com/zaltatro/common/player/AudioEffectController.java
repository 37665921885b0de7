/*
 * Holds one set of audio effect objects and switches among preset combinations of them. The apply
 * methods first call resetEffects, then enable and configure only the effects the mode needs, and
 * report a mode to VocalModeManager and EqModeManager when those managers are enabled. reverb and
 * simpleReverb are never created here, so reverb steps run only if a caller assigns those public
 * fields. releaseEffects frees each effect and nulls its field, after which the guarded calls skip
 * the freed effects.
 */
package com.zaltatro.common.player;

import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.AcappellaEffect;
import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.EnvironmentalReverb;
import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.Equalizer;
import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.KtvEqualize10;
import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.ShiftEffect;
import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.SimpleReverb;
import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.Transposer;
import com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect.VstEffect;
import com.zaltatro.fanxing.core.player.EqModeManager;
import com.zaltatro.fanxing.core.player.VocalModeManager;

public class AudioEffectController {

	public EnvironmentalReverb reverb = null;
	public SimpleReverb simpleReverb = null;
	public Transposer transposer = null;
	public VstEffect vstEffect = null;
	public Equalizer equalizer = null;
	public KtvEqualize10 ktvEqualizer = null;
	public AcappellaEffect acappellaEffect = null;
	public ShiftEffect shiftEffect = null;
	
	/**
	 * vstEffect starts enabled with type 1 and ktvEqualizer starts disabled; the other effects are
	 * only constructed.
	 */
	public AudioEffectController() {
		vstEffect = new VstEffect();
		vstEffect.setEnabled(true);
		vstEffect.setType(1);
		equalizer = new Equalizer();
		ktvEqualizer = new KtvEqualize10();
		ktvEqualizer.setEnabled(false);
		shiftEffect = new ShiftEffect();
		acappellaEffect = new AcappellaEffect();
		transposer = new Transposer();
	}
	
	/**
	 * One mode value drives the reverb preset and both reports; e.g. mode 3 sets reverb preset 3,
	 * vocal mode 3 and EQ mode 3.
	 */
	public void applyReverbPreset(int mode) {
		
		resetEffects();
		if(reverb != null) {
			reverb.setEnabled(true);
			reverb.reverbPreset(mode);
		}
		if(simpleReverb != null) {
			simpleReverb.setEnabled(true);
			simpleReverb.reverbPreset(mode);
		}
		
		this.reportVocalMode(mode);
		this.reportEqMode(mode);
	}
	
	/**
	 * After the reset only the effects the mode names are turned on; modes 4 and 5 and any value
	 * not listed hit default and leave everything reset. The EQ report is always 2 whatever mode
	 * was applied, which reportEqMode maps to EQ mode 1.
	 */
	public void applyEqPreset(int mode) {
		
		resetEffects();
		switch(mode) {
			case 1: {
				if(equalizer != null) {
					equalizer.setEnabled(true);
					equalizer.setGainAndFc(new double[]{-10,-10,12,-2,-1,
							150,180,747,3500,6000});
				}
				break;
			}
			case 2: {
				if(transposer != null) {	
					transposer.setEnabled(true);
					// Plus or minus 12 semitones shifts the pitch by one octave up or down.
					transposer.setPitchSemiTones(12);
				}
				break;
			}
			case 3: {
				if(transposer != null) {	
					transposer.setEnabled(true);
					transposer.setPitchSemiTones(-12);
				}
				break;
			}
			// Needs both equalizer and acappellaEffect; reverb preset 5 is added only when reverb
			// exists.
			case 6: { // acapella
				if(equalizer != null && acappellaEffect != null) {	
					equalizer.setEnabled(true);
					equalizer.setGainAndFc(new double[]{2,-2,1,1,1.5,
							180,280,800,3300,6000});		
					acappellaEffect.setEnabled(true);
					if(reverb != null) {
						reverb.setEnabled(true);
						reverb.reverbPreset(5);
					}
				}
				break;
			}		
			// Uses the same equalizer curve and reverb preset as mode 6 but enables shiftEffect in
			// place of acappellaEffect.
			case 7: {
				if(equalizer != null) {
					equalizer.setEnabled(true);
					equalizer.setGainAndFc(new double[]{2,-2,1,1,1.5,
							180,280,800,3300,6000});
					shiftEffect.setEnabled(true);
					if(reverb != null) {
						reverb.setEnabled(true);
						reverb.reverbPreset(5);
					}
				}
				break;
			}
			
			default: {
				break;
			}
		}
		
		this.reportEqMode(2);
	}
	
	/**
	 * Only the gain array depends on mode; modes 0 and 1 both give a flat curve. Any mode outside
	 * 0 to 8 leaves gain null, so ktvEqualizer keeps its current curve and only its enabled state
	 * changes.
	 */
	public void setEqualizerPreset(int mode, boolean enabled) {
		
		double[] gain = null;
		switch(mode) {
			case 0: {
				gain = new double[]{0,0, 0,0,0,0,0,0,0,0};
				break;
			}
			case 1: {
				gain = new double[]{0,0, 0,0,0,0,0,0,0,0};
				break;
			}	
			case 2: {
				gain = new double[]{1.2,0.5, 0,-1,-2,-1.9,-1,0,0.5,1};
				break;
			}
			case 3: {
				gain = new double[]{1,2,2.7,1,-.6,0,1.2,2.5,2.8,3};
				break;
			}
			case 4: {
				gain = new double[]{0,0,0,1.5,1.5,1.5,0,1,1.25,1.5};
				break;
			}
			case 5: {
				gain = new double[]{1.5,1.2, 0.7,0,-0.5, 0,0.8,2,2.4,2.8};
				break;
			}
			case 6: {
				gain = new double[]{2,1.7, 0,-1.6,-1.2,0,2,2.8,2.8,2.5};
				break;
			}	
			case 7: {
				gain = new double[]{2.5,1.3, -1.2,2.5,-.5,.2,1.5,2.5,3,3};
				break;
			}	
			case 8: {
				gain = new double[]{1.5,2, 0.5,-1.5,0,0,1.5,1,2.5,1.5};
				break;
			}
			
		}
		// Writes the curve only for a full 10-value array, as every case above supplies.
		if(gain != null && gain.length == 10) {
			ktvEqualizer.setGainAndFc(gain);
		} 
		ktvEqualizer.setEnabled(enabled); 
	}
	
	/**
	 * reverb is set to preset 0 rather than disabled, while vstEffect and ktvEqualizer are left as
	 * they are.
	 */
	public void resetEffects() {
		
		if (reverb != null) {
			reverb.reverbPreset(0);
		}
		if (transposer != null) {
			transposer.setEnabled(false);
		}
		if (equalizer != null) {
			equalizer.setEnabled(false);
		}
		if (acappellaEffect != null) {
			acappellaEffect.setEnabled(false);
		}
		if(shiftEffect != null) {
			shiftEffect.setEnabled(false);
		}
		if (simpleReverb != null) {
			simpleReverb.setEnabled(false);
		}
	}
	
	/**
	 * Nulling each field after release makes a second call skip it instead of releasing it again.
	 */
	public void releaseEffects() {
		
		if (reverb != null) {
			reverb.release();
			reverb = null;
		}
		if (transposer != null) {
			transposer.release();
			transposer = null;
		}
		if (vstEffect != null) {
			vstEffect.release();
			vstEffect = null;
		}
		if (ktvEqualizer != null) {
			ktvEqualizer.release();
			ktvEqualizer = null;
		}
		if (equalizer != null) {
			equalizer.release();
			equalizer = null;
		}
		if (acappellaEffect != null) {
			acappellaEffect.release();
			acappellaEffect = null;
		}
		if(shiftEffect != null) {
			shiftEffect.release();
			shiftEffect = null;
		}
		if (simpleReverb != null) {
			simpleReverb.release();
			simpleReverb = null;
		}
	}
	
	/**
	 * Modes 0, 2, 3 and 4 report vocal modes 1, 2, 3 and 4; any other value, including 1, reports
	 * 2.
	 */
	public void reportVocalMode(int appliedMode) {
		
		if(!VocalModeManager.getInstance().isEnabled()) {
			return;
		}
		
		if(appliedMode == 0) {
			VocalModeManager.getInstance().setVocalMode(1);
			
		} else if(appliedMode == 2) {
			VocalModeManager.getInstance().setVocalMode(2);
			
		} else if(appliedMode == 4) {
			VocalModeManager.getInstance().setVocalMode(4);
			
		} else if(appliedMode == 3) {
			VocalModeManager.getInstance().setVocalMode(3);
			
		} else {
			VocalModeManager.getInstance().setVocalMode(2);
		}
	}
	
	public void reportEqMode(int appliedMode) {
		
		if(!EqModeManager.getInstance().isEnabled()) {
			return;
		}
		
		// Mapping: 0 gives 8, 1 gives 0, 2 gives 1, 3 gives 3, 4 gives 5, and any other value
		// gives 1.
		int eqMode = 0;
		if(appliedMode == 0) {
			eqMode = 8;
			
		} else if(appliedMode == 1) {
			eqMode = 0;
			
		} else if(appliedMode == 2) {
			eqMode = 1;
			
		} else if(appliedMode == 3) {
			eqMode = 3;
			
		} else if(appliedMode == 4) {
			eqMode = 5;
			
		} else {
			eqMode = 1;
		}
		
		EqModeManager.getInstance().setEqMode(eqMode);
	}
}
