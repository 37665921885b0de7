package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * A dialog of the star's live screen whose content the subclass inflates itself (mActivity is the
 * screen); it sends its messages to the screen like any delegate.
 */
public class BaseViewerDialog extends BaseDialogDelegate {

    protected final Activity mActivity;

    public BaseViewerDialog(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.mActivity = activity;
    }

    /** The view of the given id under parent. */
    protected View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
