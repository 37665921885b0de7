/*
 * Starts a local server that answers every path with a config whose useNewStyles is true, clears
 * the static AppConstants flag, then calls loadSidebarConfig and waits for the flag to turn on.
 * Clearing the flag in setUp is what gives the wait its meaning: a flag already true, left by
 * another test, would end the loop at once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start loads the room slide bar's config: its useNewStyles switch turns the new slide bar
 * styles on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideBarProtocolTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // showHotTime is sent as well but is not checked here.
        server.answer = "{\"useNewStyles\":true,\"showHotTime\":600}";
        AppConstants.useNewSlideBarStyles = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadedConfigTurnsTheNewStylesOn() {
        SlideBarProtocol.loadSidebarConfig();
        long end = System.currentTimeMillis() + 10000;
        // The request runs off the test thread, so each pass idles the main looper and sleeps 20
        // ms, for at most ten seconds.
        while (!AppConstants.useNewSlideBarStyles && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting; the assert below then reports the
                // state reached.
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue(AppConstants.useNewSlideBarStyles);
        // server.path holds the path of the request the server received, and the config is
        // expected under the /fx prefix.
        assertEquals("/fx/activity/register/center/sidebar/configV2", server.path);
    }
}
