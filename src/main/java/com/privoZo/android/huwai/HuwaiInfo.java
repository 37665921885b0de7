package com.privoZo.android.huwai;

/**
 * The outdoor-scene classifier's result, filled by iHuwai: the smoothed type, sub-type and score,
 * the unsmoothed ones, and the type of the previous result.
 */
public class HuwaiInfo {
    public enum HuwaiType {
        HUWAI_TYPE_NOHUWAI(0),
        HUWAI_TYPE_HUWAI(1),
        HUWAI_TYPE_SKY_EARTH(2);

        public final int label;

        HuwaiType(int label) {
            this.label = label;
        }
    }

    public HuwaiType _huwaitype = HuwaiType.HUWAI_TYPE_NOHUWAI;
    public HuwaiType _oldhuwaitype = HuwaiType.HUWAI_TYPE_NOHUWAI;
    public HuwaiType _origtype = HuwaiType.HUWAI_TYPE_NOHUWAI;
    public int _origType = 0;
    public int _subHuwaiType = 0;
    public float sub_prob = 0;
    public float score = 0;
    public float origScore = 0;
    public int status = 0;
    public int returnFlag = 0;
}
