package com.zaltatro.fanxing.allinone.adapter;

import com.zaltatro.fanxing.R;

/**
 * The host's pictures for the shared pages' states.
 */
public class ImageAdapter {

    /** Shown where a page could not load for want of a network. */
    public int getNetworkErrorImage() {
        return R.drawable.status_no_network;
    }
}
