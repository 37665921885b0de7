/*
 * Returns a copy of the candidates without any entry that shares the playing item's room id. The
 * list passed in is never changed.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 第二路播放的候选项：去掉主播放正在播的房间
 */
public class ItemFilter {

    public static List<SelectedItem> filter(List<SelectedItem> items, SelectedItem playing) {
        // Works on a copy; a null playing item returns the plain copy.
        List<SelectedItem> result = new ArrayList<>(items);
        if (playing != null) {
            PlayListUtils2.removeItems(result, Collections.singletonList(playing));
        }
        return result;
    }
}
