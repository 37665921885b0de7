package com.zaltatro.fanxing.common.support;

/**
 * Another name of the app's collection helpers: {@link com.zaltatro.fanxing.allinone.common.utils.CollectionUtils}.
 */
public class ListUtil extends com.zaltatro.fanxing.allinone.common.utils.CollectionUtils {

    private ListUtil() {
    }
}
