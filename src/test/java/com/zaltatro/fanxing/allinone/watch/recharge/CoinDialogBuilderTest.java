/*
 * Builds the shortfall prompt through CoinDialogBuilder on a bare activity. It then reads the
 * latest alert dialog from Robolectric's shadow to check that the dialog is showing and names the
 * needed amount. The plain Application in @Config keeps the app's own start out of this test.
 */
package com.zaltatro.fanxing.allinone.watch.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "not enough coins" prompt tells the shortfall on the page that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinDialogBuilderTest {

    @Test
    public void promptShowsTheMissingCoins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Asks for 6000 coins with the lack tip on. The message is expected to contain the amount
        // as the plain digits "6000".
        CoinDialogBuilder.with(activity).setShowLackTip(true).setNeedCoin(6000L).show();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("6000"));
    }
}
