/*
 * Builds the comment page from an intent with no extras, runs three seconds of test time on the
 * main looper, and checks that the page is finishing.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dynamic's comment page opened without the dynamic's id tells so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicsCommentActivityTest {

    @Test
    public void aPageWithoutADynamicClosesItself() {
        ActivityController<DynamicsCommentActivity> page =
                Robolectric.buildActivity(DynamicsCommentActivity.class, new Intent()).setup();
        // The main looper is paused under Robolectric, so a close posted with a delay runs only
        // once test time is advanced past that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
