/*
 * Checks FxConfigManager.getUrl's lookup for FxUrlKeys.getUserCoin against what ConfigProvider
 * holds. With nothing set it returns "". With only the show.gift.coin name set it returns that
 * value, and once the api.mfx name is set it returns the api.mfx value. tearDown clears
 * ConfigProvider so these values do not leak into other tests.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import android.app.Application;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A key's value comes from the delivered online configuration, read under its first name, then
 * under its "show." name; unset reads as "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FxConfigManagerTest {

    @After
    public void tearDown() {
        // ConfigProvider holds state across tests, so it is cleared after each one.
        ConfigProvider.clear();
    }

    @Test
    public void theFirstNameWinsAndTheShowNameIsTheFallback() throws Exception {
        FxConfigManager config = FxConfigManager.getInstance();
        assertEquals("", config.getUrl(FxUrlKeys.getUserCoin));

        // Only the fallback name is set, so getUrl is expected to return its value.
        ConfigProvider.update(new JSONObject().put("show.gift.coin.get_user_coin", "http://localhost/show"));
        assertEquals("http://localhost/show", config.getUrl(FxUrlKeys.getUserCoin));

        // After this update, getUrl is expected to return the api.mfx value, the key's first name,
        // instead of the show value.
        ConfigProvider.update(new JSONObject().put("api.mfx.get_user_coin", "http://localhost/api"));
        assertEquals("http://localhost/api", config.getUrl(FxUrlKeys.getUserCoin));
    }
}
