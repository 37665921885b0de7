package com.zaltatro.fanxing.allinone.watch.floating.component;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

/**
 * Scrolling the floating window's room up or down to the next room. The window's business creates it (initHelpers); nothing in the tree asks more of it yet.
 */
public class ScrollHelper {

    public ScrollHelper(IFloatingLiveBusiness business) {
    }
}
