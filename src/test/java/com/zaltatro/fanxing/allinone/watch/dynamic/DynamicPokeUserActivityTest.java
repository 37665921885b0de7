/*
 * Sets a session for user 1001 and a server answer of two pokers, then builds the activity. It
 * idles the main looper until the list holds three items, the count row plus the two users. It
 * then checks the request path and that the query carried the session's user id.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The poke page asks the server for the users who poked the star to post and lists them under the
 * count row. No @Config: the app's start sets up the session that the page reads.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPokeUserActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        UserSession.setKugouSession(1001L, "token");
        // setUp sets a current login time along with the session, and tearDown clears the session
        // so later tests start without one.
        UserSession.setLastLoginTime(System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
    }

    @Test
    public void thePokersAreListedUnderTheCountRow() throws InterruptedException {
        // The answer is set before the activity is built, so it is ready for any request sent
        // during setup.
        server.answer = "{\"count\":2,\"list\":[{\"userId\":7,\"nickName\":\"a\",\"addTime\":1500000000},"
                + "{\"userId\":8,\"nickName\":\"b\",\"addTime\":1500000100}]}";
        DynamicPokeUserActivity activity = Robolectric.buildActivity(DynamicPokeUserActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fa_dynamic_poke_recycler_view);

        long end = System.currentTimeMillis() + 10000;
        // The loop stops at three items or after ten seconds, and the assertion below fails on a
        // lower count.
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("/platform_business_service/star_dynamic/pokeList", server.path);
        assertTrue(server.query, server.query.contains("kugouId=1001"));
    }
}
