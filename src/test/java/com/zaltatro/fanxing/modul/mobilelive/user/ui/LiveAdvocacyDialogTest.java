/*
 * Asks LiveAdvocacyDialog to check whether the star must read the advocacy; the LocalServer
 * answers that it is needed. The test polls until a dialog holding the advocacy confirm button is
 * the latest shown, or 10 s pass. It checks that the dialog shows with its confirm button
 * disabled, and that the request went to the check path.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A star who still has to read the green-live advocacy gets its dialog, whose confirm button stays
 * off until the countdown ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveAdvocacyDialogTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void neededAdvocacyOpensDialog() throws InterruptedException {
        // isNeed 1 makes the check open the dialog.
        server.answer = "{\"status\":1,\"data\":{\"isNeed\":1,\"allStarCount\":35}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the check's request and dialog are exercised, so the second argument is null.
        new LiveAdvocacyDialog(activity, null).checkAdvocacy();
        Dialog dialog = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Matches the dialog by its confirm button, so another dialog that happens to be
            // latest is skipped.
            if (latest != null && latest.findViewById(R.id.fx_live_advocacy_dialog_sure) != null) {
                dialog = latest;
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Disabled right after opening, as the countdown has not yet ended.
        assertFalse(dialog.findViewById(R.id.fx_live_advocacy_dialog_sure).isEnabled());
        // server.path is the latest request's path.
        assertTrue(server.path.endsWith("/advocacy/check"));
    }
}
