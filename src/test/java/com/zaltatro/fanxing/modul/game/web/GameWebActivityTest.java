/*
 * Opens the game page through the router with an H5 address, builds the activity from the Intent
 * the router recorded, and finds its web view. Commands are then sent through the bridge's
 * callFanxing, exactly as the page's script would. The first command must hide the exit button and
 * leave the page open. The second must finish the activity.
 */
package com.zaltatro.fanxing.modul.game.web;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page (route 469753287) loads its H5 address in its web container; the page's commands
 * hide the exit button (10170) and close the page (158).
 */
@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest {

    @Test
    public void theGamePageLoadsItsAddressAndObeysThePagesCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("operateH5Url", "http://127.0.0.1:8124/game.html");
        FARouterManager.getInstance().init();
        // The router returns 0 here for a route it started.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 469753287, extras));
        Intent started = shadowOf(app).getNextStartedActivity();
        // Building from the recorded Intent is what passes the operateH5Url extra to the activity.
        GameWebActivity activity = Robolectric.buildActivity(GameWebActivity.class, started).setup().get();

        WebView webView = findWebView(activity.findViewById(R.id.fa_web_container));
        assertEquals("http://127.0.0.1:8124/game.html", shadowOf(webView).getLastLoadedUrl());
        Object external = shadowOf(webView).getJavascriptInterface("external");
        // The bridge's class is not visible to the test, so its method is reached by reflection.
        Method call = external.getClass().getMethod("callFanxing", String.class);

        // show 0 is the value that must hide the exit button. The command's argument object is
        // nested under jsonStr.
        call.invoke(external, "{\"cmd\":10170,\"jsonStr\":{\"show\":0}}");
        // The bridge posts its UI work, so the main looper is idled before each check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.fa_exit_btn).getVisibility());
        assertFalse(activity.isFinishing());

        call.invoke(external, "{\"cmd\":158}");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search returning the first WebView found, or null.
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
