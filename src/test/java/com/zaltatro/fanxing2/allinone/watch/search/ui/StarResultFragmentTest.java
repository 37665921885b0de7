package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.redloading.ui.FACommonErrorViewStyle1;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchStarResult;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The star tab of the search results: a page of found stars fills the result list, and the page
 * says whether more follow.
 */
@RunWith(RobolectricTestRunner.class)
public class StarResultFragmentTest {

    @Test
    public void aPageOfStarsFillsTheResultList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setId(ResIds.IdRes.search_result_list);
        root.addView(list);
        FrameLayout loading = new FrameLayout(activity);
        loading.setId(ResIds.IdRes.loading_layout);
        FACommonLoadingView loadingView = new FACommonLoadingView(activity);
        loadingView.setId(ResIds.IdRes.common_loading_view);
        loading.addView(loadingView);
        root.addView(loading);
        FACommonErrorViewStyle1 errorView = new FACommonErrorViewStyle1(activity);
        errorView.setId(ResIds.IdRes.error_view);
        root.addView(errorView);

        StarResultFragment page = new StarResultFragment(activity, 1, 0);
        page.onViewCreated(root);

        SearchStarResult result = new SearchStarResult();
        result.total = 2;
        result.hasNext = false;
        result.starList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            StarEntity star = new StarEntity();
            star.nickname = "star" + i;
            star.roomId = 100 + i;
            result.starList.add(star);
        }
        page.showResult(1, result, "star");

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(page.hasMore);
    }
}
