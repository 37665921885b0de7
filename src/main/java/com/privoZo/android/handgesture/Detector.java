/*
 * Runs a hand-detection network on a whole RGBA frame and keeps the single most confident box in
 * frame pixels. A constructor sets where the model file lives. initNet loads the model into a
 * session with a batch-one input and sets up RGBA-to-RGB preprocessing. forward then resizes each
 * frame into the 120x160 input, runs the session, filters the "scores" and "boxes" outputs through
 * the native doNMS2 call, and writes the chosen box into a Rect that getmResults hands out.
 * forward returns -1 until initNet has run, and again after deinitNet.
 */
package com.privoZo.android.handgesture;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;
import com.privoZo.android.utils.Common;

public class Detector {
    private final String TAG = "Detector";
    private ContextWrapper mContextWrapper;//用于获取assets文件路径

    /**
     * The same name is used as the asset name and as the file name in the target directory.
     */
    private final String  DetectModelFileName = "D_v3.1.1.2.KGmodel";
    /**
     * Set only at the end of either initNet and cleared by deinitNet; forward refuses to run while
     * it is false.
     */
    private boolean mInit = false;
    private final MNNNetInstance.Config       mConfig       = new MNNNetInstance.Config();

    public Detector(ContextWrapper contextWrapper) {
        mContextWrapper = contextWrapper;
        prepareModels();
    }

    public Detector(ContextWrapper contextWrapper, String pathTmp) {
        mContextWrapper = contextWrapper;
        prepareModels(pathTmp);
    }


    private void setConfig(MNNNetInstance.Config config) {
        mConfig.numThread = config.numThread;
        mConfig.forwardType = config.forwardType;
    }

    private void prepareModels() {
        // The asset is copied into the app cache directory because initNet loads the model through
        // createFromFile, which takes a path; any failure in the copy is rethrown unchecked, so
        // construction fails.
        mDetectModelPath = mContextWrapper.getCacheDir() + "/" + DetectModelFileName;
        //拷贝assets中模型文件到缓存目录路径下
        try {
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), DetectModelFileName, mDetectModelPath);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    private void prepareModels(String pathtmp) {
        // The model name is appended directly, so pathtmp must end with a separator, e.g.
        // "models/" gives "models/D_v3.1.1.2.KGmodel"; nothing is copied, so the file must already
        // be there when initNet runs.
        mDetectModelPath = pathtmp + DetectModelFileName;
    }

    public void initNet(MNNNetInstance.Config config) {
        // Releasing the old session before its net instance lets initNet be called again, for
        // example with another config, without keeping the previous model loaded.
        if (mDetectSession != null) {
            mDetectSession.release();
            mDetectSession = null;
        }
        if (mDetectNetInstance != null) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }
        // Only thread count and forward type are taken from the argument into the member config.
        setConfig(config);
        mDetectNetInstance = MNNNetInstance.createFromFile(mDetectModelPath);
        mDetectSession = mDetectNetInstance.createSession(mConfig);

        mDetectInputTensor = mDetectSession.getInput(null);
        int[] dims = mDetectInputTensor.getDimensions();
        // The batch dimension is forced to 1, and the session is reshaped after the tensor so its
        // buffers match the new shape.
        dims[0] = 1;
        mDetectInputTensor.reshape(dims);
        mDetectSession.reshape();

