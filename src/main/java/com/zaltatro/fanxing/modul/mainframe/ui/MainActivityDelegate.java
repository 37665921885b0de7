package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The main frame's page-wide part, ended with the page.
 */
public class MainActivityDelegate extends MessageFactory {

    public MainActivityDelegate(Activity activity) {
        super(activity);
    }
}
