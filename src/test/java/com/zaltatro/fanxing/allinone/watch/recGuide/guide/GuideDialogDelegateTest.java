/*
 * Checks that the guide delegate reacts to FollowStarEvent posts on EventBus2. An event with first
 * argument 1 sends no request. An event with first argument 3 posts to the local server and opens
 * a dialog listing the answer's stars that are not yet followed. The test idles the main looper
 * until a dialog appears, then reads the request body, the dialog's list and its title, and
 * releases the delegate at the end.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.guide;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.FollowStarEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a follow from the room, the guide asks for stars like the followed one and shows those not
 * yet followed in its bottom dialog, titled with the followed star's name; a follow from elsewhere
 * asks nothing. No @Config: the app's start sets up what the request reads.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideDialogDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // No answer is set here; the test sets its own before posting.
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRoomFollowShowsTheStarsNotYetFollowed() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuideDialogDelegate delegate = new GuideDialogDelegate(activity);
        // Two stars: s1 with isFollow 0 and s2 with isFollow 1, so one list row is expected.
        server.answer = "{\"uiType\":\"guideBottom\",\"list\":["
                + "{\"userId\":7,\"kugouId\":70,\"nickName\":\"s1\",\"isFollow\":0},"
                + "{\"userId\":8,\"kugouId\":80,\"nickName\":\"s2\",\"isFollow\":1}]}";

        EventBus2.getDefault().post(new FollowStarEvent(1, 99L, "Anna"));
        shadowOf(Looper.getMainLooper()).idle();
        // A null path means no request reached the server after the first event and one looper
        // idle.
        assertNull(server.path);

        EventBus2.getDefault().post(new FollowStarEvent(3, 99L, "Anna"));
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper and sleeping 20 ms per round, until any
        // dialog has been shown.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 99 is the event's second argument; entranceType=4 is the value the delegate is expected
        // to send for this event.
        assertTrue(server.body, server.body.contains("starKugouId=99"));
        assertTrue(server.body, server.body.contains("entranceType=4"));
        RecyclerView list = dialog.findViewById(ResIds.IdRes.followGuideList);
        // Only s1, the unfollowed star, is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = dialog.findViewById(ResIds.IdRes.followGuideTitle);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Anna"));
        delegate.release();
    }
}
