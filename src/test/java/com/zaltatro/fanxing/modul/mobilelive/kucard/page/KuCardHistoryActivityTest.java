/*
 * Starts the order history activity against a local server whose single reply holds one order. It
 * then polls the main looper for up to ten seconds of real time until the list's adapter has rows.
 * Finally it checks the row count and the tail of the path the request went to.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.page;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's card order history opens on the own-orders tab and lists the orders that the server
 * hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class KuCardHistoryActivityTest {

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
    public void ownOrdersAreListed() throws InterruptedException {
        // One order in the reply, so the list is expected to hold exactly one row.
        server.answer = "{\"effectivenessTips\":\"tips\",\"orders\":[{\"state\":1,\"orderId\":\"A1\",\"coins\":100,"
                + "\"orderTime\":1700000000,\"actualViewNum\":30,\"enterNum\":5}]}";
        KuCardHistoryActivity activity = Robolectric.buildActivity(KuCardHistoryActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        RecyclerView list = null;
        // Idles the looper and sleeps in turns because the reply arrives off the main thread; the
        // loop stops early once the adapter reports any row.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list = (RecyclerView) activity.findViewById(R.id.fa_recyclerview);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the end of the path is compared, so whatever prefix comes before it does not
        // matter.
        assertTrue(server.path.endsWith("/star/orders/v2"));
    }
}
