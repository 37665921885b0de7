/*
 * Feeds TipsEvents straight to MobileLiveTipsDelegate.onEventMainThread and watches the latest
 * PopupWindow the application recorded. The first test shows that a tip with an anchor appears
 * once the looper idles. It is gone after four seconds of looper time, past its three-second
 * duration. The second shows that a tip without an anchor does not hold up the queue, so a later
 * anchored tip still appears within a second of looper time.
 */
package com.zaltatro.fanxing.modul.mobilelive.tips;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.allinone.watch.liveroominone.event.TipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.TipsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tip queued through a TipsEvent shows over its anchor and closes after its show duration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileLiveTipsDelegateTest {

    @Test
    public void queuedTipShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anchor is added to the content view so it is attached to the activity's window,
        // which a popup shown over it relies on.
        View anchor = new View(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(anchor);
        activity.setContentView(root);
        MobileLiveTipsDelegate delegate = new MobileLiveTipsDelegate(activity, null);
        TipsItem tip = new TipsItem();
        tip.content = "Tap to start";
        tip.anchorView = anchor;
        tip.showDuration = 3000;
        delegate.onEventMainThread(new TipsEvent(tip));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // Four seconds of looper time is one second past showDuration 3000 ms, so the delayed
        // close has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(popup.isShowing());
    }

    @Test
    public void aTipThatCannotShowLetsTheNextOneShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(anchor);
        activity.setContentView(root);
        MobileLiveTipsDelegate delegate = new MobileLiveTipsDelegate(activity, null);
        TipsItem lost = new TipsItem();
        // anchorView is left null, so this tip has nothing to show over.
        lost.content = "No anchor";
        delegate.onEventMainThread(new TipsEvent(lost));
        shadowOf(Looper.getMainLooper()).idle();
        TipsItem tip = new TipsItem();
        tip.content = "Tap to start";
        tip.anchorView = anchor;
        // No showDuration is set on this tip; only its showing within one second is checked.
        delegate.onEventMainThread(new TipsEvent(tip));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull("the second tip never showed", popup);
        assertTrue(popup.isShowing());
    }
}
