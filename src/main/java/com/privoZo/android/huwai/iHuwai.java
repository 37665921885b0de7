/*
 * Classifies an RGBA frame with a neural network loaded through the MNN engine classes, and keeps
 * the latest result for polling. The constructors set where the model file lives. initNet then
 * loads the model and sets mInit, which HuwaiClyerInference requires before it resizes and
 * normalizes each frame into mImgData and passes it to doInfer. doInfer builds a fresh session for
 * each frame, picks the top score and maps it to a type. It then smooths that type against the two
 * previous frames and writes everything into the single mHuwaiInfo object, which getResults
 * returns, using mInferSuccess to tell a new result from an already read one.
 */
package com.privoZo.android.huwai;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.util.Log;

import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;
import com.privoZo.android.utils.Common;

import java.util.concurrent.atomic.AtomicBoolean;

public class iHuwai {
    private final int mbuffsize = 150528;
    private int inferenceCnt = 0;
    private final String TAG = "Huwai";

    /**
     * Shared by initNet, which sets the thread count and CPU forward type, and by every
     * createSession call in doInfer.
     */
    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();

    /**
     * Counts calls to doInfer: 1 and 2 on the first two, then stays at 3, which switches on the
     * smoothing in doInfer.
     */
    private int firstDoInfer = 0;
    private final int mHuwaiInputWidth = 224;
    private final int mHuwaiInputHeight = 224;
    private int targetHeight = 0;
    private int targetWidth = 0;

    private MNNNetInstance mHuwaiNetInstance;
    private MNNNetInstance.Session mHuwaiSession;
    private MNNNetInstance.Session.Tensor mHuwaiInputTensor;

    private int mframes = 1;
    private AtomicBoolean mLockDancePicCopy = new AtomicBoolean(false);
    private float[] mImgData;

    private int mIndex = 0;
    private float mConfidence = 0.0f;
    private int mType = 0;

    /**
     * Set while doInfer runs; HuwaiClyerInference skips inference while it is true.
     */
    private boolean mProcessingFlag = false;
    /**
     * 1 when doInfer produced a result that getResults has not yet handed out.
     */
    public int mInferSuccess = 0;
    private long gTimeTag = 0;

    private String mHuwaiModelPath;
    /**
     * The one result object, overwritten in place by each doInfer and returned by getResults.
     */
    private HuwaiInfo mHuwaiInfo = new HuwaiInfo();
    private final String HuwaiModelFileName = "Scene_Recog.KGmodel";

    private boolean mInit = false;

    private String SDK_Version;
    private String Model_Version;
    /**
     * Raw type ordinals of the two most recent frames, older first, used by the smoothing in
     * doInfer.
     */
    private int[] returnVals = {0, 0};
    /**
     * Per-channel values: each source byte has the mean subtracted and is then multiplied by the
     * matching normal value; index 0..2 matches source channels 0..2.
     */
    private float[] Huwai_meanVals = {121.890000f, 115.515000f, 109.395000f};
    private float[] Huwai_normalVals = {0.016408237f, 0.016830767f, 0.016687525f};
    private ContextWrapper mContextWrapper;

    public iHuwai(ContextWrapper contextWrapper) {
        mContextWrapper = contextWrapper;
        prepareModels();
    }

    public iHuwai(ContextWrapper contextWrapper, String sdk_path) {
        mContextWrapper = contextWrapper;
        prepareModels(sdk_path);
    }

