package com.zaltatro.shortvideo.media.common;

/**
 * One source clip of an edit, as the merge takes it: picture (1) or video (0), its file, the part
 * used (start and duration in seconds), the transition into the next clip and whether it loops.
 */
public class SourceInfo implements Cloneable {
    public int meidaType;
    public String mSourcePath;
    public float mStartTimeS;
    public float mDurationS;
    public float mTransitionDurationS;
    public int mTransitionType;
    public boolean mIsyclePlay;
}
