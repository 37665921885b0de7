package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mine.ui.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Under the manifest's Application the main frame opens on its home tab (the live-room page with
 * its room list); a tap on another bottom tab moves the pager to that tab. The mine tab asks a
 * guest to log in first and leaves the pager where it was; a logged-in user gets the mine page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        UserSession.clearSession();
        // The tab bar's one-second tap throttle is static, and each test's clock starts again.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    private static MainFrameActivity start() {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static Fragment tabPage(MainFrameActivity activity, LazyLoadViewPager pager, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    @Test
    public void opensOnTheHomeTabAndSwitchesTabs() {
        MainFrameActivity activity = start();

        LazyLoadViewPager pager = activity.findViewById(R.id.tab_viewpager);
        assertEquals(0, pager.getCurrentIndex());
        Fragment home = tabPage(activity, pager, 0);
        assertTrue(home instanceof LiveRoomFragment);
        assertTrue(home.isAdded());
        assertTrue(home.getView().findViewById(R.id.fa_recyclerview) instanceof RecyclerView);
        assertTrue(activity.findViewById(R.id.main_bottom_tab_live).isSelected());

        activity.findViewById(R.id.main_bottom_tab_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentIndex());
        assertTrue(activity.findViewById(R.id.main_bottom_tab_mobile).isSelected());
        assertFalse(activity.findViewById(R.id.main_bottom_tab_live).isSelected());

        activity.findViewById(R.id.main_bottom_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("com.zaltatro.fanxing.core.module.user.ui.flavor.LoginActivity", login.getComponent().getClassName());
        assertEquals(1, pager.getCurrentIndex());
    }

    @Test
    public void aLoggedInUserOpensTheMineTab() {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        MainFrameActivity activity = start();
        LazyLoadViewPager pager = activity.findViewById(R.id.tab_viewpager);

        activity.findViewById(R.id.main_bottom_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(3, pager.getCurrentIndex());
        assertTrue(activity.findViewById(R.id.main_bottom_tab_mine).isSelected());
        Fragment mine = tabPage(activity, pager, 3);
        assertTrue(mine instanceof MineFragment);
        assertNotNull(mine.getView().findViewById(R.id.fx_main_me_scroll_layout));
        assertFalse(mine.getChildFragmentManager().getFragments().isEmpty());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
