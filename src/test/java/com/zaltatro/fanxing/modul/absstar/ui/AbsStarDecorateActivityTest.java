/*
 * Builds AbsStarDecorateActivity against a LocalServer whose every answer is {"ret":0}, after
 * setting a star config through AbsStarDataManager. It then checks that the page finishes itself.
 * Loading completes after a delay, so the test alternates sleeping and idling the main looper
 * until the page is finishing or about 5 s have passed. tearDown clears the config and a static
 * material cache so no state carries over to other tests.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarConfigEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The decorate page of a star with the official presets: it lists the presets that the server's
 * material list holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsStarDecorateActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The material list and the action list answer success with no data.
        server.answer = "{\"ret\":0}";
        // Sets the config the page reads when it starts; tearDown puts it back to null.
        AbsStarDataManager.setConfig(new AbsStarConfigEntity(true, 0, 0, "", false));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AbsStarDataManager.setConfig(null);
        // materialList is a static field of AbsStarMaterialHelper; nulling it through reflection
        // stops one test's list from reaching the next.
        Field cached = AbsStarMaterialHelper.class.getDeclaredField("materialList");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void aMaterialListWithoutDataClosesThePage() throws Exception {
        AbsStarDecorateActivity page = Robolectric.buildActivity(AbsStarDecorateActivity.class).setup().get();
        // Up to 250 rounds of 20 ms, about 5 s in all: each sleep lets the server's reply arrive,
        // and each idle runs the work that reply posted to the main thread.
        for (int i = 0; i < 250 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the page did not close on an empty preset list", page.isFinishing());
    }
}
