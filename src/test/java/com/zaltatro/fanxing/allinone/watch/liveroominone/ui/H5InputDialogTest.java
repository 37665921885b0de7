/*
 * Drives H5InputDialog through the event it receives and its buttons. onEventMainThread with an
 * H5InputEvent opens the dialog with the preset text. Submit posts an H5InputResEvent on
 * FxEventBus, which the test catches with a registered Receiver. The receiver is unregistered in a
 * finally block, so a failed assert does not leave it on the shared bus.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputResEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A page's H5InputEvent opens the room's input with its preset text; submit answers with an
 * H5InputResEvent carrying the text and the request's callback, and closes; too long a text is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5InputDialogTest {

    /**
     * FxEventBus delivers each H5InputResEvent to onEvent, which collects them so the test can
     * count them and read them.
     */
    public static class Receiver {
        final List<H5InputResEvent> events = new ArrayList<>();

        public void onEvent(H5InputResEvent event) {
            events.add(event);
        }
    }

    @Test
    public void submitAnswersThePageWithinTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5InputDialog input = new H5InputDialog(activity, null);
        Receiver receiver = new Receiver();
        FxEventBus.getInstance().register(receiver);
        try {
            H5InputEvent event = new H5InputEvent();
            event.input = "hello";
            // With a limit of 8, "far too long" (12 characters) is refused, while "hi there" (8
            // characters) sits exactly at the limit and goes through.
            event.maxCount = 8;
            // The callback and cmd must come back unchanged in the answer, as callBack and cmd.
            event.callback = "cb1";
            event.cmd = 7;
            input.onEventMainThread(event);
            assertTrue(input.isShowing());
            EditText edit = (EditText) input.getDialogView().findViewById(R.id.input_edit);
            assertEquals("hello", edit.getText().toString());

            // The text is over the limit, so submit posts nothing and the dialog stays open.
            edit.setText("far too long");
            input.getDialogView().findViewById(R.id.input_submit).performClick();
            assertTrue(receiver.events.isEmpty());
            assertTrue(input.isShowing());

            // Exactly 8 characters is accepted, so the limit includes its own value.
            edit.setText("hi there");
            input.getDialogView().findViewById(R.id.input_submit).performClick();
            assertEquals(1, receiver.events.size());
            assertEquals("hi there", receiver.events.get(0).input);
            assertEquals("cb1", receiver.events.get(0).callBack);
            assertEquals(7, receiver.events.get(0).cmd);
            assertEquals(8, receiver.events.get(0).wordCount);
            assertFalse(input.isShowing());
        } finally {
            FxEventBus.getInstance().unregister(receiver);
        }
    }

    @Test
    public void theCloseButtonClosesAnUnchangedInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5InputDialog input = new H5InputDialog(activity, null);
        // This event has only text and a limit, with no callback or cmd, and the text is left
        // unchanged before closing.
        H5InputEvent event = new H5InputEvent();
        event.input = "hello";
        event.maxCount = 8;
        input.onEventMainThread(event);
        assertTrue(input.isShowing());

        // Closing posts no answer in this test; only the dialog's showing state is checked.
        input.getDialogView().findViewById(R.id.input_close).performClick();
        assertFalse(input.isShowing());
    }
}
