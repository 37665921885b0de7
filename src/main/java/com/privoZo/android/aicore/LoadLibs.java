/*
 * Loads a fixed list of native libraries from a caller-given directory in list order, stopping at
 * the first missing file or failed load, and records whether the whole list loaded.
 */
package com.privoZo.android.aicore;

import android.util.Log;

import java.io.File;

public class LoadLibs {
    private static final String TAG = "LoadLibs";
    /**
     * Set true only after every library loads; nothing here sets it back to false.
     */
    private static boolean isSucess = false;

    public static int loadLibrary(String path) {
        String loglibsName1[] = {"libopencv_core.so",
                "libopencv_imgproc.so",
                "libopencv_imgcodecs.so",
                "libopencv_video.so",
                "libopencv_flann.so",
                "libopencv_calib3d.so",
                "libopencv_highgui.so",
                "libopencv_plot.so",
                "libopencv_tracking.so"};
        for (String s : loglibsName1) {
            String customfilename = "";
            // Joins directory and name with exactly one slash: "/data/libs" and "/data/libs/" both
            // give "/data/libs/libopencv_core.so".
            if (path.endsWith("/")) {
                customfilename = path + s;
            } else {
                customfilename = path + "/" + s;
            }
            // Returns -1 for a missing file and -2 below for a load error; libraries loaded before
            // the failure stay loaded.
            if (!new File(customfilename).exists()) {
                Log.e("LoadLibs", "loadLibrary faild! " + customfilename + " does not exists!!");
                return -1;
            }
            try {
                System.load(customfilename);
            } catch (Throwable e) {
                Log.e("LoadLibs", "loadLibrary: in function System.load(String path) load library failed! lib name: " + customfilename);
                return -2;
            }
        }

        isSucess = true;

        return 0;
    }

    public static boolean isLoadSoSucess() {
        return isSucess;
    }
}
