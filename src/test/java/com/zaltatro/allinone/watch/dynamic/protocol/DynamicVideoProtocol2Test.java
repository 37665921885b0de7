/*
 * Runs DynamicVideoProtocol2.fetchVideoListByStatus against a LocalServer on the list path, then
 * checks the query that was sent and the answer as parsed.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.app.Application;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A star's highlight list by publish status: the star, status and page asked for go to the server,
 * and its answer reaches the caller as the page of posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicVideoProtocol2Test {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/fxservice/offline_content/excellent/video/myList");
        // Two posts and hasNext 1 are the values the test reads back; publishLimit is sent but not
        // checked.
        server.answer = "{\"hasNext\":1,\"publishLimit\":5,\"list\":[{\"id\":\"d1\"},{\"id\":\"d2\"}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStarsHighlightPageReachesTheCallerAsTheServerSentIt() {
        // The AtomicReference lets the callback hand its result to the test thread, which reads it
        // only after await(answer).
        final AtomicReference<DynamicsDetailEntity> answer = new AtomicReference<>();
        DynamicVideoProtocol2.fetchVideoListByStatus(55L, 2, 3, new NetworkCallbacks.RequestCallback<DynamicsDetailEntity>() {
            @Override
            public void onSuccess(DynamicsDetailEntity data) {
                answer.set(data);
            }
        });
        await(answer);
        String query = server.query;
        // The arguments 55, 2 and 3 must show up as starKugouId, status and page, and the query
        // itself is the failure message.
        assertTrue(query, query.contains("starKugouId=55") && query.contains("status=2") && query.contains("page=3"));
        assertEquals(1, answer.get().hasNext);
        // The second post's id checks that the list keeps the server's order.
        assertEquals("d2", answer.get().list.get(1).id);
    }
}
