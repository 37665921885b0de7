/*
 * Builds small view trees from FrameLayout and View, binds one view with RedLoadingHelper.bind and
 * asks PageIdHelper.getPageTag which page a view belongs to. The page tag is the host Activity's
 * class name; HostActivity is never started, only its name is used.
 */
package com.zaltatro.fanxing.allinone.redloading.ui;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A view bound to its page tells every view under it which page it belongs to; an unbound view,
 * a page id of 0 and a view with no parent tell none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageIdHelperTest {

    private static class HostActivity extends Activity {
    }

    @Test
    public void viewsUnderABoundViewFindItsPage() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        View loading = new View(RuntimeEnvironment.getApplication());
        root.addView(page);
        page.addView(loading);

        // Before bind nothing in the tree carries a page, so the lookup from the child gives null.
        assertNull(PageIdHelper.getPageTag(loading));
        RedLoadingHelper.bind(page, 213142545, HostActivity.class);
        // The child finds the tag through its parent page, and bind also keeps the page id on that
        // view under tag key 805306114.
        assertEquals(HostActivity.class.getName(), PageIdHelper.getPageTag(loading));
        assertEquals(213142545, page.getTag(805306114));
    }

    @Test
    public void pageIdZeroOrNoParentTellsNoPage() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(page);
        // With page id 0 the bind leaves nothing to find, even on the bound view itself.
        RedLoadingHelper.bind(page, 0, HostActivity.class);
        assertNull(PageIdHelper.getPageTag(page));

        View alone = new View(RuntimeEnvironment.getApplication());
        RedLoadingHelper.bind(alone, 7, HostActivity.class);
        // alone has no parent, and the lookup from it gives null although it was bound with the
        // non-zero id 7.
        assertNull(PageIdHelper.getPageTag(alone));
    }
}
