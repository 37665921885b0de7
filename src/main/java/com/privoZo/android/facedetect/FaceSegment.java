/*
 * Runs face segmentation through AIInference. init passes the face attributes to the parent under
 * the face segment mode. getResult casts the parent's result to the nested Result holder, which
 * carries the mask bytes with their size, the face count, an error code and a skin value.
 */
package com.privoZo.android.facedetect;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIMode;

public class FaceSegment extends AIInference {

    public int init(String modelPath, FaceAttribute.FaceAttr faceAttr){

        // init的时候，把faceAttr传给父类
        int rtn = super.init(modelPath, AIMode.MODE_OF_FACE_SEGMENT, faceAttr);
        return rtn;

    }

    public Result getResult(){
        return (Result)super.getResult();
    }
    // 返回的结果数据类型
    public static class Result{
        public int face_id = 0;
        public int mErrCode;
        public int mNumFace;
        public int mWidth;
        public int mHeight;
        /**
         * The channel count defaults to 1, so a Result made with no arguments describes a
         * single-channel mask until it is filled in.
         */
        public int mChannel = 1;
        public byte[] mSegImgData = null;
        public float mSkinValue;

        // 无参数的构造函数
        public Result(){}

        public Result(int face_id,
                int errCode,
                int numFace,
                int width,
                int height,
                int channel,
                byte[] segImgData,
                float skinvalue)
        {
            this.face_id = face_id;
            mErrCode = errCode;
            mNumFace = numFace;
            mWidth = width;
            mHeight = height;
            mChannel = channel;
            // The array is stored by reference, not copied, so later writes to segImgData by its
            // owner show up in this Result.
            mSegImgData = segImgData;
            mSkinValue = skinvalue;
        }
    }

}
