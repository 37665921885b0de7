/*
 * Checks getFirstImageUrl across the image list's life. It returns an empty string before any list
 * is set, and the first entry's image once a JSON list is parsed. Setting an empty list afterwards
 * leaves that earlier picture in place.
 */
package com.zaltatro.fanxing.modul.square.entity;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A square message about a dynamic shows the dynamic's first picture, read from its image list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KucyMsgNewItemEntityTest {

    @Test
    public void theFirstPictureComesFromTheImageList() {
        KucyMsgNewItemEntity item = new KucyMsgNewItemEntity();
        assertEquals("", item.getFirstImageUrl());

        item.setDynamicImages("[{\"image\":\"a.jpg\",\"height\":10,\"width\":20},{\"image\":\"b.jpg\"}]");
        assertEquals("a.jpg", item.getFirstImageUrl());

        // An empty array does not clear the URL: the picture parsed from the previous list is
        // still returned.
        item.setDynamicImages("[]");
        assertEquals("a.jpg", item.getFirstImageUrl());
    }
}
