package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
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

    /** The dialog's content, for a subclass that builds it here rather than in getContentView. */
    protected View createView() {
        return null;
    }

    @Override
    protected View createContentView() {
        View view = createView();
        return view != null ? view : super.createContentView();
    }

    /** A message of the given kind for the screen. */
    protected static Message createContent(int what) {
        return MessageFactory.create(what);
    }

    protected static Message createContent(int what, Object obj) {
        return MessageFactory.create(what, obj);
    }

    /** The view of the given id under parent. */
    protected View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
