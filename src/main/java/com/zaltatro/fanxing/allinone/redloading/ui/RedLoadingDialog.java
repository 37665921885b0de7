package com.zaltatro.fanxing.allinone.redloading.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Loading dialog: a {@link FACommonLoadingView} with a message, running while the dialog shows.
 */
public class RedLoadingDialog extends Dialog {

    private final FACommonLoadingView loadingView;
    private boolean showRedLoading = true;
    public RedLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        loadingView = new FACommonLoadingView(context);
        loadingView.setAutoStart(false);
        setContentView(loadingView);
    }

    public FACommonLoadingView getLoadingView() {
        return loadingView;
    }

    public void updateText(CharSequence text) {
        loadingView.setText(text);
    }

    public void updateText(int messageResId) {
        setMessage(messageResId);
    }

    public void setMessage(int messageResId) {
        updateText(getContext().getString(messageResId));
    }

    public void setMessageResId(int messageResId) {
        setMessage(messageResId);
    }

    /** The page that shows the dialog, tagged on its content for the loading view. */
    public void setPageId(int pageId) {
        PageIdHelper.setPageTag(loadingView, pageId, getClass());
    }

    public void setLoadingId(int loadingId) {
        setPageId(loadingId);
    }

    /** Whether show() starts the loading animation; off keeps what the dialog already shows. */
    public void setShowRedLoading(boolean showRedLoading) {
        this.showRedLoading = showRedLoading;
    }

    @Override
    public void show() {
        super.show();
        if (showRedLoading) {
            loadingView.startLoading();
        }
    }

    @Override
    public void dismiss() {
        loadingView.stopLoading();
        super.dismiss();
    }
}
