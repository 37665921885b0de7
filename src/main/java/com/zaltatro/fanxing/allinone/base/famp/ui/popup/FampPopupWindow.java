package com.zaltatro.fanxing.allinone.base.famp.ui.popup;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;

/**
 * The app's popup under the mini-program module's other name: an EasyPopupWindow whose building
 * calls return it.
 */
public class FampPopupWindow extends EasyPopupWindow<FampPopupWindow> {

    public static FampPopupWindow builder() {
        return new FampPopupWindow();
    }

    /** Drops down from the anchor with the given offsets, aligned to it by gravity. */
    public void show(View anchor, int offsetX, int offsetY, int gravity) {
        showAsDropDown(anchor, offsetX, offsetY, gravity);
    }
}
