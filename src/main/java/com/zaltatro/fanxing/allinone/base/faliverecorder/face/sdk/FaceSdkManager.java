package com.zaltatro.fanxing.allinone.base.faliverecorder.face.sdk;

import com.bytedance.labcv.effectsdk.FaceDetect;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

import java.io.File;

/**
 * Starts the face SDK from its downloaded license, face model and extra model, on a worker
 * thread, and tells its listener the result: 0 when the SDK runs, 1 when one of the files is
 * missing (so the resources must be fetched again), otherwise the SDK's own error code.
 */
public class FaceSdkManager {
    public static final int RESULT_OK = 0;
    public static final int RESULT_RESOURCE_BROKEN = 1;

    /** The detector's face and extra configs, as the beauty SDK's face detector starts them. */
    private static final int FACE_CONFIG = 2097279;
    private static final int EXTRA_CONFIG = 2304;

    public interface InitResultListener {
        void onInitResult(int result);
    }

    private static final FaceSdkManager INSTANCE = new FaceSdkManager();

    public static FaceSdkManager getInstance() {
        return INSTANCE;
    }

    private volatile InitResultListener listener;
    private FaceDetect faceDetect;

    public void setInitResultListener(InitResultListener listener) {
        this.listener = listener;
    }

    public void init(final String licensePath, final String modelPath, final String extractPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = initSdk(licensePath, modelPath, extractPath);
                InitResultListener l = listener;
                if (l != null) {
                    l.onInitResult(result);
                }
            }
        }, "FaceSdkInit").start();
    }

    synchronized int initSdk(String licensePath, String modelPath, String extractPath) {
        if (!isFile(licensePath) || !isFile(modelPath) || !isFile(extractPath)) {
            return RESULT_RESOURCE_BROKEN;
        }
        if (faceDetect != null) {
            faceDetect.release();
        }
        faceDetect = new FaceDetect();
        int ret = faceDetect.init(AppContextHolder.getContext(), modelPath, FACE_CONFIG, licensePath);
        if (ret == 0) {
            ret = faceDetect.initExtra(AppContextHolder.getContext(), extractPath, EXTRA_CONFIG);
        }
        if (ret != 0) {
            faceDetect.release();
            faceDetect = null;
        }
        return ret;
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }
}
