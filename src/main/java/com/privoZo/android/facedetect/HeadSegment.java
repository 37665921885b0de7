/*
 * Runs head segmentation through AIInference. Before passing it on, init sets mIsHeadPose on the
 * caller's FaceAttr. getResult casts the parent's result to FaceSegment.Result.
 */
package com.privoZo.android.facedetect;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIInstance;
import com.privoZo.android.aicore.AIMode;

public class HeadSegment extends AIInference {

    private AIInstance mNetInstance;

    public int init(String modelPath, FaceAttribute.FaceAttr faceAttr){
        // This changes the caller's own object, so the flag stays set if the same FaceAttr is
        // later reused for another init.
        faceAttr.mIsHeadPose = true;

        // init的时候，把faceAttr传给父类
        int rtn = super.init(modelPath, AIMode.MODE_OF_HEAD_SEGMENT, faceAttr);
        return rtn;
    }

    public FaceSegment.Result getResult(){
        return (FaceSegment.Result)super.getResult();
    }

    // 返回的结果数据
    public static class Result{
        public int mErrCode;
        public int mWidth;
        public int mHeight;
        public byte[] mSegImgData = null;
    }
}
