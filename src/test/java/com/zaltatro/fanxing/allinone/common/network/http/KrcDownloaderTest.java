/*
 * Tests KrcDownloader.download against LocalServer, a helper whose answer field the tests fill
 * with the reply text and whose query field they read back. Each test sets the answer, calls
 * download with a keyword, a duration and a hash, then waits on the AtomicReference filled by
 * recording. It then checks what the server was sent and what the callback received.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import android.util.Base64;

import com.zaltatro.fanxing.allinone.adapter.network.IFAKrcProtocol;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lyric of a song: its keyword, length and hash go to the server, and the answer's decoded
 * bytes, format and id reach the callback; a refusal reaches onFailure with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class KrcDownloaderTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // The helper serves on the root path, so whatever path the downloader uses reaches it.
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lyricBytesAndFormatReachTheCallback() throws Exception {
        // The lyric is sent Base64-encoded with NO_WRAP, so the content holds no line breaks; the
        // callback should get the original bytes back.
        String content = Base64.encodeToString("[00:01]la".getBytes("UTF-8"), Base64.NO_WRAP);
        // A status of 1 marks success; "lrc" is expected to come through as the ContentType named
        // lrc, and fxKugouId 77 as the id.
        server.answer = "{\"status\":1,\"data\":{\"content\":\"" + content + "\",\"fmt\":\"lrc\",\"fxKugouId\":\"77\"}}";
        AtomicReference<Object> result = new AtomicReference<>();
        new KrcDownloader().download("A - B", 180000L, "abc", recording(result));
        await(result);

        // The query is passed as the failure message, so a failed check shows exactly what was
        // sent.
        assertTrue(server.query, server.query.contains("hash=abc"));
        assertTrue(server.query, server.query.contains("duration=180000"));
        // The expected string follows recording's form of format, id and text: "lrc", "77" and the
        // decoded "[00:01]la".
        assertEquals("lrc 77 [00:01]la", result.get());
    }

    @Test
    public void refusalReachesOnFailure() {
        // A status of 0 with an errorcode and a msg; the callback should receive 1201 and "none".
        server.answer = "{\"status\":0,\"errorcode\":1201,\"msg\":\"none\"}";
        AtomicReference<Object> result = new AtomicReference<>();
        new KrcDownloader().download("B", 1000L, "h", recording(result));
        await(result);
        assertEquals("fail 1201 none", result.get());
    }

    /**
     * Turns either callback path into one string, so a single assertEquals checks the format, id
     * and text, or the code and message.
     */
    private static IFAKrcProtocol.KrcCallback recording(final AtomicReference<Object> result) {
        return new IFAKrcProtocol.KrcCallback() {
            @Override
            public void onSuccess(byte[] data, IFAKrcProtocol.ContentType type, String id) {
                // new String uses the platform default charset; the ASCII lyric used here decodes
                // the same under it.
                result.set(type.name() + " " + id + " " + new String(data));
            }

            @Override
            public void onFailure(int code, String message) {
                result.set("fail " + code + " " + message);
            }
        };
    }
}
