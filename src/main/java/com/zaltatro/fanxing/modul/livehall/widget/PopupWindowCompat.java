package com.zaltatro.fanxing.modul.livehall.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Tip popup anchored below a view; the content view is shown as given (wrap or fixed size).
 */
public class PopupWindowCompat extends PopupWindow {

    public PopupWindowCompat(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
