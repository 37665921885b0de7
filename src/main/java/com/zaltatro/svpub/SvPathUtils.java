package com.zaltatro.svpub;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import java.io.File;

/**
 * Folders of the publish tasks.
 */
public class SvPathUtils {

    private SvPathUtils() {
    }

    /** The folder for the tasks' temporary files (made when missing). */
    public static File getTempDir() {
        File dir = new File(AccountJumpHelper.getContext().getCacheDir(), "svpub");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
