package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;

/**
 * The comment panel of a dynamic's player page: the comment dialog under the name that the page
 * uses.
 */
public class CommentDelegate extends CommentDialogDelegate {

    public CommentDelegate(Activity activity) {
        super(activity, 1);
    }

    public void showComment(CommentAction action) {
        show(action);
    }

    /** The panel is a dialog that lays itself out again when the screen turns. */
    public void onOrientationChanged(int oldOrientation, int newOrientation) {
    }
}
