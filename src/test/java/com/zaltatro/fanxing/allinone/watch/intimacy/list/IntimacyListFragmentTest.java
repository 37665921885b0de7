/*
 * Opens the intimacy viewer page through the router for room 1001, runs it in
 * FxFragmentContainerActivity2 and checks what it lists. A LocalServer answers two paths: the
 * viewer list and the boss team seat list. Both answers come back on the server's thread, so each
 * check polls the main looper until the views are filled. The room set in LiveRoomConfig is
 * process-wide, so it is reset after each case, as is the server.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.list;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's viewer list with intimacy (page 857865182), opened by its route for a room, asks for
 * the room's viewers and lists them, with the room's boss team seats over them.
 */
@RunWith(RobolectricTestRunner.class)
public class IntimacyListFragmentTest {

    /**
     * A new server for each case. Its answers map is keyed by request path, and its requests map
     * records what each path was asked with.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // Two viewers, so the list shows three items once its footer is counted.
        server.answers.put("/room/aggregation/viewer_list_new",
                "{\"list\":[{\"userId\":7,\"kugouId\":7,\"nickName\":\"Ann\"},{\"userId\":8,\"kugouId\":8,\"nickName\":\"Bob\"}]}");
        // One seat group; its name and member count are joined as "team 3" in the seat row.
        server.answers.put("/boss_group/query_user_seat_list",
                "{\"status\":1,\"data\":{\"list\":[{\"groupId\":9,\"name\":\"team\",\"memberCount\":3}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
        // LiveRoomConfig is static, so clearing the room here keeps room 1001 from leaking into
        // later cases.
        LiveRoomConfig.setEnterRoomInfo(0, null);
    }

    @Test
    public void routedPageListsTheRoomsViewersUnderItsSeats() throws InterruptedException {
        // The room id set here is what the viewer request must carry as roomId=1001.
        LiveRoomConfig.setEnterRoomInfo(1001, new LiveRoomInOneEnterRoomInfo());
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("liveRoomType", 0);
        // A return of 0 means the router started the route. The started intent is then taken from
        // the application's shadow and built into a real activity.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 857865182, extras));
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, started).setup().get();

        RecyclerView list = null;
        android.widget.LinearLayout seats = null;
        // The answers come from the server's thread: the looper runs while they are awaited.
        for (int i = 0; i < 500; i++) {
            list = (RecyclerView) activity.findViewById(R.id.aJr);
            seats = (android.widget.LinearLayout) activity.findViewById(R.id.fa_viewer_seat_list);
            // More than one item is needed because the footer alone already counts as one. The
            // loop gives up after 500 rounds, which is 50 s of looper time and 10 s of real sleep.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                    && seats != null && seats.getChildCount() > 0) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the server thread time to answer; idling alone only moves the
            // looper's clock.
            Thread.sleep(20);
        }
        assertTrue("the viewers and the seats were not listed", list != null && list.getAdapter() != null
                && seats != null && seats.getChildCount() > 0);
        // Two viewers and the list's footer.
        assertEquals(3, list.getAdapter().getItemCount());
        // The failure message prints every recorded request, so a missing path or room id shows
        // what was asked instead.
        assertTrue(String.valueOf(server.requests), server.requests.get("/room/aggregation/viewer_list_new").contains("roomId=1001"));
        assertEquals("team 3", ((android.widget.TextView) seats.getChildAt(0)).getText().toString());
    }

    @Test
    public void anAnswerWithoutAListShowsNoViewers() throws InterruptedException {
        // Replaces the viewer answer from setUp with an object that has no list field; the seat
        // answer stays as it was.
        server.answers.put("/room/aggregation/viewer_list_new", "{}");
        LiveRoomConfig.setEnterRoomInfo(1001, new LiveRoomInOneEnterRoomInfo());
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("liveRoomType", 0);
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 857865182, extras));
        Activity activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // The answer is handed on after the server took the request: the looper runs a while longer.
        for (int i = 0, after = 0; i < 500 && after < 20; i++) {
            // Waiting for an item count would never end here. Instead the loop counts rounds after
            // the request was seen: 20 more rounds, 2 s of looper time, give the answer time to
            // reach the page.
            if (server.requests.containsKey("/room/aggregation/viewer_list_new")) {
                after++;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(server.requests.containsKey("/room/aggregation/viewer_list_new"));
        // The list's footer alone, under the viewer count: no failure is shown.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.aJr)).getAdapter().getItemCount());
        // blR is still visible after the empty answer.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.blR).getVisibility());
    }
}
