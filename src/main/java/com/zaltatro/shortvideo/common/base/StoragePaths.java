package com.zaltatro.shortvideo.common.base;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;

/**
 * Where the short-video pages keep their files.
 */
public class StoragePaths {
    /** The app's folder on the storage, ending with a separator. */
    public static final String ROOT = AppConfig2.FILE_ROOT;

    private StoragePaths() {
    }
}
