/*
 * Drives a QuestionDelegate built on a plain activity against a LocalServer, with a logged-in
 * UserSession set before each test and cleared after it. The controller's private trigger field,
 * read by reflection, shows when the config has arrived, and server.path shows which request came
 * last. Answers come in real time, so the helpers idle the main looper and sleep in turns.
 */
package com.zaltatro.fanxing.modul.mainframe.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The live tab's survey: its config (trigger type 1, two refreshes) is fetched for the logged-in
 * user, and the survey's questions are asked for only once the list was refreshed twice. (No
 * @Config: the app's start sets up the session that the controller reads.)
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDelegateTest {

    private static final String CONFIG = "/live_rs_survey/satisfaction_survey/getAnswerConfig";
    private static final String CONTENT = "/live_rs_survey/satisfaction_survey/queryAnswerList";

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
    }

    @Test
    public void theQuestionsLoadAfterTheConfiguredRefreshCount() throws Exception {
        server.answer = "{\"researchTriggerType\":1,\"refreshCount\":2}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionDelegate delegate = new QuestionDelegate(activity);
        // The field is declared on QuestionController yet read from the delegate; Field.get only
        // allows that when the delegate is a QuestionController.
        Field trigger = QuestionController.class.getDeclaredField("trigger");
        trigger.setAccessible(true);

        delegate.show();
        waitForTrigger(delegate, trigger);
        assertEquals(CONFIG, server.path);
        assertTrue(trigger.get(delegate) instanceof RefreshCountTrigger);

        // The answer changes before the refreshes so that any request they send gets it; after one
        // refresh the last path must still be the config's.
        server.answer = "{\"popUpType\":1}";
        delegate.onDataUpdated();
        idle(300);
        assertEquals(CONFIG, server.path);

        delegate.onDataUpdated();
        // Polls for up to ten seconds of wall-clock time, 20 ms at a time, until the content
        // request is seen.
        long end = System.currentTimeMillis() + 10000;
        while (!CONTENT.equals(server.path) && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertEquals(CONTENT, server.path);
        delegate.release();
    }

    /** Runs the main looper until the config has reached the controller (10 s at most). */
    private static void waitForTrigger(Object delegate, Field trigger) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (trigger.get(delegate) == null && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertTrue("no config reached the controller", trigger.get(delegate) != null);
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The do-while makes at least one pass, so idle(0) still idles once; idle(300) makes about
        // thirty passes with a 10 ms sleep each.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
