package com.privoZo.android.yueqi;

/**
 * The instrument classifier's result, filled by iYueqi: the smoothed type and score, whether an
 * instrument was seen (status 1), and the frame tags of the group the result covers.
 */
public class YueqiInfo {
    public enum YueqiType {
        YUEQI_TYPE_NO(0),
        YUEQI_TYPE_YES(1);

        public final int label;

        YueqiType(int label) {
            this.label = label;
        }
    }

    public YueqiType _yueqitype = YueqiType.YUEQI_TYPE_NO;
    public float score = 0;
    public int status = 0;
    public int returnFlag = 0;
    public long firstFrameTag = 0;
    public long lastFrameTag = 0;
}
