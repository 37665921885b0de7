/*
 * Declares the two halves of the search page contract as nested interfaces: one the page
 * implements to receive loaded data and answer questions about its host, the other covering search
 * actions such as history, keyword and tab handling. In both, every default method only passes its
 * arguments unchanged to one abstract method, and getHistories also returns that method's result.
 * An implementation therefore only has to supply the abstract methods. Callers may use either name
 * for the same behaviour.
 */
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

public interface SearchContract {
    /**
     * Callers reach the abstract on* methods through the show* defaults; overriding a default in
     * an implementation cuts that link, so the abstract method it forwarded to would no longer run
     * for callers using the default name.
     */
    interface SearchResultView {
        default void showHistory(List<String> historyKeywords) { onHistoriesLoaded(historyKeywords); }
        default void showCategoryAnchors(List<CategoryAnchorInfo> anchors, CategoryTitle categoryTitle) { onAnchorsLoaded(anchors, categoryTitle); }
        default void showCategoryAnchorsPaged(List<CategoryAnchorInfo> anchors, CategoryTitle categoryTitle, boolean append) { onVerticalRoomsLoaded(anchors, categoryTitle, append); }
        default void showRecommendCategory(List<RecommendListUiEntity> categoryList, CategoryTitle categoryTitle, boolean append) { onTopicLiveLoaded(categoryList, categoryTitle, append); }
        default void showLoading() { showKeyboard(); }
        default void showSearchResult(String anchorResultTitle, List<String> highlights, List<StarEntity> starEntityList) { onSuggestionsLoaded(anchorResultTitle, highlights, starEntityList); }
        default void showRecommendList(List<RecommendListUiEntity> recommendListUiEntityList, boolean isRefresh) { onMoreTopicLiveLoaded(recommendListUiEntityList, isRefresh); }
        default void showHotWords(List<HotSearchWordEntity> hotSearchWordEntityList) { onHotWordsLoaded(hotSearchWordEntityList); }
        default void showDynamics(List<DynamicsDetailEntity.DynamicsItem> dynamicsList) { onDynamicsLoaded(dynamicsList); }
        default void showTopics(List<TopicItemEntity> topicsList) { onTopicsLoaded(topicsList); }
        default void showFunctions(List<SearchFunctionEntity> functions) { onFunctionsLoaded(functions); }
        /**
         * Host queries with no default; isFinishing and getSharedPreferences match the signatures
         * Activity already has, so an Activity implementing this view satisfies them with its
         * inherited methods.
         */
        Activity getHostActivity();
        int getCurrentTab();
        boolean isFinishing();
        SharedPreferences getSharedPreferences(String name, int mode);
        void onTabSwitched(int tabIndex);
        /**
         * Takes no data; it only triggers showTopicLive on the implementation.
         */
        default void ensureContentInitialized() { showTopicLive(); }

        // The page's own names for the calls above (the show* names hand on to them).
        void onSuggestionsLoaded(String key, List<String> history, List<StarEntity> stars);
        void onHistoriesLoaded(List<String> history);
        void onHotWordsLoaded(List<HotSearchWordEntity> hotWords);
        void onDynamicsLoaded(List<DynamicsDetailEntity.DynamicsItem> items);
        void onFunctionsLoaded(List<SearchFunctionEntity> functions);
        void onTopicsLoaded(List<TopicItemEntity> items);
        void onAnchorsLoaded(List<CategoryAnchorInfo> anchors, CategoryTitle categoryTitle);
        void onVerticalRoomsLoaded(List<CategoryAnchorInfo> anchors, CategoryTitle categoryTitle, boolean isLast);
        void onTopicLiveLoaded(List<RecommendListUiEntity> items, CategoryTitle categoryTitle, boolean hasMore);
        void showTopicLive();
        void onMoreTopicLiveLoaded(List<RecommendListUiEntity> items, boolean hasMore);
        void showKeyboard();
    }

    /**
     * Extends FrameDelegate, so an implementation must also provide whatever that interface
     * declares besides the methods below.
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

        // The page's names for the calls above.
        default void setPageSize(int size) { onPageChanged(size); }
        default void loadSuggestions(String keyword) { searchKeyword(keyword); }
        default void prepare() { hideKeyboard(); }
        /**
         * Each alias keeps argument order: onResultCount(1, 20), for example, calls
         * updateTabPosition(1, 20), so the tab lands in oldPosition and the count in newPosition.
         */
        default void onResultCount(int tab, int count) { updateTabPosition(tab, count); }
        default void onStarCount(int count) { removeHistoryItem(count); }
        /**
         * Returns the very list object getHistoryKeywords returns, so changes made through one
         * name show through the other.
         */
        default List<String> getHistories() { return getHistoryKeywords(); }
        default void loadAnchors() { refreshList(); }
        /** The hot words (loadHotWords above loads the function entries). */
        default void loadFunctions() { dismissHints(); }
        default void loadVideoData() { startSearch(); }
        /**
         * The boolean goes through untouched: loadTopicLive(true) ends in setHintVisible(true),
         * and loadVerticalRooms below works the same way with setLoading.
         */
        default void loadTopicLive(boolean more) { setHintVisible(more); }
        default void loadMoreTopicLive() { reportExposure(); }
        default void loadVerticalRooms(boolean more) { setLoading(more); }
        default void onTabSelected(int tab) { selectTab(tab); }
        default void resetSearch() { showEmptyState(); }
        default void hideSuggestions() { loadMore(); }
        default void onHintChanged(String keyword) { addHistoryKeyword(keyword); }
        default void deleteHistory(String keyword) { saveKeyword(keyword); }
        default void clearHistories() { clearHistory(); }
    }
}
