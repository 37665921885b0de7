/*
 * Classifies dance from a stream of camera frames with an MNN network. Each incoming RGBA frame is
 * shrunk to a 224x224 RGB slot in a ring of mframes slots. Each time the ring fills, a copy is
 * posted to a Handler that runs the network on the whole batch. The result is smoothed against the
 * two previous batches and stored in a shared DanceInfo, which getResults returns with the
 * timestamps of the batch's first and last frames. Callers construct the object, call initNet,
 * feed frames through DanceClyerInference and poll getResults; DanceClyerDeinit releases the
 * network and drops queued batches.
 */
package com.privoZo.android.dance;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;
import com.privoZo.android.utils.Common;

import java.util.concurrent.atomic.AtomicBoolean;

public class iDance {
    private final String TAG = "Test";
    private String mDanceModelPath;
    private ContextWrapper mContextWrapper;
    private String Model_Version;
    private String SDK_Version;

    /**
     * Bytes per frame slot: 224x224 pixels at three bytes each, matching mImgData after the
     * resize, so 150528 bytes.
     */
    private final int mbuffsize = 224*224 * 3;

    /**
     * mFramesBuffer is the ring filled frame by frame; mInferBuffer is the snapshot handed to
     * doInfer, so new frames can keep overwriting the ring while a batch waits.
     */
    private byte[] mFramesBuffer;
    private byte[] mInferBuffer;
    private int inferenceCnt = 0;
    private byte[] mImgData;

    private Handler mDanceInferHandle;

    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
    private MNNNetInstance.Session.Tensor mDanceInputTensor;
    private MNNNetInstance.Session mDanceSession;
    private MNNNetInstance mDanceNetInstance;

    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();

    /**
     * Counts completed batches for smoothing: 1 and 2 fill returnVals, then it holds at 3; any
     * failure resets it to 0, which the Handler reads as no result.
     */
    private int firstDoInfer = 0;

    private final int mDanceInputWidth  = 224;
    private final int mDanceInputHeight = 224;

    private int dh = 0;
    private int dw = 0;

    private int mframes = 8;
    private AtomicBoolean mLockDancePicCopy = new AtomicBoolean(false);
    /**
     * Best classes of the previous two batches, oldest first.
     */
    private int[] returnVals = {0,0};
    private long tmpfirstFrameTag = 0;
    private int mIndex = 0;
    private float mConfidence = 0;
    private int mType = 0;

    private long mProcessFirstTimeTag = 0;
    private long mProcessLastTimeTag = 0;
    private long mtmpProcessLastTimeTag = 0;
    /**
     * Set while doInfer runs; DanceClyerInference skips dispatching a full ring while it is true.
     */
    private boolean mProcessingFlag = false;
    public int mInferSuccess = 0;
    private long mSampleThresh_Down;
    private long mSampleThresh_Up;

    private long gTimeTag = 0;
    private long tmpfirstFrameTag0;

    private DanceInfo mDanceInfo = new DanceInfo();

    private final String DanceModelFileName =
            "Kugou_DM.KGmodel";

    private boolean mInit = false;

    public iDance(ContextWrapper context) {
        mContextWrapper = context;

        prepareModels(); // 默认 Lib库使用
    }

    public iDance(ContextWrapper context,String ModelPath) {
        mContextWrapper = context;
        prepareModels(ModelPath);//传入目录地址
    }

    private void prepareModels() {
        // The network is loaded from a file path, so the bundled model is copied out of the assets
        // into the cache directory; any copy failure is rethrown unchecked and construction fails.
        mDanceModelPath = mContextWrapper.getCacheDir() + "/" + DanceModelFileName;
        try {
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), DanceModelFileName, mDanceModelPath);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    private void prepareModels(String DirPath) {
        // DirPath is joined directly to the file name, so it must end with a path separator.
        mDanceModelPath = DirPath + DanceModelFileName;//传入目录地址
    }

