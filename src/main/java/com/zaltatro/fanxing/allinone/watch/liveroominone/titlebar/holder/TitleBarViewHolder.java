package com.zaltatro.fanxing.allinone.watch.liveroominone.titlebar.holder;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.HeadlineFullViewHolder;

/**
 * The room's title bar (RoomViewFactory.createTitleBar): the headline bar of the room, which keeps
 * the headline that holds the room's top spot.
 */
public class TitleBarViewHolder extends HeadlineFullViewHolder {

    public TitleBarViewHolder(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }
}
