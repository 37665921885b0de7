/*
 * Binds a ServerSocket to a free loopback port and points the socket domain config at it, so
 * SocketManager connects to a thread in this test. That thread reads length-prefixed frames,
 * records them in queues and answers the first non-heartbeat frame with one JSON push. The
 * connection test waits on those queues and idles the main looper until its listener receives the
 * push. The other tests call register and dispatch directly, or run the converter and
 * EnterRoomRequest on hand-built messages and session values.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket;

import android.os.Looper;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.ProtoMessage;
import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouContent;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomSocketConverter;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request.EnterRoomRequest;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonResultEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LuckyNumInfoMsg;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room socket that SocketManager opens enters the room once connected, and the messages the
 * server pushes reach the room's listeners of their command, through the protocol router, the
 * room's business filter and the room's processor; the converter turns protobuf pushes into the
 * room's entities.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    private ServerSocket server;
    /**
     * These queues are filled on the server thread and read on the test thread: non-heartbeat
     * frames go here, heartbeat frames into the next one.
     */
    private final BlockingQueue<String> serverReceived = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> heartbeats = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 1 is enough for the single client.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ConfigProvider.update(new JSONObject().put("socket_domain_list", "127.0.0.1:" + server.getLocalPort()));
        SocketHostProvider.clear();
    }

    @After
    public void tearDown() throws IOException {
        // Teardown closes the manager first, then clears the host and config caches, and only then
        // closes the listening socket.
        SocketManager.close();
        SocketHostProvider.clear();
        ConfigProvider.clear();
        server.close();
    }

    @Test
    public void enteredRoomHandsPushesToTheListenersOfTheirCommand() throws Exception {
        // The server thread starts before subscribe and connect; the push names command 501 and
        // room 1234, matching the subscription below.
        serve("{\"cmd\":501,\"roomid\":1234,\"senderid\":77,\"content\":{\"chatmsg\":\"hi\"}}");
        final List<SocketMessage> received = new CopyOnWriteArrayList<>();
        SocketMessageListener2 listener = new SocketMessageListener2() {
            @Override
            public void onSocketMessage(SocketMessage message) {
                received.add(message);
            }
        };
        // The listener is subscribed before connecting, so the push, sent as soon as the first
        // frame arrives, already has a receiver.
        SocketManager.subscribe(1234, listener, 501);
        try {
            SocketManager.connect(1234, 5, 0, 1, 2);

            // The first non-heartbeat frame must be the enter command 201 for room 1234.
            String enter = serverReceived.poll(5, TimeUnit.SECONDS);
            assertTrue(String.valueOf(enter), enter != null && new JSONObject(enter).optInt("cmd") == 201
                    && new JSONObject(enter).optLong("roomid") == 1234);
            long deadline = System.currentTimeMillis() + 5000;
            // Each pass idles the main looper so that posted callbacks run; the wait ends at the
            // first message or after five seconds.
            while (received.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, received.size());
            assertEquals(501, received.get(0).cmd);
            assertEquals(1234, received.get(0).roomId);
            assertEquals(77, received.get(0).userId);
            // content holds the whole push JSON, so the chat text sits under its nested "content"
            // object.
            assertEquals("hi", new JSONObject(received.get(0).content).getJSONObject("content").getString("chatmsg"));
            // The heartbeat is checked after the push, waiting up to five more seconds for a frame
            // equal to "H".
            assertEquals("the room socket sent no heartbeat", "H", heartbeats.poll(5, TimeUnit.SECONDS));
        } finally {
            SocketManager.unsubscribe(1234, listener);
        }
    }

    @Test
    public void callbackRegisteredAgainGetsEachPushOnce() {
        final List<SocketMessage> received = new CopyOnWriteArrayList<>();
        SocketCallback callback = new SocketCallback() {
            @Override
            public void onPush(SocketMessage message) {
                received.add(message);
            }
        };
        // The same callback is registered twice for one room and command, yet a single dispatch
        // must reach it only once.
        SocketManager.register(1234, callback, 501);
        SocketManager.register(1234, callback, 501);
        SocketManager.dispatch(new SocketMessage(501, "{}"));
        assertEquals(1, received.size());
    }

    @Test
    public void converterReadsLuckyNumberAndDropsUnknownCommands() {
        ByteString body = ByteString.copyFrom(new byte[]{0x08, (byte) 0xB9, 0x60, 0x10, 0x03}); // kugouId 12345, addNum 3
        KugouContent.Content content = KugouContent.Content.newBuilder().setRoomid(99).setContent(body).build();
        LiveRoomSocketConverter converter = new LiveRoomSocketConverter();

        // The roomid 99 comes from the outer Content and not from the body bytes.
        ProtoMessage lucky = new ProtoMessage(1, 400101, 0);
        lucky.setContent(content);
        LuckyNumInfoMsg msg = (LuckyNumInfoMsg) converter.convert(lucky);
        assertEquals(99, msg.getRoomid());
        assertEquals(12345, msg.getContent().getKugouId());
        assertEquals(3, msg.getContent().getAddNum());

        // An unmapped command yields null rather than an exception.
        ProtoMessage unknown = new ProtoMessage(1, 123456, 0);
        unknown.setContent(content);
        assertNull(converter.convert(unknown));
    }

    @Test
    public void converterReadsAKillDragonPrizesType() {
        ByteString body = ByteString.copyFrom(new byte[]{0x22, 0x06, 0x2A, 0x04, 0x08, 0x02, 0x20, 0x05}); // one prize: type 2, num 5
        ProtoMessage prize = new ProtoMessage(1, 400109, 0);
        prize.setContent(KugouContent.Content.newBuilder().setRoomid(99).setContent(body).build());
        KillDragonResultEntity result = (KillDragonResultEntity) new LiveRoomSocketConverter().convert(prize);
        assertEquals(2, result.successData.prizeList.get(0).prizeType);
    }

    @Test
    public void enterRequestOfALoggedInUserCarriesTheLoginToken() throws Exception {
        // The session is static, so the finally block resets the user id and token for the other
        // tests.
        UserSession.setUserId(1001);
        UserSession.setToken("login-token");
        try {
            JSONObject enter = (JSONObject) new EnterRoomRequest(true, 1234, 0, null, 0, null, 0, 0, null).getData();
            assertEquals("login-token", enter.getString("token"));
        } finally {
            UserSession.setUserId(0);
            UserSession.setToken(null);
        }
    }

    /** Reads the client's frames (length-prefixed UTF-8) and answers the first with the push. */
    private void serve(final String push) {
        // The server runs on its own thread because accept and readInt block until the client
        // connects and writes.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    boolean pushed = false;
                    // The loop ends only when a read throws, for example readInt hitting the end
                    // of the stream once the client closes.
                    while (true) {
                        // Each frame is a 4-byte big-endian length followed by that many bytes,
                        // and readFully waits for the whole body.
                        byte[] frame = new byte[in.readInt()];
                        in.readFully(frame);
                        String text = new String(frame, "UTF-8");
                        if ("H".equals(text)) {
                            // The heartbeat is answered with its own key.
                            heartbeats.add(text);
                            out.writeInt(frame.length);
                            out.write(frame);
                            out.flush();
                            continue;
                        }
                        serverReceived.add(text);
                        // Only the first non-heartbeat frame gets the push; later frames are
                        // recorded but not answered.
                        if (!pushed) {
                            byte[] reply = push.getBytes("UTF-8");
                            out.writeInt(reply.length);
                            out.write(reply);
                            out.flush();
                            pushed = true;
                        }
                    }
                } catch (IOException ignored) {
                    // The client closed the connection.
                }
            }
        });
        // The thread is a daemon, so a thread blocked in a read cannot keep the JVM running after
        // the tests.
        thread.setDaemon(true);
        thread.start();
    }
}
