package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * A dialog of the star's live screen (or its preview): its messages go to the screen's context;
 * it builds its dialog from createContentView and closes it with hide.
 */
public class BaseDialogDelegate extends com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate {

    protected final MediaContext mediaContext;

    public BaseDialogDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.mediaContext = mediaContext;
    }

    /** A dialog of a page whose delegates the manager holds: it joins them, and its messages go to the page. */
    public BaseDialogDelegate(Activity activity, DelegateManager manager) {
        this(activity, (MediaContext) null);
        if (manager != null) {
            manager.addDelegate(this);
        }
    }

    /** A dialog of the given size in the middle of the screen; back and a touch outside close it. */
    protected Dialog createDialog(int width, int height) {
        return createDialog(width, height, Gravity.CENTER, true, true);
    }

    /** The screen's context, which the dialog's own pickers are handed. */
    protected MediaContext getHelper() {
        return mediaContext;
    }

    /** Builds the dialog at the bottom of the screen with the given size; back and a touch outside close it. */
    protected void setDialogSize(int width, int height) {
        createDialog(width, height, Gravity.BOTTOM, true, true);
    }

    @Override
    protected void onDialogShown() {
        super.onDialogShown();
        onShown();
    }

    /** The dialog came on screen. */
    protected void onShown() {
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    /** Closes the dialog; it can be shown again. */
    public void hide() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    protected void showToast(String message) {
        FxToast.show(getContext(), message);
    }

    /** The screen that holds this dialog was hidden. */
    protected void onPageHide() {
    }

    /** The screen lets go of this dialog. */
    protected void onDetach() {
    }

    @Override
    public void onHide() {
        super.onHide();
        onPageHide();
    }

    @Override
    public void detach() {
        onDetach();
        super.detach();
    }
}
