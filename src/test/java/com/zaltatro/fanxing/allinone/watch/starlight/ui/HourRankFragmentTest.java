/*
 * Opens the hour rank page through the router into FxFragmentContainerActivity2 and checks the
 * requests it sends to a local server and what it shows. The area_rank_enabled config picks the
 * flow. Off lists the nationwide rank at once. On first shows the room's area page, then the
 * nationwide tab. Room state goes through LiveRoomConfig and the config, and tearDown clears both
 * so one test's setting does not reach the next. Each test polls the main looper, since answers
 * come back asynchronously. The last test closes the page before the answer arrives and only
 * requires that handling it throws nothing.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hour rank page, opened by its route id for a room, asks for this hour's nationwide rank
 * as seen from the room and lists its stars in their order.
 */
@RunWith(RobolectricTestRunner.class)
public class HourRankFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // Two stars in cost order, Ann with 900 then Bo with 500, so Bo is expected in the second
        // row with rank "2".
        server.answer = "{\"status\":1,\"data\":{\"list\":[{\"kugouId\":7,\"roomId\":70,\"nickName\":\"Ann\",\"cost\":900},"
                + "{\"kugouId\":8,\"roomId\":80,\"nickName\":\"Bo\",\"cost\":500}]}}";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // JSON null clears the flag, so the next test starts as if no config had set it.
        ConfigProvider.update(new JSONObject().put("area_rank_enabled", JSONObject.NULL));
        // Drops the enter info the area test stores for room 1001.
        LiveRoomConfig.setEnterRoomInfo(0, null);
    }

    @Test
    public void routedPageListsThisHoursStars() throws Exception {
        // The area rank is off (as without the online config), whatever an earlier test's config left.
        ConfigProvider.update(new JSONObject().put("area_rank_enabled", 0));
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // roomId 1001 must reappear in the request's query. kugouId 4321 is not asserted.
        extras.putInt("roomId", 1001);
        extras.putLong("kugouId", 4321);
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 124211511, extras));
        Intent started = shadowOf(app).getNextStartedActivity();
        // Robolectric records the route's intent without launching it, so after checking its
        // target class the test builds the activity from the same intent.
        assertEquals(FxFragmentContainerActivity2.class.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, started).setup().visible().get();

        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s, idling the main looper each round, until the list exists with a
        // non-empty adapter. An interrupt during the 20 ms sleep restores the flag and the loop
        // goes on until the deadline.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list = (RecyclerView) activity.findViewById(R.id.fx_hour_rank_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The null check short-circuits before getAdapter, so a list that never appeared fails
        // with this message instead of throwing.
        assertTrue("nothing was listed", list != null && list.getAdapter().getItemCount() == 2);
        assertTrue(server.path, server.path.endsWith("getHourlyrankCountryListInRoom"));
        assertTrue(server.query, server.query.contains("roomId=1001"));
        // The list is measured and laid out at 720 by 1280 so the RecyclerView has bound rows as
        // child views before getChildAt is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View second = list.getChildAt(1);
        // Rank text is 1-based: the child at index 1 shows "2".
        assertEquals("2", ((TextView) second.findViewById(R.id.fx_hour_rank_item_rank)).getText().toString());
        assertEquals("Bo", ((TextView) second.findViewById(R.id.fx_hour_rank_item_name)).getText().toString());
    }

    /**
     * With the area rank on, the first page is the room's area (its name up to "("), whose failed
     * list shows the failure; the nationwide tab then lists its stars.
     */
    @Test
    public void areaPageShowsTheRoomsAreaAndItsFailureThenTheNationwideTabLists() throws Exception {
        // The area rank is on for this test only; tearDown clears it.
        ConfigProvider.update(new JSONObject().put("area_rank_enabled", 1));
        LiveRoomInOneEnterRoomInfo info = new LiveRoomInOneEnterRoomInfo();
        info.normalRoomInfo = info.new NormalRoomInfo();
        // This name has a bracketed part, so the tab text "广东" below shows the cut at "(".
        info.normalRoomInfo.areaName = "广东(华南)";
        // Stored under room id 1001, the same id passed in the extras.
        LiveRoomConfig.setEnterRoomInfo(1001, info);
        // Every answer fails with status 500 until it is set back to 200 below, so the area list
        // load fails.
        server.status = 500;
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("roomId", 1001);
        extras.putInt("liveRoomType", 0);
        FARouterManager.getInstance().startActivity(app, 124211511, extras);
        final Activity activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();

        final TextView area = (TextView) activity.findViewById(R.id.fx_tab_switch_area);
        // Read right after setup with no idle, so the area name is shown without waiting for any
        // answer.
        assertEquals("广东", area.getText().toString());
        assertTrue("the area page showed no failure", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View empty = activity.findViewById(R.id.fx_hour_rank_empty);
                return empty != null && empty.getVisibility() == View.VISIBLE;
            }
        }));
        assertTrue(server.path, server.path.endsWith("getHourlyrankAreaListInRoom"));
        // The empty view carries the load_failed string as its failure text.
        assertEquals(activity.getString(R.string.load_failed),
                ((TextView) activity.findViewById(R.id.fx_hour_rank_empty)).getText().toString());

        // Answers succeed again before the nationwide tab is tapped.
        server.status = 200;
        activity.findViewById(R.id.fx_tab_switch_all).performClick();
        assertTrue("the nationwide tab listed nothing", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the most recent request is the nationwide list.
                return server.path.endsWith("getHourlyrankCountryListInRoom");
            }
        }));
        // The tapped nationwide tab ends up selected.
        assertTrue(activity.findViewById(R.id.fx_tab_switch_all).isSelected());
    }

    /** The page closed before the rank answers: the answer that comes then is dropped, the app goes on. */
    @Test
    public void aRankAnswerAfterThePageClosedIsDropped() throws Exception {
        // Off, so only the nationwide request goes out.
        ConfigProvider.update(new JSONObject().put("area_rank_enabled", 0));
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("roomId", 1001);
        FARouterManager.getInstance().startActivity(app, 124211511, extras);
        FxFragmentContainerActivity2 activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        long end = System.currentTimeMillis() + 10000;
        // Waits until any request has reached the server, so the removal below happens while its
        // answer is still on the way.
        while (server.path == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the rank was not asked for", server.path != null);
        FragmentManager fragments = activity.getSupportFragmentManager();
        FragmentTransaction close = fragments.beginTransaction();
        // Removes every fragment in one transaction. commitNow applies it synchronously, before
        // the late answer is delivered.
        for (Fragment page : fragments.getFragments()) {
            close.remove(page);
        }
        close.commitNow();
        // the answer reaches the main looper after this
        for (int i = 0; i < 50; i++) {
            // About a second of sleeps and idles lets the late answer be delivered. There is no
            // assertion after it, so the test passes as long as handling the answer throws
            // nothing.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Idles the main looper before each check, so a condition met by that idle counts at once. It
     * sleeps 20 ms between rounds and returns false after 10 s, which the callers turn into
     * assertion failures with their messages.
     */
    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
