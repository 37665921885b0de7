/*
 * Drives the native environmental reverb, type 3. It sends a preset code under key 0, four tuning
 * values under key 2, or a fixed multi-key setup, and each method returns the native status
 * unchanged.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

public class EnvironmentalReverb extends FXAudioEffect {
    private static final int PARAM_REVERB_PRESET_ID = 0;
    private static final int PARAM_HARMONIC_ID = 1;
    private static final int PARAM_REVERB_DRY_WET = 2;
    public static final int PRESET_NATURE = 0;
    public static final int PRESET_RECORD = 1;
    public static final int PRESET_KTV = 2;
    public static final int PRESET_MUSIC = 3;
    public static final int PRESET_CONCERT = 4;
    public static final int PRESET_FUNNYSOUND = 5;

    public EnvironmentalReverb() {
        super(3);
    }

    public int reverbPreset(int preset) {
        return this.setParameter(0, preset);
    }

    /**
     * Key 2 matches PARAM_REVERB_DRY_WET; the four ints are packed in argument order into 16
     * bytes.
     */
    public int reverbPreset(int reflect, int reverb, int rev, int ratio) {
        return this.setParameter(2, new int[]{reflect, reverb, rev, ratio});
    }

    /**
     * Sends five keys and five values as parallel arrays in one call, where key i pairs with value
     * i.
     */
    public int setArticulation() {
        int[] param = new int[]{1, 0, 2, 4, 6};
        int[] value = new int[]{4, 100, 7, 5, 1};
        return this.setParameter(param, value);
    }
}
