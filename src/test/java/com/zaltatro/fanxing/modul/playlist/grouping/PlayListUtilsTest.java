/*
 * Builds SelectedItem objects with a position, an id, a video address and a ratio, passes them
 * through PlayListUtils.filterEnabled and then groupByRatio, and checks which items survive and
 * where they land.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import android.app.Application;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The list's random short-video pick first keeps the short videos, then groups them by aspect
 * ratio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayListUtilsTest {

    /**
     * videoId is "v" plus the position, as in "v3", and the cover's second argument is empty.
     */
    private static SelectedItem item(int position, String videoUrl, float ratio) {
        SelectedItem item = new SelectedItem();
        item.position = position;
        item.videoId = "v" + position;
        item.setVideoCover(videoUrl, "");
        item.aspectRatio = ratio;
        return item;
    }

    @Test
    public void shortVideosAreGroupedByTheirRatio() {
        SelectedItem wide = item(0, "http://v/0.mp4", 0.5f);
        SelectedItem live = item(1, null, 0.5f);
        SelectedItem square = item(2, "http://v/2.mp4", 1f);
        SelectedItem wide2 = item(3, "http://v/3.mp4", 0.5f);

        // Of the five entries, the null one and the one with no video address drop out, leaving
        // wide, square and wide2.
        List<SelectedItem> enabled = PlayListUtils.filterEnabled(Arrays.asList(wide, null, live, square, wide2));
        assertEquals(3, enabled.size());

        // Ratios 0.5 and 1 give two groups. Within a group the input order is kept, so wide comes
        // before wide2.
        Map<Float, List<SelectedItem>> groups = PlayListUtils.groupByRatio(enabled);
        assertEquals(2, groups.size());
        List<SelectedItem> half = groups.get(0.5f);
        assertEquals(2, half.size());
        assertSame(wide, half.get(0));
        assertSame(wide2, half.get(1));
        assertSame(square, groups.get(1f).get(0));
    }
}
