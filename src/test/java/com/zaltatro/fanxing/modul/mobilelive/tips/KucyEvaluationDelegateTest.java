/*
 * Checks that fetchEvaluationStatus, on a delegate built with a plain activity, requests the
 * status from a local server and stores the parsed entity in KucyDataCache. setUp clears the cache
 * to null, so the loop can wait for it to turn non-null, giving up after ten seconds of real time.
 */
package com.zaltatro.fanxing.modul.mobilelive.tips;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's live asks for the room's evaluation status, and the answer is kept in the kucy cache
 * for the evaluation entrance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KucyEvaluationDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // The cache is static, so a value left by an earlier test would end the wait at once.
        KucyDataCache.setEvaluationStatus(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchedStatusIsCached() throws InterruptedException {
        // currTopicId 3 is the field checked after parsing.
        server.answer = "{\"currTopicId\":3,\"notice\":\"\",\"evalRed\":1}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new KucyEvaluationDelegate(activity, null).fetchEvaluationStatus();
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper so work posted to it can run, with short real sleeps while the
        // request is in flight.
        while (KucyDataCache.getEvaluationStatus() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        KucyEvaluationStatusEntity status = KucyDataCache.getEvaluationStatus();
        assertNotNull(status);
        assertEquals(3, status.currTopicId);
    }
}
