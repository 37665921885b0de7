package com.zaltatro.fanxing.allinone.watch.floating.component;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

/**
 * The options of the floating window (its size and switches). The window's business creates it (initHelpers); nothing in the tree asks more of it yet.
 */
public class FloatingOptionHelper {

    public FloatingOptionHelper(IFloatingLiveBusiness business) {
    }
}
