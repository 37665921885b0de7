/*
 * Drives the message settings activity through the router and a local server to check that its two
 * switches load the server's stored state and that taps send changes. setUp maps the query path to
 * a state with chat off and unfollowed on, answers every other path with "true", logs a session in
 * and sets msg_switch_enabled to 1. tearDown logs out and resets that config. Each test polls the
 * main looper for up to ten seconds, because the server's answers arrive asynchronously and are
 * delivered through that looper.
 */
package com.zaltatro.fanxing.allinone.watch.push.settings;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.CompoundButton;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.setting.ui.SettingMessageActivity;
import com.zaltatro.fanxing.router.FARouterManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message settings page (route 123328335, opened from the privacy settings' chat row) shows the
 * chat and unfollowed users' message switches as the server has them, and a tap sends the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSwitchDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Only the query path gets this state. unfollowSW true gives the tests a visible sign that
        // the answer arrived, because the unfollowed switch turns checked.
        server.answers.put("/platform/im/chat/service/mobile/notify/query", "{\"chatSW\":false,\"unfollowSW\":true}");
        // Default body for every other path, including the setting call that a tap sends.
        server.answer = "true";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        // Set before the activity is built. tearDown puts JSON null back so later tests do not
        // read 1.
        ConfigProvider.update(new JSONObject().put("msg_switch_enabled", 1));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UserSession.setLoggedIn(false);
        ConfigProvider.update(new JSONObject().put("msg_switch_enabled", JSONObject.NULL));
    }

    @Test
    public void switchesShowTheServersStateAndATapSendsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Zero is asserted as the router's result. Robolectric records the started intent without
        // launching it, so the test builds the activity from that intent itself.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 123328335));
        Activity activity = Robolectric.buildActivity(SettingMessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        CompoundButton chat = (CompoundButton) activity.findViewById(R.id.chat_msg_switch);
        CompoundButton unfollowed = (CompoundButton) activity.findViewById(R.id.push_msg_un_followed_switch);

        // Idles the main looper and sleeps 20 ms per round until the unfollowed switch turns on or
        // 10 s pass. On a timeout, the assertion below reports it.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !unfollowed.isChecked()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the server's state was not shown", unfollowed.isChecked());
        assertFalse(chat.isChecked());
        // server.path holds the most recent request's path, which the second loop also relies on
        // when it waits for the setting path.
        assertTrue(server.path, server.path.endsWith("/mobile/notify/query"));

        // Chat starts off, so the click turns it on and the sent switchStatus must be true.
        chat.performClick();
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !server.path.endsWith("/mobile/notify/setting")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Body and query are joined so the check passes whether the parameters travel in the form
        // body or in the URL.
        String sent = server.body + "&" + server.query;
        assertTrue(sent, sent.contains("notifyType=CHAT") && sent.contains("switchStatus=true"));
    }

    /** A change that the server refuses puts the switch back and says so. */
    @Test
    public void aRefusedChangePutsTheSwitchBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FARouterManager.getInstance().startActivity(app, 123328335);
        Activity activity = Robolectric.buildActivity(SettingMessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        CompoundButton unfollowed = (CompoundButton) activity.findViewById(R.id.push_msg_un_followed_switch);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !unfollowed.isChecked()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(unfollowed.isChecked());

        // From here every answer has status 500, so the setting request the click sends fails.
        server.status = 500;
        unfollowed.performClick();
        // Checked right after the click, with no idle: the switch flips off locally before any
        // answer is handled.
        assertFalse(unfollowed.isChecked());
        end = System.currentTimeMillis() + 10000;
        // Waits for the failed answer to turn the switch back on.
        while (System.currentTimeMillis() < end && !unfollowed.isChecked()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the refused change stayed", unfollowed.isChecked());
        // The toast text the page shows for a failed change.
        assertEquals("操作失败，请稍候重试", ShadowToast.getTextOfLatestToast());
    }
}
