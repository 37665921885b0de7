package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VideoPlayerManager;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The private chat with a user who is live opens the live preview (ImLivePreviewDelegate, created
 * by PrivateChatFragment): it asks whether a preview is allowed, fetches the room's stream and
 * hands its address to the shared preview player.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLivePreviewDelegateTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void aLiveChatPartnerIsPreviewedFromHisRoomsStream() throws Exception {
        server.answers.put("/mfx/user/guest/info", "{\"kugouId\":3003,\"userId\":3004,\"nickName\":\"Mia\",\"status\":1,\"roomId\":777}");
        server.answers.put("/mfx-im/chat/livePreviewConfig", "{\"status\":1,\"data\":{\"canPreview\":1}}");
        server.answers.put("/video/pull/api/room/stream/v1", "{\"status\":1,\"data\":{\"layoutMode\":0,\"urls\":[\"http://127.0.0.1/live/777.flv\"]}}");

        Application app = RuntimeEnvironment.getApplication();
        ChatLauncher.startChat(app, 0, 3003L, "Mia", "", 0, 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FxFragmentContainerActivity2 activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup().get();

        String streamQuery = null;
        long end = System.currentTimeMillis() + 10000;
        while (streamQuery == null && System.currentTimeMillis() < end) {
            if ("/video/pull/api/room/stream/v1".equals(server.path)) {
                streamQuery = server.query;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the room's stream was not asked for", streamQuery);
        assertTrue(streamQuery, streamQuery.contains("roomId=777"));
        // The preview window was laid in from its stub when the preview started.
        assertNotNull(activity.findViewById(R.id.bxu));

        // The stream plays two seconds after its address arrives (the answer comes in on the
        // network's thread, so the clock moves on in small steps until it has).
        end = System.currentTimeMillis() + 10000;
        while (VideoPlayerManager.getInstance().getPlayer(app).getPlayUrl().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("http://127.0.0.1/live/777.flv", VideoPlayerManager.getInstance().getPlayer(app).getPlayUrl());
    }
}
