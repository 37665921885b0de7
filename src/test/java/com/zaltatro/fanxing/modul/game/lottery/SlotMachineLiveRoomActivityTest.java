/*
 * Opens the slot machine page through the router with a machine id and an H5 address, then builds
 * the activity from the Intent the router started. It checks three things: the web view loaded
 * that address, a request with star_kid=5566 reached the local server, and the JavaScript bridge's
 * callFanxing closes the page. findWebView searches the content view tree for the web view.
 */
package com.zaltatro.fanxing.modul.game.lottery;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The slot machine page (route 276477263) loads its game in the web view, asks for the machine's
 * stream under the machine's id, and closes on the game's close command (158).
 */
@RunWith(RobolectricTestRunner.class)
public class SlotMachineLiveRoomActivityTest {
    /**
     * Made in setUp and stopped in tearDown, so each test has its own server.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Registered on the root path. query stays null until a request arrives and is then read
        // by the polling loop below.
        server = new LocalServer("/");
        server.answer = "{\"status\":0,\"errorcode\":1}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMachinePageLoadsTheGameAndTheMachinesStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("machineId", "5566");
        extras.putString("operateH5Url", "http://127.0.0.1:8124/push_coin.html");
        // The router is initialised before the route is looked up.
        FARouterManager.getInstance().init();
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 276477263, extras));
        // Robolectric records the started Intent instead of launching it. Building the activity
        // from that Intent is what delivers the extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        SlotMachineLiveRoomActivity activity = Robolectric.buildActivity(SlotMachineLiveRoomActivity.class, started).setup().get();

        WebView webView = findWebView(activity.findViewById(R.id.fa_web_container));
        assertEquals("http://127.0.0.1:8124/push_coin.html", shadowOf(webView).getLastLoadedUrl());
        // Waits up to 100 rounds of 50 ms, about 5 seconds. Each round idles the main looper until
        // the server has seen a query.
        for (int i = 0; i < 100 && server.query == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the machine's stream was not asked for", server.query);
        // The query itself is the message, so a failing run shows what was actually sent.
        assertTrue(server.query, server.query.contains("star_kid=5566"));

        // The bridge object's class is not visible to the test, so callFanxing is found and
        // invoked by reflection under the name "external".
        Object external = shadowOf(webView).getJavascriptInterface("external");
        Method call = external.getClass().getMethod("callFanxing", String.class);
        call.invoke(external, "{\"cmd\":158}");
        // Runs the work the bridge posted to the main looper before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView found, or null if the subtree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
