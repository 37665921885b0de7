package com.privoZo.android.dj;

/**
 * The DJ classifier's result, filled by iDJ: the smoothed type and score, the unsmoothed ones,
 * and the type of the previous result.
 */
public class DJInfo {
    public enum DJType {
        DJ_TYPE_NO(0),
        DJ_TYPE_YES(1);

        public final int label;

        DJType(int label) {
            this.label = label;
        }
    }

    public DJType _DJtype = DJType.DJ_TYPE_NO;
    public DJType _oldDJtype = DJType.DJ_TYPE_NO;
    public DJType _origtype = DJType.DJ_TYPE_NO;
    public int _origType = 0;
    public int _subDJType = 0;
    public float sub_prob = 0;
    public float score = 0;
    public float origScore = 0;
    public int status = 0;
    public int returnFlag = 0;
}
