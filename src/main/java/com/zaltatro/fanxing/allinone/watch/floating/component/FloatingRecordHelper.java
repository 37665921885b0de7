package com.zaltatro.fanxing.allinone.watch.floating.component;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

/**
 * The record of the rooms that played in the floating window. The window's business creates it (initHelpers); nothing in the tree asks more of it yet.
 */
public class FloatingRecordHelper {

    public FloatingRecordHelper(IFloatingLiveBusiness business) {
    }
}
