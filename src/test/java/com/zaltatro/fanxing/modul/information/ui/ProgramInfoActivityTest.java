/*
 * Checks the programme page's list after its guest request. Three guests give five rows, the last
 * of type 2, and a refused request gives three rows, the last of type 3. Both tests go through
 * openAndWait, which starts the page and polls its adapter until the expected row count appears.
 */
package com.zaltatro.fanxing.modul.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The programme page asks the server for the room's guests and lists them under the header and a
 * title; a refusal leaves the header, the title and the row that loads them again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramInfoActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 10 s, idling the main looper between checks, and returns the adapter even on
     * timeout so the caller's assertion shows the actual count. It reads the adapter only once, so
     * the page must keep the same adapter while loading.
     */
    private RecyclerView.Adapter<?> openAndWait(int rows) throws InterruptedException {
        ProgramInfoActivity activity = Robolectric.buildActivity(ProgramInfoActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        long end = System.currentTimeMillis() + 10000;
        while (adapter.getItemCount() != rows && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return adapter;
    }

    @Test
    public void theGuestsOfTheRoomAreListed() throws InterruptedException {
        server.answer = "{\"status\":1,\"data\":{\"list\":[{\"userId\":5,\"nickName\":\"Amy\"},"
                + "{\"userId\":6,\"nickName\":\"Bo\"},{\"userId\":7,\"nickName\":\"Cy\"}]}}";
        // Five rows: the header and the title, then one row each for Amy, Bo and Cy; position 4 is
        // Cy's row.
        RecyclerView.Adapter<?> adapter = openAndWait(5);
        assertEquals(5, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(4));
        assertTrue(server.path, server.path.endsWith("/guest/list"));
    }

    @Test
    public void aRefusalOffersToLoadAgain() throws InterruptedException {
        server.answer = "{\"status\":0,\"errorcode\":100,\"msg\":\"no\"}";
        // Three rows: the header, the title and the reload row at position 2.
        RecyclerView.Adapter<?> adapter = openAndWait(3);
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(2));
    }
}
