/*
 * Runs one blocking TCP connection on a daemon thread started by onOpen. That thread connects,
 * reports onConnected, then loops on the protocol's read, which pulls bytes back through this
 * object's reader methods, and hands each message to the listener. Writes arrive from other
 * threads through onMessage and are serialized on this object's lock while the protocol frames
 * them through the writer methods. onClose, callable from any thread, sets the closed flag and
 * closes the socket, which ends the read loop; the reading thread then sends onDisconnected at
 * most once.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fasocket.core.ConnectionHandler;
import com.zaltatro.fanxing.allinone.base.fasocket.core.EventListener;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.FxProtocol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A TCP connection that the channel drives: onOpen connects and starts reading on its own thread,
 * onMessage writes one payload in the protocol's framing, onClose closes. The listener hears
 * onConnected, each message read (onResult), errors, and onDisconnected once at the end.
 */
public class IoSocket implements ConnectionHandler, SocketReader, SocketWriter {

    private static final String TAG = "IoSocket";

    private final String host;
    private final int port;
    private final int timeout;
    private final FxProtocol protocol;
    private final EventListener listener;

    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private volatile boolean closed;
    /**
     * Guarded by this object's lock so the listener hears onDisconnected at most once.
     */
    private boolean disconnectedSent;

    public IoSocket(String host, int port, int timeout, FxProtocol protocol, EventListener listener) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.protocol = protocol;
        this.listener = listener;
    }

    @Override
    public void onOpen() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection();
            }
        }, "IoSocket-" + host + ":" + port);
        thread.setDaemon(true);
        thread.start();
    }

    private void runConnection() {
        try {
            Socket s = new Socket();
            // The socket is published under the lock so an onClose during connect can close it; if
            // close came first the thread returns, and the finally block still sends the
            // disconnect.
            synchronized (this) {
                if (closed) {
                    return;
                }
                socket = s;
            }
            // A timeout of zero or less falls back to 10 000 ms, so timeout 0 waits up to 10 s for
            // the connect.
            s.connect(new InetSocketAddress(host, port), timeout > 0 ? timeout : 10000);
            // Disables Nagle's algorithm so small frames go out without delay.
            s.setTcpNoDelay(true);
            in = new BufferedInputStream(s.getInputStream());
            out = new BufferedOutputStream(s.getOutputStream());
            listener.onConnected();
            // A read blocked when onClose runs ends instead with an IOException once the socket is
            // closed.
            while (!closed) {
                Message2 message = protocol.read(this);
                listener.onResult(message);
            }
        } catch (IOException e) {
            // An exception after onClose is the expected result of closing the socket, so it is
            // neither logged nor reported.
            if (!closed) {
                LiveLog.warn(TAG, "connection " + host + ":" + port + " ended: " + e);
                listener.onError(e);
            }
        } finally {
            // Closes the socket even when the loop ended on a failure, before the single
            // disconnect notice.
            onClose();
            notifyDisconnected();
        }
    }

    private synchronized void notifyDisconnected() {
        if (!disconnectedSent) {
            disconnectedSent = true;
            listener.onDisconnected();
        }
    }

    /**
     * A payload that can't go out, as before connecting, is reported to the listener.
     */
    @Override
    public void onMessage(ByteBuffer bytes) {
        if (bytes == null) {
            return;
        }
        try {
            synchronized (this) {
                if (out == null || closed) {
                    throw new IOException("socket not connected");
                }
                // Held under the lock so two writers can't interleave a length prefix and its
                // payload; the duplicate leaves the caller's buffer position unchanged.
                protocol.write(this, bytes.duplicate());
            }
        } catch (IOException e) {
            listener.onError(e);
        }
    }

    @Override
    public void onClose() {
        Socket s;
        synchronized (this) {
            // The flag and socket are read together under the lock, so runConnection can't publish
            // a socket that this call misses.
            closed = true;
            s = socket;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    // SocketReader over the connection's input.

    @Override
    public int read(ByteBuffer buffer) throws IOException {
        return read(buffer, buffer.position(), buffer.remaining());
    }

    @Override
    public int read(ByteBuffer buffer, int offset, int length) throws IOException {
        // Reads at most length bytes and may return fewer; n is -1 at the stream's end, in which
        // case the buffer is left as it was.
        byte[] chunk = new byte[length];
        int n = in.read(chunk, 0, length);
        if (n > 0) {
            buffer.position(offset);
            buffer.put(chunk, 0, n);
        }
        return n;
    }

    /**
     * A text frame: a 4-byte length, then that many UTF-8 bytes.
     */
    @Override
    public String readString() throws IOException {
        byte[] length = readBytes(4);
        // The length is big-endian, as ByteBuffer reads by default: bytes 00 00 00 05 give 5.
        int n = ByteBuffer.wrap(length).getInt();
        if (n < 0) {
            throw new IOException("bad frame length " + n);
        }
        return new String(readBytes(n), Charset.forName("UTF-8"));
    }

    private byte[] readBytes(int n) throws IOException {
        byte[] bytes = new byte[n];
        int read = 0;
        // One read may return fewer bytes than asked, so it loops until n have arrived.
        while (read < n) {
            int r = in.read(bytes, read, n - read);
            if (r < 0) {
                throw new EOFException();
            }
            read += r;
        }
        return bytes;
    }

    // SocketWriter over the connection's output.

    @Override
    public void write(ByteBuffer buffer) throws IOException {
        write(buffer, buffer.position(), buffer.remaining());
    }

    @Override
    public void write(ByteBuffer buffer, int offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        // Reads through a duplicate so the caller's buffer keeps its position; offset and length
        // pick the bytes.
        ByteBuffer view = buffer.duplicate();
        view.position(offset);
        view.get(bytes);
        out.write(bytes);
    }

    @Override
    public void flush() throws IOException {
        // The output is buffered, so nothing reaches the socket until this runs; the protocol's
        // write calls it after each frame.
        out.flush();
    }
}
