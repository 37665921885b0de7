/*
 * Builds its dialog through LiveRoomDelegate and keeps it in the inherited dialog field. release
 * ends it through the inherited dismiss.
 */
package com.zaltatro.fanxing.allinone.watch.shortvideo;

import android.app.Activity;
import android.app.Dialog;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;

/**
 * 直播间里短视频的对话框：createDialog 建出的面板就是 dialog，子类自己 show；release 时收起
 */
public class ShortVideoDialogDelegate extends LiveRoomDelegate {

    public ShortVideoDialogDelegate(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    protected Dialog createDialog(int width, int height, boolean canceledOnTouchOutside) {
        // The dialog is stored in the inherited field as well as returned, so later calls on this
        // delegate see the same dialog.
        dialog = super.createDialog(width, height, canceledOnTouchOutside);
        return dialog;
    }

    public void release() {
        dismiss();
    }
}
