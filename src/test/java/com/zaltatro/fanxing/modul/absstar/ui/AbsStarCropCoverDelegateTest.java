package com.zaltatro.fanxing.modul.absstar.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 3D star's avatar page on its way to a live: the cover crop shows over the avatar, and its
 * confirm uploads the avatar's frame and opens the crop page on the uploaded picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsStarCropCoverDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{\"filename\":\"c.jpg\",\"url\":\"http://localhost/c.jpg\"}}";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmUploadsTheFrameAndOpensTheCrop() throws Exception {
        // The taps' throttle is static: this test's tap starts its clock again.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbsStarSetDetailActivity.class);
        intent.putExtra("key_go_to_live", true);
        AbsStarSetDetailActivity page = Robolectric.buildActivity(AbsStarSetDetailActivity.class, intent).setup().get();
        // The crop opens 100 ms after the page; the star looks at it a moment before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View cover = page.findViewById(R.id.fx_change_cover_layout);
        assertEquals(View.VISIBLE, cover.getVisibility());

        cover.findViewById(R.id.fx_cover_confirm_btn).performClick();
        ShadowActivity shadow = shadowOf(page);
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        long end = System.currentTimeMillis() + 10000;
        while (started.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started.set(shadow.getNextStartedActivityForResult());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }

        assertEquals("/bssul/upload", server.path);
        assertNotNull("the crop page was not opened", started.get());
        assertEquals(32, started.get().requestCode);
        assertEquals("http://localhost/c.jpg", started.get().intent.getDataString());
        assertEquals(1, started.get().intent.getIntExtra("from_type", 0));
    }
}
