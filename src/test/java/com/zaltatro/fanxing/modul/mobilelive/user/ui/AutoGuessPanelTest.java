/*
 * Builds a bare FrameLayout holding only the two views that AutoGuessPanel binds by id, with no
 * layout inflated. It taps the switch view and polls the main looper until the check view's
 * drawable comes from the checked icon resource, or 10 s pass. It then checks the icon and that
 * the last request went to the guess-option path.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star taps the auto-guess switch: the new state is sent, and the check icon follows the
 * server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoGuessPanelTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchShowsServerState() throws InterruptedException {
        // The server answers that auto-guess is on, so the checked icon is the expected result.
        server.answer = "{\"autoGuess\":true}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ImageView check = new ImageView(activity);
        check.setId(R.id.fx_auto_guess_options_cb);
        // The check view gets a drawable with no resource behind it, so the polling loop has a
        // drawable to inspect before the panel sets one.
        check.setImageDrawable(new ColorDrawable());
        View warp = new View(activity);
        warp.setId(R.id.fx_auto_guess_options_warp);
        root.addView(check);
        root.addView(warp);
        // null is passed as the second argument, as no other collaborator is needed here.
        AutoGuessPanel panel = new AutoGuessPanel(activity, null);
        panel.bindViews(root);
        warp.performClick();
        long end = System.currentTimeMillis() + 10000;
        // Keeps idling while the drawable is not yet the checked icon, giving the request's answer
        // time to arrive.
        while (shadowOf(check.getDrawable()).getCreatedFromResId() != R.drawable.fx_pub_choice_icon_l_40x40
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.drawable.fx_pub_choice_icon_l_40x40, shadowOf(check.getDrawable()).getCreatedFromResId());
        // server.path is the latest request's path.
        assertTrue(server.path.endsWith("/setStarGuessOption"));
    }
}
