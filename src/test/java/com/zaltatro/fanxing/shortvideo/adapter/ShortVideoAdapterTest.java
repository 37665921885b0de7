/*
 * Checks that a user's info page, opened through the app facade and switched to tab 1, fills a
 * grid backed by ShortVideoAdapter from a local server's canned answers. setUp starts the server
 * before each test with a default success body plus bodies for the guest-info and video-list
 * paths, and tearDown stops it. The test finds the grid by walking the window's view tree. It then
 * runs the main looper until the adapter holds the two answered videos, and lays the grid out
 * before checking its cells.
 */
package com.zaltatro.fanxing.shortvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity;
import com.zaltatro.fanxing.shortvideo.view.ShortVideoItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's page opened on its short-video tab lists the user's videos in the tab's grid, one
 * video cell a video.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoAdapterTest {

    /**
     * Created anew in each setUp and stopped in tearDown, so each test starts with a fresh server.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Body for any path without its own entry, so other requests the page makes still get a
        // status of 1.
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mfx/user/guest/info", "{\"kugouId\":2002,\"userId\":2003,\"nickName\":\"Bob\"}");
        server.answers.put("/shortvideo/mfx-shortvideo/user/shortvideo/fx",
                "{\"hasNext\":false,\"count\":2,\"list\":[{\"id\":\"v1\",\"title\":\"Dance\",\"type\":1},"
                        + "{\"id\":\"v2\",\"title\":\"Sea\",\"type\":1}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is a ShortVideoAdapter,
     * or null if the tree holds none; RecyclerViews with other adapters are passed over and their
     * children searched.
     */
    private static RecyclerView videoGrid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ShortVideoAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = videoGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theShortVideoTabListsTheUsersVideos() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FanxingAppFacade.showUserInfo(host, 2002L, 0);
        // The facade only starts the activity; its intent is taken from the host's shadow and
        // given tab id 1 so the page opens on the video tab.
        Intent intent = shadowOf(host).getNextStartedActivity().putExtra("USER_INFO_SELECTED_TAB_ID", 1);
        UserInformationNewActivity page = Robolectric.buildActivity(UserInformationNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = videoGrid(page.getWindow().getDecorView());
        assertNotNull(grid);
        long end = System.currentTimeMillis() + 10000;
        // Polls for at most 10 s: each pass moves the looper clock 100 ms and sleeps 20 ms of real
        // time so the server's reply can arrive; the loop ends as soon as the adapter counts 2.
        while (grid.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Measuring 720 by 4000 and laying out turns the adapter's items into child views; before
        // this, getChildCount would not reflect the two videos.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        assertEquals(2, grid.getChildCount());
        assertEquals(ShortVideoItemView.class, grid.getChildAt(1).getClass());
    }
}
