/*
 * Checks that TabFragment.TabPageChangeListener moves the tab focus between fragments when a
 * ViewPager changes page. A real FragmentActivity built by Robolectric hosts the pager, and the
 * tab adapter supplies two Page fragments through the same FragmentManager that the listener is
 * given. The first page is given focus by hand. The pager then switches to the second page and the
 * Looper is drained before both focus flags are checked.
 */
package com.zaltatro.fanxing.allinone.common.base.tab;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.ui.viewpager.PagerAdapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page of tabs: when the pager selects a page, the TabFragment on it gains the tab focus and the
 * one that had it loses it. The tab pager adapter makes the pages where the listener looks them up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabFragmentFocusTest {

    /**
     * A bare TabFragment that returns a plain View, enough for the pager to add it; the focus
     * behaviour under test is TabFragment's own.
     */
    public static class Page extends TabFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void selectingAPageMovesTheFocusToIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        ViewPager pager = new ViewPager(activity);
        // Fragment pages are added into a container by view id, so the pager needs one before the
        // adapter is set.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);

        Page first = new Page();
        Page second = new Page();
        PagerAdapters.TabFragmentPagerAdapter adapter =
                new PagerAdapters.TabFragmentPagerAdapter(activity, fm) {
                };
        adapter.setFragments(Arrays.asList((android.support.v4.app.Fragment) first, second),
                Arrays.asList("first", "second"));
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabFragment.TabPageChangeListener(pager, fm));
        // Lets the pager's setup and the adapter's fragment transactions run before any paging
        // happens.
        shadowOf(Looper.getMainLooper()).idle();

        pager.setCurrentItem(0, false);
        // Gives the first page focus directly, so the test starts with a known holder for the
        // focus to move away from.
        first.onTabFocusChange(true);
        pager.setCurrentItem(1, false);
        // Runs any work posted by the page change, so that the listener's effect on both fragments
        // is visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(second.tabFocused);
        assertFalse(first.tabFocused);
    }
}
