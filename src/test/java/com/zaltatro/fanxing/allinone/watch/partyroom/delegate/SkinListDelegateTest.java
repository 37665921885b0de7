/*
 * Opens the skin list through FARouterManager with room id 55 in the arguments, captures the
 * intent the router fires and builds the container activity from it. The container's first
 * fragment must be a SkinListDelegate; its RecyclerView is polled until both skins from the
 * LocalServer answer appear, and the query the server saw must carry roomId=55.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The party room's skin list (page 974332159) opens through the router on the room it is given and
 * lists the room's skins from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinListDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // This server is made on the skin list's own path, unlike the others on "/", and its
        // answer wraps the list in status and data with totalCount 2.
        server = new LocalServer("/platform/multiparty/partyService/room/getRoomSkinList");
        server.answer = "{\"status\":1,\"data\":{\"totalCount\":2,\"list\":"
                + "[{\"skinId\":1,\"name\":\"Starry\"},{\"skinId\":2,\"name\":\"Sea\"}]}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRouterOpensTheRoomsSkins() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("key_room_id", 55);
        FARouterManager.getInstance().startActivity(from, 974332159, args);
        // The intent is read right after startActivity with no idling, so the assertion expects
        // the router to start the activity at once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);

        FxFragmentContainerActivity2 container = Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup().get();
        // get(0) takes the skin page to be the container's first fragment.
        Fragment page = container.getSupportFragmentManager().getFragments().get(0);
        assertTrue("the skin list is shown", page instanceof SkinListDelegate);
        RecyclerView list = page.getView().findViewById(R.id.fa_recyclerview);
        long end = System.currentTimeMillis() + 10000;
        // getItemCount is called on the adapter directly, so the adapter must already be set when
        // the page is built; the wait is bounded by ten seconds.
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(server.query, server.query.contains("roomId=55"));
    }
}
