/*
 * Feeds one JSON object to ConfigProvider.update and reads the results back through AppConstants.
 * A Listener is subscribed on EventBus2 around the update to catch the ConfigChangedEvent the
 * update should post. The values are chosen to cover each rule: a switch set to 1, a switch set to
 * 2, a number that cannot be parsed, a valid number and a plain string.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.app.Application;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The switches read what the server delivered: only 1 turns a switch on, a missing or unreadable
 * number falls back to its default, and an update is announced on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConstantsTest {

    /**
     * greenrobot's bus delivers to public onEvent methods by parameter type, so this method is
     * enough to receive the config event.
     */
    public static class Listener {
        ConfigProvider.ConfigChangedEvent received;

        public void onEvent(ConfigProvider.ConfigChangedEvent event) {
            received = event;
        }
    }

    @Test
    public void deliveredValuesDriveTheSwitchesAndDefaultsFillTheGaps() throws Exception {
        // Read before any update, so 9999 here is the default value.
        assertEquals(9999, AppConstants.getMaxGiftNum());

        Listener listener = new Listener();
        EventBus2.getDefault().register(listener);
        // Only the value 1 should turn a switch on, so sonic_enabled should read true and
        // chaos_pk_enabled, at 2, should read false.
        ConfigProvider.update(new JSONObject()
                .put("sonic_enabled", 1)
                .put("chaos_pk_enabled", 2)
                .put("max_gift_num", "abc")
                .put("request_timeout", 3000)
                .put("fx_common_web_dialog_url", "https://h5.example/page"));
        // The listener is unregistered straight after the update, so the assertNotNull below
        // passes only if the event was delivered during update.
        EventBus2.getDefault().unregister(listener);

        assertNotNull(listener.received);
        assertTrue(AppConstants.isSonicEnabled());
        assertFalse(AppConstants.isChaosPkEnabled());
        assertEquals(9999, AppConstants.getMaxGiftNum());
        assertEquals(3000, AppConstants.getRequestTimeout());
        assertEquals("https://h5.example/page", AppConstants.getString(FAConstantKey.fx_common_web_dialog_url));
    }
}
