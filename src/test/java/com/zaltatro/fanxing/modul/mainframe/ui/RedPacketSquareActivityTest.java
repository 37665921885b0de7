package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The red packet square opens the way the home page's module row opens it, asks for the first page
 * of rooms with red packets and shows them; a tap on a room enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketSquareActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":6,\"nickName\":\"Ivy\"}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSquareShowsTheRoomsWithRedPacketsAndEntersOne() throws Exception {
        // The protocol's typed callback reads the whole answer as the list.
        server.answers.put("/home/cdn/redpacket-square/list_v2", "{\"total\":1,\"hasNextPage\":0,"
                + "\"list\":[{\"roomId\":5,\"kugouId\":6,\"nickName\":\"Ivy\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        AccountJumpHelper.openRedPacketSquare(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RedPacketSquareActivity.class.getName(), intent.getComponent().getClassName());

        RedPacketSquareActivity page = Robolectric.buildActivity(RedPacketSquareActivity.class, intent).setup().get();
        MainFramePagesTest.awaitText("Ivy", page.getWindow().getDecorView());
        assertTrue(server.query.contains("page=1"));

        View tile = (View) MainFramePagesTest.find(page.getWindow().getDecorView(), "Ivy").getParent();
        tile.performClick();
        // The room router asks for the room's enter info first, then starts the room page.
        Intent room = null;
        long end = System.currentTimeMillis() + 10000;
        while (room == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            room = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(room);
        assertEquals("5", room.getStringExtra("KEY_ROOMID"));
    }
}
