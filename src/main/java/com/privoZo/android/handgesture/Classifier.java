/*
 * Classifies a hand gesture in an image buffer with a network loaded from a model file. A
 * constructor fixes the model path. initNet, using either default single-threaded CPU settings or
 * a caller's config, then builds a batch-one session and sets pixel normalization. The box form of
 * forward warps a hand box into the 96x96 input, runs the session and maps the best class index to
 * a gesture type, a score and a supported flag, all read through the getters; the whole-image form
 * only runs the session. deinitNet releases the network and clears mInit.
 */
package com.privoZo.android.handgesture;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.util.Log;

import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;
import com.privoZo.android.utils.Common;

import java.util.List;

/**
 * Hand gesture classifier
 */

public class Classifier {
    private final String TAG = "Classifier";
    private final String ClsfyWordsFileName = "kugouGestureDict15.txt";
    private final String ClsfyModelFileName = "R_v3.1.1.KGmodel";
    private MNNNetInstance mClsNetInstance;
    private MNNNetInstance.Session mClsSession;
    private MNNNetInstance.Session.Tensor mClsInputTensor;
    private boolean mInit = false;
    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();
    /**
     * The box form of forward warps every hand box to exactly this 96x96 size.
     */
    private final int mClsfyInputWidth = 96;
    private final int mClsfyInputHeight = 96;
    private String mClsfyModelPath;
    private float mClsConf = 0;
    private HandGestureDetectionInfo.HandGestureType mClsName;
    private boolean mIsSupported = false;

    /**
     * Only a log warning uses this bound; the argmax below still scans every output.
     */
    private final int MAX_CLZ_SIZE = 14;
    private List<String> mClsfyTaiWords;
    private ContextWrapper mContextWrapper = null;

    public Classifier(ContextWrapper MyContextWrapper) {
        mContextWrapper = MyContextWrapper;
        prepareModels();
    }

    public Classifier(ContextWrapper MyContextWrapper,String sdcard_path) {
        mContextWrapper = MyContextWrapper;
        prepareModels(sdcard_path);
    }

    private void setConfig(MNNNetInstance.Config config)
    {
        mConfig.numThread = config.numThread;
        mConfig.forwardType = config.forwardType;
    }

