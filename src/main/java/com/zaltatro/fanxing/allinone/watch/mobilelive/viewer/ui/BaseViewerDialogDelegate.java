package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * A dialog delegate of the star's live screen that builds its own dialog from getContentView.
 */
public class BaseViewerDialogDelegate extends BaseViewerDialog {

    public BaseViewerDialogDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /** Whether this delegate shows its content in a dialog of its own. */
    protected boolean isDialogEnabled() {
        return true;
    }
}
