package com.zaltatro.fanxing.allinone.common.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** The app's popup under its own name: an EasyPopupWindow whose building calls return it. */
public class FxPopupWindow extends EasyPopupWindow<FxPopupWindow> {

    /** The gravity by which showAsDropDown aligns the popup to its anchor (the platform's default). */
    private int gravity = Gravity.TOP | Gravity.START;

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

    public FxPopupWindow setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        showAsDropDown(anchor, offsetX, offsetY, gravity);
    }
}
