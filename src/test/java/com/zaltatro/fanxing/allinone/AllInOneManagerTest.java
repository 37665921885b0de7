/*
 * Runs AllInOneManager.checkBanStatus against a LocalServer bound to the ban status path, once
 * with an answer that marks the account banned and once with one that does not. The check helper
 * returns the value that the callback received. The first round also checks that the account id
 * went out in either the query or the body.
 */
package com.zaltatro.fanxing.allinone;

import android.app.Application;

import com.zaltatro.fanxing.allinone.sdk.user.callback.BanStatusCallback;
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
import static org.junit.Assert.assertTrue;

/**
 * The ban check that an account page runs: the server's answer for the account decides whether
 * the page hears "banned".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllInOneManagerTest {

    /**
     * It is created before each test and stopped after it, so its answer and recorded request
     * belong to one test only.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/mps/user/banStatus");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersAnswerDecidesWhetherTheAccountIsBanned() {
        server.answer = "{\"isBan\":1}";
        assertEquals(Boolean.TRUE, check(42L));
        // The id may travel in the query or in the body, so the two are joined before searching
        // and the test does not pin which one carries it.
        String sent = server.query + " " + server.body;
        assertTrue(sent, sent.contains("kugouId") && sent.contains("42"));

        server.answer = "{\"isBan\":0}";
        assertEquals(Boolean.FALSE, check(43L));
    }

    /**
     * The return type is a boxed Boolean, so a callback that never fired shows up as null rather
     * than as false.
     */
    private Boolean check(long kugouId) {
        // The callback may run on another thread, which is why an AtomicReference holds its value.
        final AtomicReference<Boolean> result = new AtomicReference<>();
        AllInOneManager.getInstance().checkBanStatus(RuntimeEnvironment.getApplication(), kugouId, new BanStatusCallback() {
            @Override
            public void onResult(boolean isBanned) {
                result.set(isBanned);
            }
        });
        // LocalServer.await is handed the reference that the callback fills, and the result is
        // read only after await returns.
        await(result);
        return result.get();
    }
}
