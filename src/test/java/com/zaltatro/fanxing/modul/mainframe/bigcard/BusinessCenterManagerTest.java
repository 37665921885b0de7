/*
 * Checks when BusinessCenterManager counts its video center as out of sight. A 300 by 300 view is
 * handed to startVideoBusinessCenter while it is still detached, then set as the activity's
 * content, then shifted up until most of it leaves the screen. The manager's host is a bare
 * anonymous AbsMainTabFragment.
 */
package com.zaltatro.fanxing.modul.mainframe.bigcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.modul.mainframe.bigcard.live.BusinessCenterData;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusinessCenterManagerTest {

    @Test
    public void videoCenterIsInSightOnlyWhileMoreThanASixthOfItsVideoShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View video = new View(activity);
        root.addView(video, new FrameLayout.LayoutParams(300, 300));
        BusinessCenterManager manager = new BusinessCenterManager(new AbsMainTabFragment() {
        });

        manager.startVideoBusinessCenter(video, new BusinessCenterData());
        assertTrue(manager.isVideoCenterShowing());
        // Not yet in a window.
        assertTrue(manager.isOutOfSight());

        activity.setContentView(root);
        // Runs the queued main-thread work so the content view is attached and laid out before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isOutOfSight());

        // 20 of 300 rows left on screen: less than a sixth.
        video.offsetTopAndBottom(-280);
        // A sixth of 300 is 50 rows, so the 20 left fall short.
        assertTrue(manager.isOutOfSight());
    }
}
