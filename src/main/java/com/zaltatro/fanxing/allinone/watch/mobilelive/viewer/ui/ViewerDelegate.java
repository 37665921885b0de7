package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * The viewer's side of a room's menu entries: the room's click handler creates it in a viewer's
 * (not the star's) room and hands it the room's lifecycle.
 */
public class ViewerDelegate extends BaseViewerDelegate {

    public ViewerDelegate(FragmentActivity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /** The daily tasks: the task center page (974662745), as the app's other task entries open it. */
    public void showDailyTask() {
        if (!isHostInvalid()) {
            FARouterManager.getInstance().startActivity(getActivity(), 974662745);
        }
    }
}
