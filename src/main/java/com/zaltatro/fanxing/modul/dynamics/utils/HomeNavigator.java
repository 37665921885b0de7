package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

/**
 * Goes back to the app's home (the main frame), closing the pages above it.
 */
public final class HomeNavigator {

    private HomeNavigator() {
    }

    public static void backToHome(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainFrameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
