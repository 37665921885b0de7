/*
 * Places LoginPolicyLayout in a Robolectric activity and uses a counting Runnable as the login.
 * While the box is unticked, checkPolicy returns false and shows a dialog. Clicking that dialog's
 * positive button and idling the main looper must run the login exactly once. Afterwards
 * checkPolicy returns true without running the login again, and reset brings back the unticked
 * state.
 */
package com.zaltatro.fanxing.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A login waits for the policy to be agreed: unticked, the user is asked, and agreeing ticks the
 * box and goes on with the login once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPolicyLayoutTest {

    @Test
    public void loginGoesOnOnlyAfterTheUserAgrees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPolicyLayout policy = new LoginPolicyLayout(activity);
        activity.setContentView(policy);
        // An AtomicInteger lets the anonymous Runnable change a count the test reads afterwards.
        final AtomicInteger logins = new AtomicInteger();
        Runnable login = new Runnable() {
            @Override
            public void run() {
                logins.incrementAndGet();
            }
        };

        assertFalse(policy.checkPolicy(activity, login));
        // The latest dialog is the one checkPolicy has just shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted, so the login count is settled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, logins.get());
        // Once ticked, checkPolicy only returns true and does not run the login itself, so the
        // count stays at 1.
        assertTrue(policy.checkPolicy(activity, login));
        assertEquals(1, logins.get());

        // After reset the box is unticked again and checkPolicy goes back to returning false.
        policy.reset();
        assertFalse(policy.checkPolicy(activity, login));
    }
}
