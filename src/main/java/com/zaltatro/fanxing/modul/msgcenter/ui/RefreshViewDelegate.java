package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The content of RefreshFragment (the short-video message page). The page's list source is not in
 * the tree, so its arguments select nothing and load() leaves the page empty.
 */
public class RefreshViewDelegate extends MessageFactory {

    public RefreshViewDelegate(Activity activity) {
        super(activity);
    }

    public void bindArguments(Bundle bundle) {
    }

    public void load() {
    }
}
