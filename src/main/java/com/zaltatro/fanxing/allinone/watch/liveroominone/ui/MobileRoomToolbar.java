package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomReadyView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;

/**
 * The toolbar of a PC room (RoomViewFactory.createToolbar; other rooms get FastGiftPlaceholder in
 * its place): ready once its view is bound.
 */
public class MobileRoomToolbar extends LiveViewerBaseUi implements RoomReadyView {

    public MobileRoomToolbar(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    @Override
    public boolean isReady() {
        return rootView != null;
    }

    @Override
    public BaseActivityPresenter getDelegate() {
        return this;
    }
}
