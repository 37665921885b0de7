package com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerPopup;

/**
 * The official channel's panel in a channel room (type 1: on the star's side). updateLayout puts
 * its view at the given top, size and spacing once it has one.
 */
public class OfficialChannelPanelDelegate extends BaseViewerPopup {

    public OfficialChannelPanelDelegate(FragmentActivity activity, ViewerDialogParams params, int type) {
        super(activity, params);
    }

    public void updateLayout(int top, int width, int height, int space) {
        View view = getContentView();
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = top + space;
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
