/*
 * Starts the studio from its prepare page and puts it on air against a LocalServer whose answers
 * are keyed by request path. The test then hands room 8001's socket handler a message and polls
 * until StarOcHelper holds the channel's room, session id and stream. Order matters: the dispatch
 * only comes after MobileLiveStaticCache reports the studio as living. It is addressed to room
 * 8001, which beginLive returned, and its channelRoomId 9001 matches the channel room answers.
 * StarOcHelper, MobileLiveStaticCache and UserSession are static, so tearDown resets them for
 * later tests.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.StarOcHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's official channel performance in the studio: the room's socket says the star goes on
 * soon (301305, status 2), the studio's bar counts down to it, and the channel's room, a live
 * session and the channel's stream are asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class StarOcDelegateTest {

    /**
     * Recreated for each test in setUp and stopped in tearDown, so every test starts with fresh
     * answers and an empty request log.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Body for any path without an entry of its own in answers.
        server.answer = "{}";
        // The room id 8001 is the room that the socket message below is dispatched to.
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\"}}");
        server.answers.put("/fx/channelroom/roomInfo", "{\"roomId\":9001,\"channelName\":\"Stage\"}");
        // The session id s-1 is what the test later expects to find in the channelStream request.
        server.answers.put("/mps/mobileLive/liveSession", "{\"liveSessionId\":\"s-1\"}");
        server.answers.put("/mps/mobileLive/channelStream", "{\"roomId\":9001}");
        // Kugou id 1001 matches the starId in the socket message, so the message is about this
        // star.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        // Stops the server before the static state is cleared, so a late request cannot land in
        // the next test's server.
        server.stop();
        StarOcHelper.clear();
        MobileLiveStaticCache.reset();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    /**
     * Checks done before each step and advances the main looper's clock 100 ms per try, for at
     * most 300 tries. That gives the looper up to 30 s of posted time and at least 6 s of real
     * time. The final assert fails the test if done never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time is needed because the HTTP answers arrive on other threads, not on the
            // looper's clock.
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPerformanceAboutToBeginCountsDownAndAsksForTheChannelsStream() throws Exception {
        // A cover given up front leaves only the title for the prepare page to need before it
        // starts the live.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        // Runs the work that setup posted, so the prepare page's views are ready before the title
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());

        // Goes straight to the room's socket handler, with no socket connection.
        SocketManager.dispatch(8001, new SocketMessage(301305, "{\"content\":{\"starId\":1001,\"channelRoomId\":9001,"
                + "\"serverTime\":1,\"status\":2,\"remindTime\":120,\"ruleTime\":60}}"));
        // Runs what the handler posted, so the bar and the countdown are updated before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, studio.findViewById(R.id.title_bar_layout).getVisibility());
        TextView countdown = (TextView) studio.findViewById(R.id.fx_star_oc_countdown);
        // The label's full text is the failure message. Only its leading prefix and first digit
        // are checked, not the exact remaining time.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("距上场 0"));

        // The room info and the stream addresses come from separate requests, so both are awaited
        // before either is checked.
        await(() -> StarOcHelper.hasStreamAddrs() && StarOcHelper.getRoomInfo() != null);
        assertEquals("Stage", StarOcHelper.getRoomInfo().getChannelName());
        assertEquals("s-1", StarOcHelper.getLiveSessionId());
        // requests maps each path to its last request's parameters. Seeing s-1 there shows the
        // stream was asked for with the session id from the earlier answer.
        assertTrue(server.requests.get("/mps/mobileLive/channelStream").contains("s-1"));
    }
}
