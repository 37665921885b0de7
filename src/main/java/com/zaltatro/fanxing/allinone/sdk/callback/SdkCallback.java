package com.zaltatro.fanxing.allinone.sdk.callback;

import com.zaltatro.fanxing.allinone.sdk.SdkService;

/**
 * Told the outcome of an sdk service's work: the file it produced, or a result code and tip.
 */
public interface SdkCallback extends SdkService {

    default void onFinish(String path, String md5, Long fileSize) {
    }

    default void onResult(Integer code, String tip) {
    }
}
