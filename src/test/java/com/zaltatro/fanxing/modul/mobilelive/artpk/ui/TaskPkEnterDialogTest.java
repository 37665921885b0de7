/*
 * Shows the task PK entry dialog against a local server whose one answer turns the single PK entry
 * on and the multi PK entry off. The test polls the main looper until the reply has hidden the
 * multi entry, then checks the single entry is visible and that the back button dismisses the
 * dialog.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task PK entry dialog shows at once and then offers the entries that the server's config
 * turns on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskPkEnterDialogTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // Serves every path under the root and is stopped after each test.
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void entriesFollowServerConfig() throws InterruptedException {
        // answer is the reply for any path that has no answer of its own.
        server.answer = "{\"status\":1,\"data\":{\"showSinglePk\":true,\"showMultiPk\":false}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new TaskPkEnterDialog(activity, null).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View multi = dialog.findViewById(R.id.fx_task_pk_3v3_match);
        // Allows up to ten seconds of real time, because the reply arrives outside the main looper
        // and idle() alone cannot wait for it.
        long end = System.currentTimeMillis() + 10000;
        while (multi.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            // Each pass runs the main-thread work posted so far, then sleeps 20 ms so the reply
            // can come in.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the deadline passed with the entry still shown, the test fails here.
        assertEquals(View.GONE, multi.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fx_task_pk_1v1_match).getVisibility());
        // Runs the back button's click listener synchronously, so the dialog's state can be
        // checked at once.
        dialog.findViewById(R.id.fx_mobile_pk_enter_back_tv).performClick();
        assertTrue(!dialog.isShowing());
    }
}
