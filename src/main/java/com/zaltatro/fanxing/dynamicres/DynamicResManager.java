package com.zaltatro.fanxing.dynamicres;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.io.File;

/**
 * The app's downloadable resources: their folder is made ready once the main frame starts.
 */
public class DynamicResManager {
    private static File resDir;

    public static synchronized void init() {
        if (resDir != null || BaseContextHolder.getContext() == null) {
            return;
        }
        File dir = new File(BaseContextHolder.getContext().getFilesDir(), "dynamic_res");
        if (dir.isDirectory() || dir.mkdirs()) {
            resDir = dir;
        }
    }
}
