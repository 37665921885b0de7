/*
 * Builds the start dialog with a stub screen that records every message it handles, shows it for a
 * one-second PK, then advances the main looper's clock past the countdown. The checks cover the
 * two names on screen, the closed dialog and a single recorded message that carries the same PK
 * object.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PK start dialog shows both sides, counts down the given seconds, closes, and tells the
 * screen that the PK starts (message 12110 with the PK).
 */
@RunWith(RobolectricTestRunner.class)
public class PkStartDialogTest {

    @Test
    public void countdownEndsWithStartMessage() {
        final List<Message> sent = new ArrayList<>();
        ViewerDelegate screen = new ViewerDelegate() {
            @Override
            public boolean handleMessage(Message msg) {
                // Keeps a copy, since a Message handed to a handler can be recycled once handling
                // ends and would then lose its what and obj.
                sent.add(Message.obtain(msg));
                // Returning true tells the caller the message was handled.
                return true;
            }
        };
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PkStartDialog start = new PkStartDialog(activity, screen);
        MobilePKActionMsg.Content pk = new MobilePKActionMsg.Content();
        pk.matchType = 1;
        pk.masterNickName = "Ann";
        pk.competitorNickName = "Bo";
        pk.competitorKugouId = -5;
        // One second of countdown, so the three seconds idled below cover it with room to spare.
        pk.matchDelaySeconds = 1;
        start.show(pk);
        // The test never holds the dialog's window itself, so it takes the last dialog Robolectric
        // saw shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ann", ((TextView) dialog.findViewById(R.id.fx_mobilelive_red_username)).getText().toString());
        assertEquals("Bo", ((TextView) dialog.findViewById(R.id.fx_mobilelive_blue_username)).getText().toString());
        // The main looper is paused in tests, so idleFor moves its clock ahead and runs the
        // countdown's delayed posts without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        // Exactly one message, so a countdown that fired twice would fail here.
        assertEquals(1, sent.size());
        assertEquals(12110, sent.get(0).what);
        // assertSame checks identity, so the screen must get the very Content passed to show, not
        // an equal copy.
        assertSame(pk, sent.get(0).obj);
    }
}
