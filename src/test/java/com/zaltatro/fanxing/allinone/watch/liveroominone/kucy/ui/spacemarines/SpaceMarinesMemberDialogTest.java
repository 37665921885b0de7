/*
 * Shows the star team member dialog with a server that lists two members and waits until the title
 * ends with "(2)". It then swaps the answer to three members and calls onResume, expecting a title
 * of "(3)" and exactly three rows. Three rather than five, which is 2 + 3 if the reload appended
 * to the first page, is what shows the reload replaces the list.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.spacemarines;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star team's member list loads its first page when shown, and loads it again when the room
 * comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceMarinesMemberDialogTest {
    /**
     * Both answers are stored under this one path, so the second put replaces the first.
     */
    private static final String MEMBERS = "/platform/kucy/starTeam/members";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListComesBackWithoutRepeatsWhenTheRoomResumes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Swallows every message by answering true, so nothing the dialog sends leaves the test.
        SpaceMarinesMemberDialog members = new SpaceMarinesMemberDialog(activity, new MediaContext() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        }, LiveRoomType.MOBILE);
        // Set before show, because show starts the first load.
        server.answers.put(MEMBERS, "{\"totalNum\":2,\"starTeamList\":["
                + "{\"userId\":1,\"nickName\":\"Ann\"},{\"userId\":2,\"nickName\":\"Bob\"}]}");
        members.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(ResourceIds.IdRes.title);
        RecyclerView list = (RecyclerView) dialog.findViewById(ResourceIds.IdRes.member_list);
        // The title's count is the sign that a load has finished, since the request and its result
        // run off and back onto the main looper.
        idleWhile(() -> !title.getText().toString().endsWith("(2)"));
        assertEquals(2, list.getAdapter().getItemCount());

        // One more member joined while the room was in the background.
        server.answers.put(MEMBERS, "{\"totalNum\":3,\"starTeamList\":["
                + "{\"userId\":1,\"nickName\":\"Ann\"},{\"userId\":2,\"nickName\":\"Bob\"},{\"userId\":3,\"nickName\":\"Cy\"}]}");
        // Called directly in place of a real lifecycle change; the server now answers with three
        // members.
        members.onResume();
        idleWhile(() -> !title.getText().toString().endsWith("(3)"));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Runs the main looper while the condition holds, for at most ten seconds. It does not fail on
     * its own; the assert that follows does.
     */
    private static void idleWhile(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
