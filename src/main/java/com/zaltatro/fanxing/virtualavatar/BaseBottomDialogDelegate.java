package com.zaltatro.fanxing.virtualavatar;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;

/**
 * A panel that rises from the bottom of the star's live screen: createDialog builds it around
 * createContentView, dismissPanel closes it, and its messages go to the screen through viewerParams.
 */
public class BaseBottomDialogDelegate extends PopupDialog {

    public BaseBottomDialogDelegate(Activity activity, ViewerDialogParams params) {
        super(activity, params);
    }
}
