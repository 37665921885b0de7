/*
 * Starts the whole MainFrameActivity on a 360 by 760 dp xhdpi screen against a LocalServer with
 * set answers for some paths and a status 1 answer with empty data as its general answer. Views
 * are found by their text through MainFramePagesTest's helpers and then climbed to the ancestor
 * that takes the click. The static tap throttles are reset before each test so an earlier test's
 * taps do not hold back this one's.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class tab of the main frame's live hall, chosen in its tab strip (HomeListFragment over
 * HomeListManager), lists the star rows of its category page, each room once, and a tap on a
 * room opens the room page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ClassListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // ClickHelper keeps its last tap time in a static field; zeroing it keeps an earlier
        // test's tap from blocking this test's first one.
        MainFramePagesTest.resetThrottle();
        Field lastTap = ClickHelper.class.getDeclaredField("lastFastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts the TextViews under the view whose text equals the given text exactly, recursing
     * through ViewGroups; contentEquals compares the CharSequence, so styled text matches too.
     */
    private static int count(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        }
        int found = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    @Test
    public void aClassListShowsItsStarRowsAndATapOpensTheRoom() {
        // Two categories, Hot and Dance; the test opens Dance.
        server.answers.put("/mfx/category/classify/list", "{\"status\":1,\"data\":["
                + "{\"cId\":3002,\"cKey\":\"recommend\",\"cName\":\"Hot\"},{\"cId\":5,\"cKey\":\"dance\",\"cName\":\"Dance\"}]}");
        // The same room twice: the list keeps it once.
        server.answers.put("/mfanxing-home/category/list", "{\"hasNextPage\":0,\"list\":["
                + "{\"uiType\":\"star\",\"data\":{\"roomId\":1001,\"kugouId\":2001,\"userId\":3,\"nickName\":\"dancer\",\"status\":1}},"
                + "{\"uiType\":\"star\",\"data\":{\"roomId\":1002,\"kugouId\":2002,\"userId\":4,\"nickName\":\"singer\",\"status\":2}},"
                + "{\"uiType\":\"star\",\"data\":{\"roomId\":1001,\"kugouId\":2001,\"userId\":3,\"nickName\":\"dancer\",\"status\":1}}]}");
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2}");
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        View root = frame.getWindow().getDecorView();
        MainFramePagesTest.awaitText("Dance", root);
        View tab = MainFramePagesTest.find(root, "Dance");
        // The label itself may not take clicks, so the walk climbs to the first ancestor with a
        // click listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();

        MainFramePagesTest.awaitText("singer", root);
        assertEquals("the room is not listed once", 1, count(root, "dancer"));
        // Drops the pages started so far, so the next started page is the one the row tap opens.
        shadowOf(frame).clearNextStartedActivities();
        // A second after the tap on the tab, which the taps' throttle lets through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = MainFramePagesTest.find(root, "singer");
        // Climbs to the item view, the direct child of the RecyclerView, which carries the row's
        // click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // Advances the looper 100 ms per pass for up to ten seconds of real time until a page is
        // started.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(frame).getNextStartedActivity();
        }
        assertNotNull("no page was started", intent);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        // The singer's row carries room 1002, the room the intent must name.
        assertEquals("1002", intent.getStringExtra("KEY_ROOMID"));
    }
}
