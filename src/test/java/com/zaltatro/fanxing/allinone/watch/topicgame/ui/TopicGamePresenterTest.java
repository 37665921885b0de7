/*
 * Enters a live room through the router and waits for the star's topic game to show in the room's
 * floating widget stack. The local server's fallback answer describes the room (star 2002). The
 * status path answers a vote question with two options, and the vote path is answered only in the
 * voting test. enterRoomAndAwaitTopic is shared by both tests: it polls first for the room's start
 * intent and then for the question view. tearDown destroys the room and resets the static room
 * configuration. The voting test changes the status answer after entering the room, so the topic
 * fetched after the vote shows totals.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room asks, once it is entered, for the star's topic game; a vote shows in the room's stack of
 * floating widgets with its question and two options, and a tap on an option votes for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicGamePresenterTest {
    /**
     * Server paths for the topic status and the vote requests. The tests look up both answers and
     * recorded requests by these paths.
     */
    private static final String STATUS = "/fxservice/fx_activity_service/topic/Initiator/user/status";
    private static final String VOTE = "/fxservice/fx_activity_service/topic/Initiator/vote";

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Every path without its own answer gets room info for star 2002 with liveType 2.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        // A topic t1 with no votes yet (totals 0, userOption 0), so both options are shown as
        // buttons.
        server.answers.put(STATUS, "{\"topicId\":\"t1\",\"cateType\":1,\"question\":\"cats or dogs?\",\"starKugouId\":2002,"
                + "\"optionOne\":\"cats\",\"optionTwo\":\"dogs\",\"totalOne\":0,\"totalTwo\":0,\"userOption\":0}");
    }

    @After
    public void tearDown() {
        // controller stays null when the room was never built, for example when no intent was
        // started.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // The room settings are static, so they are reset to keep one test's room out of the next.
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    private View enterRoomAndAwaitTopic() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The room is entered through the router from a plain activity acting as a room list. The
        // room's page is built from the intent this starts.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1001, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long start = System.currentTimeMillis() + 10000;
        // Idles the looper until the list activity has started the room's intent or 10 real
        // seconds pass.
        while (intent == null && System.currentTimeMillis() < start) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();

        View stack = controller.get().findViewById(R.id.fa_liveroom_suspend_widget_container);
        TextView question = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls for the question view in the widget stack. The 20 ms real sleeps let work off the
        // main thread progress between idles.
        while (question == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            question = stack.findViewById(R.id.topic_question);
        }
        assertNotNull("no topic game was shown", question);
        return stack;
    }

    @Test
    public void theRoomShowsTheStarsVote() throws Exception {
        View stack = enterRoomAndAwaitTopic();
        TextView question = stack.findViewById(R.id.topic_question);
        // The status request must name the star, 2002.
        assertTrue(server.requests.get(STATUS), server.requests.get(STATUS).contains("starKugouId=2002"));
        assertEquals("cats or dogs?", question.getText().toString());
        assertEquals("cats", ((TextView) stack.findViewById(R.id.topic_option_one)).getText().toString());
        // With no user vote yet, the second option is visible as a button.
        assertEquals(View.VISIBLE, stack.findViewById(R.id.topic_option_two).getVisibility());
    }

    /** A logged-in viewer's tap on an option votes for it, and the topic, asked for again, shows the votes. */
    @Test
    public void anOptionsTapVotes() throws Exception {
        // Voting requires a logged-in viewer. The finally block logs out again.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        try {
            View stack = enterRoomAndAwaitTopic();
            // Swapped in after the first fetch, so the topic fetched again after the vote shows 4
            // and 5 votes with option 1 chosen.
            server.answers.put(STATUS, "{\"topicId\":\"t1\",\"cateType\":1,\"question\":\"cats or dogs?\",\"starKugouId\":2002,"
                    + "\"optionOne\":\"cats\",\"optionTwo\":\"dogs\",\"totalOne\":4,\"totalTwo\":5,\"userOption\":1}");
            // The vote path gets an empty JSON object as its answer.
            server.answers.put(VOTE, "{}");
            stack.findViewById(R.id.topic_option_one).performClick();

            TextView votes = stack.findViewById(R.id.topic_percent_one);
            long end = System.currentTimeMillis() + 10000;
            // Waits until option one's percent view becomes visible, which shows the new status
            // has been applied.
            while (votes.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(String.valueOf(server.requests.get(VOTE)), server.requests.containsKey(VOTE));
            // The vote request must carry option=1 for the first option and topicId=t1.
            assertTrue(server.requests.get(VOTE), server.requests.get(VOTE).contains("option=1"));
            assertTrue(server.requests.get(VOTE), server.requests.get(VOTE).contains("topicId=t1"));
            assertEquals(View.VISIBLE, votes.getVisibility());
            // Once votes are shown, option one's button is hidden (GONE).
            assertEquals(View.GONE, stack.findViewById(R.id.topic_option_one).getVisibility());
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }
}
