package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;

/**
 * The message tab's red dot: each refresh syncs the conversations, whose unread count the badge
 * shows.
 */
public class MsgRedDotDelegate extends MsgCenterDelegate {

    public MsgRedDotDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }
}
