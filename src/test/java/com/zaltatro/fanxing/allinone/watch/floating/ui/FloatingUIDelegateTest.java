/*
 * Builds the floating window's view from its layout, hands it with a controller to
 * FloatingUIDelegate, then clicks the view's switch and close button and checks the messages the
 * controller records. The controller is an anonymous subclass that gives the Robolectric
 * application as context, params for room 1001 and retry enabled, and appends a copy of each sent
 * message to a list. A player state posted on EventBus2 between the clicks changes how the switch
 * answers.
 */
package com.zaltatro.fanxing.allinone.watch.floating.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.LiveFloatParams;
import com.zaltatro.fanxing.allinone.watch.floating.controller.FloatingController;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The floating window's view: its switch and close button send their messages to the window's
 * controller, and a state that the player forces holds the switch against the user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingUIDelegateTest {

    @Test
    public void switchAndCloseSendTheirMessagesAndAForcedStateHoldsTheSwitch() {
        final Context context = RuntimeEnvironment.getApplication();
        final LiveFloatParams params = new LiveFloatParams(new Intent().putExtra("ROOM_ID", 1001));
        final List<Message> sent = new ArrayList<>();
        FloatingController controller = new FloatingController() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public LiveFloatParams getParams() {
                return params;
            }

            @Override
            public boolean isRetryEnabled() {
                return true;
            }

            @Override
            public void sendMessage(Message message) {
                // Message.obtain(message) stores a copy, so the recorded what and obj stay
                // readable even if the sender recycles or reuses the message it passed.
                sent.add(Message.obtain(message));
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.fx_floating_live_view, null);
        FloatingUIDelegate delegate = new FloatingUIDelegate(controller, view);
        try {
            CheckBox box = (CheckBox) view.findViewById(R.id.floating_switch);
            box.performClick();
            assertEquals(20505, sent.get(0).what);
            assertEquals(Boolean.TRUE, sent.get(0).obj);

            EventBus2.getInstance().post(new PlayerStateEvent(1, true));
            assertEquals(View.INVISIBLE, box.getVisibility());
            sent.clear();
            // setChecked is a change made in code, not a click; under the forced state it must
            // neither uncheck the box nor send anything, which the list emptied just above shows.
            box.setChecked(false);
            assertTrue("a forced state let the switch go", box.isChecked());
            assertTrue(sent.isEmpty());

            view.findViewById(R.id.floating_close).performClick();
            assertEquals(3401, sent.get(0).what);
        } finally {
            // Runs even when an assertion fails, so the delegate is released before the next test.
            delegate.release();
        }
    }
}
