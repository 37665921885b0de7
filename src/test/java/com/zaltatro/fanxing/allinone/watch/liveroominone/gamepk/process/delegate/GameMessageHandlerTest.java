/*
 * Checks that the game-pk message handler relays a room socket push to the game page only while
 * the game holds a subscription for that push's cmd and actionId. The game's H5 commands go in
 * through handleAsync, and pushes come through the static SocketManager.dispatch. What reaches the
 * page is caught by a ProcessHandler registered with the ProcessManager singleton. Each test
 * registers it after building the handler, and tearDown removes it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessMessage;
import com.zaltatro.fanxing.allinone.base.process.handler.ProcessHandler;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.entity.JSCallbackEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.sender.GameEventSender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameMessageHandlerTest {

    /**
     * JS callbacks the game page received, in arrival order; the assertions count these.
     */
    private final List<JSCallbackEntity> gameCalls = new ArrayList<>();
    /**
     * Plays the game page and records only synchronous messages with the JS-callback action. The
     * assertions run right after each dispatch with no looper idling, so they also show that the
     * relay arrives synchronously.
     */
    private final ProcessHandler gamePage = new ProcessHandler() {
        @Override
        public void handleAsync(ProcessMessage message) {
        }

        @Override
        public void handleSync(ProcessMessage message, ProcessInfo from) {
            if (GameEventSender.ACTION_JS_CALLBACK.equals(message.getAction())) {
                gameCalls.add((JSCallbackEntity) message.get(GameEventSender.PARAM_JS_CALLBACK));
            }
        }
    };
    private GameMessageHandler handler;

    @After
    public void tearDown() {
        // ProcessManager is a singleton, so the page handler is removed here or it would keep
        // recording in later tests. The handler is null when a test fails before building it.
        ProcessManager.getInstance().unregister(gamePage);
        if (handler != null) {
            handler.releaseResources();
        }
    }

    /**
     * Sends one H5 command string the way the game side would: an async message with no sender
     * info, whose extras carry the JS command under its key.
     */
    private void h5Command(String js) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("PARAM_KEY_GAME_H5_JS_CMD", js);
        handler.handleAsync(new ProcessMessage("ACTION_KEY_REMOTE_GAME_H5_CMD", extras, null));
    }

    @Test
    public void aSubscribedRoomPushIsRelayedToTheGamePageOnlyForItsActionId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new GameMessageHandler(activity, null);
        ProcessManager.getInstance().register(gamePage);

        // cmd 416 with status 1 subscribes actionId a1 on socket cmd 3601; the later command with
        // status 0 removes the subscription again.
        h5Command("{\"cmd\":416,\"jsonStr\":{\"status\":1,\"socketCmd\":3601,\"actionId\":\"a1\"}}");

        // Same socket cmd but another actionId, so nothing is relayed.
        SocketManager.dispatch(new SocketMessage(3601, "{\"cmd\":3601,\"content\":{\"actionId\":\"b2\"}}"));
        assertEquals(0, gameCalls.size());

        SocketManager.dispatch(new SocketMessage(3601, "{\"cmd\":3601,\"content\":{\"actionId\":\"a1\"}}"));
        assertEquals(1, gameCalls.size());
        // The relayed JS wraps the push content with its cmd added: content {"actionId":"a1"}
        // becomes callJsWidgetFn({"actionId":"a1","cmd":3601}).
        assertEquals("callJsWidgetFn({\"actionId\":\"a1\",\"cmd\":3601})", gameCalls.get(0).js);

        // Unsubscribing stops the relay.
        h5Command("{\"cmd\":416,\"jsonStr\":{\"status\":0,\"socketCmd\":3601,\"actionId\":\"a1\"}}");
        SocketManager.dispatch(new SocketMessage(3601, "{\"cmd\":3601,\"content\":{\"actionId\":\"a1\"}}"));
        assertEquals(1, gameCalls.size());
    }

    /** Unsubscribing one actionId keeps the relay of the others that the game still subscribes on the cmd. */
    @Test
    public void unsubscribingOneActionIdKeepsTheOthersOfItsCmd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new GameMessageHandler(activity, null);
        ProcessManager.getInstance().register(gamePage);

        h5Command("{\"cmd\":416,\"jsonStr\":{\"status\":1,\"socketCmd\":3601,\"actionId\":\"a1\"}}");
        h5Command("{\"cmd\":416,\"jsonStr\":{\"status\":1,\"socketCmd\":3601,\"actionId\":\"a2\"}}");
        // Subscriptions are kept per actionId. After a1 and a2 are added and a1 is removed, only
        // a2 stays subscribed on 3601.
        h5Command("{\"cmd\":416,\"jsonStr\":{\"status\":0,\"socketCmd\":3601,\"actionId\":\"a1\"}}");

        SocketManager.dispatch(new SocketMessage(3601, "{\"cmd\":3601,\"content\":{\"actionId\":\"a2\"}}"));
        assertEquals(1, gameCalls.size());
        assertEquals("callJsWidgetFn({\"actionId\":\"a2\",\"cmd\":3601})", gameCalls.get(0).js);
    }
}
