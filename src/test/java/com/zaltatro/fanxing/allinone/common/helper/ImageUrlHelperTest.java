/*
 * Checks ImageUrlHelper's handling of the "{size}" placeholder: getSizedUrl fills it from a spec
 * string or from a width and a height joined by "x"; formatUrl, with an empty spec or none at all,
 * removes the placeholder together with one neighbouring separator ("/" or "_"); and an address
 * without the placeholder comes back unchanged.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The size spec fills an image address's "{size}" place; no spec takes the place out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUrlHelperTest {

    @Test
    public void theSizePlaceIsFilledOrTakenOut() {
        assertEquals("http://img.example/200x200/a.jpg", ImageUrlHelper.getSizedUrl("http://img.example/{size}/a.jpg", "200x200"));
        // 320 and 180 become "320x180" in place of {size}.
        assertEquals("http://img.example/a_320x180.jpg", ImageUrlHelper.getSizedUrl("http://img.example/a_{size}.jpg", 320, 180));
        assertEquals("http://img.example/a.jpg", ImageUrlHelper.formatUrl("http://img.example/{size}/a.jpg", ""));
        assertEquals("http://img.example/a.jpg", ImageUrlHelper.formatUrl("http://img.example/a_{size}.jpg"));
        // There is no placeholder here, so the spec has nowhere to go and the address comes back
        // unchanged.
        assertEquals("http://img.example/a.jpg", ImageUrlHelper.getSizedUrl("http://img.example/a.jpg", "85x85"));
    }
}
