/*
 * Drives the kucy expert flow inside a real room page. enter builds the room for a given id
 * through the router, and expertEntry sends a passed test result and clicks its action. The local
 * server's per-path answers then decide which panel opens. The first test follows both branches of
 * the qualification query. The second checks that the question dialog rebuilds its options for
 * each question and for a newly fetched list. Each wait polls the main looper through idleWhile,
 * since requests and dialogs appear only after posted work runs.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTestResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kucy expert entry (400006, which a passed test's action sends) asks whether the user is an
 * expert: an expert gets the score panel, whose score goes to the server; another user gets the
 * qualification panel, whose test opens the question dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyExpertControllerTest {
    /**
     * Qualification query path. expertEntry clears its record before each entry, so its presence
     * afterwards proves a new query.
     */
    private static final String QUERY = "/studio/arlive/expert/qualification/query";

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Default answer for paths without their own entry, used while entering the room.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the room activity so it does not remain across tests; controller is null if
            // enter failed before building it.
            controller.pause().stop().destroy();
        }
        server.stop();
        // Clears the static room state that enter waits on, so the next test's wait is not
        // satisfied by this room.
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    @Test
    public void theExpertEntryOpensTheScorePanelOrTheQualificationTest() {
        FALiveRoomInOneActivity room = enter(1001);

        // isExpert 1 selects the score panel.
        server.answers.put(QUERY, "{\"isExpert\":1}");
        Dialog scorePanel = expertEntry(room);
        // The query carries the room id 1001.
        assertTrue(server.requests.get(QUERY).contains("1001"));
        ((RatingBar) scorePanel.findViewById(R.id.fx_kucy_expert_score_bar)).setRating(4);
        scorePanel.findViewById(R.id.fx_kucy_expert_score_submit).performClick();
        // The score is sent asynchronously; the wait ends once the score path has been requested.
        idleWhile(() -> !server.requests.containsKey("/studio/arlive/expert/score"));
        assertTrue(server.requests.get("/studio/arlive/expert/score").contains("score=4"));

        // isExpert 0 selects the qualification panel, which shows freezeTips as its tips text.
        server.answers.put(QUERY, "{\"isExpert\":0,\"freezeTips\":\"try again tomorrow\"}");
        Dialog infoPanel = expertEntry(room);
        assertEquals("try again tomorrow", ((TextView) infoPanel.findViewById(R.id.fx_kucy_expert_info_tips)).getText().toString());
        // The question list is requested only when the test is started, so its answer can be set
        // after the panel has opened.
        server.answers.put("/studio/arlive/expert/qualification/questionList",
                "{\"recordId\":\"r1\",\"questionList\":[{\"questionId\":\"q1\",\"title\":\"first question\",\"options\":[]}]}");
        infoPanel.findViewById(R.id.fx_kucy_expert_info_start).performClick();
        // Waits until a dialog newer than the info panel is the latest one.
        idleWhile(() -> ShadowDialog.getLatestDialog() == infoPanel);
        assertEquals("first question", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fx_kucy_question_title)).getText().toString());
    }

    @Test
    public void aLaterQuestionShowsOnlyItsOwnOptions() {
        FALiveRoomInOneActivity room = enter(1001);
        server.answers.put(QUERY, "{\"isExpert\":0}");
        Dialog infoPanel = expertEntry(room);
        // The first question has three options and the second has two.
        server.answers.put("/studio/arlive/expert/qualification/questionList", "{\"recordId\":\"r1\",\"questionList\":["
                + "{\"questionId\":\"q1\",\"title\":\"first\",\"options\":[{\"content\":\"a\",\"sequence\":1},{\"content\":\"b\",\"sequence\":2},{\"content\":\"c\",\"sequence\":3}]},"
                + "{\"questionId\":\"q2\",\"title\":\"second\",\"options\":[{\"content\":\"yes\",\"sequence\":1},{\"content\":\"no\",\"sequence\":2}]}]}");
        infoPanel.findViewById(R.id.fx_kucy_expert_info_start).performClick();
        idleWhile(() -> ShadowDialog.getLatestDialog() == infoPanel);
        Dialog questions = ShadowDialog.getLatestDialog();
        RadioGroup options = (RadioGroup) questions.findViewById(R.id.fx_kucy_question_option_group);
        assertEquals(3, options.getChildCount());

        // Chooses the first option, then moves on to the next question.
        options.getChildAt(0).performClick();
        questions.findViewById(R.id.fx_kucy_question_next_btn).performClick();
        assertEquals("second", ((TextView) questions.findViewById(R.id.fx_kucy_question_title)).getText().toString());
        // The group holds only the second question's two options, not 3 + 2.
        assertEquals(2, options.getChildCount());
        assertEquals("no", ((TextView) options.getChildAt(1)).getText().toString());

        // Opened again with a new list whose first question has fewer options than the last one shown.
        questions.dismiss();
        // The answer below is set before the start click, which is when the list is fetched.
        Dialog again = expertEntry(room);
        server.answers.put("/studio/arlive/expert/qualification/questionList", "{\"recordId\":\"r2\",\"questionList\":["
                + "{\"questionId\":\"q3\",\"title\":\"third\",\"options\":[{\"content\":\"only\",\"sequence\":1}]},"
                + "{\"questionId\":\"q4\",\"title\":\"fourth\",\"options\":[{\"content\":\"left\",\"sequence\":1},{\"content\":\"right\",\"sequence\":2}]}]}");
        again.findViewById(R.id.fx_kucy_expert_info_start).performClick();
        idleWhile(() -> ShadowDialog.getLatestDialog() == again);
        // These checks keep using the question dialog and option group from the first opening, so
        // they hold only if that dialog is shown again as the same instance. The group must drop
        // the two options left from q2 and hold q3's single option.
        assertEquals(1, options.getChildCount());
        options.getChildAt(0).performClick();
        questions.findViewById(R.id.fx_kucy_question_next_btn).performClick();
        assertEquals("fourth", ((TextView) questions.findViewById(R.id.fx_kucy_question_title)).getText().toString());
        assertEquals(2, options.getChildCount());
        assertEquals("right", ((TextView) options.getChildAt(1)).getText().toString());
    }

    /** A passed test's result dialog, whose action sends the expert entry; the panel that the answer opens. */
    private Dialog expertEntry(FALiveRoomInOneActivity room) {
        // A result with pass 1 and score 92, built through Gson from JSON.
        KucyTestResultEntity result = new Gson().fromJson("{\"score\":92,\"pass\":1}", KucyTestResultEntity.class);
        // Message 400009 carrying the result shows the result dialog; handleMessage must report it
        // as handled.
        assertTrue(room.handleMessage(MessageFactory.obtainMessage(400009, result)));
        Dialog resultDialog = ShadowDialog.getLatestDialog();
        // Forgets any earlier query so that the check below sees only this entry's query.
        server.requests.remove(QUERY);
        resultDialog.findViewById(R.id.fx_kucy_result_action).performClick();
        // The action's query answer opens a new dialog; the wait ends when it becomes the latest.
        idleWhile(() -> ShadowDialog.getLatestDialog() == resultDialog);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(server.requests.containsKey(QUERY));
        // The panel must be new and showing; otherwise the caller would act on the result dialog.
        assertTrue(panel != resultDialog && panel.isShowing());
        return panel;
    }

    /**
     * Starts room roomId from a plain activity through the router, for the star with kugouId 2002.
     * It builds the room activity from the captured intent and waits until LiveRoomConfig reports
     * the room as entered.
     */
    private FALiveRoomInOneActivity enter(int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        idleWhile(() -> LiveRoomConfig.getRoomId() != roomId);
        return controller.get();
    }

    /**
     * Idles the main looper until the condition turns false or 10 s pass, with no sleep between
     * polls. A timeout is not reported here; the next assertion reports it.
     */
    private static void idleWhile(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