        //for resize ,and color convert
        mImgProcConfig.mean = new float[]{127.0f, 127.0f, 127.0f};
        // With mean 127 and normal 1 each channel becomes value minus 127, so 0..255 maps to
        // -127..128; converting RGBA to RGB drops alpha.
        mImgProcConfig.normal = new float[]{1.0f, 1.0f, 1.0f};
        mImgProcConfig.source = MNNImageProcess.Format.RGBA;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit = true;
    }

    public void initNet() {
        if (mDetectSession != null) {
            mDetectSession.release();
            mDetectSession = null;
        }
        if (mDetectNetInstance != null) {
            mDetectNetInstance.release();
            mDetectNetInstance = null;
        }
        // Same setup as initNet(config), but with fixed defaults of four CPU threads.
        mConfig.numThread = 4;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;
        mDetectNetInstance = MNNNetInstance.createFromFile(mDetectModelPath);
        mDetectSession = mDetectNetInstance.createSession(mConfig);

        mDetectInputTensor = mDetectSession.getInput(null);
        int[] dims = mDetectInputTensor.getDimensions();
        dims[0] = 1;
        mDetectInputTensor.reshape(dims);
        mDetectSession.reshape();
        //for resize ,and color convert
        mImgProcConfig.mean = new float[]{127.0f, 127.0f, 127.0f};
        mImgProcConfig.normal = new float[]{1.0f, 1.0f, 1.0f};
        mImgProcConfig.source = MNNImageProcess.Format.RGBA;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;
        mInit = true;
    }

    public int forward(byte[] rgba, int width, int height, int mirror) {
        if (rgba != null && mDetectSession != null && mInit == true) {
            Matrix matrix = new Matrix();
            // The scale maps frame pixels onto the 120x160 input; the inverse maps tensor pixels
            // back to frame pixels for convertBuffer to sample. Example: a 480x640 frame scales by
            // 0.25, so after inversion tensor pixel (10, 10) reads frame pixel (40, 40).
            matrix.postScale((float) mDetectInputWidth / width,
                    (float) mDetectInputHeight / height);
            matrix.invert(matrix);
            MNNImageProcess.convertBuffer(rgba, width, height, mDetectInputTensor,
                    mImgProcConfig, matrix);

            mDetectSession.run();
            MNNNetInstance.Session.Tensor tscores = mDetectSession.getOutput("scores");
            float[] scores = tscores.getFloatData();
            int scoreLength = scores.length;

            MNNNetInstance.Session.Tensor tboxes = mDetectSession.getOutput("boxes");
            float[] boxes = tboxes.getFloatData();
            int boxLength = boxes.length;

            // Room for six records of five floats, read below as x1, x2, y1, y2 and confidence in
            // that order.
            float[] res = new float[6 * 5];
            int count = mTrack.doNMS2(boxes, scores, res);
            if (count > 0) {
                // If no record beats this small floor, record 0 is used; the scan stops at six
                // because res holds only six records even when count is larger.
                float maxConf = 0.00001f;
                int maxIndex = 0;
                for (int i = 0; i < count; i++) {
                    if (i >= 6) {  //只在前6个目标中取置信度最大者
                        break;
                    }
                    if (res[i * 5 + 4] > maxConf) {
                        maxIndex = i;
                        maxConf = res[i * 5 + 4];
                    }
                }
                //还原到原图坐标
                float x1 = res[maxIndex * 5 + 0] * width;
                float x2 = res[maxIndex * 5 + 1] * width;
                float y1 = res[maxIndex * 5 + 2] * height;
                float y2 = res[maxIndex * 5 + 3] * height;

				// Coordinates are fractions of the frame, e.g. x1 0.25 on a 480-wide frame gives
				// 120 and left 121; the box shrinks by one pixel per side and only left and top
				// are clamped at 0.
				mResults.left = (int) (Math.max(x1 + 1, 0));//x1
				mResults.right = (int) (x2 - 1);//x2
				mResults.top = (int)  (Math.max(y1 + 1, 0));//y1
				mResults.bottom = (int) (y2 - 1);//y2

                // The NMS count is returned rather than 1; HandGestureDetection only checks that
                // it is above zero.
                return count;
            }

            return 0;
        }
        return -1;
    }

    /**
     * Afterwards forward returns -1 until initNet runs again; the model path is kept.
     */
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

    private String mDetectModelPath;

    private MNNNetInstance mDetectNetInstance;
    private MNNNetInstance.Session mDetectSession;
    private MNNNetInstance.Session.Tensor mDetectInputTensor;
    /**
     * Used here only for its native doNMS2 call; it is a separate instance from the one in
     * HandGestureDetection.
     */
    KCFTracker mTrack = new KCFTracker();
    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();

    /**
     * Network input size in pixels; forward scales each frame to it, and HandGestureDetection
     * reads it through the getters below.
     */
    private final int mDetectInputWidth = 120;
    private final int mDetectInputHeight = 160;
    private Rect mResults = new Rect();

	/**
	 * The same Rect is overwritten by each successful forward and left unchanged when forward
	 * returns 0 or -1, so a caller must copy it to keep an earlier box.
	 */
	public Rect getmResults() {
		return mResults;
	}
	
	public int getmDetectInputHeight(){
		return mDetectInputHeight;
	}
	
	public int getmDetectInputWidth(){
		return mDetectInputWidth;
	}
}
