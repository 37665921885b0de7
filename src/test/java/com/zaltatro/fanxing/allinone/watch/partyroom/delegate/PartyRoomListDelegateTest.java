/*
 * Builds the views that PartyRoomListDelegate looks up by id, attaches the delegate to them, and
 * has a LocalServer answer the list request with two rooms. The test then alternates real sleeps
 * with main-looper idling until the RecyclerView's adapter holds both rooms, and checks the path
 * and listType of the request the server saw.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The party room's list panel asks for the active party rooms page by page and shows each room.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomListDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePanelListsTheActivePartyRooms() {
        // Two entries in listVOList, so the adapter is expected to end with 2 items.
        server.answer = "{\"listVOList\":[{\"roomId\":11,\"roomName\":\"Night talk\"},{\"roomId\":12,\"roomName\":\"Karaoke\"}]}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout panel = new LinearLayout(activity);
        panel.setId(R.id.party_room_list_panel);
        ImageView back = new ImageView(activity);
        back.setId(R.id.party_room_list_back);
        ImageView close = new ImageView(activity);
        close.setId(R.id.party_room_list_close);
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.party_room_list_content);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.fa_recyclerview);
        content.addView(list);
        panel.addView(back);
        panel.addView(close);
        panel.addView(content);
        activity.setContentView(panel);

        new PartyRoomListDelegate(activity, null).attachView(panel);
        // At most 100 rounds of a 50 ms real sleep plus 100 ms of looper time, so about 5 s of
        // real waiting; the loop ends early once an adapter exists with two items.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            sleep();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // The path and query are the failure messages, so a wrong request is shown as it was sent.
        assertTrue(server.path, server.path.endsWith("/list/getPartyList"));
        assertTrue(server.query, server.query.contains("listType=1"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The app's requests are answered on another thread: give the local server real time. */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
