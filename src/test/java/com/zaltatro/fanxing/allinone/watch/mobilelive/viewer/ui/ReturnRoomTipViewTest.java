/*
 * Checks that ReturnRoomTipView shows a return tip with the room name, and that once its countdown
 * runs out it hides and posts exactly one RoomSwitchEvent. It also checks that showing the tip
 * again restarts that countdown rather than adding a second switch. setUp builds a view tree
 * holding the two ids the tests read, attaches it to the tip view, and registers a collector on
 * the shared default bus. Each test then advances the main looper's clock with idleFor and reads
 * the collector's list.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomSwitchEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReturnRoomTipViewTest {

    /**
     * Records every RoomSwitchEvent the bus delivers to onEvent, so a test can count how many
     * switches were posted.
     */
    public static class SwitchCollector {
        final List<RoomSwitchEvent> events = new ArrayList<>();

        public void onEvent(RoomSwitchEvent event) {
            events.add(event);
        }
    }

    private final SwitchCollector collector = new SwitchCollector();
    private ReturnRoomTipView tip;
    private FrameLayout tipLayout;
    private TextView text;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        tipLayout = new FrameLayout(activity);
        // These two ids are the views the assertions read, so the tip view must find and update
        // these same views under the root passed to onAttachView.
        tipLayout.setId(R.id.return_room_tip);
        text = new TextView(activity);
        text.setId(R.id.return_room_tip_text);
        tipLayout.addView(text);
        root.addView(tipLayout);
        // The stub returns no stream agent and reports every message as handled; these tests need
        // neither.
        tip = new ReturnRoomTipView(activity, new ViewerDialogParams() {
            @Override
            public StreamAgent getStreamAgent() {
                return null;
            }

            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
        tip.onAttachView(root);
        EventBus2.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        // The bus is the process-wide default, so the collector is removed before the next test
        // registers a fresh one.
        EventBus2.getDefault().unregister(collector);
        if (tip != null) {
            tip.onDestroy();
        }
    }

    @Test
    public void whenTheTipRunsOutTheRoomSwitchesBack() {
        tip.showReturnTipForRoom("Room B", true);
        assertEquals("返回 Room B 嗨聊房", text.getText().toString());
        assertEquals(View.VISIBLE, tipLayout.getVisibility());
        assertEquals(0, collector.events.size());

        // Delayed messages on the main looper run only as its clock advances; 31 seconds is past
        // the point where the tip is expected to have run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, tipLayout.getVisibility());
        assertEquals(1, collector.events.size());
    }

    @Test
    public void aTipShownAgainBeforeItRunsOutSwitchesTheRoomOnce() {
        tip.showReturnTipForRoom("Room B", false);
        // Timeline: shown at 0s, then shown again at 10s, then checked at 35s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        tip.showReturnTipForRoom("Room B", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // At 35s the first deadline, which the first test shows falls within 31s, has passed, yet
        // the tip is still visible with no event, so the second show restarted the countdown.
        assertEquals(View.VISIBLE, tipLayout.getVisibility());
        assertEquals(0, collector.events.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // At 45s, 35s after the restart, the tip is gone and one switch has been posted.
        assertEquals(View.GONE, tipLayout.getVisibility());
        assertEquals(1, collector.events.size());
    }
}