    /**
     * prepare models by copying them to the app cache folder
     */
    private void prepareModels()
    {
        mClsfyModelPath = mContextWrapper.getCacheDir() + "/" + ClsfyModelFileName;
        try {
            //copy model file to cache directory
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), ClsfyModelFileName, mClsfyModelPath);
        } catch (Throwable e) {
            // Copy failures are rethrown, so construction fails.
            throw new RuntimeException(e);
        }
    }
    private void prepareModels(String sdcard_path)
    {
        // No separator is added, so sdcard_path must end with one, such as "models/".
        mClsfyModelPath = sdcard_path + ClsfyModelFileName;
    }

    /**
     * init neural network which should be called before using this model instance
     * @param config session configuration
     */
    public void initNet(MNNNetInstance.Config config) {

        // Any earlier session and instance are released first, so initNet can be called again to
        // change settings.
        if (mClsSession != null) {
            mClsSession.release();
            mClsSession = null;
        }
        if (mClsNetInstance != null) {
            mClsNetInstance.release();
            mClsNetInstance = null;
        }

        setConfig(config);

        mClsNetInstance = MNNNetInstance.createFromFile(mClsfyModelPath);
        mClsSession     = mClsNetInstance.createSession(mConfig);
        mClsInputTensor = mClsSession.getInput(null);
        int shape[] = mClsInputTensor.getDimensions();
        // Batch dimension 1, then the session reshape resizes its buffers for one image per run.
        shape[0] = 1;
        mClsInputTensor.reshape(shape);
        mClsSession.reshape();

        // With mean 127 and normal 0.0078125, which is 1/128, a byte of 255 becomes 1.0 and 0
        // becomes about -0.992.
        mImgProcConfig.mean = new float[]{127f, 127f, 127f };
        mImgProcConfig.normal = new float[]{0.0078125f, 0.0078125f, 0.0078125f};
        // This variant reads RGB source buffers, three bytes per pixel, while initNet() reads
        // RGBA.
        mImgProcConfig.source = MNNImageProcess.Format.RGB;
        mImgProcConfig.dest   = MNNImageProcess.Format.RGB;

        mInit = true;
    }


    /**
     * Same steps as initNet(config), but with one CPU thread and an RGBA source.
     */
    public void initNet() {

        if (mClsSession != null) {
            mClsSession.release();
            mClsSession = null;
        }
        if (mClsNetInstance != null) {
            mClsNetInstance.release();
            mClsNetInstance = null;
        }

        mConfig.numThread = 1;
        mConfig.forwardType = MNNForwardType.FORWARD_CPU.type;

        mClsNetInstance = MNNNetInstance.createFromFile(mClsfyModelPath);
        mClsSession     = mClsNetInstance.createSession(mConfig);
        mClsInputTensor = mClsSession.getInput(null);
        int shape[] = mClsInputTensor.getDimensions();
        shape[0] = 1;
        mClsInputTensor.reshape(shape);
        mClsSession.reshape();

        mImgProcConfig.mean = new float[]{127f, 127f, 127f };
        mImgProcConfig.normal = new float[]{0.0078125f, 0.0078125f, 0.0078125f};
        mImgProcConfig.source = MNNImageProcess.Format.RGBA;
        mImgProcConfig.dest   = MNNImageProcess.Format.RGB;

        mInit = true;
    }

    /**
     * runs the whole image through the network
     * @return 0 when the session ran, -1 otherwise
     */
    public int forward(byte[] buffer, int iw, int ih, int rotation) {

        int ret = -1;

        if (buffer == null || mClsSession == null) {
            return ret;
        }

        // The inverse of an identity matrix is itself, so each tensor pixel samples the image
        // pixel at the same coordinates with no scaling; the output stays in the session and the
        // result fields are not updated.
        Matrix matrix = new Matrix();
        matrix.invert(matrix);
        MNNImageProcess.convertBuffer(buffer, iw, ih, mClsInputTensor, mImgProcConfig, matrix);
        mClsSession.run();
        // Returns 0 on success, unlike the box form, which returns 1.
        return 0;
    }

    /**
     * classifies the gesture inside the given box
     * @return 1 when the box was classified, -1 for an invalid box
     */
    public int forward(byte[] buffer, int iw, int ih,int l, int t, int r, int b, int rotation) {

        int ret = -1;
        // Out-of-image boxes are rejected and reset the result fields; unlike the gender
        // classifier, the box is used as given, with no enlargement.
        if (l < 0 || t < 0 || r > iw || b > ih) {
            mClsName = HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_NULL;
            mClsConf = 0;
            return ret;
        }

        float user_l = (float) l;
        float user_t = (float) t;
        float user_r = (float) r;
        float user_b = (float) b;

        // r - 1 and b - 1 are the last pixels inside the box, which map onto tensor pixel 95.
        float[] pointsSrc = {
                user_l, user_t,
                user_l, user_b - 1,
                user_r - 1, user_t,
                user_r - 1, user_b - 1
        };
        float[] pointsDst = {
                0, 0,
                0, mClsfyInputHeight - 1,
                mClsfyInputWidth - 1, 0,
                mClsfyInputWidth - 1, mClsfyInputHeight - 1
        };

        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(pointsSrc, 0, pointsDst, 0, pointsDst.length >> 1);
        // Example: a box from 0,0 to 192,192 scales by 95/191 on each axis; the inverse maps
        // tensor to image coordinates for convertBuffer.
        matrix.invert(matrix);

        MNNImageProcess.convertBuffer(buffer, iw, ih, mClsInputTensor, mImgProcConfig, matrix);

        mClsSession.run();


        final float score_thresh = 0.000001f;
        MNNNetInstance.Session.Tensor output = mClsSession.getOutput("output");
        float[] gestureResult = output.getFloatData();
        if (gestureResult.length > MAX_CLZ_SIZE) {
            Log.w(TAG, "session result too big ("+gestureResult.length+"), model incorrect ?");
        }

        int ret_ind = -1;
        // Argmax with a floor of 0.000001; if no output passes it, ret_ind stays -1 and the score
        // is the floor.
        float ret_prop = score_thresh;
        for (int i = 0; i < gestureResult.length; i++) {
            if (gestureResult[i] > ret_prop) {
                ret_prop = gestureResult[i];
                ret_ind = i;
            }
        }
        // only these class indices map to supported gestures
        if(ret_ind == 2||ret_ind == 4||ret_ind == 8||ret_ind == 12){
            // Indices 2, 4, 8 and 12 become two-hand heart, congrats, index finger up and one-hand
            // heart.
            switch (ret_ind){
                case 2:
                    mClsName = HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND;
                    break;
                case 4:
                    mClsName = HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_CONGRATS;
                    break;
                case 8:
                    mClsName = HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_INDEX_FINGER_UP;
                    break;
                case 12:
                    mClsName = HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND;
                    break;
            }
            mIsSupported = true;
        }else {
            // Index 0 means no gesture; any other index, -1 included, becomes OTHERS and clears
            // the supported flag.
            if (ret_ind == 0) {
                mClsName = HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_NULL;
            } else {
                mClsName = HandGestureDetectionInfo.HandGestureType.HAND_GESTURE_TYPE_OTHERS;
            }
            mIsSupported = false;
        }


        mClsConf = ret_prop;
        // Returns 1 for every box that passes the bounds check, whatever the class.
        ret = 1;
        return ret;
    }

    /**
     * Releases the session before the instance that created it and nulls both, so a repeated call
     * does nothing.
     */
    public void deinitNet() {
        if (mClsSession != null) {
            mClsSession.release();
            mClsSession = null;
        }
        if (mClsNetInstance != null) {
            mClsNetInstance.release();
            mClsNetInstance = null;
        }
        mInit = false;
    }

    public HandGestureDetectionInfo.HandGestureType getmClsName() {
        return mClsName;
    }

    public float getmClsConf() {
        return mClsConf;
    }

    /**
     * Set by the last box that passed the bounds check: true for the four supported indices;
     * rejected boxes leave it as it was.
     */
    public boolean getismIsSupported() {
        return mIsSupported;
    }
}
