/*
 * Builds a deep-link intent like the one the payment app returns and hands it to an
 * AlipayResultHandler bound to a freshly created activity. A listener on the default EventBus
 * counts the RechargeSuccessEvent posts. The same listener stays registered across both answers,
 * so the count must still be 1 after the unpaid one. Unregistering it in finally keeps it out of
 * later tests.
 */
package com.zaltatro.fanxing.core.modul.recharge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.core.modul.recharge.entity.RechargeSuccessEvent;
import com.zaltatro.fanxing.splash.ui.AlipayResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The payment app's return: a paid answer announces the recharge, an unpaid one only closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipayRechargeSuccessTest {

    /**
     * EventBus finds handlers by the method name onEvent, so this method has to stay public and
     * keep that name.
     */
    public static class Listener {
        final List<RechargeSuccessEvent> events = new ArrayList<>();

        public void onEvent(RechargeSuccessEvent event) {
            events.add(event);
        }
    }

    private static Intent answer(int status) throws Exception {
        // jsonStr is itself JSON escaped inside a string, so status sits two levels deep, for
        // example {"status":1} inside the outer object.
        String json = "{\"cmd\":310,\"jsonStr\":\"{\\\"status\\\":" + status + "}\"}";
        // The whole JSON is URL-encoded and placed as the query after the app's own scheme, so the
        // URI parses with its payload intact.
        Uri data = Uri.parse(AppConfig.getAppKeyword() + "://start.alipay?" + URLEncoder.encode(json, "UTF-8"));
        return new Intent(Intent.ACTION_VIEW, data);
    }

    @Test
    public void paidAnswerPostsRechargeSuccessAndUnpaidDoesNot() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            Activity paid = Robolectric.buildActivity(Activity.class).create().get();
            assertTrue(new AlipayResultHandler(paid).handleAlipayIntent(answer(1)));
            assertEquals(1, listener.events.size());
            assertTrue(paid.isFinishing());

            Activity unpaid = Robolectric.buildActivity(Activity.class).create().get();
            assertTrue(new AlipayResultHandler(unpaid).handleAlipayIntent(answer(0)));
            // The count is still 1 after answer(0), so the unpaid answer posted nothing, yet the
            // handler still returned true and finished the page.
            assertEquals(1, listener.events.size());
            assertTrue(unpaid.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
