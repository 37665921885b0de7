package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * A part of the star's studio that works on a view of its own (rootView, often inflated from a stub
 * on first use) and hands its messages to the studio.
 */
public class BaseMobileLiveDelegate extends BaseViewerDelegate {

    /** The part's own view; null until it is set or inflated. */
    protected View rootView;

    public BaseMobileLiveDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    protected View findView(View root, int id) {
        return root != null ? root.findViewById(id) : null;
    }
}
