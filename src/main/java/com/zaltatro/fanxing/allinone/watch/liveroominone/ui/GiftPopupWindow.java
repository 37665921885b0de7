package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

/**
 * The number input of the room's gift and song panels, whose confirm button takes the panel's look.
 */
public class GiftPopupWindow extends NumberInputPopup {

    private int buttonBackground;

    public GiftPopupWindow(Activity activity) {
        super(activity);
    }

    public void setButtonBackground(int resId) {
        buttonBackground = resId;
    }

    @Override
    public void showInput(int yOffset, int height, String title, String hint, int max, int current) {
        super.showInput(yOffset, height, title, hint, max, current);
        if (confirmButton != null && buttonBackground != 0) {
            confirmButton.setBackgroundResource(buttonBackground);
        }
    }
}
