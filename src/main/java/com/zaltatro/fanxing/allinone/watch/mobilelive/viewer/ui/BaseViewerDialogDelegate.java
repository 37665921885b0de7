package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * A dialog delegate of the star's live screen that builds its own dialog from getContentView.
 */
public class BaseViewerDialogDelegate extends BaseViewerDialog {

    public BaseViewerDialogDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /** The screen, as the context that the delegate's toasts and reports take. */
    public Activity getActivityContext() {
        return mActivity;
    }

    /** The screen, as the context of the pages that the delegate opens over it. */
    public Activity getPageContext() {
        return mActivity;
    }

    @Override
    public void onHostResume() {
        super.onHostResume();
        onViewResume();
    }

    @Override
    public void onHostPause() {
        super.onHostPause();
        onViewPause();
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        onViewDestroy();
    }

    /** The screen came to the front again. */
    public void onViewResume() {
    }

    /** The screen went to the back. */
    public void onViewPause() {
    }

    /** The screen is destroyed. */
    public void onViewDestroy() {
    }

    /** The delegate's view was taken from the screen. */
    protected void onViewDetached() {
    }

    /** The dialog's content, under the name that the star's panels give it. */
    protected View getDialogContentView() {
        return null;
    }

    @Override
    protected View getContentView() {
        return getDialogContentView();
    }

    /** The star's room: a panel that takes the room's socket messages subscribes here. */
    public void registerSocketListener(long roomId) {
    }

    /** Whether this delegate shows its content in a dialog of its own. */
    protected boolean isDialogEnabled() {
        return true;
    }
}
