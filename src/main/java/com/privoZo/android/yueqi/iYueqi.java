package com.privoZo.android.yueqi;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.util.Log;

import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;

/**
 * The instrument classifier: frames are gathered in groups of a fixed size, and each full group is
 * classified in one batch run of the model. A group whose frames span less than the lower or more
 * than the upper time bound (in the callers' time-tag units) is reported with returnFlag -2.
 */
public class iYueqi {
    private static final String TAG = "Yueqi";
    private static final String YUEQI_MODEL_FILE_NAME = "Yueqi_Recog.KGmodel";
    private static final int INPUT_WIDTH = 224;
    private static final int INPUT_HEIGHT = 224;
    private static final int FRAME_SIZE = INPUT_WIDTH * INPUT_HEIGHT * 3;

    private final String mModelPath;
    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();
    private MNNNetInstance mNetInstance;
    private final YueqiInfo mInfo = new YueqiInfo();

    private byte[] mImgData;
    private byte[] mFramesBuffer;
    private int mFrames = 16;
    private int mFrameCount = 0;
    private long mGroupFirstTag;
    private long mThreshDown;
    private long mThreshUp;
    private boolean mInit = false;
    private boolean mInferSuccess = false;
    /** The types of the two previous groups; a single-group change against both is held back. */
    private final int[] mHistory = {-1, -1};

    public iYueqi(ContextWrapper contextWrapper, String modelFold) {
        // modelFold must end with a path separator, since the file name is appended directly.
        mModelPath = modelFold + YUEQI_MODEL_FILE_NAME;
    }

    /**
     * Returns 0, or -1 when the model can't be loaded. Calling it again replaces the earlier net.
     */
    public int initNet(int thread, int width, int height, int frames, long threshDown, long threshUp) {
        YueqiClyerDeinit();
        mFrames = frames > 0 ? frames : 1;
        mThreshDown = threshDown;
        mThreshUp = threshUp;
        mImgData = new byte[FRAME_SIZE];
        mFramesBuffer = new byte[FRAME_SIZE * mFrames];
        mFrameCount = 0;
        mHistory[0] = mHistory[1] = -1;
        mConfig.numThread = thread;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;
        try {
            mNetInstance = MNNNetInstance.createFromFile(mModelPath);
        } catch (Exception e) {
            mNetInstance = null;
            return -1;
        }
        if (mNetInstance == null) {
            return -1;
        }
        mImgProcConfig.mean = new float[]{123.675f, 116.28f, 103.53f};
        mImgProcConfig.normal = new float[]{1 / 58.395f, 1 / 57.12f, 1 / 57.375f};
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit = true;
        return 0;
    }

    public int YueqiClyerDeinit() {
        if (mNetInstance != null) {
            mNetInstance.release();
            mNetInstance = null;
        }
        mInit = false;
        return 0;
    }

    /**
     * data is read as 4-channel pixels of width x height. Null data or an uninitialised net tears
     * the net down and returns -1.
     */
    public int YueqiClyerInference(byte[] data, int width, int height, long timeTag) {
        if (data == null || !mInit) {
            YueqiClyerDeinit();
            return -1;
        }
        if (resizeRgba2Rgb(data, width, height, mImgData) != 0) {
            return -1;
        }
        int slot = mFrameCount % mFrames;
        if (slot == 0) {
            mGroupFirstTag = timeTag;
        }
        System.arraycopy(mImgData, 0, mFramesBuffer, slot * FRAME_SIZE, FRAME_SIZE);
        mFrameCount++;
        if (mFrameCount % mFrames == 0) {
            if (doInfer()) {
                mInfo.firstFrameTag = mGroupFirstTag;
                mInfo.lastFrameTag = timeTag;
                mInferSuccess = true;
            }
        }
        return 0;
    }

    /**
     * The same object each time, overwritten by later groups. returnFlag is 1 only on the first
     * read after a group was classified, -2 when that group's span is out of bounds, 0 otherwise.
     */
    public YueqiInfo getResults() {
        if (mInferSuccess) {
            mInferSuccess = false;
            long span = mInfo.lastFrameTag - mInfo.firstFrameTag;
            if (span > mThreshUp || span < mThreshDown) {
                mFrameCount = 0;
                mInfo.returnFlag = -2;
            } else {
                mInfo.returnFlag = 1;
            }
            return mInfo;
        }
        mInfo.returnFlag = 0;
        return mInfo;
    }

    private boolean doInfer() {
        MNNNetInstance.Session session = mNetInstance != null ? mNetInstance.createSession(mConfig) : null;
        if (session == null) {
            return false;
        }
        try {
            MNNNetInstance.Session.Tensor input = session.getInput(null);
            int[] dimensions = input.getDimensions();
            dimensions[0] = mFrames;
            input.reshape(dimensions);
            session.reshape();
            MNNImageProcess.convertBuffer_Dance(mFramesBuffer, INPUT_WIDTH, INPUT_HEIGHT, input, mImgProcConfig, new Matrix());
            session.run();
            float[] output = session.getOutput("output").getFloatData();
            if (output == null || output.length < 2) {
                return false;
            }
            int type = output[1] > output[0] ? 1 : 0;
            int smoothed = type;
            if (mHistory[0] >= 0 && mHistory[0] == mHistory[1] && mHistory[1] != type) {
                smoothed = mHistory[0];
            }
            mHistory[0] = mHistory[1];
            mHistory[1] = type;
            mInfo._yueqitype = smoothed == 1 ? YueqiInfo.YueqiType.YUEQI_TYPE_YES : YueqiInfo.YueqiType.YUEQI_TYPE_NO;
            mInfo.status = smoothed;
            // The score is the probability of the reported type, scaled by 100.
            mInfo.score = 100.0f * output[smoothed];
            return true;
        } catch (Throwable t) {
            Log.i(TAG, "MNNNetSession Run Failed.");
            return false;
        } finally {
            session.release();
        }
    }

    /**
     * Nearest-neighbour resize of RGBA pixels to the model's RGB input. -1 on a short or empty
     * frame.
     */
    private int resizeRgba2Rgb(byte[] src, int srcWidth, int srcHeight, byte[] dst) {
        if (srcWidth <= 0 || srcHeight <= 0 || src.length < srcWidth * srcHeight * 4) {
            return -1;
        }
        float strideX = srcWidth / (float) INPUT_WIDTH;
        float strideY = srcHeight / (float) INPUT_HEIGHT;
        for (int y = 0; y < INPUT_HEIGHT; ++y) {
            int row = (int) (y * strideY) * srcWidth * 4;
            for (int x = 0; x < INPUT_WIDTH; ++x) {
                int s = row + (int) (x * strideX) * 4;
                int d = (y * INPUT_WIDTH + x) * 3;
                dst[d] = src[s];
                dst[d + 1] = src[s + 1];
                dst[d + 2] = src[s + 2];
            }
        }
        return 0;
    }
}
