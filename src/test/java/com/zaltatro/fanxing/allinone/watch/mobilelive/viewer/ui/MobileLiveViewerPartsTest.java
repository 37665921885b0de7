package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A mobile room of a list opens, through the room router, in the live room page, which creates the
 * viewer's parts of a mobile room over the room's layout.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveViewerPartsTest {
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;
    private String widgetUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        widgetUrl = RoomHangActDelegate.widgetUrl;
        server.answer = "{\"liveType\":2,\"mobileLiveRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        ConfigProvider.update(new JSONObject().put("fx_self_portrait_h5_url", "http://localhost/portrait.html"));
    }

    @After
    public void tearDown() {
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        server.stop();
        RoomHangActDelegate.widgetUrl = widgetUrl;
        ConfigProvider.clear();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /** Enters the mobile room through the router from a list page and opens the page it starts. */
    private FALiveRoomInOneActivity enterMobileRoom(int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomType(true)
                .setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        return room.get();
    }

    private static View idleUntilFound(Activity page, int id) {
        long end = System.currentTimeMillis() + 10000;
        while (page.findViewById(id) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page.findViewById(id);
    }

    /**
     * Once the room is entered, the self-portrait pendant asks which portraits the star's room
     * shows; with some, it loads its page (marked as the viewer's first time) into its web view.
     */
    @Test
    public void theSelfPortraitPendantLoadsItsPageWhenTheRoomShowsPortraits() {
        server.answers.put("/mfx/selfportrait/showList", "{\"content\":{\"list\":[{\"portraitId\":5}]}}");
        FALiveRoomInOneActivity page = enterMobileRoom(1002);

        FAWebView webView = (FAWebView) idleUntilFound(page, R.id.self_portrait_web_view);
        assertNotNull("the pendant's page was not loaded", webView);
        assertTrue(server.query, server.query.contains("isFirstEnter=1"));
        String url = shadowOf((android.webkit.WebView) webView.getInnerView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost/portrait.html") && url.contains("isFirstTime=1"));
        assertEquals(View.GONE, page.findViewById(R.id.self_portrait_layout).getVisibility());
    }

    /** A room that shows no portraits leaves the pendant out. */
    @Test
    public void noPendantWhenTheRoomShowsNoPortraits() {
        server.answers.put("/mfx/selfportrait/showList", "{\"content\":{\"list\":[]}}");
        FALiveRoomInOneActivity page = enterMobileRoom(1002);

        long end = System.currentTimeMillis() + 3000;
        while (!"/mfx/selfportrait/showList".equals(server.path) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/mfx/selfportrait/showList", server.path);
        assertNull(page.findViewById(R.id.self_portrait_web_view));
    }

    /**
     * Once the room is entered, the hang-out activity widget loads its page (the configured widget
     * address with the app's parameters); it stays hidden until the page says it shows (its 2401).
     */
    @Test
    public void theHangOutWidgetLoadsItsPageAndShowsWhenThePageSaysSo() throws Exception {
        // The widget's address, which the class reads from the configuration as it loads.
        RoomHangActDelegate.widgetUrl = "http://localhost/widget.html";
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        FAWebView widget = (FAWebView) page.findViewById(R.id.fa_mobile_live_hang_act_web_view);
        WebView inner = (WebView) widget.getInnerView();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(inner).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadowOf(inner).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost/widget.html?") && url.contains("appId="));
        assertEquals(0f, widget.getAlpha(), 0f);

        Object receiver = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Class.forName("android.webkit.JsResult$ResultReceiver")}, (proxy, method, args) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(Class.forName("android.webkit.JsResult$ResultReceiver"), receiver));
        assertTrue(shadowOf(inner).getWebChromeClient().onJsPrompt(inner, url,
                "fanxing2://send.message/?{\"cmd\":2401}", "", result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, widget.getAlpha(), 0f);
        assertEquals(View.VISIBLE, widget.getVisibility());
    }
}
