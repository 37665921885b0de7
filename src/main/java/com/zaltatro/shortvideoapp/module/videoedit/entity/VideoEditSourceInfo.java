/*
 * Extends the media library's source info with the original clip duration, a position index and a
 * loop count. It provides a typed copy built on Object.clone; clone delegates to copy, which
 * declares no checked exception.
 */
package com.zaltatro.shortvideoapp.module.videoedit.entity;

import com.zaltatro.shortvideo.media.common.SourceInfo;

public class VideoEditSourceInfo extends SourceInfo implements Cloneable {

    public long sourceDuration = 0;//原视频时长
    public int index = 0;//所在视频中的位置

    public float loopCount;


    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public VideoEditSourceInfo copy() {
        // A shallow copy, so any object fields inherited from the parent are shared, not copied.
        // Because the class implements Cloneable, the catch is not reached and o is not null.
        VideoEditSourceInfo o = null;
        try {
            o = (VideoEditSourceInfo) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return "VideoEditSourceInfo{" +
                "sourceDuration=" + sourceDuration +
                ", mIndex=" + index +
                ", mLoopeCount=" + loopCount +
                ", meidaType=" + meidaType +
                ", mSourcePath='" + mSourcePath + '\'' +
                ", mStartTimeS=" + mStartTimeS +
                ", mDurationS=" + mDurationS +
                ", mTransitionDurationS=" + mTransitionDurationS +
                ", mTransitionType=" + mTransitionType +
                ", mIsyclePlay=" + mIsyclePlay +
                '}';
    }
}
