/*
 * Runs its own JDK HttpServer on a free localhost port and points RequestAgent at it through a
 * system property, which tearDown clears. The handler records the raw query and body of the
 * likeList request, answers with an empty list and counts down a one-shot latch. The test calls
 * the fragment's failure callback directly, walks the tree for the paging state view, taps it and
 * waits up to ten seconds on the latch.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The like list of a dynamic: when its page fails, the list's state view shows the failure, and a
 * tap on it asks the server for the list again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicLikeFragmentRetryTest {

    private HttpServer server;
    /**
     * One count: the first likeList request releases the wait.
     */
    private final CountDownLatch asked = new CountDownLatch(1);
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String query;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/platform_business_service/star_dynamic/v3/likeList", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The \\A delimiter makes next() read the whole body as one token; an empty body
                // leaves hasNext false and adds nothing.
                java.util.Scanner body = new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                // Query and body are joined, so dynamicId is found whichever of them carries it.
                query = exchange.getRequestURI().getRawQuery() + " " + (body.hasNext() ? body.next() : "");
                byte[] bytes = "{\"status\":1,\"data\":{\"hasNext\":false,\"total\":0,\"list\":[]}}".getBytes("UTF-8");
                // The length is the byte count of the UTF-8 answer, not its character count.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                // Closing the body completes the exchange.
                os.close();
                // Counted down only after the answer has been written.
                asked.countDown();
            }
        });
        server.start();
        // RequestAgent sends its requests to this port while the property is set.
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void aTapOnTheFailedListAsksForItAgain() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicLikeFragment fragment = new DynamicLikeFragment();
        Bundle args = new Bundle();
        args.putLong("kugouId", 7L);
        args.putString("dynamicId", "d1");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Reports a failure straight to the fragment; the idle after it lets the view update.
        fragment.onLikeListFailed(true, 0, "");
        shadowOf(Looper.getMainLooper()).idle();

        PagingDelegate.EmptyView stateView = find(fragment.getView());
        assertNotNull("the failure shows in the list's state view", stateView);
        assertEquals(View.VISIBLE, stateView.getVisibility());
        stateView.performClick();

        assertTrue("the list is asked for again", asked.await(10, TimeUnit.SECONDS));
        // The repeated request is for dynamic d1, the fragment's argument.
        assertTrue(query, query.contains("dynamicId=d1"));
    }

    /**
     * Depth-first search for the first EmptyView; null when the tree holds none, which the
     * assertNotNull then reports.
     */
    private static PagingDelegate.EmptyView find(View view) {
        if (view instanceof PagingDelegate.EmptyView) {
            return (PagingDelegate.EmptyView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PagingDelegate.EmptyView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
