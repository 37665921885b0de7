/*
 * Runs the user-info controller against a local server mounted on the guest info path, which
 * answers with a bare user object (kugouId 5, userId 7, nickName "guest"). A handler on the main
 * looper picks up message 3 and stores its object, and await holds the test until that store
 * happens. The test then checks that the request named userId 7 and that the parsed fields match
 * the answer.
 */
package com.zaltatro.fanxing.core.module.user.ui.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile page's controller asks the server for the user by user id and hands the parsed user
 * to the page as message 3.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoControllerTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/mfx/user/guest/info");
        // The answer has no status envelope; its fields map straight onto GuestUserInfo.
        server.answer = "{\"kugouId\":5,\"userId\":7,\"nickName\":\"guest\"}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheUserAndHandsItToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<GuestUserInfo> shown = new AtomicReference<>();
        // Messages other than 3 are ignored, so only the user message ends the wait.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    shown.set((GuestUserInfo) msg.obj);
                }
            }
        };
        // Built with user id 7, the value the request must carry.
        new UserInfoController(activity, handler, true, 7).loadUserInfo(true);
        await(shown);
        // Query and body are joined, so the check holds whether userId went in the URL or the
        // body.
        assertTrue(server.query + " " + server.body, (server.query + " " + server.body).contains("userId=7"));
        assertEquals("guest", shown.get().nickName);
        assertEquals(5, shown.get().kugouId);
    }
}
