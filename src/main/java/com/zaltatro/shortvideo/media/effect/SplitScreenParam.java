/*
 * Carries the split-screen settings: the output surface size and one entry per input source with
 * band count, anchor and scale. copyValueFrom replaces the list with fresh entries, so the
 * receiver never shares entry objects with the source.
 */
package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

public class SplitScreenParam extends BaseParam {
    public static class SplitScreenInternalParam {
        /**
         * The default of -1 makes SplitScreenFilter skip the frame until a positive count is set.
         */
        public int partCount = -1;     //split screen number
        public int anchorPointX = 0; //horizontal anchor
        public int anchorPointY = 0; //vertical anchor
        public float scale = 1.0f; //center point scale
    }

    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public List<SplitScreenInternalParam> mSplitScreenInternalParamList = new ArrayList<SplitScreenInternalParam>();

    /**
     * A null source changes nothing. A source whose list is null leaves this list empty and the
     * surface size at its previous value.
     */
    public void copyValueFrom(SplitScreenParam splitScreenParam) {
        if (splitScreenParam != null) {
            mSplitScreenInternalParamList.clear();
            if (splitScreenParam != null && splitScreenParam.mSplitScreenInternalParamList != null) {
                mSurfaceWidth = splitScreenParam.mSurfaceWidth;
                mSurfaceHeight = splitScreenParam.mSurfaceHeight;
                for(int i = 0; i < splitScreenParam.mSplitScreenInternalParamList.size(); i++) {
                    SplitScreenInternalParam split = splitScreenParam.mSplitScreenInternalParamList.get(i);
                    SplitScreenInternalParam param = new SplitScreenInternalParam();
                    param.partCount = split.partCount;
                    param.anchorPointX = split.anchorPointX;
                    param.anchorPointY = split.anchorPointY;
                    param.scale = split.scale;
                    mSplitScreenInternalParamList.add(param);
                }
            }
        }
    }
}
