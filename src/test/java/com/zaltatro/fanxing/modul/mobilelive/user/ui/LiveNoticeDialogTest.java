/*
 * Calls showDialog before requestNotices, so the show is asked for while there are no notices yet.
 * The LocalServer answers with two notices, and the test polls until a dialog appears or 10 s
 * pass. It checks the list holds both notices, then taps confirm and checks the dialog has closed.
 * The plain Application keeps the app's own startup out.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's live-start notices: asked for before they arrived, the dialog opens with them once
 * the answer comes, and its confirm button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveNoticeDialogTest {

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
    public void pendingShowOpensWithFetchedNotices() throws InterruptedException {
        // A bare JSON array of two notices, with no status wrapper around it.
        server.answer = "[{\"title\":\"Rules\",\"content\":\"Be kind\"},{\"title\":\"Tip\",\"content\":\"Smile\"}]";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNoticeDialog notice = new LiveNoticeDialog(activity, null);
        // This order is what the test covers: the show comes first, and the dialog has to open
        // once the notices arrive.
        notice.showDialog();
        notice.requestNotices();
        long end = System.currentTimeMillis() + 10000;
        // Idles until the dialog appears; the asserts below fail if it never does.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.fx_live_notic_dialog_list);
        // Both fetched notices become rows.
        assertEquals(2, list.getAdapter().getItemCount());
        dialog.findViewById(R.id.fx_live_notic_dialog_sure).performClick();
        // Runs the dismiss the tap posted before checking the dialog is closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