    /**
     * Nearest-neighbour resize that keeps the first three channels of each source pixel and drops
     * the rest; returns -1 for a zero target size and -2 when src is shorter than its stated size,
     * in both cases before dst is touched.
     */
    private int resizeRgba2RGB(byte[] src, int srcWidth, int srcHeight, int srcChannel,
                               byte[] dst, int dstWidth, int dstHeight, int dstChannel) {
        float fDstStride;
        float fDstRow;
        int rx;
        int ry;
        int idx_src;
        int idx_dst;

        if (dstWidth == 0 || dstHeight == 0)
            return -1;

        if (src.length < srcWidth * srcHeight * srcChannel)
            return -2;

        // Source pixels per target pixel; e.g. 640x480 into 224x224 gives 2.857 and 2.143, so
        // target (100,100) reads source column 285, row 214.
        fDstStride = srcWidth / (float)dstWidth;
        fDstRow = srcHeight / (float)dstHeight;

        for (int y = 0; y < dstHeight; ++y) {
            ry = (int)(y * fDstRow);
            for (int x = 0; x < dstWidth; ++x) {
                rx = (int)(x * fDstStride);
                // RGBA
                idx_src = ry * srcWidth * srcChannel + rx * srcChannel;
                idx_dst = y * dstWidth * dstChannel + x * dstChannel;
                dst[idx_dst] = src[idx_src];
                dst[idx_dst + 1] = src[idx_src + 1];
                dst[idx_dst + 2] = src[idx_src + 2];
            }
        }

        return 0;

    }

    /**
     * Runs the network once on mframes stacked frames, building a fresh session for this batch and
     * releasing it afterwards; every exit path clears mProcessingFlag, and failures reset
     * firstDoInfer to 0.
     */
    private void doInfer(byte[] buffer) {
        if (mDanceNetInstance != null) {
            Log.i(TAG, "Create Instance Successful!!");
            mProcessingFlag = true;

            // Advances 0, 1, 2, then holds at 3, so the smoothing below knows how many earlier
            // results exist.
            if (firstDoInfer < 2) {
                firstDoInfer++;
            } else {
                firstDoInfer = 3;
            }
            mDanceSession = mDanceNetInstance.createSession(mConfig);
            if (mDanceSession == null){
                firstDoInfer = 0;
                mProcessingFlag = false;
                return;
            }
            mDanceInputTensor = mDanceSession.getInput(null);
            int[] dimensions = mDanceInputTensor.getDimensions();
            // The first dimension is set to the batch size so all frames in the buffer go through
            // in one run.
            dimensions[0] = mframes;
            mDanceInputTensor.reshape(dimensions);

            // The session is reshaped after the input tensor changes shape, before data is copied
            // in and run.
            mDanceSession.reshape();

            Log.i(TAG, "Start Infer!!!!");

            Matrix matrix = new Matrix();
            MNNImageProcess.convertBuffer_Dance(buffer, mDanceInputWidth, mDanceInputHeight, mDanceInputTensor,mImgProcConfig,
                    matrix);

            float[] output = null;
            long timeTag = System.nanoTime();
            try {
                if (mDanceSession == null){
                    firstDoInfer = 0;
                    mProcessingFlag = false;
                    return;
                }
                mDanceSession.run();
            } catch (Throwable t) {
                Log.i(TAG, "MNNNetSession Run Failed.");
                if (mDanceSession != null) {
                    mDanceSession.release();
                    mDanceSession = null;
                }
                firstDoInfer = 0;
                mProcessingFlag = false;
                return;
            }
            long timeCost = System.nanoTime() - timeTag;
            Log.i(TAG, "Time Cost:" + timeCost / 1000000.f + " ms.");

            if (mDanceSession == null){
                firstDoInfer = 0;
                mProcessingFlag = false;
                return;
            }
            MNNNetInstance.Session.Tensor tensorOutput = mDanceSession.getOutput("output");
            output = tensorOutput.getFloatData();
            if (output.length > 0) {
                // Argmax over the scores; ties keep the lowest index.
                int mostPossibleClass = 0;
                float bestScore = -1;
                for (int i = 0, len = output.length; i < len; i++) {
                    if (bestScore < output[i]) {
                        mostPossibleClass = i;
                        bestScore = output[i];
                    }
                }
                mType = mostPossibleClass;
                if (1 == firstDoInfer) {
                    returnVals[0] = mostPossibleClass;
                }
                if (2 == firstDoInfer) {
                    returnVals[1] = mostPossibleClass;
                }
                // With a, b the previous two winners and c the current one, mType is a only when a
                // equals b and c differs; otherwise it stays c, as set above. E.g. history 2,2 and
                // current 0 gives 2; history 2,0 and current 0 gives 0. The window then shifts to
                // b, c.
                if (firstDoInfer > 2) {
                    if ((returnVals[0] == returnVals[1])
                            && (returnVals[0] == mostPossibleClass)){
                        mType = mostPossibleClass;
                    }
                    if ((returnVals[0] != returnVals[1])
                            && (returnVals[0] == mostPossibleClass)){
                        mType = mostPossibleClass;
                    }
                    if ((returnVals[0] == returnVals[1])
                            && (returnVals[1] != mostPossibleClass)){
                        mType = returnVals[0];
                    }
                    if ((returnVals[0] != returnVals[1])
                            && (mostPossibleClass != returnVals[1])){
                        mType = mostPossibleClass;
                    }
                    returnVals[0] = returnVals[1];
                    returnVals[1] = mostPossibleClass;
                }

                // Class 1 is the only one reported as status 1.
                if (mType == 1){
                    mDanceInfo.status = 1;
                }else{
                    mDanceInfo.status = 0;
                }
                mDanceInfo.danceType = mType;
                // The score is always the raw top score times 100, even when smoothing replaced
                // the class: e.g. smoothed type 2 over winner 0 with output[0]=0.7 gives 70.
                mConfidence = output[mType];
                if (mostPossibleClass != mType) {
                    mConfidence = output[mostPossibleClass];
                }
                mConfidence = mConfidence * 100;

                mDanceInfo.score = mConfidence;

                Log.i(TAG, "平滑后大类： " + mDanceInfo.danceType + "平滑后分数：" + mDanceInfo.score);
            } else {
                // An empty output counts as a failure, so the Handler does not flag a new result.
                firstDoInfer = 0;
            }

            if (mDanceSession != null && mDanceNetInstance != null) {
                mDanceSession.release();
                mDanceSession = null;
            }
            mProcessingFlag = false;
        }else{
            Log.i(TAG, "MNNNetInstance IS NULL");
            if (mDanceSession != null){
                mProcessingFlag = false;
                firstDoInfer = 0;
                mDanceSession.release();
                mDanceSession = null;
            }else{
                mProcessingFlag = false;
                firstDoInfer = 0;
            }
        }
    }

