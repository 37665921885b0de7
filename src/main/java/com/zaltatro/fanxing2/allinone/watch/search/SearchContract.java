/*
 * Defines the two sides of the search screen. Presenter takes keyword searches and page requests.
 * View2 is the screen the presenters drive and query for its context and whether it is finished.
 */
package com.zaltatro.fanxing2.allinone.watch.search;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.frame.LifecycleListener;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;

import java.util.List;
import java.util.Map;

public class SearchContract {
    public interface Presenter extends LifecycleListener {
        void search(String keyword);
        void loadNextPage();
        /** The page goes away: pending answers are dropped and no more pages load. */
        void destroy();
    }

    /**
     * Presenters check isViewFinished before touching the view after each network answer.
     */
    public interface View2 {
        void showLoading();
        void hideLoading();
        void showProgress();
        void showBanner(SearchBannerEntity banner);
        /**
         * page counts from 1, and result is the presenter's result entity for that page.
         */
        void showResult(int page, Object result, String keyword);
        void showRecommendMusic(Map<Integer, ISong> songs);
        void showRecommend(List<CategoryAnchorInfo> rooms);
        void showNoResult(String keyword);
        void hideResult();
        void showTopics(List<TopicItemEntity> topics);
        void showToast(String keyword);
        void showKeyword(String keyword);
        Context getContext();
        boolean isViewFinished();
        /**
         * Set to true after a page is shown, and to false after a failure or error.
         */
        void setLoadMore(boolean isLoadMore);
    }
}
