package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

/**
 * The live part of the apply page, among the page's delegates: nothing in the tree tells what it
 * does beyond being created there, so it has no job of its own yet.
 */
public class KumaoStarLiveDelegate extends BaseDelegate {

    public KumaoStarLiveDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }
}
