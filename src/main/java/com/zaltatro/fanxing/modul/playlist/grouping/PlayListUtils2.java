package com.zaltatro.fanxing.modul.playlist.grouping;

import android.text.TextUtils;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Small helpers of the play list: tag and id comparison and the random pick of a row.
 */
public class PlayListUtils2 {
    private static final Random RANDOM = new Random();

    /** Two tags match when both are non-empty and equal. */
    public static boolean isSameTag(String tag, String other) {
        return !TextUtils.isEmpty(tag) && TextUtils.equals(tag, other);
    }

    public static boolean isSame(String id, String other) {
        return TextUtils.equals(id, other);
    }

    /** Drops from items every entry whose room is in removed (matched by room id). */
    public static void removeItems(List<SelectedItem> items, List<SelectedItem> removed) {
        if (items == null || removed == null || removed.isEmpty()) {
            return;
        }
        for (Iterator<SelectedItem> it = items.iterator(); it.hasNext(); ) {
            SelectedItem item = it.next();
            if (item == null) {
                continue;
            }
            for (SelectedItem other : removed) {
                if (other != null && other.roomId == item.roomId) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /** A random int in [min, max); min when the range is empty. */
    public static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }
}
