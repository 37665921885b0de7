/*
 * Checks that loadPkBoxNotice fetches a box notice over HTTP from a LocalServer and hands it to
 * the room's socket listeners as a 90003 message. The test subscribes a listener for room 0 to
 * both 90003 and 90004. It then drives the main looper until a message arrives or ten seconds
 * pass. Finally it checks that exactly one message came, that the server's notice sits under the
 * message's content, and which path was requested. The subscription and the server are released in
 * finally, so later tests see neither.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The art PK's box notices are fetched and handed to the room's chat as the socket's 90003 would;
 * the PK-stage notice (90004) only while the PK is in its "pk" stage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PkStageHelperTest {

    @Test
    public void fetchedNoticeReachesTheChatOutsideThePkStage() throws Exception {
        LocalServer server = new LocalServer("/");
        // noticeExt is given so that it can be shown to be withheld: if a 90004 were also sent,
        // the single-message assert below would fail.
        server.answer = "{\"notice\":\"box opened\",\"noticeExt\":\"pk only\"}";
        // The polling loop reads this list while the listener may add to it from another thread.
        final List<SocketMessage> got = new CopyOnWriteArrayList<>();
        SocketMessageListener2 chat = new SocketMessageListener2() {
            @Override
            public void onSocketMessage(SocketMessage message) {
                got.add(message);
            }
        };
        SocketManager.subscribeRoom(0, true, chat, new int[]{90003, 90004});
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PkStageHelper.loadPkBoxNotice(activity, 12, 3);
            long end = System.currentTimeMillis() + 10000;
            // The fetch completes asynchronously. Idling the main looper runs what has been
            // posted, and the sleep gives the request time. The ten-second deadline keeps a lost
            // reply from hanging the test.
            while (got.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // One more idle after the first message lets a possible second message (such as a
            // 90004) land before the count is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, got.size());
            assertEquals(90003, got.get(0).cmd);
            // The message's content is the whole socket JSON, so the notice is one level down,
            // under content.
            assertEquals("box opened", new JSONObject(got.get(0).content).getJSONObject("content").getString("notice"));
            assertEquals("/fxsing/artpk/boxNotice", server.path);
        } finally {
            SocketManager.subscribeRoom(0, false, chat, new int[]{90003, 90004});
            server.stop();
        }
    }
}
