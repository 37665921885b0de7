package com.zaltatro.fanxing2.allinone.watch.mv.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;

/**
 * Base of the MV page's delegates: a page delegate that keeps the parameters the page was opened
 * with and follows the host's pause and destroy.
 */
public class BaseMvDelegate extends BaseActivityPresenter {

    protected final MvPassParam params;

    public BaseMvDelegate(Activity activity, MvPassParam params) {
        super(activity);
        this.params = params;
    }

    /** The host page is destroyed: this delegate ends with it. */
    public void onHostDestroy() {
        onDestroy();
    }
}
