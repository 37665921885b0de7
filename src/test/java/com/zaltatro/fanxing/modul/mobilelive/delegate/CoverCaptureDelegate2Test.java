/*
 * Opens the studio logged in, sends it message 910 and waits for the cover panel to show. It
 * checks that the flash is disabled before the camera button is tapped and enabled after, with the
 * camera no longer the front one. The back key must be consumed and must hide the panel. The
 * static last-tap time of ClickThrottle is rewound around each test and before the tap.
 */
package com.zaltatro.fanxing.modul.mobilelive.delegate;

import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The studio's cover photo panel: the cover message (910) shows it over the camera; its camera
 * button switches the camera, whose flash it then offers, and the back key closes it, leaving the
 * studio open.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverCaptureDelegate2Test {

    @Before
    public void setUp() throws Exception {
        // A logged-in session for the studio to open with; tearDown clears it.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        resetThrottle();
    }

    @After
    public void tearDown() throws Exception {
        MobileLiveStaticCache.reset();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        resetThrottle();
    }

    /**
     * ClickThrottle keeps its last tap in a static field shared across tests, so it is reached by
     * reflection.
     */
    private static void resetThrottle() throws Exception {
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        // Set to one second before now, so the next tap is measured from that time whatever
        // earlier taps recorded.
        lastTap.setLong(null, android.os.SystemClock.elapsedRealtime() - 1000L);
    }

    @Test
    public void theCoverMessageShowsThePanelWhoseCameraButtonTurnsTheCameraAndBackClosesIt() throws Exception {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Sent straight to the studio's handler with what 910, arg1 1 and arg2 0, with no socket
        // involved.
        studio.handleMessage(Message.obtain(null, 910, 1, 0));
        // Gives the panel 700 ms of looper time to show before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The panel has no id used here, so it is reached as the title bar's parent.
        View panel = (View) studio.findViewById(R.id.fx_cover_title_bar).getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        View flash = studio.findViewById(R.id.fx_cover_live_star_light);
        assertFalse(flash.isEnabled());

        // Rewound again just before the tap so that it is measured from a fresh timestamp.
        resetThrottle();
        studio.findViewById(R.id.fa_live_cover_carmera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One tap moved the studio off the front camera.
        assertFalse(studio.isFrontCamera());
        assertTrue(flash.isEnabled());

        // true means the studio consumed the back key, so the panel closes instead of the
        // activity.
        assertTrue(studio.onKeyDownEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(studio.isFinishing());
    }
}
