package com.zaltatro.fanxing.modul.search.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.frame.FrameDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListUiEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchWordEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import java.util.List;

/**
 * Declares the search screen's view and presenter interfaces in one place. Implementations of each
 * must provide every method listed.
 */
public interface SearchContract {
    interface SearchResultView {
        void showHistory(List<String> historyKeywords);
        void showCategoryAnchors(List<CategoryAnchorInfo> anchors, CategoryTitle categoryTitle);
        void showCategoryAnchorsPaged(List<CategoryAnchorInfo> anchors, CategoryTitle categoryTitle, boolean append);
        void showRecommendCategory(List<RecommendListUiEntity> categoryList, CategoryTitle categoryTitle, boolean append);
        void showLoading();
        void showSearchResult(String anchorResultTitle, List<String> highlights, List<StarEntity> starEntityList);
        void showRecommendList(List<RecommendListUiEntity> recommendListUiEntityList, boolean isRefresh);
        void showHotWords(List<HotSearchWordEntity> hotSearchWordEntityList);
        void showDynamics(List<DynamicsDetailEntity.DynamicsItem> dynamicsList);
        void showTopics(List<TopicItemEntity> topicsList);
        void showFunctions(List<SearchFunctionEntity> functions);
        /**
         * Lets callers reach the host Activity and its state without holding the Activity
         * themselves.
         */
        Activity getHostActivity();
        int getCurrentTab();
        boolean isFinishing();
        /**
         * The signature matches Context.getSharedPreferences(name, mode), so an Activity-backed
         * view can satisfy it directly.
         */
        SharedPreferences getSharedPreferences(String name, int mode);
        void onTabSwitched(int tabIndex);
        void ensureContentInitialized();
    }

    /**
     * Extends FrameDelegate, so every implementation also carries that interface's contract
     * besides the search methods below.
     */
    interface SearchPresenterView extends FrameDelegate {
        void loadHotWords();
        void showEmptyState();
        void loadMore();
        void removeHistoryItem(int position);
        void saveKeyword(String keyword);
        void updateTabPosition(int oldPosition, int newPosition);
        void startSearch();
        void onPageChanged(int position);
        void setLoading(boolean loading);
        void reportExposure();
        void searchKeyword(String keyword);
        void dismissHints();
        void setHintVisible(boolean visible);
        void hideKeyboard();
        void clearHistory();
        void addHistoryKeyword(String keyword);
        void selectTab(int tabIndex);
        List<String> getHistoryKeywords();
        void refreshList();
    }
}
