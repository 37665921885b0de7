/*
 * Drives a PagingDelegate subclass that records each PagingRequest instead of sending it, so every
 * test reads the requests back by index and feeds answers in through onLoadSuccess and
 * onNetworkError. The second constructor argument, 2, acts as the page size: an answer of 2 items
 * lets the next page be asked for, and 1 or 0 items ends paging. Each test builds its own Activity
 * and its own Pager, so no state passes between tests.
 */
package com.zaltatro.fanxing.allinone.common.paging;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pages are asked for in order while the last page was full; a refresh starts again from the
 * first page, and an answer to a request that a refresh replaced is dropped by its caller's check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingDelegateTest {

    /**
     * requestPage is the only hook overridden; each request is kept in call order, so
     * requests.get(n) is the n-th request made.
     */
    private static class Pager extends PagingDelegate {
        final List<PagingRequest> requests = new ArrayList<>();

        Pager(Activity activity) {
            super(activity, 2);
        }

        @Override
        protected void requestPage(PagingRequest request) {
            requests.add(request);
        }
    }

    @Test
    public void pagesFollowEachOtherUntilOneIsShort() {
        Pager pager = new Pager(Robolectric.buildActivity(Activity.class).setup().get());
        // The first request lands at index 0 and is read just below.
        pager.refresh(false);
        assertEquals(1, pager.requests.get(0).getPage());
        assertTrue(pager.requests.get(0).isFirstPage());

        pager.loadNextPage(false);
        assertEquals("no second request while the first is on its way", 1, pager.requests.size());

        // The first argument is the number of items the page brought; 2 equals the page size, so a
        // next page may follow.
        pager.onLoadSuccess(2, false, 0L);
        pager.loadNextPage(false);
        assertEquals(2, pager.requests.get(1).getPage());
        assertFalse(pager.requests.get(1).isFirstPage());

        // One item is fewer than 2, so paging ends: canLoadMore turns false and loadNextPage adds
        // nothing, leaving the size at 2.
        pager.onLoadSuccess(1, false, 0L);
        assertFalse(pager.canLoadMore());
        pager.loadNextPage(false);
        assertEquals(2, pager.requests.size());

        // The refresh marks the previous request cancelled even though it was already answered,
        // then starts again at page 1 flagged as a refresh.
        pager.refresh(false);
        assertTrue(pager.requests.get(1).isCancelled());
        assertEquals(1, pager.requests.get(2).getPage());
        assertTrue(pager.requests.get(2).isRefresh());
    }

    @Test
    public void anAnswerThatCameAfterAResetIsDropped() {
        Pager pager = new Pager(Robolectric.buildActivity(Activity.class).setup().get());
        pager.refresh(false);
        // reset(1) puts the pager back at page 1 while the first request is still out; the answer
        // of 2 items that follows belongs to the replaced request and does not move the page on.
        pager.reset(1);
        pager.onLoadSuccess(2, false, 0L);
        pager.loadNextPage(false);
        assertEquals("the reset page is asked for, none skipped", 1, pager.requests.get(1).getPage());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAndAFailureTheErrorType() {
        Pager pager = new Pager(Robolectric.buildActivity(Activity.class).setup().get());
        pager.refresh(false);
        pager.onLoadSuccess(0, false, 0L);
        assertTrue(pager.isDataEmpty());
        assertEquals(android.view.View.VISIBLE, pager.getEmptyView().getVisibility());

        pager.refresh(false);
        pager.onNetworkError();
        assertEquals(-2, pager.getErrorType());
        assertFalse(pager.isLoading());
    }
}
