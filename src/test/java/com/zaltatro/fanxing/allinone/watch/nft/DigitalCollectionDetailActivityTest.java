/*
 * Starts DigitalCollectionDetailActivity for one owner against a local server whose every answer
 * is the same two-item page with hasNext true. The test waits until the pager holds both cards,
 * moves to the second card, and waits for a request whose query asks for page 2. The activity is
 * torn down in tearDown.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A user's collection detail page loads the user's first page of collections into its pager; a
 * swipe to the last loaded card asks for the next page while the server says there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalCollectionDetailActivityTest {

    private LocalServer server;
    private ActivityController<DigitalCollectionDetailActivity> controller;

    /**
     * The controller is non-null only once setup has run; it is paused, stopped and destroyed
     * before the server stops.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Idles the main looper and sleeps 20 ms until the condition holds or 10 s pass; it never
     * fails by itself, and the assertion after it does the failing.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theLastLoadedCardAsksForTheNextPage() throws Exception {
        server = new LocalServer("/");
        // The same answer serves every path, so the second page request also returns two items.
        server.answer = "{\"hasNext\":true,\"total\":3,\"list\":[{\"productId\":1,\"productName\":\"Sun\",\"type\":1},"
                + "{\"productId\":2,\"productName\":\"Moon\",\"type\":1}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalCollectionDetailActivity.class);
        // The key under which the page reads the owner's kugou id.
        intent.putExtra("", 2002L);
        controller = Robolectric.buildActivity(DigitalCollectionDetailActivity.class, intent).setup();
        final ViewPager pager = (ViewPager) controller.get().findViewById(ResourceIds.IdRes.viewPager);
        idleUntil(() -> pager.getAdapter().getCount() == 2);

        // Index 1 is the last loaded card of the two.
        pager.setCurrentItem(1);
        idleUntil(() -> server.queries.toString().contains("pageNum=2"));

        assertTrue(server.queries.toString(), server.queries.toString().contains("pageNum=2"));
    }
}
