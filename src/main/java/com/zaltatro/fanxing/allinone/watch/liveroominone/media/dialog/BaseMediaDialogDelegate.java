package com.zaltatro.fanxing.allinone.watch.liveroominone.media.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;

/**
 * A room module shown as a bottom dialog around its content view (createContentView). It hears the
 * app's events (onEventMainThread) from its creation until onDestroy.
 */
public class BaseMediaDialogDelegate extends LiveRoomDelegate {
    private boolean destroyed;

    public BaseMediaDialogDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        EventBus2.getDefault().register(this);
    }

    /** A bottom dialog of the given size (layout params) with the content view, dimmed behind. */
    protected Dialog createDialog(int width, int height) {
        View view = getContentView();
        return buildDialog(view, width, height, Gravity.BOTTOM, true, true, 0);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Sharing to private messages happens on its web page (the given address); none without one. */
    protected void shareToMessage(String url) {
        if (!android.text.TextUtils.isEmpty(url)) {
            com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade.showBrowser(getContext(), url);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        EventBus2.getDefault().unregister(this);
        dismissDialog();
        super.onDestroy();
    }
}
