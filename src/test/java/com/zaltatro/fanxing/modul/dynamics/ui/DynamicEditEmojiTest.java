/*
 * Logs a user in, clears any recorded session so the editor opens on text alone, and types a text
 * that carries the emoticon code [/smile]. After the publish tap and one second of looper time,
 * the latest toast must be the not-allowed string, the add path must be absent from the server's
 * requests and the page must still be open.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Looper;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A user who is not a VIP can't post a dynamic with an emoticon: the page says so and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class DynamicEditEmojiTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Every path answers success, so only the page's own refusal keeps the add request away.
        server.answer = "{\"status\":1,\"data\":{}}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // A leftover recorded session would open the editor on a video instead of plain text.
        SessionManager.getInstance().setSession(null);
        resetThrottle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        resetThrottle();
    }

    private static void resetThrottle() throws Exception {
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        // -10000 puts the last tap in the past, so the publish tap counts.
        lastTap.setLong(null, -10000L);
    }

    @Test
    public void anEmoticonIsRefusedToAUserWhoIsNoVip() throws Exception {
        ActivityController<DynamicEditActivity> controller = Robolectric.buildActivity(DynamicEditActivity.class).setup();
        DynamicEditActivity editor = controller.get();
        ((EditText) editor.findViewById(R.id.edit_content)).setText("a day at sea [/smile]");
        editor.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dynamic_edit_emoji_not_allowed),
                ShadowToast.getTextOfLatestToast());
        // The add path never appears among the recorded requests.
        assertFalse(server.requests.containsKey("/platform_business_service/star_dynamic/add"));
        // The page stays open for the user to change the text.
        assertFalse(editor.isFinishing());
        controller.pause().stop().destroy();
    }
}
