/*
 * Drives the search result delegates for stars and topics without a fragment manager. openPage
 * builds a plain view tree that carries the ids the delegates look up and hands it to
 * onViewCreated. Each test then pushes results straight in through showResult, with a page number
 * and a type string, and reads back the adapter, the list's children or the hasMore flag. The page
 * field is set only by the one-argument openPage, so the star tests must call that overload before
 * they use page.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.redloading.ui.FACommonErrorViewStyle1;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchStarResult;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchTopicResult;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star tab of the search results: a page of found stars fills the result list, and the page
 * says whether more follow. The topic tab, which shares the result list, shows its topics below a
 * banner.
 */
@RunWith(RobolectricTestRunner.class)
public class StarResultFragmentTest {

    @Test
    public void aPageOfStarsFillsTheResultList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = openPage(activity);

        SearchStarResult result = new SearchStarResult();
        // hasNext is false, so this first page is also the last one; the test expects page.hasMore
        // to follow it.
        result.total = 2;
        result.hasNext = false;
        result.starList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            StarEntity star = new StarEntity();
            star.nickname = "star" + i;
            // Each star gets its own name and room: star0 with 100, star1 with 101.
            star.roomId = 100 + i;
            result.starList.add(star);
        }
        // Page 1 is the first page of results for the star type.
        page.showResult(1, result, "star");

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(page.hasMore);
    }

    @Test
    public void aLastPageWithoutAStarListKeepsTheFullMatchStars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = openPage(activity);
        SearchStarResult first = new SearchStarResult();
        first.hasNext = true;
        first.starList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            StarEntity star = new StarEntity();
            star.nickname = "star" + i;
            // Only star0 is a full match (1); star1 has 0.
            star.fullMatch = i == 0 ? 1 : 0;
            first.starList.add(star);
        }
        page.showResult(1, first, "star");

        SearchStarResult last = new SearchStarResult();
        last.hasNext = false;
        // This second page has no starList at all and hasNext false; the test expects the stars
        // from page 1 to stay in the adapter.
        page.showResult(2, last, "star");

        // The cast depends on the delegate having installed a SearchResultAdapter on the list.
        assertEquals(2, ((SearchResultAdapter) list.getAdapter()).getStars().size());
        assertFalse(page.hasMore);
    }

    @Test
    public void theTopicTabUnderABannerShowsEveryTopic() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Goes through the two-argument openPage, so the page field stays unset in this test.
        TopicResultFragment topicPage = new TopicResultFragment(activity, 1, 0);
        RecyclerView list = openPage(activity, topicPage);
        SearchBannerEntity banner = new SearchBannerEntity();
        banner.id = 7;
        banner.title = "banner";
        // The banner is shown before the results arrive and is expected to take the first row.
        topicPage.showBanner(banner);
        SearchTopicResult result = new SearchTopicResult();
        result.list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TopicItemEntity topic = new TopicItemEntity();
            topic.setContent("topic" + i);
            result.list.add(topic);
        }
        topicPage.showResult(1, result, "topic");
        // RecyclerView lays out children only while attached to a window; making the root the
        // content view and then idling the looper produces the layout the child count below needs.
        activity.setContentView((View) list.getParent());
        shadowOf(Looper.getMainLooper()).idle();

        // Three children: the banner row plus the two topics.
        assertEquals(3, list.getChildCount());
        // Index 1, because index 0 holds the banner, so this is the first topic row.
        TextView firstTitle = list.getChildAt(1).findViewById(ResourceIds.IdRes.topic_title);
        assertEquals("topic0", firstTitle.getText().toString());
    }

    /**
     * Written by openPage(Activity) and read by the star tests after they call it.
     */
    private StarResultFragment page;

    private RecyclerView openPage(Activity activity) {
        page = new StarResultFragment(activity, 1, 0);
        return openPage(activity, page);
    }

    /**
     * Each view gets the id the delegate resolves in onViewCreated; the list, the loading layout
     * holding its loading view, and the error view all sit as siblings under one root.
     */
    private RecyclerView openPage(Activity activity, SearchResultDelegate delegate) {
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

        // All ids must be in place before this call, because the delegate looks its views up here.
        delegate.onViewCreated(root);
        return list;
    }
}