    /**
     * Sets up buffers, the Handler and the network; returns 0 on success, -1 when the model file
     * cannot be loaded and -2 when its biz code is not 3.0.1. The Handler uses the no-argument
     * constructor, so it binds to the looper of the calling thread, and doInfer runs there.
     */
    public int initNet(int threadnum,int width,int height,int framenum,long mSampleTime_Thres_Down, long mSampleTime_Thres_Up){
        dw = mDanceInputWidth;
        dh = mDanceInputHeight;
        mSampleThresh_Down = mSampleTime_Thres_Down;
        mSampleThresh_Up = mSampleTime_Thres_Up;
        mImgData = new byte[dw * dh * 3];

        if (mDanceSession != null) {
            mDanceSession.release();
            mDanceSession = null;
        }

        if (mDanceNetInstance != null) {
            mDanceNetInstance.release();
            mDanceNetInstance = null;
        }

        mframes = framenum;
        inferenceCnt = 0;
        // Each buffer holds framenum slots, e.g. 8 frames need 1204224 bytes apiece.
        mFramesBuffer = new byte[mbuffsize * mframes];
        mInferBuffer = new byte[mbuffsize * mframes];

        SDK_Version = "V1.0.0";

        //推理消息处理
        mDanceInferHandle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only a batch that got through doInfer without resetting firstDoInfer marks a
                // fresh result for getResults.
                if (msg.what == 1){
                    doInfer(mInferBuffer);
                    if (firstDoInfer == 0) {
                        return;
                    }
                    mInferSuccess = 1;
                    mDanceInfo.returnFlag = mInferSuccess;
                    return;
                }
            }
        };

        mConfig.numThread = threadnum;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;
        try {
            mDanceNetInstance = MNNNetInstance.createFromFile(mDanceModelPath);
            Model_Version = mDanceNetInstance.getBizCode();
            if(!Model_Version.equals("3.0.1")){
                Log.i(TAG, "NONONO");
                return -2;
            }
        } catch (Exception e) {
            mInit = false;
            return -1;
        }

        // Per-channel ImageNet mean and reciprocal standard deviation on a 0-255 scale.
        mImgProcConfig.mean = new float[]{123.675f,116.28f,103.53f};
        mImgProcConfig.normal = new float[]{1 / 58.395f, 1 / 57.12f, 1 / 57.375f};
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit = true;
        return 0;
    }

    /**
     * Releases the session and network and drops any queued batch; buffers and the last DanceInfo
     * remain, and initNet must run again before frames are accepted.
     */
    public int DanceClyerDeinit(){//资源释放

        if (mDanceSession != null) {
            mDanceSession.release();
            mDanceSession = null;
        }
        if (mDanceNetInstance != null) {
            mDanceNetInstance.release();
            mDanceNetInstance = null;
        }

        if(mDanceInferHandle!=null){
            mDanceInferHandle.removeMessages(1);
        }

        mInit = false;

        return 0;
    }

    public int DanceClyerInference(byte[] daInputData, int width, int height,long timeTag){

        // A null frame or missing init tears everything down and rejects the frame.
        if(daInputData == null || !mInit){
            DanceClyerDeinit();
            return -1;
        }

            gTimeTag = timeTag;
            if (0 != resizeRgba2RGB(daInputData, width, height, 4, mImgData, dw, dh, 3)) { //resize 图像
                return -1;
            }
            // mIndex is this frame's position in the stream before it is counted; the first frame
            // seeds every first-frame timestamp.
            mIndex = inferenceCnt;

            if (mIndex == 0){
                mProcessFirstTimeTag = gTimeTag;
                tmpfirstFrameTag = gTimeTag;
                tmpfirstFrameTag0 = gTimeTag;
                mDanceInfo.firstFrameTag = gTimeTag;
            }
            // The slot index wraps at mframes, so with 8 frames the ninth frame overwrites slot 0.
            System.arraycopy(mImgData, 0, mFramesBuffer, (inferenceCnt % mframes) * mbuffsize, mbuffsize);

            inferenceCnt = inferenceCnt + 1;

            // With 8 frames, the eighth brings the count to 8 and dispatches slots 0-7; if a batch
            // is still running, the full ring is skipped and the next chance comes 8 frames later.
            if ((inferenceCnt % mframes == 0)
                    && (!mProcessingFlag)
                    && (mDanceNetInstance != null)){

                System.arraycopy(mFramesBuffer, 0, mInferBuffer, 0, mframes * mbuffsize);
                mtmpProcessLastTimeTag = gTimeTag;

                Message msg = Message.obtain();
                msg.what = 1;
                mDanceInferHandle.sendMessage(msg);
            }
        // A frame at a slot-0 position starts the next batch, and its time becomes that batch's
        // first-frame tag, which getResults later moves into tmpfirstFrameTag0.
        if (mIndex % mframes == 0) {
            tmpfirstFrameTag = gTimeTag;
        }

        return 0;
    }

    public String getSDKVersion(){
        return SDK_Version;
    }

    public String getModel_version(){
        return Model_Version;
    }

    /**
     * Returns the same shared DanceInfo on each call; returnFlag is 1 for a fresh result, 0 when
     * nothing new finished, and -2 when the batch's time span falls outside the thresholds given
     * to initNet.
     */
    public DanceInfo getResults() {
        if (mInferSuccess == 1) {
            mInferSuccess = 0;
            // The first tag comes from the start of the batch just reported, and tmpfirstFrameTag
            // is then saved as the start of the following batch.
            mProcessFirstTimeTag = tmpfirstFrameTag0;
            mDanceInfo.firstFrameTag = mProcessFirstTimeTag;
            mProcessLastTimeTag = mtmpProcessLastTimeTag;
            mDanceInfo.lastFrameTag = mProcessLastTimeTag;

            Log.i(TAG, "返回临时时间戳：" + tmpfirstFrameTag);
            tmpfirstFrameTag0 = tmpfirstFrameTag;

            long CompareTime = mDanceInfo.lastFrameTag - mDanceInfo.firstFrameTag;
            // A span below the lower or above the upper threshold restarts frame counting from
            // zero, e.g. thresholds 200 and 2000 reject a span of 2500.
            if ((CompareTime > mSampleThresh_Up) || ((CompareTime < mSampleThresh_Down) && (inferenceCnt > 0))) {
                Log.i(TAG, "Time Don't compare.");
                inferenceCnt = 0;
                mDanceInfo.returnFlag = -2;
            }
            return mDanceInfo;
        }
        mDanceInfo.returnFlag = 0;
        return mDanceInfo;
    }

}
