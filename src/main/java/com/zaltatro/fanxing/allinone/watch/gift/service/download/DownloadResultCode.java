/*
 * Source-retained annotation whose int constants label how an animation download ended: zero means
 * success, and each nonzero value names the stage that failed.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadResultCode {
    public static final int CONFIG_ERROR = 3;
    public static final int DOWNLOAD_FAIL = 1;
    public static final int FINAL_SUCCESS = 0;
    public static final int PREPROCESS_ERROR = 4;
    public static final int UNZIP_ERROR = 2;
}
