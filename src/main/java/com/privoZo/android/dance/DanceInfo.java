package com.privoZo.android.dance;

/**
 * The dance classifier's result, filled by iDance: the smoothed class and score, whether a dance
 * was seen (status 1), and the frame tags of the group the result covers.
 */
public class DanceInfo {
    public int status = 0;
    public int danceType = 0;
    public float score = 0;
    public int returnFlag = 0;
    public long firstFrameTag = 0;
    public long lastFrameTag = 0;
}
