/*
 * Builds the choose-friend page in a bare BaseActivity, hands it to DynamicAtUserDelegate, and
 * lets the main looper run while the delegate's request reaches a LocalServer rooted at the
 * at_user path. The server's answer decides what loads: two users with hasNext false by default,
 * or ten users with hasNext true for the paging test. Both tests poll with an idle-and-sleep loop
 * bounded at ten seconds, because the answer arrives from the server's thread.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.modul.dynamics.widget.DynamicEditChooseUserView;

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
 * The friend picker of the dynamic editor opens on the user's follows: the first page comes from
 * the server and fills the list, and a scroll near its end adds the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicAtUserDelegateTest {

    /**
     * Started in setUp and stopped in tearDown; path holds a requested path and queries the list
     * of query strings the delegate sent.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/platform_business_service/star_dynamic/at_user/");
        // Default answer: two follows and no further page.
        server.answer = "{\"status\":1,\"data\":{\"hasNext\":false,\"list\":"
                + "[{\"kugouId\":7,\"username\":\"Amy\"},{\"kugouId\":8,\"username\":\"Bo\"}]}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFollowListLoadsIntoThePicker() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.choose_friend_page, null);
        // The delegate binds itself to the page's views and starts the first request, so the
        // instance needs no reference.
        new DynamicAtUserDelegate(activity, page);
        DynamicEditChooseUserView list = (DynamicEditChooseUserView) page.findViewById(R.id.fa_content_rv);
        View failView = page.findViewById(R.id.fa_result_fail_tv);

        long end = System.currentTimeMillis() + 10000;
        // Stops once either the list or the failure text is visible, or after ten seconds; the
        // assertion below then tells which happened.
        while (list.getVisibility() != View.VISIBLE && failView.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        // At least the two users; the count may include more rows, as the header in the paging
        // test's total shows.
        assertTrue(list.getItemCount() >= 2);
        assertTrue(server.path, server.path.endsWith("/at_user/follow_list"));
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageBelowTheFirst() {
        StringBuilder users = new StringBuilder();
        // Ten users, u1 to u10 with ids 1 to 10, joined with commas, so a page holds ten rows.
        for (int i = 1; i <= 10; i++) {
            users.append(i > 1 ? "," : "").append("{\"kugouId\":").append(i).append(",\"username\":\"u").append(i).append("\"}");
        }
        // The same answer serves every page, so page 2 brings the same ten users again.
        server.answer = "{\"status\":1,\"data\":{\"hasNext\":true,\"list\":[" + users + "]}}";
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.choose_friend_page, null);
        activity.setContentView(page);
        new DynamicAtUserDelegate(activity, page);
        DynamicEditChooseUserView list = (DynamicEditChooseUserView) page.findViewById(R.id.fa_content_rv);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);

        // at the list's end, a fling's settling is a scroll state change
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 1);
        // More than eleven rows means the second page has arrived.
        idleUntil(() -> list.getAdapter().getItemCount() > 11);
        // The last query the delegate sent asks for the second page.
        assertTrue(server.queries.toString(), server.queries.get(server.queries.size() - 1).contains("page=2"));
        // the header and both pages
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /**
     * Runs the main looper every 20 ms until the condition holds or ten seconds pass; it returns
     * either way, so the caller's assertion reports a timeout.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
