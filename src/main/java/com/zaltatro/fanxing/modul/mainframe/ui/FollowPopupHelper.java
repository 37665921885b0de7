package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

/**
 * The follow list popup of the dynamics tab's top bar, under the name that the tab uses;
 * FollowPopupWindow is the popup.
 */
public class FollowPopupHelper {

    public static FollowPopupWindow getInstance(Activity activity) {
        return FollowPopupWindow.create(activity);
    }
}
