/*
 * Opens the intimacy list page by route 436763256 inside FxFragmentContainerActivity2 and reads
 * its RecyclerView once the LocalServer's answer has loaded. The success case sets the room's star
 * kugouId so the request can be checked for it, then lays the list out to read each row's texts.
 * The failure case has the server answer with status 500 and looks for the rank error view. Each
 * wait idles the main looper and sleeps in turn for up to 10 s of wall clock, since the answer
 * comes from the server's thread.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The intimacy list page, opened by its route id for a room, asks for the star's intimacy list and
 * lists the user's own row first, then the ranked users.
 */
@RunWith(RobolectricTestRunner.class)
public class IntimacyListFragmentTest {

    /**
     * One server per case. Its answer and status set the reply to every request, and queries
     * records what was asked.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // The viewer's fans info that an earlier room left pins the user's own row out of the list.
        LiveRoomConfig.setFansInfo(null);
        server = new LocalServer("/");
        // The self row plus one ranked row, so a loaded list has exactly two items.
        server.answer = "{\"self\":{\"kugouId\":5,\"nickName\":\"me\",\"intimacyLevel\":0,\"plateName\":\"fans\"},"
                + "\"list\":[{\"kugouId\":7,\"nickName\":\"Ann\",\"intimacyLevel\":3,\"rank\":12,\"plateName\":\"fans\"}]}";
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the room set by the success case, since LiveRoomConfig is static.
        LiveRoomConfig.setEnterRoomInfo(0, null);
    }

    @Test
    public void routedPageListsTheStarsIntimacy() {
        LiveRoomInOneEnterRoomInfo info = new LiveRoomInOneEnterRoomInfo();
        // NormalRoomInfo is an inner class, so it is created through the info instance.
        info.normalRoomInfo = info.new NormalRoomInfo();
        // The star's kugouId, which the request must carry as starKugouId=4321.
        info.normalRoomInfo.kugouId = 4321;
        LiveRoomConfig.setEnterRoomInfo(1001, info);
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("liveRoomType", 0);
        // A return of 0 means the router started the route; the check below confirms it opens
        // FxFragmentContainerActivity2.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 436763256, extras));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FxFragmentContainerActivity2.class.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, started).setup().get();

        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs whatever the server's answer has posted to the main thread before the list is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            list = (RecyclerView) activity.findViewById(R.id.intimacy_recycler_view);
            // Any item ends the wait. The exact count of two is checked after the loop, so a
            // partial list fails there rather than timing out.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the loop then keeps
                // polling until its deadline.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("nothing was listed", list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(server.queries.toString(), server.queries.toString().contains("starKugouId=4321"));
        // A RecyclerView only creates its child views during layout, so it is measured and laid
        // out at 720 by 1280 before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The self row comes first in the adapter.
        assertEquals("me", ((TextView) list.getChildAt(0).findViewById(R.id.intimacy_name_text)).getText().toString());
        View ranked = list.getChildAt(1);
        assertEquals("Ann", ((TextView) ranked.findViewById(R.id.intimacy_name_text)).getText().toString());
        // The rank text shows the row's rank field, 12, not its position in the list.
        assertEquals("12", ((TextView) ranked.findViewById(R.id.intimacy_rank_text)).getText().toString());
    }

    /** A failed list with nothing listed yet shows the rank's error view and the page's header. */
    @Test
    public void failedListShowsTheErrorView() {
        // Every request is answered with status 500, so the list load fails.
        server.status = 500;
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("liveRoomType", 0);
        // The return value is not checked here, and no room is set in this case.
        FARouterManager.getInstance().startActivity(app, 436763256, extras);
        Activity activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        View error = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            error = activity.findViewById(R.id.rank_error_view);
            // The error view counts as shown only when its message layout shows text, not merely
            // when the view itself is visible.
            if (error.getVisibility() == View.VISIBLE && errorShown(error)) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("no error was shown", error.getVisibility() == View.VISIBLE && errorShown(error));
        // The page's header layout stays visible beside the error.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.intimacy_info_layout).getVisibility());
        // Nothing was listed, so the adapter is empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.intimacy_recycler_view)).getAdapter().getItemCount());
    }

    /** The error view's message (its second child: the icon and text) shows, not its loading. */
    private static boolean errorShown(View errorView) {
        // errorView must be a ViewGroup with at least two children; otherwise the cast or the
        // missing child throws.
        View errorLayout = ((android.view.ViewGroup) errorView).getChildAt(1);
        // The text is the second child of that layout, after the icon.
        return errorLayout.getVisibility() == View.VISIBLE
                && ((TextView) ((android.view.ViewGroup) errorLayout).getChildAt(1)).getText().length() > 0;
    }
}
