/*
 * Holds ViewClickListener, a named View.OnClickListener type; the holder itself cannot be
 * instantiated.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.view.View;

/**
 * 直播间界面里的点击回调。
 */
public final class ClickCallbacks {

    public interface ViewClickListener extends View.OnClickListener {
    }

    private ClickCallbacks() {
    }
}
