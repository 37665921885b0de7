/*
 * Builds MainFrameActivity against a LocalServer that answers status 1 with empty data unless a
 * path has its own answer. Static state the app keeps between tests is reset: the device check's
 * status in setUp, the session in tearDown, and the tap throttle before each tap. tapLiveEntry
 * opens the record menu from the open-live tab and clicks the parent of the view showing the live
 * entry's label; nextStarted then polls the frame for the page that click opens. The tests cover a
 * user who is not logged in and the request code of that login. They also cover a logged-in user
 * going through the device check's retry, and the waiting notice on a record launch.
 */
package com.zaltatro.fanxing.modul.auth.livestart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main frame's open-live tab shows the record menu through the entrance controller. Its live
 * entry asks a user who is not logged in to log in; for a logged-in user it runs the start checks
 * (the device check answers after a retry) and opens the star's studio.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordEntranceControllerTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The default answer for every path without its own entry in answers.
        server.answer = "{\"status\":1,\"data\":{}}";
        // The device check's answer is kept for the process: each test starts without one.
        Field status = DoubleStreamHelper.class.getDeclaredField("faceModuleStatus");
        status.setAccessible(true);
        status.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the session and logged-in flag that the logged-in tests set, so they do not reach
        // the next test.
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    // The taps' throttle is static: each tap of a test starts its clock again.
    private static void resetThrottle() throws Exception {
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    /**
     * Depth-first search from view, children in index order, for the first TextView whose whole
     * text equals text; returns null if none matches. contentEquals compares the characters of
     * getText's CharSequence, so styled text matches too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the open-live tab and the record menu's live entry. */
    private static MainFrameActivity tapLiveEntry() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // Runs a second of main-looper time so the frame's delayed start-up work is done, then
        // drops the pages it opened on its own so nextStarted only sees those the tap opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(frame).clearNextStartedActivities();
        resetThrottle();
        frame.findViewById(R.id.main_bottom_tab_open_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("the record menu is not shown", menu);
        // The match is on the entry's full label, not a part of it.
        View live = find(menu.getWindow().getDecorView(), "视频直播");
        assertNotNull("the menu has no live entry", live);
        resetThrottle();
        ((View) live.getParent()).performClick();
        return frame;
    }

    private static Intent nextStarted(MainFrameActivity frame) {
        Intent intent = null;
        // Polls in 100 ms steps of looper time for up to 10 s of wall time; each step runs posted
        // and delayed work, then takes the next started activity, if any.
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(frame).getNextStartedActivity();
        }
        assertNotNull("no page was opened", intent);
        return intent;
    }

    @Test
    public void theLiveEntryAsksAUserWhoIsNotLoggedInToLogIn() throws Exception {
        MainFrameActivity frame = tapLiveEntry();
        Intent login = nextStarted(frame);
        // The class name is also the failure message, so a wrong page is named in the report.
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void theLiveEntryStartsTheLoginForAResultUnderItsEntrance() throws Exception {
        MainFrameActivity frame = tapLiveEntry();
        // Runs pending work first so that the login has been started for a result before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The main frame starts the live when the login answers under this code.
        assertEquals(5698, shadowOf(frame).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theLiveEntryOfALoggedInUserChecksTheDeviceAndOpensTheStudio() throws Exception {
        // The session, a login time of now and the logged-in flag together are what this test
        // relies on for a logged-in user.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // Only the device check's path gets its own answer, with data.status 1; every other path
        // keeps the default.
        server.answers.put("/platform/device/faceModuleStatus", "{\"status\":1,\"data\":{\"status\":1}}");
        MainFrameActivity frame = tapLiveEntry();

        // The device check has no answer yet: the start waits on a retry.
        View retry = null;
        long end = System.currentTimeMillis() + 10000;
        while (retry == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Looks for the retry label only in a dialog that is still showing; otherwise polling
            // goes on.
            retry = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), "重试") : null;
        }
        assertNotNull("the device check does not offer a retry", retry);
        retry.performClick();

        Intent studio = nextStarted(frame);
        assertEquals(MobileLiveStudioActivity.class.getName(), studio.getComponent().getClassName());
    }

    @Test
    public void theRecordLaunchOfALoggedInUserShowsTheWaitingNoticeOnItsFirstCall() throws Exception {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        Bundle extras = new Bundle();
        // The action goes in a bundle under extra_datas on a home-page intent aimed at the main
        // frame.
        extras.putString("extra_action", "action_open_sv_rec");
        Intent intent = new Intent("com.zaltatro.fanxing.ACTION_HOME_PAGE")
                .setClass(RuntimeEnvironment.getApplication(), MainFrameActivity.class).putExtra("extra_datas", extras);
        // Only setup runs, with no idle afterwards, so the dialogs checked below are those shown
        // while the frame starts.
        Robolectric.buildActivity(MainFrameActivity.class, intent).setup();

        // The record configs are still loading: the entrance shows its notice while it waits.
        String notice = RuntimeEnvironment.getApplication().getString(R.string.fx_edit_video_start_notice_message);
        boolean shown = false;
        // Every dialog shown so far is searched, not only the latest, and any one holding the
        // notice text is enough.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown |= find(dialog.getWindow().getDecorView(), notice) != null;
        }
        assertTrue("the waiting notice is not shown", shown);
    }
}
