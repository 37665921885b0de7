package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

/**
 * A room page that hands the touches on its content to the listeners that its parts add (the
 * input panel closes its panels on a touch outside them).
 */
public interface TouchInterceptHost {

    void addTouchListener(View.OnTouchListener listener);

    void removeTouchListener(View.OnTouchListener listener);
}
