/*
 * Runs a hand-detection model on a window of a larger RGBA frame and keeps the best box in frame
 * pixels. Call initNet before forward, and read getmResults only after forward returns a positive
 * count. deinitNet frees the engine objects, and initNet may be called again to rebuild them. Each
 * forward warps the window to the fixed model input, runs NMS on the model's boxes and scores, and
 * scales the best box back to the frame.
 */
package com.privoZo.android.handgesture;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;
import com.privoZo.android.utils.Common;

/**
 * Runs the hand detector inside a window of the frame (the area around the last accepted hand)
 * and keeps the single highest-scoring box in frame pixels.
 */
public class SubDetector {
    private final String DetectModelFileName = "D_v3.1.1.2.KGmodel";
    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();
    private final int mDetectInputWidth = 120;
    private final int mDetectInputHeight = 160;
    private ContextWrapper mContextWrapper;
    private String mDetectModelPath;
    private boolean mInit = false;
    private MNNNetInstance mDetectNetInstance;
    private MNNNetInstance.Session mDetectSession;
    private MNNNetInstance.Session.Tensor mDetectInputTensor;
    private KCFTracker mTrack = new KCFTracker();
    private Rect mResults = new Rect();

    public SubDetector(ContextWrapper contextWrapper) {
        mContextWrapper = contextWrapper;
        // The model is copied from the app's assets to the cache directory so the engine can load
        // it by path; a failed copy is rethrown unchecked, so construction fails.
        mDetectModelPath = mContextWrapper.getCacheDir() + "/" + DetectModelFileName;
        try {
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), DetectModelFileName, mDetectModelPath);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public SubDetector(ContextWrapper contextWrapper, String pathTmp) {
        mContextWrapper = contextWrapper;
        // pathTmp must end with a path separator, as the file name is appended directly; no copy
        // is made here, so the model must already be at that path.
        mDetectModelPath = pathTmp + DetectModelFileName;
    }

    public void initNet() {
        // Releasing any earlier session and net first lets initNet run again without leaking them.
        deinitNet();
        mConfig.numThread = 4;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;
        mDetectNetInstance = MNNNetInstance.createFromFile(mDetectModelPath);
        mDetectSession = mDetectNetInstance.createSession(mConfig);
        mDetectInputTensor = mDetectSession.getInput(null);
        int[] dims = mDetectInputTensor.getDimensions();
        dims[0] = 1;
        mDetectInputTensor.reshape(dims);
        mDetectSession.reshape();
        // Each channel has 127 subtracted with no scaling, and alpha is dropped.
        mImgProcConfig.mean = new float[]{127.0f, 127.0f, 127.0f};
        mImgProcConfig.normal = new float[]{1.0f, 1.0f, 1.0f};
        mImgProcConfig.source = MNNImageProcess.Format.RGBA;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit = true;
    }

    /**
     * Detects inside the window l,t,r,b of the frame. Returns -1 when uninitialised, given no
     * pixels or an empty window, 0 when nothing is found, and otherwise the NMS count; the box
     * (in frame pixels) is then in getmResults().
     */
    public int forward(byte[] rgba, int width, int height, int l, int t, int r, int b) {
        if (rgba == null || mDetectSession == null || !mInit || r <= l || b <= t) {
            return -1;
        }
        // Corners of the window, with r and b exclusive, paired in order with the corners of the
        // 120x160 model input.
        float[] pointsSrc = {l, t, l, b - 1, r - 1, t, r - 1, b - 1};
        float[] pointsDst = {0, 0, 0, mDetectInputHeight - 1, mDetectInputWidth - 1, 0,
                mDetectInputWidth - 1, mDetectInputHeight - 1};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(pointsSrc, 0, pointsDst, 0, pointsDst.length >> 1);
        // Inverted so each input pixel maps back to its place in the frame window.
        matrix.invert(matrix);
        MNNImageProcess.convertBuffer(rgba, width, height, mDetectInputTensor, mImgProcConfig, matrix);
        mDetectSession.run();
        float[] scores = mDetectSession.getOutput("scores").getFloatData();
        float[] boxes = mDetectSession.getOutput("boxes").getFloatData();
        // Same layout as the full-frame detector: up to 6 boxes of x1, x2, y1, y2, score.
        float[] res = new float[6 * 5];
        // res holds at most 6 boxes of 5 values, which is why the loop below also stops at 6.
        int count = mTrack.doNMS2(boxes, scores, res);
        if (count <= 0) {
            return 0;
        }
        // If no score exceeds this small floor, the first box is kept.
        float maxConf = 0.00001f;
        int maxIndex = 0;
        for (int i = 0; i < count && i < 6; i++) {
            if (res[i * 5 + 4] > maxConf) {
                maxIndex = i;
                maxConf = res[i * 5 + 4];
            }
        }
        int ww = r - l;
        int wh = b - t;
        // Box values are fractions of the window, shrunk by one pixel on each side; only left and
        // top are clamped at 0. Example: l=100, r=220, x1=0.25 gives left 100+30+1=131.
        mResults.left = (int) Math.max(l + res[maxIndex * 5] * ww + 1, 0);
        mResults.right = (int) (l + res[maxIndex * 5 + 1] * ww - 1);
        mResults.top = (int) Math.max(t + res[maxIndex * 5 + 2] * wh + 1, 0);
        mResults.bottom = (int) (t + res[maxIndex * 5 + 3] * wh - 1);
        return count;
    }

    public void deinitNet() {
        if (mDetectSession != null) {
            mDetectSession.release();
            mDetectSession = null;
        }
        if (mDetectNetInstance != null) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }
        mInit = false;
    }

    /**
     * The same Rect each time; it keeps the earlier box when forward returns 0 or -1.
     */
    public Rect getmResults() {
        return mResults;
    }
}
