package com.zaltatro.fanxing.common.util;

/**
 * Another name of the app's collection helpers: {@link com.zaltatro.fanxing.allinone.common.utils.CollectionUtils}.
 */
public class ListUtils extends com.zaltatro.fanxing.allinone.common.utils.CollectionUtils {

    private ListUtils() {
    }
}