    private void prepareModels() {
        // The asset is copied into the cache directory so the engine can load it from a file path;
        // any copy failure is rethrown as a RuntimeException, so the constructor throws.
        mHuwaiModelPath = mContextWrapper.getCacheDir() + "/" + HuwaiModelFileName;
        try {
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), HuwaiModelFileName, mHuwaiModelPath);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }
    
    private void prepareModels(String sdk_path) {
        // Concatenated without a separator, so sdk_path needs its own trailing slash.
        mHuwaiModelPath = sdk_path + HuwaiModelFileName;
    }    

    /**
     * Nearest-neighbour downscale: each destination pixel takes the source pixel at
     * floor(i*w/dstWidth), floor(j*h/dstHeight), keeps the first three source channels and drops
     * the rest. For w=640 and dstWidth=224 the ratio is about 2.857, so i=1 reads x=2 and i=223
     * reads x=637. Returns -1 for a zero destination size, -2 if srcBuf is shorter than
     * w*h*channelsSrc, else 0; dstBuf must hold dstWidth*dstHeight*channelsDst floats.
     */
    private int resizeRgba2RGBWith_Mean_NORMAL(byte[] srcBuf, int w, int h, int channelsSrc,
                              float[] dstBuf, int dstWidth, int dstHeight, int channelsDst) {
        if(0 == dstWidth || 0 == dstHeight) {
            return -1;
        }
        if(srcBuf.length < w*h*channelsSrc) {
            return -2;
        }
        float fRatioX = w * 1.0f / dstWidth;
        float fRatioY = h * 1.0f / dstHeight;
        int srcStride = w * channelsSrc;

        int nTargetIdx = 0;
        for(int j = 0; j < dstHeight; j++) {
            int nStartY = (int)(j * fRatioY);
            int nStartYStride = nStartY * srcStride;
            for(int i = 0; i < dstWidth; i++) {
                int nStartX = (int)(i * fRatioX);
                // Byte offset of the sampled pixel: row offset plus column times source channels.
                int nSrcY = nStartX * channelsSrc + nStartYStride;

                float temp = (srcBuf[nSrcY] & 0xff);
                // A byte of 255 in channel 0 becomes (255 - 121.89) * 0.016408237, about 2.18; a
                // byte of 0 becomes about -2.0.
                dstBuf[nTargetIdx] = (temp - Huwai_meanVals[0]) * Huwai_normalVals[0];
                temp = (srcBuf[nSrcY + 1] & 0xff);
                dstBuf[nTargetIdx + 1] = (temp - Huwai_meanVals[1]) * Huwai_normalVals[1];
                temp = (srcBuf[nSrcY + 2] & 0xff);
                dstBuf[nTargetIdx + 2] = (temp - Huwai_meanVals[2]) * Huwai_normalVals[2];
                // Stepping by channelsDst gives an interleaved layout; with channelsDst 3 the
                // output is tightly packed RGB.
                nTargetIdx +=channelsDst;
            }
        }
        return 0;
    }

    /**
     * Runs one synchronous inference on a preprocessed 224×224 frame and fills mHuwaiInfo; a
     * session is created for the call and released at the end or after a failed run.
     */
    private void doInfer(float[] srcImg) {
        if (null != mHuwaiNetInstance) {
            Log.i(TAG, "Create Instance Successful!!");
            mProcessingFlag = true;
            if (firstDoInfer < 2) {
                firstDoInfer += 1;
            } else {
                firstDoInfer = 3;
            }
            // create session
            mHuwaiSession = mHuwaiNetInstance.createSession(mConfig);
            // get input tensor
            mHuwaiInputTensor = mHuwaiSession.getInput(null);

            Log.i(TAG, "Start Infer!!!!");

            Matrix pciTrans = new Matrix();

            // Copies the normalized float buffer into the input tensor using mImgProcConfig, RGB
            // to RGB.
            MNNImageProcess.convertBuffer_Huwai(srcImg, mHuwaiInputWidth, mHuwaiInputHeight, mHuwaiInputTensor, mImgProcConfig, pciTrans);

            long timeTag = System.nanoTime();
            try{
                if (null != mHuwaiSession) {
                    mHuwaiSession.run();
                } else {
                    return;
                }
            } catch (Throwable throwable) {
                Log.i(TAG, "MNNNetSession Run Failed.");
                if (null != mHuwaiSession) {
                    mHuwaiSession.release();
                    mHuwaiSession = null;
                }
                mProcessingFlag = false;
                return;
            }

            float timeCost = (System.nanoTime() - timeTag) / 1e6f;
            Log.i(TAG, "Time Cost:" + timeCost + " ms.");

            MNNNetInstance.Session.Tensor output = mHuwaiSession.getOutput("output");

            // Argmax over the output scores. Starting maxScore at -1 makes index 0 win when every
            // score is at or below -1, ties keep the lower index, and only each new maximum is
            // logged.
            int maxScoreIdx = 0;
            float[] scores = output.getFloatData();
            float maxScore = -1;
            for (int i = 0; i < scores.length; i++) {
                if (maxScore < scores[i]) {
                    maxScore = scores[i];
                    maxScoreIdx = i;
                    Log.i(TAG, "Net output Score: " + scores[i]);
                }
            }

            mType = maxScoreIdx;
            // Indices 0, 16 and 17 map to NOHUWAI and 1 through 15 to HUWAI, each keeping its
            // index as sub-type and its own score as sub_prob; an index above 17 leaves these
            // fields as the previous frame set them.
            switch (maxScoreIdx)
            {
                case 0:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_NOHUWAI;
                    mHuwaiInfo._subHuwaiType = 0;
                    mHuwaiInfo.sub_prob = scores[0];
                    break;
                case 1:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 1;
                    mHuwaiInfo.sub_prob = scores[1];
                    break;
                case 2:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 2;
                    mHuwaiInfo.sub_prob = scores[2];
                    break;
                case 3:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 3;
                    mHuwaiInfo.sub_prob = scores[3];
                    break;
                case 4:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 4;
                    mHuwaiInfo.sub_prob = scores[4];
                    break;
                case 5:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 5;
                    mHuwaiInfo.sub_prob = scores[5];
                    break;
                case 6:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 6;
                    mHuwaiInfo.sub_prob = scores[6];
                    break;                    
                case 7:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 7;
                    mHuwaiInfo.sub_prob = scores[7];
                    break;
                case 8:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 8;
                    mHuwaiInfo.sub_prob = scores[8];
                    break;
                case 9:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 9;
                    mHuwaiInfo.sub_prob = scores[9];
                    break;
                case 10:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 10;
                    mHuwaiInfo.sub_prob = scores[10];
                    break;
                case 11:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 11;
                    mHuwaiInfo.sub_prob = scores[11];
                    break;
                case 12:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 12;
                    mHuwaiInfo.sub_prob = scores[12];
                    break;
                case 13:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 13;
                    mHuwaiInfo.sub_prob = scores[13];
                    break;
                case 14:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 14;
                    mHuwaiInfo.sub_prob = scores[14];
                    break;
                case 15:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                    mHuwaiInfo._subHuwaiType = 15;
                    mHuwaiInfo.sub_prob = scores[15];
                    break;
                case 16:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_NOHUWAI;
                    mHuwaiInfo._subHuwaiType = 16;
                    mHuwaiInfo.sub_prob = scores[16];
                    break;
                case 17:
                    mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_NOHUWAI;
                    mHuwaiInfo._subHuwaiType = 17;
                    mHuwaiInfo.sub_prob = scores[17];
                    break;
            }

            //总分用0、16、17三类的分来决定。
            if (HuwaiInfo.HuwaiType.HUWAI_TYPE_NOHUWAI == mHuwaiInfo._huwaitype) {
                // With scores[0]=0.5, scores[16]=0.1 and scores[17]=0.05 the sum is 0.65, so a
                // NOHUWAI frame scores 65 and a HUWAI frame would score 35.
                mHuwaiInfo.score = (scores[0] + scores[16] + scores[17])* 100;
            }
            if (HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI == mHuwaiInfo._huwaitype || HuwaiInfo.HuwaiType.HUWAI_TYPE_SKY_EARTH == mHuwaiInfo._huwaitype) {
                mHuwaiInfo.score = (1 - (scores[0] + scores[16] + scores[17]))* 100;
            }

            mHuwaiInfo.origScore = mHuwaiInfo.score;
            // bHvs is the enum ordinal of the raw type; it feeds the smoothing window and the
            // unsmoothed record in _origType and _oldhuwaitype.
            int bHvs = mHuwaiInfo._huwaitype.ordinal();
            mHuwaiInfo._origType = bHvs;
            mHuwaiInfo._origtype = mHuwaiInfo._huwaitype;
            // The first two frames only seed returnVals; smoothing starts on the third.
            if (1 == firstDoInfer) {
                returnVals[0] = bHvs;
            }
            if (2 == firstDoInfer) {
                returnVals[1] = bHvs;
            }
            int finalType = bHvs;
            // Example: returnVals {1,1} with bHvs 0 gives finalType 1, and returnVals then shifts
            // to {1,0}; with {0,1} the two earlier frames disagree, so the current type is kept.
            if (firstDoInfer > 2) {
                //前两次判断一致而本次不同时，以前两次的结果为准
                if (returnVals[0] == returnVals[1] && returnVals[1] != bHvs) {
                    finalType = returnVals[0];
                }
                //前两次判断不一致时，以本次的判定为准
                if (returnVals[0] != returnVals[1] && maxScoreIdx != returnVals[1]) {
                    finalType = bHvs;
                }
                // The window always holds the raw types of the last two frames, never the smoothed
                // one.
                returnVals[0] = returnVals[1];
                returnVals[1] = bHvs;
            }


            // finalType 0 maps to NOHUWAI and 1 to HUWAI; any other value leaves _huwaitype as the
            // switch set it and status unchanged.
            if (finalType == 0) {
                mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_NOHUWAI;
                mHuwaiInfo.status = 0;
            }

            if (finalType == 1) {
                mHuwaiInfo._huwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
                mHuwaiInfo.status = 1;
            }
            //记录未经平滑的原始类型
            if (0 == mHuwaiInfo._origType) {
                mHuwaiInfo._oldhuwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_NOHUWAI;
            } else {
                mHuwaiInfo._oldhuwaitype = HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI;
            }
            if (HuwaiInfo.HuwaiType.HUWAI_TYPE_NOHUWAI == mHuwaiInfo._huwaitype) {
                // The score is recomputed for the smoothed type, so a type flipped by smoothing
                // first gets the complementary value before the override below.
                mHuwaiInfo.score = (scores[0] + scores[16] + scores[17])* 100;
            }
            if (HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI == mHuwaiInfo._huwaitype || HuwaiInfo.HuwaiType.HUWAI_TYPE_SKY_EARTH == mHuwaiInfo._huwaitype) {
                mHuwaiInfo.score = (1 - (scores[0] + scores[16] + scores[17]))* 100;
            }

            //平滑后的类型与原始类型不同时，分数置为50
            if (mHuwaiInfo._oldhuwaitype != mHuwaiInfo._huwaitype) {
                mHuwaiInfo.score = 50;
            }

            // Only the session is released here; the net instance stays loaded until initNet or
            // HuwaiClyerDeinit.
            if (null != mHuwaiSession) {
                mHuwaiSession.release();
                mHuwaiSession = null;
            }

            // These flags tell getResults that a fresh result is ready.
            mInferSuccess = 1;
            mHuwaiInfo.returnFlag = 1;
            mProcessingFlag = false;
        } else {
            Log.i(TAG, "MNNNetInstance IS NULL");
            if (null != mHuwaiSession) {
                mHuwaiSession.release();
                mHuwaiSession = null;
            }
        }
    }

    /**
     * Loads the model from mHuwaiModelPath and must succeed before HuwaiClyerInference does any
     * work; returns 0 on success and -1 if creating the instance throws.
     */
    public int initNet(int numThread, int resizedWidth, int resizedHeight, int aframes, String strInitParams) {

        targetHeight = mHuwaiInputHeight;
        targetWidth = mHuwaiInputWidth;

        // Holds one 224×224 frame of interleaved RGB floats, the layout
        // resizeRgba2RGBWith_Mean_NORMAL writes.
        mImgData = new float[targetWidth*targetHeight*3];//应该RGB

        // Any earlier session and instance are released first, so calling initNet again reloads
        // the model; if that reload fails no instance remains and mInit is false.
        if (null != mHuwaiSession) {
            mHuwaiSession.release();
            mHuwaiSession = null;
        }

        if (null != mHuwaiNetInstance) {
            mHuwaiNetInstance.release();
            mHuwaiNetInstance = null;
        }

        mframes = aframes;
        // Restarts the frame counter that HuwaiClyerInference copies into mIndex.
        inferenceCnt = 0;

        SDK_Version = "V1.0.0";

        mConfig.numThread = numThread;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;

        try {
            mHuwaiNetInstance = MNNNetInstance.createFromFile(mHuwaiModelPath);
            Model_Version = mHuwaiNetInstance.getBizCode();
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
     * Releases the engine objects and clears mInit; repeated calls only clear mInit again.
     */
    public int HuwaiClyerDeinit() {
        if (null != mHuwaiNetInstance) {
            mHuwaiNetInstance.release();
            mHuwaiNetInstance = null;
        }
        if (null != mHuwaiSession) {
            mHuwaiSession.release();
            mHuwaiSession = null;
        }
        mInit = false;

        return 0;
    }

    /**
     * Preprocesses one RGBA frame of imgw×imgh and runs inference on it synchronously. Null bytes
     * or an uninitialized net tears the net down and returns -1, so initNet must run again; a
     * failed resize returns -1 without that teardown. Otherwise it returns 0, whether or not
     * inference ran.
     */
    public int HuwaiClyerInference(byte[] bytes, int imgw, int imgh, long aTimeTag) {
        if (null == bytes || !mInit) {
            HuwaiClyerDeinit();
            return -1;
        }

        gTimeTag = aTimeTag;

        if (0 != resizeRgba2RGBWith_Mean_NORMAL(bytes, imgw, imgh, 4, mImgData, targetWidth, targetHeight, 3)) {
            return -1;
        }
        //检测结果和tag对应起来
        mIndex = inferenceCnt;
        // Inference is skipped while mProcessingFlag is set, but the frame still increments
        // inferenceCnt.
        if (!mProcessingFlag) {
            if (null != mHuwaiNetInstance) {
                doInfer(mImgData);
            }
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
     * Returns the shared mHuwaiInfo object itself, so a later doInfer overwrites what the caller
     * holds. A fresh result clears mInferSuccess and sets status from the smoothed type, 1 for
     * HUWAI or SKY_EARTH and 0 otherwise; an already read result gets returnFlag 0.
     */
    public HuwaiInfo getResults() {
        if (mInferSuccess == 1) {
            mInferSuccess = 0;

            if (HuwaiInfo.HuwaiType.HUWAI_TYPE_HUWAI == mHuwaiInfo._huwaitype || HuwaiInfo.HuwaiType.HUWAI_TYPE_SKY_EARTH == mHuwaiInfo._huwaitype) {
                mHuwaiInfo.status = 1;
            } else {
                mHuwaiInfo.status = 0;
            }

            return mHuwaiInfo;
        }

        mHuwaiInfo.returnFlag = 0;
        return mHuwaiInfo;
    }
}
