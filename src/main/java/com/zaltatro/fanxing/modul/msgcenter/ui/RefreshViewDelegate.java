package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The content of RefreshFragment (the short-video message page): it takes the page's view and
 * arguments. The page's list source is not in the tree, so load() leaves the page empty.
 */
public class RefreshViewDelegate extends MessageFactory {

    private Bundle arguments;

    public RefreshViewDelegate(Activity activity) {
        super(activity);
    }

    public void bindArguments(Bundle bundle) {
        arguments = bundle;
    }

    public void load() {
    }
}
