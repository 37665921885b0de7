package com.zaltatro.fanxing.modul.absdressup.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.absdressup.entity.UserDressInfo;
import com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;

/**
 * The dress-up panel saves what the user put on: Flutter's save goes to the server as the dresses'
 * JSON, and once it is taken the kept dress-up wears the saved clothes.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAvatarFlutterPageTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
        DressInfoManager.getInstance().setMyDressInfo(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savingSendsTheDressesAndKeepsThemOnceTaken() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1}";
        DressInfoManager.getInstance().setMyDressInfo(new UserDressInfo());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<String> saving = new AtomicReference<>();
        GiftAvatarFlutterPage page = new GiftAvatarFlutterPage(activity, new Listener() {
            @Override
            public void hideSaving() {
                saving.set("hidden");
            }
        });
        page.onShow();

        Field viewField = page.getClass().getSuperclass().getDeclaredField("flutterView");
        viewField.setAccessible(true);
        Field handlers = FlutterView.class.getDeclaredField("mMethodHandlers");
        handlers.setAccessible(true);
        MethodChannel.MethodCallHandler handler = ((Map<String, MethodChannel.MethodCallHandler>) handlers
                .get(viewField.get(page))).get("flutter.fanxing.zaltatro.com/gift_avatar");
        String data = "{\"dresses\":[{\"id\":\"77\",\"type\":2,\"subType\":5}]}";
        handler.onMethodCall(new MethodCall("on_save_changed", data), new Listener());

        LocalServer.await(saving);
        assertEquals("/revenue/specialGift/dressGift/save", server.path);
        assertEquals(data, server.body);
        assertEquals(1, DressInfoManager.getInstance().getDressInfo().getDresses().size());
    }

    /** The page's listener and Flutter's result, each answering nothing. */
    private static class Listener implements GiftAvatarFlutterPage.DressUpListener, MethodChannel.Result {
        public void showSaving() {
        }

        public void hideSaving() {
        }

        public void onItemTakenOff(boolean isSuite, int type, int subType) {
        }

        public void onItemChanged(boolean isSuite, ArrayList<HashMap<String, Object>> items) {
        }

        public void setPanelHeight(int panelHeight) {
        }

        public void onTagChanged(int focusPart, int focusHeight) {
        }

        public void onDressInfoUpdated() {
        }

        public boolean onBackPressed() {
            return false;
        }

        public void success(Object result) {
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        public void notImplemented() {
        }
    }
}
