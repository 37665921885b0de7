/*
 * Calls ArtPkHelper.requestArtPkStatus against a local server and records which callback ran as a
 * string, waiting on it with LocalServer.await. The static artPkEnabled flag is shared across
 * tests. setUp therefore sets it to false, and the failure test sets it to true first, so each
 * test can see whether the request changed it.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The talent PK status request: the server's "ok" turns the star's talent PK on, and a failed
 * request leaves the flag as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArtPkHelperTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // ok is true, which the first test expects to come back as the result and to be stored in
        // the flag.
        server.answer = "{\"ok\":true}";
        ArtPkHelper.artPkEnabled = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void okAnswerEnablesTalentPk() {
        AtomicReference<String> result = request();
        assertEquals("result true", result.get());
        assertTrue(ArtPkHelper.artPkEnabled);
    }

    @Test
    public void failedRequestKeepsTheFlagAndReportsAnError() {
        ArtPkHelper.artPkEnabled = true;
        // A 500 status with an empty body is expected to make the request fail, so onError runs
        // and the flag set just before stays true.
        server.status = 500;
        server.answer = "{}";
        AtomicReference<String> result = request();
        assertEquals("error", result.get());
        assertTrue(ArtPkHelper.artPkEnabled);
        // isMatchEnabled is still false while the flag is on.
        assertFalse(ArtPkHelper.isMatchEnabled());
    }

    private AtomicReference<String> request() {
        // The callbacks write their string into this reference, and await(result) is handed the
        // same reference to wait on.
        final AtomicReference<String> result = new AtomicReference<>();
        ArtPkHelper.requestArtPkStatus(RuntimeEnvironment.getApplication(), new ArtPkHelper.ArtPkStatusCallback() {
            @Override
            public void onResult(boolean artPkEnabled) {
                result.set("result " + artPkEnabled);
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });
        await(result);
        return result;
    }
}
