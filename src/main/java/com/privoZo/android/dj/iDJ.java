/*
 * Classifies camera frames into a yes/no result with a neural network loaded through the MNN
 * engine wrappers. Each frame goes from DJClyerInference through a nearest-neighbour resize and
 * per-channel normalisation into a 224x224 RGB float buffer. doInfer then builds a session, runs
 * it, takes the highest output and smooths the decision across recent frames into one shared
 * DJInfo. Callers construct the object, which fixes the model path, then call initNet, feed frames
 * and poll getResults. DJClyerDeinit releases the network and blocks inference until initNet
 * succeeds again.
 */
package com.privoZo.android.dj;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.util.Log;

import com.privoZo.android.dj.DJInfo.DJType;
import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;
import com.privoZo.android.utils.Common;

import java.util.concurrent.atomic.AtomicBoolean;

public class iDJ {
	/**
	 * Sets the model path by copying the bundled asset into the app cache directory; a copy
	 * failure escapes as a RuntimeException, so construction fails.
	 */
	public iDJ(ContextWrapper contextWrapper){
        mContextWrapper = contextWrapper;
        prepareModels();
	}
	//统计推理帧数
	private int inferenceCnt = 0;
	private final String TAG ="DJ";
	private ContextWrapper mContextWrapper;
	private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
	private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();
	private MNNNetInstance.Session mDJSession;
	private MNNNetInstance.Session.Tensor mDJInputTensor;
	private MNNNetInstance mDJNetInstance;
	private float[] mImgData;

	/**
	 * Counts completed inference runs up to a cap of 3: values 1 and 2 fill the smoothing window,
	 * and 3 switches smoothing on.
	 */
	private  int firstDoInfer=0;
	private final int mDJInputWidth = 224;
	private final int mDJInputHeight = 224;
	private int dw = 0;
	private int dh = 0;
	private int mframes = 1;

	private AtomicBoolean mLockDancePicCopy = new AtomicBoolean(false);
	private int mIndex = 0;
	private float mConfidence = 0;

	private int mType = 0;
	private boolean mProcessingFlag = false;
	/**
	 * Set to 1 when doInfer finishes and cleared by getResults, so each result is reported as new
	 * at most once.
	 */
	public int mInferSuccess = 0;
	private long gTimeTag = 0;
	private DJInfo mDJInfo = new DJInfo();
	private final String DJModelFileName = "DJ_Recog.KGmodel";
	private String Model_Version;
	private String SDK_Version;
	private boolean mInit = false;
	private String mDJModelPath;
	/**
	 * Ordinals of the two previous frame decisions, oldest first, used by the smoothing in
	 * doInfer.
	 */
	private int returnVals[] = {0,0};
	/**
	 * Per-channel mean subtracted from each 0-255 byte value, with the matching scale below
	 * applied afterwards, in R, G, B order.
	 */
	private float DJ_meanVals[] = {121.890f, 115.515f,109.395f};
	private float DJ_normalVals[] = {0.016408237f,0.016830767f, 0.016687525f};
	private final int mbuffsize = 224*224*3;

