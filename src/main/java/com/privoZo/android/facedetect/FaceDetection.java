/*
 * Wraps AIInference in face attribute mode. init copies the extent and iris flags from the given
 * FaceAttr and turns head pose on. forward then builds its own RunningInfo from those flags, and
 * getResult casts the parent's result array. Call init before forward: until then both point flags
 * are false, so forward asks for neither extra point set.
 */
package com.privoZo.android.facedetect;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIMode;

public class FaceDetection extends AIInference {

    boolean mHasExtentPoint = false;
    boolean mHasIrisPoint = false;
    boolean mHeadPose = false;

    public int init(String strModelDir, FaceAttribute.FaceAttr mFaceAttr){

        mHasExtentPoint = mFaceAttr.hasExtentPoint;
        mHasIrisPoint = mFaceAttr.hasIrisPoint;
        // Head pose is set to true whatever the FaceAttr holds.
        mHeadPose = true;
        // init的时候，把mFaceAttr传给父类
        int rtn = super.init(strModelDir, AIMode.MODE_OF_FACE_ATTRIBUTE, mFaceAttr);
        return rtn;
    }

    // forward的时候，忽略传入的runningInfo，用当前标志构造RunningInfo传给父类
    public int forward(byte[] inputData, int width, int height, int channel, Object runningInfo){

        FaceAttribute.RunningInfo more_params = new FaceAttribute.RunningInfo();
        more_params.hasIrisPoint = mHasIrisPoint;
        // Iris points force extent points on, and this is written to the field. After one forward
        // with iris enabled, getHasExtentPoint returns true even if init had read it as false.
        if(mHasIrisPoint) mHasExtentPoint = true;
        more_params.hasExtendPoint = mHasExtentPoint;
        return super.forward(inputData, width, height, channel, more_params);
    }

    public FaceAttribute.FaceDetResult[] getResult(){
        // If the parent's array is not a FaceDetResult[], the cast throws ClassCastException.
        return (FaceAttribute.FaceDetResult[])super.getResultArray();
    }

    public boolean getHasExtentPoint(){
        return mHasExtentPoint;
    }

    public boolean getHasIrisPoint(){
        return mHasIrisPoint;
    }

    public boolean getHeadPose(){
        return mHeadPose;
    }
}
