/*
 * Builds SortTypeConfig entries with a type, a description and a status, and feeds them to a
 * SortTypeMenu made with a null argument. It then checks the static getters and each entry's
 * selected flag. The getters are static, so they report whatever the last updateSortTypes call
 * left behind.
 */
package com.zaltatro.fanxing.modul.follow;

import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.SortTypeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The follow list asks for the sort type that the server marked as current (status 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortTypeMenuTest {

    private static SortTypeConfig config(int sortType, String desc, int status) {
        SortTypeConfig config = new SortTypeConfig();
        config.sortType = sortType;
        config.sortDesc = desc;
        config.status = status;
        return config;
    }

    @Test
    public void theMarkedSortTypeIsTheOneRequested() {
        SortTypeMenu menu = new SortTypeMenu(null);
        SortTypeConfig byTime = config(1, "最近关注", 0);
        SortTypeConfig byLive = config(2, "开播优先", 1);
        // Only byLive has status 1, so type 2 and its description become both the current and the
        // default sort.
        menu.updateSortTypes(Arrays.asList(byTime, byLive));

        assertEquals(2, SortTypeMenu.getSortType());
        assertEquals(2, SortTypeMenu.defaultSortType());
        assertEquals("开播优先", SortTypeMenu.getSortDesc());
        assertTrue(byLive.selected);
        assertFalse(byTime.selected);

        // A null list resets the static state: type 0 and no description.
        menu.updateSortTypes(null);
        assertEquals(0, SortTypeMenu.getSortType());
        assertFalse(SortTypeMenu.hasSortDesc());
    }

    @Test
    public void ofSeveralMarkedSortTypesOnlyTheLastIsHighlighted() {
        SortTypeConfig first = config(1, "最近关注", 1);
        SortTypeConfig last = config(2, "开播优先", 1);
        // Both entries have status 1. The later one in the list wins, and the earlier one ends up
        // unselected.
        new SortTypeMenu(null).updateSortTypes(Arrays.asList(first, last));

        assertEquals(2, SortTypeMenu.getSortType());
        assertFalse(first.selected);
        assertTrue(last.selected);
    }
}
