package com.zaltatro.fanxing.allinone.common.widget.popup;

/** The app's popup under its short name: an EasyPopupWindow whose building calls return it. */
public class FxPopup extends EasyPopupWindow<FxPopup> {

    public static FxPopup create() {
        return new FxPopup();
    }
}
