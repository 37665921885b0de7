/*
 * Starts a JDK HttpServer on a free local port with canned JSON for four request paths and points
 * RequestAgent at it through a system property. Each test then asks the factory for the loader of
 * one comment type and loads page 1, 20 at a time. Screen records what the loader hands back. Its
 * await pumps the Robolectric main looper until comments or a failure arrive. The test then checks
 * how that type's JSON maps onto DynamicsCommentEntity fields. tearDown clears the property and
 * stops the server, so no test reaches another's server.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity.DynamicsCommentEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment list of a dynamic's page: the loader its type picks asks the server for the page and
 * hands the comments, the total and the like state to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicsCommentLoaderTest {

    /**
     * Created fresh in setUp and stopped in tearDown for each test.
     */
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick any free port. The real port is read back after start to
        // build the base address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The MV list holds two comments, and the second replies to comment 11. Likes are not in
        // this body; they come from the separate supportState answer below.
        answer("/mfx-mv/comment/list", "{\"total\":2,\"commentList\":["
                + "{\"commentId\":11,\"commentTime\":1700000123456,\"userId\":5,\"nickName\":\"a\",\"content\":\"hi\",\"supportNum\":3},"
                + "{\"commentId\":12,\"commentTime\":1700000200000,\"userId\":6,\"nickName\":\"b\",\"content\":\"yo\","
                + "\"replyCommentId\":11,\"replyUserId\":5,\"replyNickName\":\"a\",\"replyContent\":\"hi\"}]}");
        // The short video answer uses its own field names: count and list, a string id, and a
        // nested like object. Its special_child_id "sv9" differs from the "v3" that the test
        // passes in.
        answer("/mfx-shortvideo/comment/list", "{\"count\":1,\"list\":[{\"id\":\"501\",\"special_child_id\":\"sv9\","
                + "\"user_id\":4,\"user_name\":\"d\",\"content\":\"wow\",\"addtime\":\"1700000000\","
                + "\"like\":{\"haslike\":true,\"count\":2}}]}");
        // Maps comment id to state. 11 has 1 and 12 has 0, which the MV test reads as liked and
        // not liked.
        answer("/mfx-mv/comment/supportState", "{\"11\":1,\"12\":0}");
        // Wrapped in status and data. currentPageNum 1 of totalPage 2 is what the dynamic test
        // expects to turn into hasMore true.
        answer("/platform_business_service/star_dynamic/comment/list", "{\"status\":1,\"servertime\":1,\"data\":"
                + "{\"totalNum\":1,\"totalPage\":2,\"currentPageNum\":1,\"list\":[{\"id\":31,\"kugouId\":8,"
                + "\"nickName\":\"c\",\"content\":\"nice\",\"addTime\":1600000000,\"hasLike\":true,\"likeCount\":4}]}}");
        // Started only after every context is registered in the calls above.
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    /**
     * Answers each request under path with status 200 and body, ignoring method and query.
     * HttpServer contexts match by path prefix. The length sent is the UTF-8 byte count, not the
     * character count.
     */
    private void answer(String path, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
    }

    @After
    public void tearDown() {
        // Cleared so that code run later does not build addresses against a stopped server.
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void anMvsCommentsArriveWithTheirLikesAndTotal() {
        Screen screen = new Screen();
        DynamicsCommentLoader loader = DynamicsCommentLoader.DynamicsCommentLoaderFactory.create(
                RuntimeEnvironment.getApplication(), screen, DynamicCommentType.TYPE_MV);
        // The empty braces make an anonymous subclass of PagingRequest. The request asks for page
        // 1 with 20 per page and both flags true.
        loader.loadComments("7", "99", new PagingDelegate.PagingRequest(1, 20, true, true) {
        });
        List<DynamicsCommentEntity> comments = screen.await();
        assertEquals(2, comments.size());
        assertEquals(2, screen.count);
        DynamicsCommentEntity first = comments.get(0);
        assertEquals(11, first.id);
        assertTrue("the support state marks comment 11 liked", first.hasLike);
        assertEquals(3, first.likeCount);
        // The server's 1700000123456 milliseconds become 1700000123 seconds; dividing by 1000
        // drops the 456.
        assertEquals(1700000123, first.addTime);
        // This comes from the second loadComments argument "99", not from the JSON.
        assertEquals("99", first.special_child_id);
        DynamicsCommentEntity reply = comments.get(1);
        // The supportState answer gives 0 for comment 12.
        assertFalse(reply.hasLike);
        // The reply fields come from replyNickName and replyCommentId of the second comment.
        assertEquals("a", reply.followNickName);
        assertEquals(11, reply.atId);
    }

    @Test
    public void aDynamicsCommentPageArrivesWithItsCountAndMorePages() {
        Screen screen = new Screen();
        DynamicsCommentLoader loader = DynamicsCommentLoader.DynamicsCommentLoaderFactory.create(
                RuntimeEnvironment.getApplication(), screen, DynamicCommentType.TYPE_NORMAL);
        loader.loadComments("d1", "", new PagingDelegate.PagingRequest(1, 20, true, true) {
        });
        List<DynamicsCommentEntity> comments = screen.await();
        assertEquals(1, comments.size());
        assertEquals(1, screen.count);
        // hasMore holds the last flag passed to onLoadingChanged; see Screen.
        assertTrue("page 1 of 2 leaves more to load", screen.hasMore);
        assertEquals("nice", comments.get(0).content);
        assertEquals(4, comments.get(0).likeCount);
    }

    @Test
    public void aShortVideosCommentsArriveReadyToLikeAndDelete() {
        Screen screen = new Screen();
        DynamicsCommentLoader loader = DynamicsCommentLoader.DynamicsCommentLoaderFactory.create(
                RuntimeEnvironment.getApplication(), screen, DynamicCommentType.TYPE_SHORT_VIDEO);
        loader.loadComments("d2", "v3", new PagingDelegate.PagingRequest(1, 20, true, true) {
        });
        List<DynamicsCommentEntity> comments = screen.await();
        assertEquals(1, comments.size());
        assertEquals(1, screen.count);
        DynamicsCommentEntity comment = comments.get(0);
        assertEquals(501, comment.id);
        // Taken from the comment's own special_child_id, not from the "v3" passed to loadComments.
        assertEquals("like and delete go to the comment's own video", "sv9", comment.special_child_id);
        assertTrue(comment.hasLike);
        assertEquals(2, comment.likeCount);
        // The short video time stays the string the server sent and is not converted.
        assertEquals("1700000000", comment.svAddTime);
    }

    /**
     * A callback that only records. count starts at -1, so a count the loader never reports fails
     * the equality checks. failure keeps the code and message of the last failed load.
     */
    private static class Screen implements DynamicsCommentLoader.DynamicsCommentCallback {
        final AtomicReference<List<DynamicsCommentEntity>> loaded = new AtomicReference<>();
        int count = -1;
        boolean hasMore;
        String failure;

        /**
         * Polls for up to 10 seconds. Each round idles the main looper so callbacks posted to it
         * run, then sleeps 20 ms so the HTTP thread can progress. It stops early on comments or a
         * failure; an interrupt just ends the loop. The assertion message carries the failure
         * text, so a server error shows up in the report.
         */
        List<DynamicsCommentEntity> await() {
            long end = System.currentTimeMillis() + 10000;
            while (loaded.get() == null && failure == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
            assertNotNull("no comments reached the screen (" + failure + ")", loaded.get());
            return loaded.get();
        }

        @Override
        public boolean isFinishing2() {
            return false;
        }

        @Override
        public void onCommentsLoaded(List<DynamicsCommentEntity> comments, boolean isFirstPage) {
            loaded.set(comments);
        }

        @Override
        public void onCommentCountChanged(int count) {
            this.count = count;
        }

        @Override
        public void onCommentsFailed(int code, String msg, boolean isFirstPage) {
            failure = code + " " + msg;
        }

        @Override
        public void onLikeResult(boolean success, boolean liked, DynamicsCommentEntity likedComment) {
        }

        @Override
        public void onDeleteResult(boolean success, int code) {
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            hasMore = loading;
        }
    }
}
