/*
 * Checks that VideoFeedLoader.removeVideo takes a short video out of the feed and leaves the room
 * entry before it in place. The test fills the loader's videoList directly. It then checks the
 * return value, the count, and that the very same room object is still at index 0.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The video feed: a video taken out of the feed leaves the rooms around it in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoFeedLoaderTest {

    @Test
    public void aVideoAfterARoomIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedLoader loader = new VideoFeedLoader(activity, null);
        VideoEntity room = new VideoEntity();
        room.recommendType = 2;
        // The room's video is null, so the entry to remove has to be found among entries that do
        // not all have a video.
        room.video = null;
        VideoEntity video = new VideoEntity();
        video.recommendType = 1;
        // video.video is used without being assigned, so a new VideoEntity already holds a video
        // object.
        video.video.shortVideoId = "v1";
        loader.videoList.add(room);
        loader.videoList.add(video);

        // true means an entry was removed. Afterwards only the room should remain.
        assertTrue(loader.removeVideo(video));
        assertEquals(1, loader.getCount());
        assertSame(room, loader.getEntity(0));
    }
}
