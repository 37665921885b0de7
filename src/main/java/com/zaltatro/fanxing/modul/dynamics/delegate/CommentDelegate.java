package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.helper.scroll.ScrollCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;

/**
 * The comment panel of a dynamic's player and detail pages: the comment dialog under the name that
 * the pages use.
 */
public class CommentDelegate extends CommentDialogDelegate {

    public CommentDelegate(Activity activity) {
        super(activity, 1);
    }

    public CommentDelegate(Activity activity, int sourceType) {
        super(activity, sourceType);
    }

    /** The scroll state of the page's comment list goes to the panel. */
    public void setCommentCallback(ScrollCallback callback) {
        setListener(callback);
    }

    /** The page got the window focus: the panel follows the keyboard from now on. */
    public void onWindowFocused(Activity activity) {
        initHelper(activity);
    }

    public void showComment(CommentAction action) {
        show(action);
    }

    /** The panel is a dialog that lays itself out again when the screen turns. */
    public void onOrientationChanged(int oldOrientation, int newOrientation) {
    }
}
