package com.zaltatro.fanxing.allinone.common.widget.popup;

import android.content.Context;

/** The app's popup under its own name: an EasyPopupWindow whose building calls return it. */
public class FxPopupWindow extends EasyPopupWindow<FxPopupWindow> {

    public static FxPopupWindow create() {
        return new FxPopupWindow();
    }

    public static FxPopupWindow create(Context context) {
        return new FxPopupWindow().setContext(context);
    }

    public static FxPopupWindow with(Context context) {
        return create(context);
    }

    public static FxPopupWindow builder() {
        return new FxPopupWindow();
    }

    public static FxPopupWindow newBuilder() {
        return new FxPopupWindow();
    }

    public static FxPopupWindow createDefault() {
        return new FxPopupWindow();
    }
}
