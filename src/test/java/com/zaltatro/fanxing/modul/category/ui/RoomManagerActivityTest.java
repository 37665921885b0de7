/*
 * Drives the room manager page end to end against a LocalServer that gives every path a default
 * answer and, per test, specific bodies keyed by path. The manager list address comes from
 * ConfigProvider, which setUp fills and tearDown clears, so a test that clears it earlier sees the
 * list fail. The first test follows the intent the account helper starts, marks it as the star's
 * and lets the page load. It then taps the cancel label, which it finds by walking the view tree.
 */
package com.zaltatro.fanxing.modul.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The room managers page opens as the mine page's manager entry opens it, lists the managers from
 * the configured address, and cancels one through SetRoomManagerRequest.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerActivityTest {

    /**
     * Rooted at "/", so it answers every path; answers maps a path to its body, and requests keeps
     * a recorded request string per path for the assertions.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Default body for any path without its own entry in answers, such as the cancel call.
        server.answer = "{\"status\":1,\"data\":{}}";
        // The page takes the manager list address from this key; the first test registers the
        // answer for its path, /managers.
        ConfigProvider.update(new JSONObject().put("api.fx.userspace.room_manager.manager_list", "https://fx.example/managers"));
    }

    @After
    public void tearDown() {
        // Cleared after each test so the address does not carry into the next one.
        ConfigProvider.clear();
        server.stop();
    }

    @Test
    public void theHostSeesTheManagersAndCancelsOne() {
        server.answers.put("/managers", "{\"data\":{\"list\":[{\"kugouId\":41,\"nickName\":\"Ann\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        AccountJumpHelper.showManagerUserActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomManagerActivity.class.getName(), intent.getComponent().getClassName());
        // Set on the helper's own intent before the page is built from it, so the page opens as
        // the star's.
        intent.putExtra("key_is_star", true);

        RoomManagerActivity page = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The list answer has a single manager, kugouId 41 named Ann.
        MainFramePagesTest.awaitText("Ann", root);

        findText(root, "取消房管").performClick();
        // With its only manager cancelled, the list shows its empty text, and the cancel request's
        // recorded body carries the id 41.
        MainFramePagesTest.awaitText("暂无内容", root);
        assertTrue(server.requests.get("/fxservice/userspace/roommanager/cancelV2").contains("41"));
    }

    @Test
    public void withoutAConfiguredAddressTheListFails() {
        // Without the address the page ends on its load-failure text rather than a list.
        ConfigProvider.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaveSeenActivity.class);
        intent.setAction("com.zaltatro.fanxing.ACTION_MANAGER");
        HaveSeenActivity page = Robolectric.buildActivity(HaveSeenActivity.class, intent).setup().get();
        MainFramePagesTest.awaitText("加载失败，请稍后重试", page.getWindow().getDecorView());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; it returns
     * null when none matches, so a missing label ends the click in a NullPointerException.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
