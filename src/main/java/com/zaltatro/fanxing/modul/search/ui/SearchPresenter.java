/*
 * Drives a search page: it keeps a keyword history as a JSON array in SharedPreferences, and it
 * requests keyword suggestions, hot words, function entries, often-watched rooms, videos, topics,
 * vertical rooms and paged recommendation lists, passing each result to the attached
 * SearchResultView. A boolean flag per request kind stops a second request of that kind while one
 * is pending; the request's callbacks clear the flag and check that the view is still alive before
 * drawing. Several callbacks mark named conditions in ConditionRepoManager on failure as well as
 * on success. Per-tab result counts feed autoSwitchTab and selectTab. Paging state for the
 * recommendation list is static, so every instance shares it.
 */
package com.zaltatro.fanxing.modul.search.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.frame.impl.BaseCommonPresenter;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepoManager;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListProtocolEntity;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListUiEntity;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendPageEntity;
import com.zaltatro.fanxing.allinone.watch.recommend.protocol.RecommendRequest;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.livebase.category.CategoryListCallback;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing.modul.search.exposure.OftenWatchLoader;
import com.zaltatro.fanxing.modul.search.ui.SearchContract.SearchPresenterView;
import com.zaltatro.fanxing.modul.search.ui.SearchContract.SearchResultView;
import com.zaltatro.fanxing2.allinone.watch.search.cache.SearchCache;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchWordEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.KeywordMatchrResult;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.HotWordRequest;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.KeywordMatchRequest;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.SearchFunctionRequest;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.TopicLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no data of its own beyond the flags, counts and history below; all output goes through
 * getView(), so most methods do nothing or stop early once the view is detached or finishing.
 */
public class SearchPresenter extends BaseCommonPresenter<SearchResultView> implements SearchPresenterView {

    /**
     * Each of these flags is set just before its request starts and cleared in that request's
     * callbacks, so a repeated call while the request is pending starts nothing.
     */
    private boolean functionLoading = false;
    private boolean topicLoading = false;
    private boolean verticalLoading = false;
    private boolean recommendLoading = false;
    private boolean moreLoading = false;
    private boolean oftenWatchLoading;
    /**
     * Handle of the newest recommendation request; requestTopicLive cancels it before sending
     * another, so setHintVisible and reportExposure on this instance share one pending page
     * request.
     */
    private NetRequestHandle<ResponseEntity<JsonElement>> topicRequest;

    /**
     * Result count per tab, -1 while unknown; autoSwitchTab acts only once no entry is negative.
     */
    private int[] tabCounts;
    /**
     * Marks the tabs for which selectTab has already sent its statistics event; both arrays are
     * sized by the constructor's tabCount.
     */
    private boolean[] tabReported;
    /**
     * Set by removeHistoryItem and reset to -1 by showEmptyState; autoSwitchTab does nothing while
     * it is -1, and the value 1 lets an empty first tab count as acceptable.
     */
    private int selectedTab;

    /**
     * Stays null until getHistoryKeywords runs; addHistoryKeyword, saveKeyword and clearHistory do
     * nothing while it is null, so the history must be read first. Index 0 holds the newest
     * keyword.
     */
    private List<String> historyList;
    private static String historyPrefName = "search_history";
    private static String historyKey = "history";
    /**
     * Upper bound for the history list, replaced by onPageChanged.
     */
    private int historyMaxSize = 10;

    /**
     * True until the first call of dismissHints or loadHotWords, which then shows the cached
     * SearchCache data before the network answer arrives.
     */
    private boolean hotWordsFirst = true;
    private boolean functionFirst = true;

    private static int cacheLimitDp = 80;

    /**
     * A tab counts as having enough results only when its count is strictly greater than this
     * value.
     */
    private int pageThreshold = AppConstants.getPageThreshold();

