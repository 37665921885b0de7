/*
 * Builds a PluginRegistry over a BridgeRuntime whose loadUrl records scripts instead of running
 * them. Its BridgeConfig offers the scheme tmedc, the host bridge, no plugin classes and the
 * single event loginStateChange. A subscription URL is handled and answered with a global
 * callback. A later host event is sent to the page as an event callback. A subscription to an
 * event not offered is refused and adds no script. The list's size after each step shows exactly
 * how many scripts each step produced.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An NFT page subscribes to a host event through the bridge URL and gets its callback; the event
 * then reaches the page, and events the host does not offer are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginRegistryTest {

    @Test
    public void aPageSubscribesToAnEventAndReceivesIt() throws Exception {
        // A real activity window is needed so the view can run posted work.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> scripts = new ArrayList<>();
        // The page's view is in the window, so a callback posted to it runs when the looper idles.
        View page = new View(activity);
        activity.setContentView(page);
        // Each script the bridge would run on the page goes into scripts, in order, so the asserts
        // can read back what was sent.
        BridgeRuntime<View> runtime = new BridgeRuntime<View>(page, activity, null) {
            @Override
            public void loadUrl(String url) {
                scripts.add(url);
            }

            @Override
            public String getUrl() {
                return "https://nft.page/index.html";
            }
        };
        PluginRegistry registry = new PluginRegistry(runtime, new BridgeConfig() {
            @Override
            public String getScheme() {
                return "tmedc";
            }

            @Override
            public String getHost() {
                return "bridge";
            }

            @Override
            public Map<String, Class<? extends BaseEventPlugin>> getPluginClasses() {
                return Collections.emptyMap();
            }

            @Override
            public Set<String> getEventNames() {
                return Collections.singleton("loginStateChange");
            }
        });

        String on = "tmedc://bridge/event/on?params="
                + URLEncoder.encode("{\"event\":\"loginStateChange\"}", "UTF-8") + "#cb7";
        assertTrue(registry.isAppUrl(on));
        assertTrue(registry.handleUri(on));
        // The callback is posted, so the looper is idled before counting scripts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scripts.size());
        // The reply runs execGlobalCallback with the callback id from the URL fragment and a code
        // of 0.
        assertTrue(scripts.get(0), scripts.get(0).contains("execGlobalCallback(\"cb7\",{\"code\":0"));

        // After the subscription, a host event with login 1 should produce exactly one more script
        // carrying that data.
        registry.handleEvent("loginStateChange", new JSONObject().put("login", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, scripts.size());
        assertTrue(scripts.get(1), scripts.get(1).contains("execEventCallback(\"loginStateChange\""));
        assertTrue(scripts.get(1), scripts.get(1).contains("\"login\":1"));

        String unknown = "tmedc://bridge/event/on?params="
                + URLEncoder.encode("{\"event\":\"pay\"}", "UTF-8") + "#cb8";
        // pay is not among the offered event names, so the URL is rejected and no third script is
        // recorded.
        assertFalse(registry.handleUri(unknown));
        assertEquals(2, scripts.size());
    }
}
