package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner;

import android.app.Activity;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The race notices of the room are fetched and those addressed to the viewer show up in the room's
 * chat as race notice messages; notices for others are left out. No @Config: the app's start sets
 * up the session and the configuration that the notices read.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRaceNotifyDelegateTest {

    private LocalServer server;
    private final List<SocketMessage> received = new ArrayList<>();
    private final SocketMessageListener2 chat = new SocketMessageListener2() {
        @Override
        public void onSocketMessage(SocketMessage message) {
            received.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        ConfigProvider.update(new JSONObject().put(FAConstantKey.fx_game_race_enable.getKey(), 1));
        SocketManager.register(0, chat, 302710);
    }

    @After
    public void tearDown() {
        SocketManager.unregister(0, chat, 302710);
        server.stop();
        UserSession.clearSession();
    }

    @Test
    public void theViewersNoticesReachTheChat() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the notice request gets the list; the report that may follow it gets the plain answer.
        server.answers.put("/fx/gamelive/race/raceNotify", "{\"list\":[{\"kugouId\":1001,\"type\":1,\"title\":\"race on\",\"raceId\":\"r1\"},"
                + "{\"kugouId\":5,\"type\":1,\"title\":\"not mine\"}]}");
        // The room page takes no messages of this delegate here.
        MediaContext room = msg -> false;
        new GameRaceNotifyDelegate(activity, room).scheduleRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        long end = System.currentTimeMillis() + 10000;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, received.size());
        JSONObject content = new JSONObject(received.get(0).content).getJSONObject("content");
        assertEquals("race on", content.getString("title"));
    }
}
