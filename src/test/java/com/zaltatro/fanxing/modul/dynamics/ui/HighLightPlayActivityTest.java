/*
 * Builds a highlight item and its star by hand and passes them to AppContextProvider.openHighLight
 * from a bare activity. It then builds HighLightPlayActivity from the intent that was started. It
 * checks the title and star name, that the video waits behind a notice until tapped, and that a
 * right-bar like raises the count. setUp answers every path with "{}" and logs a session in.
 * tearDown stops the server and clears the session.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.AppContextProvider;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A highlight that a dynamic's detail opens (AppContextProvider.openHighLight) plays in the
 * highlight page with its star and counts; on a mobile network it waits for a tap. Its right bar
 * (DynamicsRightBarDelegate) likes it for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HighLightPlayActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Every request, such as the like, gets "{}".
        server = new LocalServer("/");
        server.answer = "{}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // The taps' throttle is static, and each test's clock starts again.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void aHighlightPlaysInItsPageWithItsStarAndCounts() {
        // likeCnt 3 is the base for the 4 checked after the like. songName and nickName are what
        // the title and star name views show.
        DynamicsDetailEntity.DynamicsItem item = new DynamicsDetailEntity.DynamicsItem();
        item.id = "h1";
        item.kugouId = 5;
        item.likeCnt = 3;
        item.highDetail = new HighLightDetailEntity.HighDetail();
        item.highDetail.songName = "Blue sea";
        // The URL is only compared as the path the video view is given.
        item.highDetail.horizontalVideoUrl = "http://127.0.0.1:1/h1.mp4";
        DynamicsDetailEntity.StarInfo star = new DynamicsDetailEntity.StarInfo();
        star.kugouId = 5;
        star.userId = 50;
        star.nickName = "Sea";

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is read from the application shadow rather than from the detail
        // activity.
        AppContextProvider.openHighLight(detail, item, star, null);
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(HighLightPlayActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<HighLightPlayActivity> controller = Robolectric.buildActivity(HighLightPlayActivity.class, intent).setup();
        // Half a second of test time lets the page's posted setup run before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View page = controller.get().findViewById(R.id.fa_mv_play_root_layout);
        assertEquals("Blue sea", ((TextView) page.findViewById(R.id.fa_mv_play_title_text)).getText().toString());
        assertEquals("Sea", ((TextView) page.findViewById(R.id.fa_highlight_star_name)).getText().toString());

        // Robolectric's network is a mobile one: nothing plays until the notice is tapped.
        VideoView video = (VideoView) ((ViewGroup) page.findViewById(R.id.fa_mv_play_playerview)).getChildAt(0);
        View notice = page.findViewById(R.id.fa_highlight_video_stop_state_view);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // No path means playback has not been asked for yet.
        assertEquals(null, shadowOf(video).getVideoPath());
        notice.performClick();
        assertEquals("http://127.0.0.1:1/h1.mp4", shadowOf(video).getVideoPath());

        // The throttle lets one tap a second through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.fa_right_bar_like_image).performClick();
        // The count goes from 3 to 4 at once, with "{}" as the server's only answer.
        assertEquals("4", ((TextView) page.findViewById(R.id.fa_right_bar_like_num)).getText().toString());
        controller.pause().stop().destroy();
    }
}
