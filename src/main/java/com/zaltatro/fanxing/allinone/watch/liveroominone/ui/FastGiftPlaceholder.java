/*
 * Fills the quick-gift slot in the viewer UI as a placeholder: it binds its container through the
 * base class, always reports not ready to RoomReadyView callers, and acts as its own presenter
 * delegate.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomReadyView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;

/**
 * 快捷送礼占位view
 */
public class FastGiftPlaceholder extends LiveViewerBaseUi implements RoomReadyView {

    public FastGiftPlaceholder(Activity context, ViewerHelper helper) {
        super(context, helper);
    }

    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public BaseActivityPresenter getDelegate() {
        return this;
    }

}
