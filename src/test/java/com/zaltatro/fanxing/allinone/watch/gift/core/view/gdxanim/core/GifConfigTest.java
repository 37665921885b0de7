package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A gift animation's resource path is joined to the server given with the gift, or to the default
 * media host when that server is no http(s) address; absolute URLs stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifConfigTest {

    @Test
    public void relativePathsJoinTheServerOrTheDefaultHost() {
        GifConfig config = GifConfig.INSTANCE;

        assertEquals("https://res.example/gift/1.zip", config.fixGiftResUrl("gift/1.zip", "https://res.example/"));
        assertEquals("http://p3.media.example/gift/1.zip", config.fixGiftResUrl("/gift/1.zip", "ftp://res.example"));
        assertEquals("file:///sdcard/1.zip", config.fixGiftResUrl("file:///sdcard/1.zip", "https://res.example"));
        assertEquals("", config.fixGiftResUrl(null, "https://res.example"));
    }
}
