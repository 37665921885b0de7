/*
 * Starts MainFrameActivity against a LocalServer whose playing-rooms path is set by each test,
 * then waits for the brain banner in the view of the activity's first fragment. The banner is
 * looked up by its id on every pass because it may not exist or be shown until the rooms' answer
 * has arrived. MainFramePagesTest's throttle is reset before each test.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home list's brain challenge banner (BrainBannerDelegate): the rooms playing a mini program. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrainBannerTest {

    private static final String ROOMS = "/fxservice/miniprogram/inner/playingList";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        MainFramePagesTest.resetThrottle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the banner is shown, or gone, as asked (10 s at most). */
    private static View awaitBanner(View home, boolean shown) {
        // Ten seconds of wall-clock time, each pass advancing the looper 100 ms and looking the
        // banner up again, since it may not exist on the first pass.
        long end = System.currentTimeMillis() + 10000;
        View banner = home.findViewById(R.id.fx_brain_banner_layout);
        while (!isAsAsked(banner, shown) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            banner = home.findViewById(R.id.fx_brain_banner_layout);
        }
        assertTrue("the banner is not " + (shown ? "shown" : "gone"), isAsAsked(banner, shown));
        return banner;
    }

    private static boolean isAsAsked(View banner, boolean shown) {
        // A missing banner fails both ways; shown needs isShown, so the banner and all its
        // ancestors must be visible, while gone needs GONE exactly, so INVISIBLE counts as
        // neither.
        return banner != null && (shown ? banner.isShown() : banner.getVisibility() == View.GONE);
    }

    @Test
    public void aTapOnTheBannerEntersTheRoomWithItsMiniProgram() {
        // One room, 1005, playing mini program mp77 with an empty icon.
        server.answers.put(ROOMS, "{\"status\":1,\"data\":{\"list\":[{\"roomId\":\"1005\",\"appId\":\"mp77\",\"icon\":\"\"}]}}");
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2}");
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // The first fragment of the activity's manager is taken as the home page.
        View banner = awaitBanner(frame.getSupportFragmentManager().getFragments().get(0).getView(), true);

        ((ViewGroup) banner).getChildAt(0).performClick();

        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(frame).getNextStartedActivity();
        }
        assertTrue("no room was entered", intent != null);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1005", intent.getStringExtra("KEY_ROOMID"));
        // The mini program's id must travel in the intent's extras; their string form is searched
        // and also serves as the failure message.
        assertTrue(String.valueOf(intent.getExtras()), String.valueOf(intent.getExtras()).contains("mp77"));
    }

    /** The rooms are asked for again each time the live tab comes back; with none playing the banner goes. */
    @Test
    public void theBannerGoesWhenNoRoomPlaysAnyMore() {
        server.answers.put(ROOMS, "{\"status\":1,\"data\":{\"list\":[{\"roomId\":\"1005\",\"appId\":\"mp77\",\"icon\":\"\"}]}}");
        ActivityController<MainFrameActivity> controller = Robolectric.buildActivity(MainFrameActivity.class).setup();
        View home = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        awaitBanner(home, true);

        // Taking the activity through pause and stop and back through start and resume stands for
        // leaving the live tab and returning; the answer is swapped in between, so the new ask
        // finds no rooms.
        controller.pause().stop();
        server.answers.put(ROOMS, "{\"status\":1,\"data\":{\"list\":[]}}");
        controller.start().resume();

        awaitBanner(home, false);
    }
}
