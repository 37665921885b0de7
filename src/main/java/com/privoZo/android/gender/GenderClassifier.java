/*
 * Wraps the gender Classifier. Each constructor builds a Classifier and calls initNet at once,
 * GenderClassifyInference classifies every face box and stores the array that getResults returns,
 * and deinit releases the network.
 */
package com.privoZo.android.gender;

import android.content.ContextWrapper;
import android.graphics.Rect;

public class GenderClassifier{
    private final String TAG = "Classifier";
    private Classifier mClassifier;
    private GenderInfo mClyResults[] = null;
    private ContextWrapper mContextWrapper;

    public GenderClassifier(ContextWrapper MyContextWrapper) {
        mContextWrapper = MyContextWrapper;
        mClassifier = new Classifier(mContextWrapper);
        mClassifier.initNet();
    }
    public GenderClassifier(ContextWrapper MyContextWrapper, String sdcard_path) {
        mContextWrapper = MyContextWrapper;
        mClassifier = new Classifier(mContextWrapper, sdcard_path);
        mClassifier.initNet();
    }

    public int GenderClassifyInference(byte[] image, int width, int height, Rect[] listFaceRect)
    {
        int len = listFaceRect.length;
        int ret = -1;
        // Results are cleared first, so after a rejected call getResults returns null.
        mClyResults = null;
        if (len <= 0 || image == null || width <= 0 || height <= 0) {
            return ret;
        }
        mClyResults = new GenderInfo[len];
        ret = 0;
        for (int i = 0; i < len; i++) {
            mClyResults[i] = new GenderInfo();
            // Each entry copies the classifier's result fields straight after its own forward
            // call, before the next face overwrites them.
            ret = mClassifier.forward(image, width, height, listFaceRect[i].left, listFaceRect[i].top, listFaceRect[i].right, listFaceRect[i].bottom,0);
            mClyResults[i].faceID = i;
            if (ret == 1) {
                mClyResults[i].gendertype = mClassifier.mClsName;
                mClyResults[i].score = mClassifier.mClsConf;
            }
        }
        // Returns -1 for invalid input; otherwise it returns the last face's forward result, which
        // is 1 if that box was classified and -1 if it was rejected.
        return ret;
    }

    public GenderInfo[] getResults() {
        return mClyResults;
    }

    public void deinit()
    {
        mClassifier.deinitNet();
    }
}
