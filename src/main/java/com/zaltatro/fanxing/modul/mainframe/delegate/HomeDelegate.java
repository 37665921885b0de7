package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.os.Handler;

/**
 * The home page's first-start part: on a fresh install that opened no room or link, the guide to
 * enter a room is tried once the home page shows.
 */
public class HomeDelegate {
    private final Handler handler;
    private GuideEnterRoomDelegate guideDelegate;
    private boolean guideTried;

    public HomeDelegate(Activity activity, Handler handler) {
        this.handler = handler;
        this.guideDelegate = new GuideEnterRoomDelegate(activity);
    }

    public void onPageResume() {
        if (guideTried || guideDelegate == null || handler == null) {
            return;
        }
        guideTried = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (guideDelegate != null) {
                    guideDelegate.tryShow();
                }
            }
        });
    }

    public void destroy() {
        if (guideDelegate != null) {
            guideDelegate.onDestroy();
            guideDelegate = null;
        }
    }
}