	/**
	 * Uses modelFold as a plain prefix with no separator added, so it needs a trailing slash; no
	 * file is copied or checked here.
	 */
	public iDJ(ContextWrapper contextWrapper,String modelFold){
        mContextWrapper = contextWrapper;
        prepareModels(modelFold);
	}
    private void prepareModels() {
        mDJModelPath = mContextWrapper.getCacheDir() + "/" + DJModelFileName;
        try {
        	Log.i("MDJ","======================");
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(),
                    DJModelFileName, mDJModelPath);
        	Log.i("MDJ","======================");
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
    private void prepareModels(String modelFold) {
        mDJModelPath = modelFold + DJModelFileName;
    }

    /**
     * Nearest-neighbour downscale from interleaved pixels that reads only the first three channels
     * of each source pixel, so an alpha byte is skipped. Returns -1 for a zero target size and -2
     * when src is shorter than width*height*channels. dst must hold dstWidth*dstHeight*dstChannels
     * floats.
     */
    private int resizeRgba2RGBWith_Mean_NORMAL(byte[] src, int srcWidth, int srcHeight, int srcChannels, float[] dst, int dstWidth, int dstHeight, int dstChannels){
    	if( 0==dstWidth || 0==dstHeight ) return -1;
    	if( src.length < srcWidth * srcHeight *srcChannels) return -2;

    	float widthRatio = (float) srcWidth / (float) dstWidth;
    	float heightRatio = (float) srcHeight / (float) dstHeight;
    	int srcOffset = srcWidth * srcChannels;
    	int f = 0,t;
    	for (int j = 0; j < dstHeight; ++j) {
    		// Example: a 640x480 source into 224x224 gives heightRatio about 2.143, so row j=100
    		// reads source row 214; column i=100 reads source column 285, at byte offset
    		// 285*4=1140 in that row.
    		t = (int) (j*heightRatio);
			int tt = t * srcOffset;
    		for(int i = 0 ; i < dstWidth; ++i){
                int tmp = (int) (i*widthRatio) * srcChannels;
                // The & 0xff turns Java's signed byte into 0-255 before the mean is subtracted.
                dst[f]     = ((src[tt+tmp]   & 0xff)- DJ_meanVals[0])*DJ_normalVals[0];  tmp++;
                dst[f + 1] = ((src[tt+tmp] & 0xff)-DJ_meanVals[1])*DJ_normalVals[1]; tmp++;
                dst[f + 2] = ((src[tt+tmp] & 0xff)-DJ_meanVals[2])*DJ_normalVals[2];
                f += dstChannels;
            }
    	 }

    	return 0;
    }

    /**
     * Creates and releases a fresh session on every call. mProcessingFlag stays true while it
     * runs, so DJClyerInference skips new frames until this call finishes or fails.
     */
    private void doInfer(float[] imgdata){
        if (null != mDJNetInstance){
            int tmpsub_Idx = 0;
            Log.i(TAG, "Create Instance Successful!!");
            mProcessingFlag = true;
            if (3>firstDoInfer) firstDoInfer++;
            else firstDoInfer = 3;
            mDJSession = mDJNetInstance.createSession(mConfig);
            mDJInputTensor = mDJSession.getInput(null);
            Log.i(TAG, "Start Infer!!!!");
            final Matrix M = new Matrix();
            // Copies the normalised float frame into the session's input tensor with an identity
            // matrix.
            MNNImageProcess.convertBuffer_DJ(imgdata, mDJInputHeight,mDJInputWidth,mDJInputTensor,mImgProcConfig,M);
            long start = System.nanoTime();
            try {
                if(null == mDJSession) return;
                mDJSession.run();
            } catch (Throwable e) {
                Log.i(TAG,"MNNNetSession Run Failed.");
                if (null != mDJSession){
                    mDJSession.release();
                    mDJSession = null;
                }
                mProcessingFlag = false;
                return;
            }
            long end = System.nanoTime();
            // Converts nanoseconds to milliseconds, e.g. 12,500,000 ns logs as 12.5 ms.
            float costTimeMs = (end - start) / 1000000.0f;
            Log.i(TAG, "Time Cost:" + costTimeMs + " ms.");

            float[] result = mDJSession.getOutput("output").getFloatData();

            // Argmax over the outputs; starting at -1 with a strict comparison means ties keep the
            // lowest index. The code then reads result[1], so the output needs at least two
            // values.
            int mainIdx = 0;
            float mainTmpScore = -1.f;
            for (int j = 0; j < result.length; ++j) {
                if(mainTmpScore < result[j]){
                    mainTmpScore = result[j];
                    Log.i(TAG, "Net output Score: " + result[j]);

                    mainIdx = j;
                }
            }
            mType = mainIdx;
            // Index 1 is the positive class. sub_prob holds that class's probability, or its
            // complement for any other index, e.g. result[1]=0.3 gives NO with sub_prob 0.7.
            if (1 == mainIdx){
                mDJInfo._DJtype = DJType.DJ_TYPE_YES;
                mDJInfo._subDJType = 1;
                mDJInfo.sub_prob = result[1];
            }else{
                mDJInfo._DJtype = DJType.DJ_TYPE_NO;
                mDJInfo._subDJType = 0;
                mDJInfo.sub_prob = 1.0f - result[1];
            }

            if( DJType.DJ_TYPE_NO ==mDJInfo._DJtype){
                mDJInfo.score = 100.0f*(1.0f - result[1]);
            }
            if (DJType.DJ_TYPE_YES == mDJInfo._DJtype){
                mDJInfo.score = 100.0f *result[1];
            }
            else{
                mDJInfo.score = 0.f;
            }
            // origScore keeps the score computed from this frame alone, before smoothing replaces
            // score below.
            mDJInfo.origScore = mDJInfo.score;

            Log.i(TAG, "subType: " + mType + "sub_Score: " + result[mainIdx]);
            int typeOrdinal = mDJInfo._DJtype.ordinal();
            mDJInfo._origType = typeOrdinal;
            mDJInfo._origtype = mDJInfo._DJtype;
            // The first two runs only record their decisions in the window; smoothing starts on
            // the third.
            if (1 == firstDoInfer)
                returnVals[0] = typeOrdinal;
            if(2 == firstDoInfer) returnVals[1] = typeOrdinal;
            if(2 < firstDoInfer){
                if(returnVals[0] == returnVals[1]){
                    tmpsub_Idx = returnVals[0];
                }
                if( returnVals[0]!= returnVals[1]){
                    tmpsub_Idx = returnVals[0];
                }
                // In effect, when the two previous decisions agree and the current one differs,
                // the previous decision is kept; in every other case the current one wins.
                // Example: window [1,1] with current 0 yields 1, then the window shifts to [1,0],
                // so a second 0 in a row is accepted.
                if (returnVals[0] == returnVals[1] && returnVals[1] != typeOrdinal) {
                    tmpsub_Idx = returnVals[0];
                } else {
                    tmpsub_Idx = typeOrdinal;
                }
                //特殊情况，大变且三次都不同
                if (returnVals[0] != returnVals[1] && mainIdx != returnVals[1]) {
                    tmpsub_Idx = typeOrdinal;
                }
                returnVals[0] = returnVals[1];
                returnVals[1] = typeOrdinal;
            }else {
                tmpsub_Idx = typeOrdinal;
            }
            // Ordinal 1 maps to YES; status mirrors the smoothed type as 1 or 0.
            if(1 == tmpsub_Idx){
                mDJInfo._DJtype = DJType.DJ_TYPE_YES;
                mDJInfo.status = 1;
            }else{
                mDJInfo._DJtype = DJType.DJ_TYPE_NO;
                mDJInfo.status = 0;
            }
            // _oldDJtype keeps this frame's unsmoothed decision for comparison with the smoothed
            // one.
            if(0==typeOrdinal){
                mDJInfo._oldDJtype = DJType.DJ_TYPE_NO;
            }else{
                mDJInfo._oldDJtype = DJType.DJ_TYPE_YES;
            }

            if( DJType.DJ_TYPE_NO ==mDJInfo._DJtype){
                mDJInfo.score = 100.0f*(1.0f - result[1]);
            }
            if (DJType.DJ_TYPE_YES == mDJInfo._DJtype){
                mDJInfo.score = 100.0f *result[1];
            }

            // When smoothing has overridden this frame's decision, the score becomes a neutral 50
            // instead of the class probability. Example: result[1]=0.2 with a smoothed YES gives
            // 50, not 20.
            if(mDJInfo._oldDJtype != mDJInfo._DJtype) {
                mDJInfo.score = 50.f;
            }
            Log.i(TAG, "平滑后大类： " + mDJInfo._DJtype +"平滑后分数：" + mDJInfo.score);

            if (null != mDJSession){
                mDJSession.release();
                mDJSession = null;
            }
            // Publishes the result for getResults and clears the busy flag so the next frame can
            // run.
            mInferSuccess = 1;
            mDJInfo.returnFlag = 1;
            mProcessingFlag = false;

        }else{
            Log.i(TAG, "MNNNetInstance IS NULL");
            if (null != mDJSession){
                mDJSession.release();
                mDJSession = null;
            }
        }
    }

	/**
	 * Releases any earlier session and network before loading, so it can be called again to
	 * reload. The model comes from the path fixed by the constructor; a load error leaves mInit
	 * false and returns -1.
	 */
	public int initNet(int thread, int width, int height, int tf,String modelPath) {
        dw = dh = mDJInputWidth;

        // 224*224*3 = 150528 floats, one normalised RGB frame reused for every call.
        mImgData = new float[mDJInputWidth * mDJInputHeight * 3];
        if (null != mDJSession){
            mDJSession.release();
            mDJSession = null;
        }
        if (null != mDJNetInstance){
            mDJNetInstance.release();
            mDJNetInstance = null;
        }
        mframes = tf;
        inferenceCnt = 0;
        SDK_Version = "V1.0.0";
        mConfig.numThread = thread;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;
        try {
            mDJNetInstance = MNNNetInstance.createFromFile(mDJModelPath);
            Model_Version = mDJNetInstance.getBizCode();
        } catch (Exception e) {
            mInit = false;
            return -1;
        }
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit = true;
		return 0;
	}
	/**
	 * Each release is guarded by a null check, so repeated calls do nothing further; afterwards
	 * inference returns -1 until initNet succeeds.
	 */
	public int DJClyerDeinit(){
        if (null != mDJNetInstance){
            mDJNetInstance.release();
            mDJNetInstance = null;
        }
        if (null != mDJSession){
            mDJSession.release();
            mDJSession = null;
        }
        mInit = false;
		return 0;
	}

	/**
	 * Expects RGBA bytes, four per pixel, for width x height. Null data or an uninitialised net
	 * tears the network down and returns -1, while a resize error returns -1 without tearing down.
	 */
	public int DJClyerInference(byte[] data, int width,int height,long TimeTag) {
        if (null == data || ! mInit) {
        	DJClyerDeinit();
            return -1;
        }
        gTimeTag = TimeTag;
        if (0 != this.resizeRgba2RGBWith_Mean_NORMAL(data,width,height,4,mImgData,dw,dh,3)) {
            return -1;
        }
        mIndex = inferenceCnt;
        // While an earlier inference is still marked as running, the frame is dropped, yet the
        // call still returns 0 and the counter advances.
        if ((! mProcessingFlag) && (null != mDJNetInstance)) {
            doInfer(mImgData);
        }
        inferenceCnt++;
        return 0;
	}
	public String getSDKVersion() {
        return SDK_Version;
    }
    public String getModel_version() {
        return Model_Version;
    }

    /**
     * Returns the same DJInfo instance each time, so its fields change under the caller on the
     * next inference. returnFlag stays 1 only for the first call after a completed inference and
     * is 0 afterwards.
     */
    public DJInfo getResults(){
        if(1 == mInferSuccess) {
            mInferSuccess = 0;
            if (DJType.DJ_TYPE_YES == mDJInfo._DJtype) {
                mDJInfo.status = 1;
            } else {
                mDJInfo.status = 0;
            }
            return mDJInfo;
        }else {
            mDJInfo.returnFlag = 0;
            return mDJInfo;
        }
    }
}
