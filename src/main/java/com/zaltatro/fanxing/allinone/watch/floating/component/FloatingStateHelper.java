package com.zaltatro.fanxing.allinone.watch.floating.component;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

/**
 * The floating window's shown and hidden states as the app comes and goes. The window's business creates it (initHelpers); nothing in the tree asks more of it yet.
 */
public class FloatingStateHelper {

    public FloatingStateHelper(IFloatingLiveBusiness business) {
    }
}
