/*
 * Keys a page in ActivityPriorityTracker by its activity's simple class name: each resume brings
 * it to the front, and destroy removes it.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.mainframe.lottery.ActivityPriorityTracker;

/** Keeps a page's lottery level (ActivityPriorityTracker) while the page lives. */
public class PageLifecycleDelegate {
    private final String pageName;

    public PageLifecycleDelegate(Activity activity) {
        // Two instances of the same activity class share this one name.
        this.pageName = activity.getClass().getSimpleName();
    }

    public void onResume() {
        ActivityPriorityTracker.bringToFront(pageName);
    }

    public void onDestroy() {
        ActivityPriorityTracker.removeActivityValue(pageName);
    }
}
