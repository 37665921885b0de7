/*
 * Classifies the gender of each face in an image buffer with a network loaded from a model file.
 * The constructors set the model path, and one of them also copies the asset into the cache.
 * initNet must run before any classification: it builds a single-threaded CPU session with a
 * batch-one input tensor and sets pixel normalization. genderClassify calls forward for each face
 * box, and forward enlarges the box, warps it into the 128x128 input tensor, runs the session and
 * keeps the best class and its score in mClsName and mClsConf. deinitNet releases the network and
 * makes forward refuse input until initNet runs again.
 */
package com.privoZo.android.gender;

import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.privoZo.android.engine.MNNForwardType;
import com.privoZo.android.engine.MNNImageProcess;
import com.privoZo.android.engine.MNNNetInstance;
import com.privoZo.android.utils.Common;

public class Classifier{
    private final String TAG = "Classifier";
    private final String ClsfyModelFileName = "Gender_v1.0.1.KGmodel";
    private MNNNetInstance mClsNetInstance;
    private MNNNetInstance.Session mClsSession;
    private MNNNetInstance.Session.Tensor mClsInputTensor;
    private boolean mInit = false;
    private final MNNNetInstance.Config mConfig = new MNNNetInstance.Config();
    private final MNNImageProcess.Config mImgProcConfig = new MNNImageProcess.Config();
    private final int mClsfyInputWidth = 128;
    private final int mClsfyInputHeight = 128;
    /**
     * mClsName and mClsConf hold only the latest forward result; GenderClassifier in this package
     * reads them straight after each call.
     */
    protected GenderInfo.GenderType mClsName;
    protected float mClsConf = 0;
    private String mClsfyModelPath;
    private ContextWrapper mContextWrapper = null;
    public Classifier(ContextWrapper MyContextWrapper) {
        mContextWrapper = MyContextWrapper;
        mClsfyModelPath = mContextWrapper.getCacheDir() + "/" + ClsfyModelFileName;
        try {
            //copy model file to cache directory
            Common.copyAssetResource2File(mContextWrapper.getBaseContext(), ClsfyModelFileName, mClsfyModelPath);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * No separator is added, so the folder must end with one: "models/" yields
     * "models/Gender_v1.0.1.KGmodel".
     */
    public Classifier(ContextWrapper MyContextWrapper, String sdcard_path) {
        mContextWrapper = MyContextWrapper;
        mClsfyModelPath = sdcard_path + ClsfyModelFileName;
    }

    private void setConfig(MNNNetInstance.Config config) {
        mConfig.numThread = config.numThread;
        mConfig.forwardType = config.forwardType;
    }

    public void initNet() {
        // release session and net instance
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
        try {
            createNetInstance();
        } catch (Exception e) {
            mInit = false;
            return;
        }
        if (mClsNetInstance == null)
            return;

        mImgProcConfig.mean = new float[]{0.f, 0.f, 0.f};
        // The mean is zero and 0.00392157 is about 1/255, so a byte of 255 becomes 1.0 and 0 stays
        // 0.
        mImgProcConfig.normal = new float[]{0.00392157f, 0.00392157f, 0.00392157f};
        mImgProcConfig.source = MNNImageProcess.Format.RGBA;
        mImgProcConfig.dest = MNNImageProcess.Format.RGB;

        mInit = true;
    }

    public GenderInfo[] genderClassify(byte[] buffer, int iw, int ih, Rect[] listFaceRect) {
        int len_face = listFaceRect.length;
        if (len_face <= 0 || mInit == false)
            return null;

        GenderInfo[] candidates = new GenderInfo[len_face];
        for (int i = 0; i < len_face; i++) {
            candidates[i] = new GenderInfo();
            int ret = forward(buffer, iw, ih, listFaceRect[i].left, listFaceRect[i].top, listFaceRect[i].right, listFaceRect[i].bottom,0);
            candidates[i].faceID = i;
            // When forward rejects a box, the entry keeps the constructor defaults,
            // GENDER_TYPE_NULL with score 0, and only faceID is set.
            if (ret == 1) {
                candidates[i].gendertype = mClsName;
                candidates[i].score = mClsConf;
            }
        }
        return candidates;
    }

    public int forward(byte[] buffer, int iw, int ih,int l, int t, int r, int b, int rotation) {

        int ret = -1;
        if (l < 0 || t < 0 || r > iw || b > ih || iw <= 0 || ih <= 0 || mInit == false) {
            mClsName = GenderInfo.GenderType.GENDER_TYPE_NULL;
            mClsConf = 0;
            return ret;
        }

        float user_l = (float) l;
        float user_t = (float) t;
        float user_r = (float) r;
        float user_b = (float) b;

        float user_w = user_r - user_l;
        float user_h = user_b - user_t;

        // Example: a box from 100,100 to 200,200 in a 640x640 image is 100 wide and high, so it
        // grows by 30 at each side and 40 above and below, to 70,60 to 230,240; a box with left 10
        // clamps to 0.
        float ratio_up = 0.4f;
        float ratio_lr = 0.3f;

        // enlarge the face box and clamp it to the image
        user_l = Math.max(0.f, user_l - ratio_lr * user_w);
        user_r = Math.min((float) iw, user_r + ratio_lr * user_w);
        user_t = Math.max(0.f, user_t - ratio_up * user_h);
        user_b = Math.min((float) ih, user_b + ratio_up * user_h);

        // r - 1 and b - 1 are the last pixels inside the box, which map onto tensor pixel 127.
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
        // pointsDst.length >> 1 is 4, the number of corner pairs; for the 160x180 box above, x
        // from 70 to 229 scales by 127/159 onto 0 to 127.
        matrix.setPolyToPoly(pointsSrc, 0, pointsDst, 0, pointsDst.length >> 1);
        // convertBuffer takes the mapping from tensor coordinates back to image coordinates, so
        // the box-to-tensor matrix is inverted in place.
        matrix.invert(matrix);
        MNNImageProcess.convertBuffer(buffer, iw, ih, mClsInputTensor, mImgProcConfig, matrix);
        mClsSession.run();

        // Argmax with a floor of 0.000001: if no output exceeds it, idx_max stays -1 and prob
        // stays at the floor.
        float prob = 0.000001f;
        int idx_max = -1;
        MNNNetInstance.Session.Tensor output = mClsSession.getOutput("output");
        float[] result = output.getFloatData();
        for (int i = 0; i < result.length; i++) {
            if (result[i] > prob) {
                prob = result[i];
                idx_max = i;
            }
        }
        // Index 0 is male; every other index, -1 included, is labelled female.
        if (idx_max == 0)
            mClsName = GenderInfo.GenderType.GENDER_TYPE_MALE;
        else
            mClsName = GenderInfo.GenderType.GENDER_TYPE_FEMALE;

        mClsConf = prob;

        return 1;
    }

    /**
     * Loads the model and opens a session with mConfig, so initNet sets mConfig first; a null
     * instance returns early with no session, and load errors come back as RuntimeException, which
     * initNet catches.
     */
    public void createNetInstance() {

        if (mClsSession != null) {
            mClsSession.release();
            mClsSession = null;
        }
        if (mClsNetInstance != null) {
            mClsNetInstance.release();
            mClsNetInstance = null;
        }

        try {
            mClsNetInstance = MNNNetInstance.createFromFile(mClsfyModelPath);
            if (mClsNetInstance == null)
                return;
            mClsSession = mClsNetInstance.createSession(mConfig);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

        mClsInputTensor = mClsSession.getInput(null);
        int shape[] = mClsInputTensor.getDimensions();
        // Forcing the batch dimension to 1 and then reshaping the session sizes its buffers for
        // one crop per run.
        shape[0] = 1;
        mClsInputTensor.reshape(shape);
        mClsSession.reshape();
    }

    public void destroyNetInstance() {
        if (mClsSession != null) {
            mClsSession.release();
            mClsSession = null;
        }
        if (mClsNetInstance != null) {
            mClsNetInstance.release();
            mClsNetInstance = null;
        }
    }
    public void deinitNet(){
        destroyNetInstance();
        mInit = false;
    }

    public float getmClsConf() {
        return mClsConf;
    }
}
