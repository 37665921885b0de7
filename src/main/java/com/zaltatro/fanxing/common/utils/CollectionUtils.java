package com.zaltatro.fanxing.common.utils;

/**
 * Another name of the app's collection helpers: {@link com.zaltatro.fanxing.allinone.common.utils.CollectionUtils}.
 */
public class CollectionUtils extends com.zaltatro.fanxing.allinone.common.utils.CollectionUtils {

    private CollectionUtils() {
    }
}
