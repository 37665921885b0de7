/*
 * Combines the host's resume state and a visibility flag into one shown value, and passes it to
 * every added AbsMainTabFragment among the manager's fragments, but only when that value changes.
 * onResume, onPause and setVisible each update one input and then dispatch. release clears the
 * references, so any later dispatch returns early.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;

import java.util.List;

/**
 * Tells the pages inside a main tab page (its child fragments) when their parent is seen or
 * not: the parent is seen while it is resumed and visible.
 */
public class PageDelegate {
    private Activity activity;
    private FragmentManager fragmentManager;
    private boolean resumed;
    private boolean visible;
    /**
     * The last value passed on; it starts false, so nothing is sent until the page is both resumed
     * and visible.
     */
    private boolean lastShown;

    public PageDelegate(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void onResume() {
        resumed = true;
        dispatch();
    }

    public void onPause() {
        resumed = false;
        dispatch();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        dispatch();
    }

    private void dispatch() {
        boolean shown = resumed && visible;
        // Example: after onResume with visible still false, shown is false and equals lastShown,
        // so nothing is sent; setVisible(true) then makes it true, and it is sent once. A
        // finishing activity returns here without recording the value.
        if (shown == lastShown || fragmentManager == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Recorded before the fragment list is read, so a null list still counts as delivered and
        // the same value is not sent again.
        lastShown = shown;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof AbsMainTabFragment && fragment.isAdded()) {
                ((AbsMainTabFragment) fragment).onParentVisibilityChanged(shown);
            }
        }
    }

    public void release() {
        fragmentManager = null;
        activity = null;
    }
}