    /**
     * Bound to the main looper so tipRunnable runs on the UI thread whichever thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted with a delay by hideKeyboard and removed by loadMore, onDetach and onDestroy; it
     * shows the loading indicator only if the view is still alive when it fires.
     */
    private Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isViewGone()) {
                getView().showLoading();
            }
        }
    };

    /**
     * Static page number for the recommendation list: -1 before the first request, set to 1 when
     * paging restarts, then advanced or reset by requestTopicLive; being static, it survives a new
     * presenter.
     */
    public static int topicPage = -1;
    /**
     * True only when page 1 came back with no next page; setHintVisible clears it before each
     * request.
     */
    public static boolean topicLastPage;
    /**
     * Time the last requestTopicLive was sent, read by setHintVisible to decide whether to
     * continue paging.
     */
    private static long lastRequestTime = 0L;

    public static int MAX_VISIBLE_ITEMS = 3;

    /** SearchKeywordEvent type that asks the page to drop its keyword from the history. */
    public static final int TYPE_DELETE_HISTORY = 5;

    /**
     * showEmptyState runs after both arrays exist, since it fills them with their initial values.
     */
    public SearchPresenter(SearchResultView view, int tabCount) {
        super(view);
        this.tabCounts = new int[tabCount];
        this.tabReported = new boolean[tabCount];
        showEmptyState();
    }

    /**
     * Only stores the new limit; the history is not trimmed here, the next addHistoryKeyword does
     * that.
     */
    @Override
    public void onPageChanged(int limit) {
        int newSize = limit;
        historyMaxSize = newSize;
    }

    /**
     * Suggestions are requested only while a live view exists; network errors and failures are
     * ignored, so the view keeps whatever it showed before.
     */
    @Override
    public void searchKeyword(final String keyword) {
        if (getView() == null || getView().isFinishing()) {
            return;
        }
        KeywordMatchRequest keywordMatchRequest = new KeywordMatchRequest(getView().getHostActivity());
        keywordMatchRequest.request(keyword, new NetworkCallbacks.NetworkCallback<KeywordMatchrResult>() {
            public void handleResult(KeywordMatchrResult keywordMatchrResult) {
                // Rechecked because the answer arrives later, when the page may already be
                // finishing.
                if (getView() == null || getView().isFinishing() || keywordMatchrResult == null) {
                    return;
                }
                List<String> list = new ArrayList<>();
                // Null and blank entries are dropped, so docs of ["a", " ", null] gives the list
                // ["a"].
                String[] strArr = keywordMatchrResult.recommend.docs;
                if (strArr != null && strArr.length > 0) {
                    for (String str : strArr) {
                        if (str != null && !TextUtils.isEmpty(str.trim())) {
                            list.add(str);
                        }
                    }
                }
                // Stays an empty list unless the star list is enabled; then it takes the server's
                // starList.
                List<StarEntity> list2 = new ArrayList<>();
                if (AppConstants.isStarListEnabled()) {
                    list2 = keywordMatchrResult.search.starList;
                }
                // When both lists are empty the view is not called, so the previous suggestions
                // stay on screen.
                if (list.size() != 0 || list2.size() != 0) {
                    getView().showSearchResult(keyword, list, list2);
                }
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onFail(Integer valueOf, String str) {
            }

            @Override
            public void onSuccess(KeywordMatchrResult keywordMatchrResult) {
                handleResult(keywordMatchrResult);
            }
        });
    }


    /**
     * Removes a pending tipRunnable so the indicator cannot appear after the view is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.tipRunnable);
        }
    }

    /**
     * Reads the stored JSON array string; a missing or empty value gives an empty list, and
     * malformed JSON is caught, so the result is also empty then.
     */
    @Override
    public List<String> getHistoryKeywords() {
        String string = getView().getSharedPreferences(historyPrefName, 0).getString(historyKey, null);
        List<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(jSONArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The returned list is the same object the presenter edits later, so the caller sees later
        // changes to the history.
        this.historyList = arrayList;
        return arrayList;
    }

    @Override
    public void addHistoryKeyword(String str) {
        List<String> list = this.historyList;
        if (list != null) {
            // Keywords longer than 20 characters are not stored, and the view is not refreshed for
            // them.
            if (str.length() > 20) {
                return;
            }
            // A duplicate moves to the front: adding "a" to [b, a, c] gives [a, b, c].
            if (list.contains(str)) {
                this.historyList.remove(str);
            }
            this.historyList.add(0, str);
            // Drops the oldest entries until the list is back within historyMaxSize, also after
            // the limit was lowered.
            while (this.historyList.size() > this.historyMaxSize) {
                this.historyList.remove(this.historyList.size() - 1);
            }
            // The whole list is written back as one JSON string; commit() writes it synchronously.
            SharedPreferences.Editor edit = getView().getSharedPreferences(historyPrefName, 0).edit();
            JSONArray jSONArray = new JSONArray();
            for (String put : this.historyList) {
                jSONArray.put(put);
            }
            edit.putString(historyKey, jSONArray.toString());
            edit.commit();
            if (getView() != null) {
                getView().showHistory(this.historyList);
            }
        }
    }

    /**
     * Removes str from the history if present and stores the result; unlike addHistoryKeyword it
     * does not insert str, and it writes with apply(), which returns before the write finishes.
     */
    @Override
    public void saveKeyword(String str) {
        List<String> list = this.historyList;
        if (list != null) {
            if (str.length() > 20) {
                return;
            }
            if (list.contains(str)) {
                this.historyList.remove(str);
            }
            SharedPreferences.Editor edit = getView().getSharedPreferences(historyPrefName, 0).edit();
            JSONArray jSONArray = new JSONArray();
            for (String put : this.historyList) {
                jSONArray.put(put);
            }
            edit.putString(historyKey, jSONArray.toString());
            edit.apply();
            if (getView() != null) {
                getView().showHistory(this.historyList);
            }
        }
    }

    /**
     * Clears the in-memory list and removes the stored key, so the next getHistoryKeywords returns
     * an empty list.
     */
    @Override
    public void clearHistory() {
        List<String> list = this.historyList;
        if (list != null && getView() != null) {
            list.clear();
            SharedPreferences.Editor edit = getView().getSharedPreferences(historyPrefName, 0).edit();
            edit.remove(historyKey);
            edit.apply();
            getView().showHistory(this.historyList);
        }
    }

    /**
     * Runs only when the function feature is enabled. The first call shows cached
     * SearchCache.functions at once; every call then requests fresh entries unless one request is
     * still pending.
     */
    @Override
    public void loadHotWords() {
        if (!AppConstants.isFunctionEnabled()) {
            return;
        }
        if (this.functionFirst) {
            this.functionFirst = false;
            if (SearchCache.functions != null) {
                getView().showFunctions(SearchCache.functions);
            }
        }
        if (!this.functionLoading) {
            this.functionLoading = true;
            new SearchFunctionRequest().request(new NetworkCallbacks.ListCallback<SearchFunctionEntity>() {
                @Override
                public void onFail(Integer valueOf, String str) {
                    SearchPresenter.this.functionLoading = false;
                }

                @Override
                public void onNetworkError() {
                    SearchPresenter.this.functionLoading = false;
                }

                @Override
                public void onSuccess(List<SearchFunctionEntity> list) {
                    SearchPresenter.this.functionLoading = false;
                    if (!isViewGone()) {
                        // The cache is replaced only while the view is alive, so an answer that
                        // arrives after the page closes is discarded.
                        SearchCache.functions = list;
                        getView().showFunctions(list);
                    }
                }
            });
        }
    }

    /**
     * Loads the often-watched anchors only when room history is enabled in FxConfig and a live
     * view with a host activity exists.
     */
    @Override
    public void refreshList() {
        if (!FxConfig.isSearchRoomHistoryEnabled()) {
            return;
        }
        if (getView() == null || getView().isFinishing() || getView().getHostActivity() == null) {
            return;
        }
        if (!this.oftenWatchLoading) {
            this.oftenWatchLoading = true;
            OftenWatchLoader.load(getView().getHostActivity(), new CategoryListCallback() {
                @Override
                public void onDataLoaded(List<CategoryAnchorInfo> list, CategoryTitle categoryTitle) {
                    SearchPresenter.this.oftenWatchLoading = false;
                    if (!isViewGone()) {
                        // The statistics event is sent only for a non-empty list, but the list,
                        // even an empty one, still goes to the view.
                        if (list != null && list.size() > 0) {
                            StatisticsReporter.onEvent(getView().getHostActivity(), "fx_search_liverecommendation_oftenwatch_show");
                        }
                        getView().showCategoryAnchors(list, categoryTitle);
                    }
                }

                @Override
                public void onStart() {
                    SearchPresenter.this.oftenWatchLoading = false;
                }
            });
        }
    }

    /**
     * True when the view is null or finishing, or its host activity is null or finishing;
     * callbacks use it before drawing.
     */
    private boolean isViewGone() {
        return getView() == null || getView().isFinishing() || getView().getHostActivity() == null || getView().getHostActivity().isFinishing();
    }

    /**
     * Out-of-range tab indexes are ignored; a valid count is stored and the tab choice rerun.
     */
    @Override
    public void updateTabPosition(int i, int i2) {
        int[] iArr = this.tabCounts;
        if (iArr != null && i >= 0 && i < iArr.length && getView() != null) {
            this.tabCounts[i] = i2;
            autoSwitchTab();
        }
    }

    /**
     * Waits until every tab count is known and a tab was selected. If the current tab is above
     * pageThreshold it stays; otherwise the first tab above it is switched to. For example, with a
     * threshold of 0, counts [0, 5, 2], current tab 0 and selectedTab 2, tab 0 is skipped and
     * onTabSwitched(1) is called.
     */
    private void autoSwitchTab() {
        for (int i : this.tabCounts) {
            if (i < 0) {
                return;
            }
        }
        if (getView() == null) {
            return;
        }
        if (this.selectedTab == -1) {
            return;
        }
        if (this.tabCounts[getView().getCurrentTab()] <= this.pageThreshold) {
            // Tab 0 with selectedTab 1 is accepted even with few results, so the current tab
            // stays.
            if (getView().getCurrentTab() == 0 && this.selectedTab == 1) {
                selectTab(getView().getCurrentTab());
                return;
            }
        } else {
            selectTab(getView().getCurrentTab());
            return;
        }
        // the current tab has too few results: switch to the first tab that has enough
        int i2 = 0;
        while (true) {
            int[] iArr = this.tabCounts;
            if (i2 < iArr.length) {
                if (iArr[i2] <= this.pageThreshold) {
                    // The same exception applies while scanning: tab 0 is switched to when
                    // selectedTab is 1.
                    if (i2 == 0 && this.selectedTab == 1) {
                        getView().onTabSwitched(i2);
                        return;
                    } else {
                        i2++;
                    }
                } else {
                    getView().onTabSwitched(i2);
                    return;
                }
            } else {
                // No tab is above the threshold, so the current tab stays and is reported.
                selectTab(getView().getCurrentTab());
                return;
            }
        }
    }


    /**
     * Only sends statistics: at most one event per tab, and only once its count is known.
     */
    @Override
    public void selectTab(int i) {
        if (i >= 0) {
            boolean[] zArr = this.tabReported;
            if (i < zArr.length && !zArr[i] && this.tabCounts[i] != -1) {
                // reported once per tab: whether the tab found anything
                boolean z = this.tabCounts[i] == 0 && (i != 0 || this.selectedTab != 1);
                if (!z) {
                    StatisticsReporter.onEvent(AppFacade.getApplication(), "fx3_search_have_resourt", getTabCode(i));
                } else {
                    StatisticsReporter.onEvent(AppFacade.getApplication(), "fx3_search_have_nothing", getTabCode(i));
                }
                this.tabReported[i] = true;
            }
        }
    }

    /**
     * Loads hot words only when a limit above 0 is configured and the app is neither the sister
     * nor the partner app. The first call shows cached SearchCache.hotWords; there is no pending
     * flag, so each call sends a new request.
     */
    @Override
    public void dismissHints() {
        if (AppConstants.getHotWordsLimit() > 0 && !AppEnv.isSisterApp() && !AppEnv.isPartnerApp()) {
            if (this.hotWordsFirst) {
                this.hotWordsFirst = false;
                if (SearchCache.hotWords != null) {
                    getView().showHotWords(SearchCache.hotWords);
                }
            }
            // Failures and network errors are ignored, leaving the last hot words on screen.
            new HotWordRequest().request(new NetworkCallbacks.RequestCallback<List<HotSearchWordEntity>>() {
                public void handleHotWords(List<HotSearchWordEntity> list) {
                    if (!isViewGone()) {
                        getView().showHotWords(list);
                        SearchCache.hotWords = list;
                    }
                }

                @Override
                public void onNetworkError() {
                }

                @Override
                public void onFail(Integer valueOf, String str) {
                }

                @Override
                public void onSuccess(List<HotSearchWordEntity> list) {
                    handleHotWords(list);
                }
            });
        }
    }

    /**
     * Requests one video page and keeps at most 10 items with distinct ids in server order; ids
     * [7, 7, 3] give items 7 and 3.
     */
    @Override
    public void startSearch() {
        new DynamicVideoProtocol().request(1, 1, new NetworkCallbacks.RequestCallback<DynamicsDetailEntity>() {
            public void handleVideoList(DynamicsDetailEntity dynamicsDetailEntity) {
                if (!isViewGone()) {
                    List<DynamicsDetailEntity.DynamicsItem> arrayList = new ArrayList<>();
                    // Holds only the ids already taken, for the duplicate check.
                    List arrayList2 = new ArrayList<>();
                    if (dynamicsDetailEntity.list != null && dynamicsDetailEntity.list.size() > 0) {
                        for (DynamicsDetailEntity.DynamicsItem dynamicsItem : dynamicsDetailEntity.list) {
                            if (!arrayList2.contains(dynamicsItem.id)) {
                                arrayList.add(dynamicsItem);
                                arrayList2.add(dynamicsItem.id);
                                if (arrayList.size() >= 10) {
                                    break;
                                }
                            }
                        }
                        // An empty or null list skips showDynamics, but the condition below is
                        // still marked.
                        getView().showDynamics(arrayList);
                    }
                    ConditionRepoManager.INSTANCE.achieve("search_get_video_data_success");
                }
            }

            // Errors also mark the condition, so whatever waits on it is not held back by a failed
            // load.
            @Override
            public void onNetworkError() {
                ConditionRepoManager.INSTANCE.achieve("search_get_video_data_success");
            }

            @Override
            public void onFail(Integer valueOf, String str) {
                ConditionRepoManager.INSTANCE.achieve("search_get_video_data_success");
            }

            @Override
            public void onSuccess(DynamicsDetailEntity dynamicsDetailEntity) {
                handleVideoList(dynamicsDetailEntity);
            }
        });
    }

    /**
     * Needs a live view with a host activity at call time, because its class is passed to the
     * loader. setHintVisible also calls it when the recommendation page comes back empty.
     */
    public void loadTopicData() {
        if (!this.topicLoading) {
            this.topicLoading = true;
            TopicLoader.loadTopics(getView().getHostActivity().getClass(), new TopicLoader.TopicListener() {
                @Override
                public void onSuccess(List<TopicItemEntity> list) {
                    SearchPresenter.this.topicLoading = false;
                    if (!isViewGone()) {
                        if (getView() != null) {
                            getView().showTopics(list);
                        }
                        // On success the condition is marked only while the view is alive; onFail
                        // marks it unconditionally.
                        ConditionRepoManager.INSTANCE.achieve("search_get_topic_data_success");
                    }
                }

                @Override
                public void onFail() {
                    SearchPresenter.this.topicLoading = false;
                    ConditionRepoManager.INSTANCE.achieve("search_get_topic_data_success");
                }
            });
        }
    }

    /**
     * Loads vertical-layout rooms for category 4007 under a fixed title. The loading argument is
     * passed to the view and, when true, keeps the condition from being marked, so only the first,
     * non-loading call reports it.
     */
    @Override
    public void setLoading(final boolean loading) {
        if (!this.verticalLoading) {
            this.verticalLoading = true;
            TopicLoader.loadVerticalRooms(getView().getHostActivity().getClass(), 4007, new TopicLoader.VerticalRoomListener() {
                @Override
                public void onSuccess(List<CategoryAnchorInfo> anchors, boolean hasMore) {
                    SearchPresenter.this.verticalLoading = false;
                    if (!isViewGone()) {
                        if (getView() != null) {
                            CategoryTitle title = new CategoryTitle();
                            title.title = "竖屏直播";
                            title.hasMore = hasMore;
                            getView().showCategoryAnchorsPaged(anchors, title, loading);
                        }
                        if (!loading) {
                            ConditionRepoManager.INSTANCE.achieve("search_get_vertical_room_success");
                        }
                    }
                }

                @Override
                public void onFail() {
                    SearchPresenter.this.verticalLoading = false;
                    if (!loading) {
                        ConditionRepoManager.INSTANCE.achieve("search_get_vertical_room_success");
                    }
                }
            });
        }
    }

    /**
     * Loads one page of the recommendation list. When the last request is recent and paging has
     * started, it continues from topicPage; otherwise it restarts at page 1. When loading is true
     * the page is shown as paging output; when false it is the first display and marks both
     * conditions.
     */
    @Override
    public void setHintVisible(final boolean loading) {
        if (!this.recommendLoading) {
            this.recommendLoading = true;
            topicLastPage = false;
            // keep paging only if the last request is less than 30 minutes old
            if (System.currentTimeMillis() - lastRequestTime <= 1800000 && topicPage >= 1) {
                requestTopicLive(1050, topicPage, new ResultCallback() {
                    @Override
                    public void onLoaded(RecommendListProtocolEntity page) {
                        SearchPresenter.this.recommendLoading = false;
                        if (!isViewGone()) {
                            if (page != null) {
                                List<RecommendListUiEntity> value = page.getList();
                                if (value != null && value.size() > 0) {
                                    if (getView() != null) {
                                        CategoryTitle categoryTitle = new CategoryTitle();
                                        categoryTitle.title = "话题热聊";
                                        categoryTitle.hasMore = false;
                                        if (loading) {
                                            // onLoaded runs before requestTopicLive updates
                                            // topicPage, so topicPage is still the page just
                                            // requested. Page 3 with no next page still shows
                                            // more, because paging starts again from page 1.
                                            boolean hasNextPage = topicPage > 1 || page.hasNextPage();
                                            getView().showRecommendCategory(value, categoryTitle, hasNextPage);
                                            getView().ensureContentInitialized();
                                            // After the last page, paging returns to page 1, and a
                                            // short page of fewer than 6 items is topped up at
                                            // once through reportExposure.
                                            if (!page.hasNextPage() && topicPage > 1) {
                                                topicPage = 1;
                                                if (value.size() < 6) {
                                                    reportExposure();
                                                }
                                            }
                                        } else {
                                            getView().showRecommendCategory(value, categoryTitle, page.hasNextPage());
                                            ConditionRepoManager.INSTANCE.achieve("search_topic_live_success");
                                            ConditionRepoManager.INSTANCE.achieve("search_get_topic_data_success");
                                        }
                                    }
                                    return;
                                }
                                // An empty page clears the section and falls back to the plain
                                // topic list.
                                getView().showRecommendCategory(null, null, false);
                                ConditionRepoManager.INSTANCE.achieve("search_topic_live_success");
                                loadTopicData();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        SearchPresenter.this.recommendLoading = false;
                        ConditionRepoManager.INSTANCE.achieve("search_topic_live_success");
                        ConditionRepoManager.INSTANCE.achieve("search_get_topic_data_success");
                    }
                });
                return;
            }
            // A fresh start: the window expired or paging never began.
            topicPage = 1;
            requestTopicLive(1050, topicPage, new ResultCallback() {
                @Override
                public void onLoaded(RecommendListProtocolEntity page) {
                    SearchPresenter.this.recommendLoading = false;
                    if (!isViewGone()) {
                        if (page != null) {
                            List<RecommendListUiEntity> value = page.getList();
                            if (value != null && value.size() > 0) {
                                if (getView() != null) {
                                    CategoryTitle categoryTitle = new CategoryTitle();
                                    categoryTitle.title = "话题热聊";
                                    categoryTitle.hasMore = false;
                                    // Same handling as the continuing branch above, for a request
                                    // that starts from page 1.
                                    if (loading) {
                                        boolean hasNextPage = topicPage > 1 || page.hasNextPage();
                                        getView().showRecommendCategory(value, categoryTitle, hasNextPage);
                                        getView().ensureContentInitialized();
                                        if (!page.hasNextPage() && topicPage > 1) {
                                            topicPage = 1;
                                            if (value.size() < 6) {
                                                reportExposure();
                                            }
                                        }
                                    } else {
                                        getView().showRecommendCategory(value, categoryTitle, page.hasNextPage());
                                        ConditionRepoManager.INSTANCE.achieve("search_topic_live_success");
                                        ConditionRepoManager.INSTANCE.achieve("search_get_topic_data_success");
                                    }
                                }
                                return;
                            }
                            // Empty first page: the section is cleared and the topic list loads
                            // instead.
                            getView().showRecommendCategory(null, null, false);
                            ConditionRepoManager.INSTANCE.achieve("search_topic_live_success");
                            loadTopicData();
                        }
                    }
                }

                // Failure marks both conditions and leaves topicPage unchanged, so the next call
                // retries the same page.
                @Override
                public void onFailed() {
                    SearchPresenter.this.recommendLoading = false;
                    ConditionRepoManager.INSTANCE.achieve("search_topic_live_success");
                    ConditionRepoManager.INSTANCE.achieve("search_get_topic_data_success");
                }
            });
        }
    }

    /**
     * Fetches the page held in topicPage and appends it through showRecommendList. Nothing is sent
     * before paging has started, while topicPage is still -1.
     */
    @Override
    public void reportExposure() {
        if (!this.moreLoading) {
            this.moreLoading = true;
            if (topicPage >= 1) {
                requestTopicLive(1050, topicPage, new ResultCallback() {
                    @Override
                    public void onLoaded(RecommendListProtocolEntity page) {
                        SearchPresenter.this.moreLoading = false;
                        if (!isViewGone() && page != null) {
                            List<RecommendListUiEntity> value = page.getList();
                            if (value != null && value.size() > 0 && getView() != null) {
                                getView().showRecommendList(value, page.hasNextPage());
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        SearchPresenter.this.moreLoading = false;
                    }
                });
            }
        }
    }

    /**
     * Maps a tab index to the statistics code. In the partner or sister app 1 gives "2", 2 gives
     * "3" and any other index "1"; otherwise 1, 2 and 3 give "2", "3" and "4" and any other index
     * "1". For example, tab 3 in the partner app reports "1".
     */
    private String getTabCode(int i) {
        if (AppEnv.isPartnerApp() || AppEnv.isSisterApp()) {
            if (i != 1) {
                if (i == 2) {
                    return "3";
                }
                return "1";
            }
            return "2";
        } else if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return "1";
                }
                return "4";
            }
            return "3";
        } else {
            return "2";
        }
    }

    /**
     * Marks every tab count unknown and unreported and clears the selection; autoSwitchTab then
     * waits for fresh counts.
     */
    @Override
    public void showEmptyState() {
        Arrays.fill(this.tabCounts, -1);
        Arrays.fill(this.tabReported, false);
        this.selectedTab = -1;
    }

    /**
     * Result sink for requestTopicLive; onLoaded can receive null when the server sends no page.
     */
    public interface ResultCallback {
        void onFailed();

        void onLoaded(RecommendListProtocolEntity recommendPage);
    }

    /**
     * Posts the loading indicator after the configured tip delay in milliseconds; a delay of 0 or
     * less shows nothing.
     */
    @Override
    public void hideKeyboard() {
        int softDelay = AppConstants.getTipDelay();
        if (softDelay > 0 && this.mainHandler != null) {
            this.mainHandler.postDelayed(this.tipRunnable, softDelay);
        }
    }

    /**
     * Cancels a pending indicator only; an indicator already shown stays.
     */
    @Override
    public void loadMore() {
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.tipRunnable);
        }
    }

    /**
     * Records the chosen tab and reruns autoSwitchTab only when the choice changes, so a repeated
     * call does nothing.
     */
    @Override
    public void removeHistoryItem(int i) {
        if (this.selectedTab != i) {
            this.selectedTab = i;
            autoSwitchTab();
        }
    }

    /**
     * A null token removes every pending callback and message on this handler, not only
     * tipRunnable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancels the previous page request, then sends cId with UI mode 1 and the given page. The
     * send time is stored before the answer arrives, so the 30-minute window counts from the
     * request.
     */
    private void requestTopicLive(final int cId, final int page, final ResultCallback callback) {
        if (topicRequest != null) {
            topicRequest.cancel();
            topicRequest = null;
        }
        RecommendPageEntity pageEntity = new RecommendPageEntity();
        pageEntity.setcId(cId);
        pageEntity.setUiMode(1);
        pageEntity.setPage(page);
        Logger.debug("tester", "requestTopicLiveList: " + page);

        lastRequestTime = System.currentTimeMillis();
        topicRequest = new RecommendRequest()
                .request(pageEntity, 0, new RecommendRequest.RecommendListener() {
                    @Override
                    public void onSuccess(RecommendListProtocolEntity recommendPage) {
                        // The callback runs before topicPage changes, so it sees the page that was
                        // requested.
                        if (callback != null) {
                            callback.onLoaded(recommendPage);
                        }
                        if (recommendPage != null) {
                            // Page 1 with no next page sets topicLastPage to true; any later page
                            // sets it to false.
                            topicLastPage = !recommendPage.hasNextPage() && page == 1;
                            if (recommendPage.hasNextPage()) {
                                // topicPage is advanced, not set to page + 1: a page-2 answer with
                                // more pages and topicPage at 2 leaves it at 3.
                                topicPage++;
                            } else {
                                topicPage = 1;
                            }
                        }
                        Logger.debug("tester", "requestTopicLiveList: onSuccess " + topicPage);
                    }

                    // Errors leave topicPage and topicLastPage as they were.
                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onFail(Integer errCode, String errMsg) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }
}
