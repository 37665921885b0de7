package com.zaltatro.fanxing.allinone.common.network.http;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A key's value is read under its first name, then under its "show." name; unset reads as "". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FxConfigManagerTest {

    @After
    public void tearDown() {
        System.clearProperty(FxConfigManager.PROPERTY_PREFIX + "api.mfx.get_user_coin");
        System.clearProperty(FxConfigManager.PROPERTY_PREFIX + "show.gift.coin.get_user_coin");
    }

    @Test
    public void theFirstNameWinsAndTheShowNameIsTheFallback() {
        FxConfigManager config = FxConfigManager.getInstance();
        assertEquals("", config.getUrl(FxUrlKeys.getUserCoin));

        System.setProperty(FxConfigManager.PROPERTY_PREFIX + "show.gift.coin.get_user_coin", "http://localhost/show");
        assertEquals("http://localhost/show", config.getUrl(FxUrlKeys.getUserCoin));

        System.setProperty(FxConfigManager.PROPERTY_PREFIX + "api.mfx.get_user_coin", "http://localhost/api");
        assertEquals("http://localhost/api", config.getUrl(FxUrlKeys.getUserCoin));
    }
}
