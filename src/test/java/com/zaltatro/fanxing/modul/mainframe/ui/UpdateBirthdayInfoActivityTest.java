/*
 * Opens the birthday page with a birthday extra against a local server and a logged-in session.
 * The tests check the shown birthday and that the server's mode answer turns the secrecy switch
 * off. Each test sets the server's single answer before the page is built. setUp stores kugou id
 * 1001 with a token and a login time of now, and tearDown stops the server and clears the session
 * so it does not carry into later tests.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The birthday page shows the birthday it was opened with and asks the server for the birthday
 * mode: status 1 (shown) turns the secrecy switch off. No @Config: the app's start sets up the
 * session that the page reads.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateBirthdayInfoActivityTest {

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
    public void theSecrecySwitchFollowsTheServersBirthdayMode() throws InterruptedException {
        server.answer = "{\"status\":1}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateBirthdayInfoActivity.class)
                .putExtra("DATA_BIRTHDAY", "1990-05-07");
        UpdateBirthdayInfoActivity activity = Robolectric.buildActivity(UpdateBirthdayInfoActivity.class, intent).setup().get();
        Switch secrecy = activity.findViewById(R.id.fx_switch_secrecy);

        // The page starts with the switch on until the server's answer arrives.
        long end = System.currentTimeMillis() + 10000;
        // Polls for at most ten seconds of wall time, running queued main-looper work and sleeping
        // 20 ms each round so the request thread can deliver the answer; the loop ends as soon as
        // the switch turns off.
        while (secrecy.isChecked() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(secrecy.isChecked());
        // The last request seen must be the birthday-mode query, and its body must carry the
        // session's kugou id 1001; the body doubles as the failure message.
        assertEquals("/platform/user/qryBorthModell", server.path);
        assertTrue(server.body, server.body.contains("1001"));
    }

    @Test
    public void theBirthdayItWasOpenedWithIsShown() {
        server.answer = "{\"status\":1}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateBirthdayInfoActivity.class)
                .putExtra("DATA_BIRTHDAY", "1990-05-07");
        UpdateBirthdayInfoActivity activity = Robolectric.buildActivity(UpdateBirthdayInfoActivity.class, intent).setup().get();

        TextView birthday = activity.findViewById(R.id.fx_content_birthday);
        // Only the extra is checked here, so nothing waits on the server; the text must equal the
        // extra exactly as passed.
        assertEquals("1990-05-07", birthday.getText().toString());
    }
}
