/*
 * Opens the card panel from the settings source over a bare activity. It passes a
 * ViewerDialogParams whose handleMessage records a copy of each message it receives. After
 * clearing the click throttle and moving the clock on, it taps the help entry. It then expects
 * exactly one message, with what 122264 and arg1 1, and the dialog closed. The application is the
 * plain Application, so the app's own startup does not run.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's card panel: the help entry asks the live screen for the purchase page (message
 * 122264, position 1) and closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomKuCardListDialogDelegateTest {

    @Test
    public void helpAsksScreenForPurchasePage() {
        final List<Message> sent = new ArrayList<>();
        // Records copies with Message.obtain(msg), since a handled Message may be recycled and its
        // fields cleared afterwards.
        ViewerDialogParams screen = new ViewerDialogParams() {
            @Override
            public StreamAgent getStreamAgent() {
                // No stream agent is needed for the help path.
                return null;
            }

            @Override
            public boolean handleMessage(Message msg) {
                sent.add(Message.obtain(msg));
                return true;
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomKuCardListDialogDelegate panel = new BottomKuCardListDialogDelegate(activity, screen);
        panel.showDialog(BottomKuCardListDialogDelegate.Source.FROM_SETTING);
        // The panel's dialog is the latest one Robolectric has seen shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A tap soon after the last accepted one (of any test in this run) counts as a repeat.
        ClickThrottle.setLastTimestamp(0);
        // Moves the looper clock 2 s past the zero timestamp, so the tap is not dropped as a
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.fx_help_layout).performClick();
        // Runs posted work, such as the dismiss, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message: the help tap sends nothing else to the screen.
        assertEquals(1, sent.size());
        assertEquals(122264, sent.get(0).what);
        assertEquals(1, sent.get(0).arg1);
        assertFalse(dialog.isShowing());
    }
}
