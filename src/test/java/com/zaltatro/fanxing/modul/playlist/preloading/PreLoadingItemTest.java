package com.zaltatro.fanxing.modul.playlist.preloading;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Only items that come with a play address are short videos that the preloader may fetch; the
 * server hash is their cache key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreLoadingItemTest {

    @Test
    public void anItemWithAnAddressIsAShortVideoKeyedByItsHash() {
        PreLoadingItem video = new PreLoadingItem();
        video.setPlayUrl("http://v/a.mp4");
        video.setMvHash("a1b2");
        assertTrue(video.isShortVideo());
        assertEquals("a1b2", video.getMvHash());

        PreLoadingItem room = new PreLoadingItem();
        room.setPlayUrl("");
        room.setMvHash("");
        assertFalse(room.isShortVideo());
        assertEquals("", room.getMvHash());
    }
}
