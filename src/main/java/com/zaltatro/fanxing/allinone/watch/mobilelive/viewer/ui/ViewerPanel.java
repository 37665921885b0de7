package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomStatusView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * The room's viewer panel (RoomViewFactory.createViewerPanel, for every room type): its view shows
 * while the room's shortcuts show.
 */
public class ViewerPanel extends LiveViewerBaseUi implements RoomStatusView {

    public ViewerPanel(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    /** The panel keeps no state of its own. */
    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void updateVisibility(boolean shortcutVisible, int playerState) {
        if (rootView != null) {
            rootView.setVisibility(shortcutVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public BaseActivityPresenter getDelegate() {
        return this;
    }
}
