/*
 * Starts the main frame against a local server that answers a category list and one singer page.
 * It then waits for the singer tab's label, clicks the tab and waits for the singer's name to
 * appear in the view tree. Every path not listed in answers gets status 1 with empty data.
 * MainFramePagesTest.resetThrottle runs before each test.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The singer tab of the main frame's live hall (SingerListFragment, created when its tab is
 * chosen) requests its page and lists its rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SingerListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        MainFramePagesTest.resetThrottle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSingerTabListsTheRoomsOfItsPage() {
        // The category list names three categories, and the singer one has cId 1007, which the
        // last assertion expects to find as cid=1007 in a recorded query.
        server.answers.put("/mfx/category/classify/list", "{\"status\":1,\"data\":["
                + "{\"cId\":3002,\"cKey\":\"recommend\",\"cName\":\"Hot\"},{\"cId\":5,\"cKey\":\"dance\",\"cName\":\"Dance\"},"
                + "{\"cId\":1007,\"cKey\":\"singer\",\"cName\":\"Singer\"}]}");
        server.answers.put("/mfanxing-home/category/list", "{\"hasNextPage\":0,\"list\":["
                + "{\"uiType\":\"star\",\"data\":{\"roomId\":1002,\"kugouId\":2002,\"userId\":4,\"nickName\":\"a singer\",\"status\":1}}]}");
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        View root = frame.getWindow().getDecorView();
        MainFramePagesTest.awaitText("Singer", root);
        View tab = MainFramePagesTest.find(root, "Singer");
        // The view found by its text may be an inner label, so the loop climbs parents until it
        // reaches the first one with a click listener, and that view is clicked.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();

        MainFramePagesTest.awaitText("a singer", root);
        // The query list doubles as the failure message, so a miss prints every query the server
        // saw.
        assertTrue(server.queries.toString(), server.queries.toString().contains("cid=1007"));
    }
}
