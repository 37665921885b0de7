package com.zaltatro.fanxing.allinone.browser;

import android.app.Activity;

/**
 * A page that shows web content: the activity that it runs in.
 */
public interface IBrowser {

    Activity getActivity();
}
