/*
 * Enters room 3201 the way a room list does, through FALiveRoomRouter, with a LocalServer
 * answering the enter request for star 2002. It then drives the room's art PK through three 301101
 * pushes. Each push goes through SocketManager, and the main looper is idled once so the view
 * updates run before the checks. The pushes move LiveRoomConfig into PK mode and back, and set and
 * clear its art PK info. tearDown destroys the activity and resets every LiveRoomConfig value the
 * room touched, since they are static.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's art PK pushes (301101): a start puts the room in PK mode and shows the PK's blood bar style with
 * both sides' votes and the countdown; a vote adds to its side; the story's end leaves the PK and hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtPkDelegateTest {
    private LocalServer server;
    /**
     * Kept as a field so tearDown can take the room activity through pause, stop and destroy.
     */
    private ActivityController<FALiveRoomInOneActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the lifecycle down in order so the room releases what it set up before the next
            // case.
            controller.pause().stop().destroy();
        }
        server.stop();
        LiveRoomConfig.setArtPkInfo(null);
        LiveRoomConfig.setLiveRoomMode(LiveRoomMode.NORMAL);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    @Test
    public void anArtPkStartShowsTheBloodBarItsVotesCountAndItsEndHidesIt() throws Exception {
        // Created in the case rather than in setUp; tearDown stops it unconditionally.
        server = new LocalServer("/");
        // The enter-room answer: a star with kugouId 2002, matching the list entity below.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Enters room 3201 of star 2002 from a plain activity with refer 2103. The room page's
        // intent only appears after main-looper work, so it is polled for below.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 3201, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s of wall clock, idling the looper each round until the room page's
        // intent is recorded.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        // setup takes the room activity through create, start and resume.
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        // The room counts as entered once LiveRoomConfig reports room 3201. There is no sleep, so
        // this loop spins on the looper until then or for 10 s.
        while (LiveRoomConfig.getRoomId() != 3201 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A start for PK 5: style 1, 300 s long and 60 s in, with the master at 10 votes and the
        // competitor at 5.
        SocketManager.dispatch(3201, new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"3201\",\"content\":{"
                + "\"actionId\":\"PK_START\",\"id\":5,\"stage\":\"pk\",\"style\":1,\"duration\":300,\"progress\":60,"
                + "\"competitorKugouId\":4004,\"masterVotes\":10,\"competitorVotes\":5}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The start alone switches the room to PK mode.
        assertEquals(LiveRoomMode.PK, LiveRoomConfig.getLiveRoomMode());
        View bar = controller.get().findViewById(R.id.blood_pk_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Style 1 picks the blood bar, so the simple PK layout stays gone.
        assertEquals(View.GONE, controller.get().findViewById(R.id.simple_pk_layout).getVisibility());
        assertEquals("10", ((TextView) bar.findViewById(R.id.pk_left_score)).getText().toString());
        // 300 s minus 60 s of progress leaves 240 s, shown as 04:00.
        assertEquals("04:00", ((TextView) bar.findViewById(R.id.pk_countdown)).getText().toString());

        // A vote for the competitor's side ("master":false) of the same PK id.
        SocketManager.dispatch(3201, new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"3201\",\"content\":{"
                + "\"actionId\":\"PK_VOTES\",\"id\":5,\"master\":false,\"votes\":7}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The 7 votes add to the competitor's 5, giving 12.
        assertEquals("12", ((TextView) bar.findViewById(R.id.pk_right_score)).getText().toString());

        // The story end for PK 5 closes the PK.
        SocketManager.dispatch(3201, new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"3201\",\"content\":{"
                + "\"actionId\":\"STORY_END\",\"id\":5}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiveRoomMode.NORMAL, LiveRoomConfig.getLiveRoomMode());
        assertNull(LiveRoomConfig.getArtPkInfo());
        // The same bar view that was shown is now hidden.
        assertEquals(View.GONE, bar.getVisibility());
    }
}
