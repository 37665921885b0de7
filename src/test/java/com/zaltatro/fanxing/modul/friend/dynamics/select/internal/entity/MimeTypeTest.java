package com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A web page's accept types map to the material types that they name: wildcards, MIME types and
 * extensions; anything else names none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimeTypeTest {

    @Test
    public void acceptTypesMapToTheMaterialTypesTheyName() {
        assertEquals(MimeType.ofImage(), MimeType.parseTypes(Collections.singletonList("image/*")));
        assertEquals(EnumSet.of(MimeType.PNG, MimeType.MP4), MimeType.parseTypes(Arrays.asList("image/png, .mp4")));
        assertTrue(MimeType.parseTypes(Arrays.asList("text/plain", "")).isEmpty());
    }
}
