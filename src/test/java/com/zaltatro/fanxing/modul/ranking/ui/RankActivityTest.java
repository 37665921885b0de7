package com.zaltatro.fanxing.modul.ranking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rank page opens as the home page opens it, picks the first area of the area list and shows
 * that city's lord rank; a tap on a row enters the star's room.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":6,\"nickName\":\"Ivy\"}}";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        ConfigProvider.update(new JSONObject().put("area_rank_enabled", JSONObject.NULL));
    }

    @Test
    public void thePageShowsTheRankOfThePickedAreaAndEntersARoom() {
        server.answers.put("/platform_rank/rank/hour/getAreaListV2",
                "{\"data\":{\"list\":[{\"areaId\":7,\"areaName\":\"south\"},{\"areaId\":8,\"areaName\":\"north\"}]}}");
        server.answers.put("/mfx/city/cityLord/rankList",
                "{\"data\":{\"list\":[{\"roomId\":5,\"kugouId\":6,\"nickName\":\"Ivy\",\"cost\":12}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // The rank page's route (1106) asks for type 0.
        AccountJumpHelper.openRankPage(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), intent.getComponent().getClassName());

        RankActivity page = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        MainFramePagesTest.awaitText("Ivy", root);
        assertTrue(server.requests.get("/mfx/city/cityLord/rankList").contains("cityId=7"));
        MainFramePagesTest.awaitText("south", root);

        ListView list = findList(root);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent room = null;
        long end = System.currentTimeMillis() + 10000;
        while (room == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            room = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(room);
        assertEquals("5", room.getStringExtra("KEY_ROOMID"));
    }

    @Test
    public void theHomeTopBarsTypeSixShowsTheHourRank() throws Exception {
        ConfigProvider.update(new JSONObject().put("area_rank_enabled", 0));
        server.answer = "{\"status\":1,\"data\":{\"list\":[{\"kugouId\":7,\"roomId\":70,\"nickName\":\"Ann\",\"cost\":900}]}}";
        Application app = RuntimeEnvironment.getApplication();
        AccountJumpHelper.openRankPage(app, 6, false);
        Intent intent = shadowOf(app).getNextStartedActivity();

        RankActivity page = Robolectric.buildActivity(RankActivity.class, intent).setup().visible().get();
        MainFramePagesTest.awaitText("Ann", page.getWindow().getDecorView());
        assertNotNull(page.findViewById(R.id.fx_hour_rank_list));
        assertTrue(server.path, server.path.endsWith("getHourlyrankCountryListInRoom"));
        assertNull(server.requests.get("/mfx/city/cityLord/rankList"));
    }

    @Test
    public void aLinksRankTypeSixShowsTheHourRank() {
        Application app = RuntimeEnvironment.getApplication();
        FxCoreLiveActivity.openFAPage(app, Uri.parse("fanxing://fanxing.example/?action=openFAPageId&FAPageId=845117442&RANK_TYPE_EXTRA=6"));
        Intent intent = shadowOf(app).getNextStartedActivity();

        RankActivity page = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        assertNotNull(page.findViewById(R.id.fx_hour_rank_list));
    }

    @Test
    public void aFailedRankShowsTheFailureAndAnEmptyOneSaysSo() {
        server.answers.put("/platform_rank/rank/hour/getAreaListV2",
                "{\"data\":{\"list\":[{\"areaId\":7,\"areaName\":\"south\"},{\"areaId\":8,\"areaName\":\"north\"}]}}");
        server.answers.put("/mfx/city/cityLord/rankList", "not json");
        RankActivity page = Robolectric.buildActivity(RankActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        MainFramePagesTest.awaitText("加载失败，请稍后重试", root);

        server.answers.put("/mfx/city/cityLord/rankList", "{\"data\":{\"list\":[]}}");
        // The picked area's title opens the area list.
        findText(root, "south").performClick();
        MainFramePagesTest.awaitText("north", root);
        ((View) findText(root, "north").getParent()).performClick();
        MainFramePagesTest.awaitText("暂无内容", root);
        assertTrue(server.requests.get("/mfx/city/cityLord/rankList").contains("cityId=8"));
    }

    @Test
    public void theRulesShowOnTheFirstVisitOnlyAndWhenAsked() {
        server.answers.put("/platform_rank/rank/hour/getAreaListV2", "{\"data\":{\"list\":[]}}");
        Robolectric.buildActivity(RankActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.reset();
        RankActivity again = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        findText(again.getWindow().getDecorView(), "规则").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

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

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
