/*
 * Each test opens a loopback ServerSocket on a free port and a daemon thread (serve) that plays
 * the server. connect() then builds a ChannelInfo whose listener turns every callback into a
 * string on the events queue. Tests poll events and serverReceived with five-second timeouts, so a
 * missing event shows up as null in an assertion rather than a hang. The node made in setUp keys
 * connect, send and close on SocketFacade. tearDown closes that node before the server socket, so
 * the client side shuts first.
 */
package com.zaltatro.fanxing.allinone.base.fasocket;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.fasocket.facade.SocketFacade;
import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressConnector;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.NoOpChannelListener;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.impl.DefaultChannel;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.TextMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.pending.DefaultPendingRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.StringRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
import static org.junit.Assert.assertTrue;

/**
 * A room socket opened through SocketFacade sends its heartbeat and the requests written to it in
 * the text framing, hands the replies that are not heartbeat replies to its listener, and tells
 * the listener when the connection is lost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketFacadeTest {

    /**
     * Bound in setUp with a backlog of 1, so at most one connection waits to be accepted.
     */
    private ServerSocket server;
    /**
     * Texts of the frames the fake server decoded, in order. The heartbeat "H" lands here too.
     */
    private final BlockingQueue<String> serverReceived = new LinkedBlockingQueue<>();
    /**
     * Holds one string per listener callback: "opened", "message <body>", "state <n>" or "error
     * <exception>", in arrival order.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * A copy-on-write list, because the listener may add from a thread other than the test's while
     * the test reads the size.
     */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private Node node;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and the node below reuses whatever port was
        // chosen.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        node = new Node("127.0.0.1", server.getLocalPort());
    }

    @After
    public void tearDown() throws IOException {
        // The node is closed first, so the client channel is shut before its server goes away.
        SocketFacade.getInstance().close(node);
        server.close();
    }

    @Test
    public void heartbeatIsAnsweredQuietlyAndRepliesReachTheListener() throws Exception {
        serve(false);
        connect();
        assertEquals("opened", events.poll(5, TimeUnit.SECONDS));
        // The first frame the server sees is the heartbeat text "H" given to DefaultPendingRequest
        // in connect(). It arrives without any request from the test.
        assertEquals("H", serverReceived.poll(5, TimeUnit.SECONDS));

        SocketFacade.getInstance().send(node, new StringRequest("hello"));
        // StringRequest's text arrives as one length-prefixed frame: "hello" comes as length 5
        // followed by five bytes.
        assertEquals("hello", serverReceived.poll(5, TimeUnit.SECONDS));
        assertEquals("message world", events.poll(5, TimeUnit.SECONDS));
        // The server also answered the heartbeat with "H", yet messages holds only "world", so
        // heartbeat replies must not reach onMessageReceived.
        assertEquals(1, messages.size());
    }

    @Test
    public void lostConnectionChangesTheSessionState() throws Exception {
        // serve(true) accepts the connection and closes it at once, so the client loses it right
        // after opening.
        serve(true);
        connect();
        assertEquals("opened", events.poll(5, TimeUnit.SECONDS));
        String error = events.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(error), error != null && error.startsWith("error"));
        String next = events.poll(5, TimeUnit.SECONDS);
        // Skips any number of error events. A five-second silence yields null, which ends the loop
        // and fails the assertion below.
        while (next != null && next.startsWith("error")) { // a heartbeat may also fail before the close
            next = events.poll(5, TimeUnit.SECONDS);
        }
        // The state number is compared as text, matching the "state " + state string the listener
        // builds.
        assertEquals("state " + DefaultChannel.STATE_CLOSED, next);
    }

    @Test
    public void sameChannelInfoConnectsAgain() throws Exception {
        serve(false);
        ChannelInfo info = connect();
        assertEquals("opened", events.poll(5, TimeUnit.SECONDS));
        // The same ChannelInfo is reused on the same node. The server thread calls accept only
        // once, so this second connection gets no replies, and only its opened event is expected.
        SocketFacade.getInstance().connect(node, info);
        String next = events.poll(5, TimeUnit.SECONDS);
        // Errors reported while the first channel closes may come before the new opened event, so
        // they are passed over.
        while (next != null && next.startsWith("error")) { // the first channel's close may report
            next = events.poll(5, TimeUnit.SECONDS);
        }
        assertEquals("opened", next);
    }

    private ChannelInfo connect() {
        final Address2 address = new Address2("127.0.0.1", server.getLocalPort(), 3000);
        address.setProtocolType(2);
        // The connector reports itself ready and not connected. Its setAddress calls onConnected
        // at once, so the facade never waits on an address lookup.
        AddressConnector connector = new AddressConnector() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public boolean isConnected() {
                return false;
            }

            @Override
            public Address2 getAddress() {
                return address;
            }

            @Override
            public void setAddress(Callback callback) {
                callback.onConnected();
            }
        };
        // The pending request's text "H" is the heartbeat that the server thread answers with "H".
        // NoOpChannelListener lets the anonymous class override only the four callbacks it
        // records.
        ChannelInfo info = new ChannelInfo.Builder()
                .setPendingRequest(new DefaultPendingRequest("H", 25000))
                .create(ChannelInfo.class, connector, new NoOpChannelListener() {
                    @Override
                    public void onSessionOpened(SocketSession session) {
                        events.add("opened");
                    }

                    @Override
                    public void onMessageReceived(SocketSession session, Message2 message) {
                        // The cast expects every delivered message to be a TextMessage; any other
                        // type would throw a ClassCastException here.
                        String body = ((TextMessage) message).getBody();
                        messages.add(body);
                        events.add("message " + body);
                    }

                    @Override
                    public void onStateChanged(SocketSession session, int state) {
                        events.add("state " + state);
                    }

                    @Override
                    public void onExceptionCaught(SocketSession session, Exception cause) {
                        // The exception is turned into text, so tests match only on the "error"
                        // prefix.
                        events.add("error " + cause);
                    }
                });
        SocketFacade.getInstance().connect(node, info);
        // Returned so that sameChannelInfoConnectsAgain can connect a second time with the very
        // same object.
        return info;
    }

    /**
     * Answers "H" with "H" and "hello" with "world", in length-prefixed UTF-8 frames; or, when
     * told to, drops the connection at once.
     */
    private void serve(final boolean dropAtOnce) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the accepted socket on return or on an IOException,
                // which is how serve(true) drops the connection.
                try (Socket socket = server.accept()) {
                    if (dropAtOnce) {
                        return;
                    }
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    while (true) {
                        // readInt takes the 4-byte big-endian length prefix, and readFully then
                        // blocks until that many bytes are in.
                        byte[] frame = new byte[in.readInt()];
                        in.readFully(frame);
                        String text = new String(frame, "UTF-8");
                        serverReceived.add(text);
                        // Every text except "H" is answered with "world", so "hello" gets a 5-byte
                        // reply framed the same way.
                        byte[] reply = ("H".equals(text) ? "H" : "world").getBytes("UTF-8");
                        out.writeInt(reply.length);
                        out.write(reply);
                        out.flush();
                    }
                } catch (IOException ignored) {
                    // The client closed the connection.
                }
            }
        });
        // As a daemon thread, a server blocked in accept or readInt cannot keep the JVM running
        // after the tests end.
        thread.setDaemon(true);
        thread.start();
    }
}
