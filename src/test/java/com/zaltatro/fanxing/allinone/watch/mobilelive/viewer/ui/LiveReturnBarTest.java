/*
 * Tests LiveReturnBar against a small view tree made by hand: a container with the return_bar_stub
 * id that holds a TextView with the return_bar_text id. A ViewerHelper stands in for the room and
 * keeps a copy of every message the bar sends. The tests move the main looper's clock to check
 * when the bar shows, hides and reports a tap.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveReturnBarTest {

    /**
     * Every message the bar sends to the room, in sending order.
     */
    private final List<Message> roomMessages = new ArrayList<>();
    private LiveReturnBar bar;
    private View barView;
    private TextView barText;

    @Before
    public void setUp() throws Exception {
        // ClickThrottle keeps its last tap time in a static field. Resetting it through reflection
        // keeps a tap from an earlier test from throttling this one. The field name must match the
        // class's field.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        // The ids are the ones the bar looks up when attached to the root.
        container.setId(R.id.return_bar_stub);
        barText = new TextView(activity);
        barText.setId(R.id.return_bar_text);
        container.addView(barText);
        root.addView(container);
        // The container is the view whose visibility the bar switches, and the one that is tapped.
        barView = container;
        bar = new LiveReturnBar(activity, new ViewerHelper() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the original can be recycled
                // once handling returns.
                roomMessages.add(Message.obtain(msg));
                return true;
            }

            @Override
            public void requestLogin() {
            }
        });
        // Attached after the tree is complete, so both ids can be found under the root.
        bar.attachView(root);
    }

    @After
    public void tearDown() {
        // Ends the bar after each test.
        bar.onDestroy();
    }

    @Test
    public void tappingTheBarAsksTheRoomToGoBack() {
        // Showing sets the text and sends 7013 with TRUE at once, before any time passes.
        bar.showWithTimeout("Room A");
        assertEquals("返回 Room A 的直播间", barText.getText().toString());
        assertEquals(View.VISIBLE, barView.getVisibility());
        assertEquals(7013, roomMessages.get(0).what);
        assertEquals(Boolean.TRUE, roomMessages.get(0).obj);

        // Two seconds pass before the tap, well inside the 31 seconds after which the next test
        // finds the bar hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        barView.performClick();
        assertTrue(containsWhat(10006));
    }

    @Test
    public void theBarHidesWhenItsTimeRunsOut() {
        bar.showWithTimeout("Room A");
        // 31 seconds is long enough for the default timeout to hide the bar; hiding sends a last
        // 7013 with FALSE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, barView.getVisibility());
        Message last = roomMessages.get(roomMessages.size() - 1);
        assertEquals(7013, last.what);
        assertEquals(Boolean.FALSE, last.obj);
    }

    @Test
    public void aBarShownAgainAfterSlidingBackLastsTheRestOfItsMinute() {
        // With the long delay the bar lasts a minute from the first show. Sliding away at 10 s
        // hides it, and sliding back shows it again. At 50 s (10 + 40) it is still visible; at 61
        // s (10 + 40 + 11) it is gone, which a new minute started at 10 s would not yet have
        // reached.
        bar.setLongDelay(true);
        bar.showWithTimeout("Room A");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        bar.onSlideChanged(true);
        assertEquals(View.GONE, barView.getVisibility());

        bar.onSlideChanged(false);
        assertEquals(View.VISIBLE, barView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(View.VISIBLE, barView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, barView.getVisibility());
    }

    /**
     * Scans all recorded messages for the given what, wherever it falls in the order.
     */
    private boolean containsWhat(int what) {
        for (Message m : roomMessages) {
            if (m.what == what) {
                return true;
            }
        }
        return false;
    }
}
