package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;

/**
 * {@link MediaDelegate} under the name the quick gift's pendant extends.
 */
public class BaseMediaDelegate extends MediaDelegate {

    public BaseMediaDelegate(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }
}
