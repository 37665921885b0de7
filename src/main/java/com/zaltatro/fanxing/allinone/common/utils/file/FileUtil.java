package com.zaltatro.fanxing.allinone.common.utils.file;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具的另一个名字，与 common.utils.file.FileUtils 相同
 */
public class FileUtil extends com.zaltatro.fanxing.allinone.common.utils.file.FileUtils {

    private FileUtil() {
    }

    /** Whether the path holds a file with content, as a finished download leaves it. */
    public static boolean isFileReady(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
