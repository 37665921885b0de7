/*
 * Initializes NftManager, subscribes a recorded page to the loginState event through a
 * BridgeEngine, and then stores and clears a login through LoginHelper. Storing tokens sends the
 * page state "1" and keeps the music id and expiry in LoginPrefs. Clearing sends state "0" and
 * empties the stored id. The subscription's own reply is dropped from the list, so the two login
 * events are at indexes 0 and 1. The engine is destroyed in finally, even when an assert fails.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.login;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.tmeland.nft.NftManager;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeEngine;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core.BridgeRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A TMELand page that listens for the login state hears it when the login's tokens are stored, and
 * the stored tokens are what a later start reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginHelperTest {

    @Test
    public void storedLoginReachesThePageAndIsKept() throws Exception {
        // NftManager must be initialized before the engine and LoginHelper are used.
        NftManager.init((Application) RuntimeEnvironment.getApplication(), "app", "nft");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> scripts = new ArrayList<>();
        View page = new View(activity);
        activity.setContentView(page);
        // The runtime records each script the engine would run in scripts.
        BridgeEngine engine = new BridgeEngine(new BridgeRuntime<View>(page, activity, null) {
            @Override
            public void loadUrl(String url) {
                scripts.add(url);
            }

            @Override
            public String getUrl() {
                return "https://nft.page/index.html";
            }
        });
        try {
            // The event is subscribed through the tmedc scheme with the host qq.com and the
            // callback id cb1.
            assertTrue(engine.dispatch("tmedc://qq.com/event/on?params="
                    + URLEncoder.encode("{\"event\":\"loginState\"}", "UTF-8") + "#cb1"));
            shadowOf(Looper.getMainLooper()).idle();
            // The subscription's reply is cleared so only login events are counted below.
            scripts.clear();

            // A login with music id m1, key k1, refresh key r1, login type 2 and expiry 99.
            LoginInfo info = new LoginInfo();
            info.setMusicId("m1");
            info.setMusicKey("k1");
            info.setRefreshKey("r1");
            info.setLoginType(2);
            info.setTokenExpires(99L);
            LoginHelper.INSTANCE.updateTokenInfo(info);
            shadowOf(Looper.getMainLooper()).idle();

            // Storing the tokens must produce exactly one loginState event with state "1", and
            // LoginPrefs must return the stored id and expiry.
            assertEquals(1, scripts.size());
            assertTrue(scripts.get(0), scripts.get(0).contains("execEventCallback(\"loginState\""));
            assertTrue(scripts.get(0), scripts.get(0).contains("\"state\":\"1\""));
            assertEquals("m1", LoginPrefs.INSTANCE.getMusicId());
            assertEquals(99L, LoginPrefs.INSTANCE.getTokenExpires());

            // Clearing sends state "0" as the second script and leaves an empty music id in
            // LoginPrefs.
            LoginHelper.INSTANCE.clearTokenInfo();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(scripts.get(1), scripts.get(1).contains("\"state\":\"0\""));
            assertEquals("", LoginPrefs.INSTANCE.getMusicId());
        } finally {
            engine.destroy();
        }
    }
}
