/*
 * Another name for BottomPaddingHelper; it cannot be instantiated.
 */
package com.zaltatro.fanxing.allinone.common.helper;

/**
 * 列表底部留白，同 {@link BottomPaddingHelper}
 */
public class ListPaddingHelper extends BottomPaddingHelper {

    private ListPaddingHelper() {
    }
}
