/*
 * Robolectric tests for the floating mini program widget of a live room, run against a LocalServer
 * that answers the room's requests. setUp sets the default room info answer and a non-JSON app
 * detail answer, and registers an EventBus2 subscriber that records every MiniProgramEvent. Each
 * test puts its running-list answer first and then enters room 1001 through the router from a
 * plain activity. It drives the main looper until the room page is started, builds that page, and
 * polls the widget container for a text. tearDown unregisters the subscriber, runs the room to
 * destroy, stops the server and resets the static LiveRoomConfig state.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget.MPMultiIconLayout;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Entering a room loads the star's running mini programs: the room's widget stack shows the
 * floating widget with the running one's float frame, and a tap on it opens that mini program.
 */
@RunWith(RobolectricTestRunner.class)
public class MPSuspendWidgetDelegateTest {

    /**
     * Collects the events in posting order, so a test reads how many mini program opens happened
     * and which appId each carried.
     */
    public static class Opened {
        final List<MiniProgramEvent> events = new ArrayList<>();

        public void onEvent(MiniProgramEvent event) {
            events.add(event);
        }
    }

    /**
     * Used both as the key of the running-list answer and to check, through server.requests, that
     * the room asked for it.
     */
    private static final String RUNNING = "/fxservice/miniprogram/inner/interact/v2/running";
    /**
     * One running mini program whose float frame title "Guess now" is the text the tests look for
     * on the widget stack.
     */
    private static final String GUESS = "{\"miniAppId\":\"mp1\",\"appName\":\"Guess\",\"appMode\":1,"
            + "\"floatFrame\":{\"title\":\"Guess now\",\"subTitle\":\"3 left\"}}";

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty event
     * list.
     */
    private final Opened opened = new Opened();
    private ViewGroup stack;
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;

    @Before
    public void setUp() throws Exception {
        // Per-path entries put in answers are served for those paths and the default answer for
        // the rest; the room info below is a normal live (liveType 2) whose kugouId 2002 matches
        // the list entity the router is given.
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        // The opened mini program's details don't come: it is not opened further (nor downloaded).
        server.answers.put("/fxservice/miniprogram/inner/interact/v3/appDetail", "not json");
        // Registered before any room is entered, so events posted while the room page is still
        // being created are recorded too.
        EventBus2.getDefault().register(opened);
    }

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(opened);
        // room stays null when a test ends before the room page is built; otherwise the page is
        // driven through pause, stop and destroy.
        if (room != null) {
            room.pause().stop().destroy();
        }
        server.stop();
        // LiveRoomConfig keeps the entered room in static state, which would otherwise carry over
        // into the next test.
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /** Enters room 1001 through the router, as a list does, and waits for text on the room's widget stack. */
    private TextView enterRoomAndFind(String text) {
        // A plain activity stands in for the list page, so its shadow records the intent the
        // router starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1001, "", "star"))
                .setRefer(2103).enter(list);
        Intent intent = null;
        // One 10-second wall-clock deadline covers both loops, and each loop leaves with null once
        // it passes. idle() only runs tasks that are already due, so the loop keeps idling until
        // the router has started the room.
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull(intent);
        // The router's intent is used as it is, so the room page gets the extras the router put in
        // it.
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        stack = room.get().findViewById(R.id.fa_liveroom_suspend_widget_container);
        TextView found = null;
        // Each pass moves the looper clock 50 ms forward, which lets delayed posts such as the
        // running-list result reach the widget; the method returns null if the text never shows.
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            found = findText(stack, text);
        }
        return found;
    }

    @Test
    public void enteringTheRoomShowsItsRunningMiniProgramsAndATapOpensOne() {
        // The answer has to be in place before entering, because the room asks for the running
        // list as it is entered, as the assertion on server.requests checks.
        server.answers.put(RUNNING, "{\"status\":1,\"data\":{\"list\":[" + GUESS + "]}}");
        TextView title = enterRoomAndFind("Guess now");
        assertNotNull(server.requests.get(RUNNING));
        assertNotNull("the widget shows the running mini program", title);
        assertTrue(title.isShown());

        ((View) title.getParent()).performClick();
        // Exactly one event must follow the tap. The app detail answer is not JSON, so opening
        // goes no further than that event.
        assertEquals(1, opened.events.size());
        assertEquals("mp1", opened.events.get(0).appId);
    }

    /** A room entered with an "openMiniApp" action (the home brain banner's) opens that mini program, once. */
    @Test
    public void aRoomEnteredWithAnOpenMiniAppActionOpensThatMiniProgram() {
        // This test repeats the entry inline because it waits for the app detail request rather
        // than for a text on the widget stack.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1001, "", "star"))
                .setRefer(2383).setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5",
                        "{\"action\":\"openMiniApp\",\"params\":{\"miniAppId\":\"mp9\",\"miniAppMode\":1}}")
                .enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        String detail = "/fxservice/miniprogram/inner/interact/v3/appDetail";
        // The app detail request is the sign that the action was handled. Exactly one event with
        // mp9 afterwards shows the action opened the mini program once.
        while (server.requests.get(detail) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, opened.events.size());
        assertEquals("mp9", opened.events.get(0).appId);
        assertTrue("the mini program was not asked for", server.requests.get(detail).contains("appId=mp9"));
    }

    /**
     * With two running (the newest a slide widget, frame type 2), the icon strip opens their collection; closing the
     * shown one there shows the other.
     */
    @Test
    public void theIconStripOpensTheCollectionWhereOneIsClosed() {
        // The second entry, mp2, is a slide widget (frameType 2) whose only slide is titled "Race
        // on". The widget is expected to show that later list entry, not Guess.
        server.answers.put(RUNNING, "{\"status\":1,\"data\":{\"list\":[" + GUESS
                + ",{\"miniAppId\":\"mp2\",\"appName\":\"Race\",\"frameType\":2,"
                + "\"slide\":{\"interval\":3000,\"items\":[{\"slideId\":\"s1\",\"title\":\"Race on\"}]}}]}}");
        TextView title = enterRoomAndFind("Race on");
        assertNotNull(title);
        // With two mini programs running, a visible MPMultiIconLayout must be on the stack;
        // tapping it shows the collection dialog, read back through ShadowDialog.getLatestDialog.
        MPMultiIconLayout icons = findIcons(stack);
        assertNotNull(icons);
        icons.performClick();
        Dialog collection = ShadowDialog.getLatestDialog();
        assertTrue(collection.isShowing());
        // The close label is searched in the dialog's decor view; findText returns the first match
        // in depth-first order.
        TextView close = findText(collection.getWindow().getDecorView(), "关闭");
        close.performClick();
        // Lets the widget update that closing posts run before the stack is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest (Race) was closed: the widget flips back to Guess, with no icon strip for one.
        assertNull(findIcons(stack));
        assertTrue(findText(stack, "Guess now").isShown());
    }

    /**
     * A depth-first search that returns the first MPMultiIconLayout for which isShown() is true.
     * isShown() needs the view and every ancestor to be visible, so a strip that is hidden or gone
     * counts as absent, which the check for a single running mini program relies on.
     */
    private static MPMultiIconLayout findIcons(View view) {
        if (view instanceof MPMultiIconLayout && view.isShown()) {
            return (MPMultiIconLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MPMultiIconLayout found = findIcons(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A depth-first search for the first TextView whose text equals the given one exactly.
     * contentEquals also compares styled text. Visibility is not checked, so callers assert
     * isShown() themselves.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
