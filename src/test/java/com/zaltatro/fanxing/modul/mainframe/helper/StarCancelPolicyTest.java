package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The choose-a-star dialog: once cancelled it stays away for the configured days (1 by default),
 * and three cancels in a process stop it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarCancelPolicyTest {

    @Test
    public void aCancelKeepsTheDialogAwayAndThreeCancelsReachTheLimit() {
        StarCancelPolicy policy = StarCancelPolicy.INSTANCE;
        policy.resetCancelCount();
        assertTrue(policy.shouldShow());

        policy.recordCancel();
        assertFalse(policy.shouldShow());

        policy.incrementCancelCount();
        policy.incrementCancelCount();
        assertFalse(policy.isCancelLimitReached());
        policy.incrementCancelCount();
        assertTrue(policy.isCancelLimitReached());
    }
}
