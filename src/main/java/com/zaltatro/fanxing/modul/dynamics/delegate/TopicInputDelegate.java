/*
 * Drives the topic suggestion panel of the dynamic edit screen. It takes topic text changes from
 * the DynamicsPublishUtils helper and routes each typed fragment by its first characters: "@"
 * fragments go to an AtUserSearchDelegate, a bare "#" shows hot topics, and anything else starts a
 * keyword search through DynamicPublishController. It switches the search layout among its
 * loading, results, no-topic and network-error states, and takes results through its public
 * methods. Search results are applied after a 300 ms delay on a main-thread Handler and dropped
 * when their keyword no longer matches the last typed fragment. Choosing an item inserts or
 * replaces topic text through the helper, using the index and hot-topic mode recorded from the
 * latest text change.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsPublishUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsStatistics;
import com.zaltatro.fanxing.modul.dynamics.widget.DynamicEditHotTopicView;
import com.zaltatro.fanxing.modul.dynamics.widget.DynamicEditSearchTopicView;

import java.lang.ref.WeakReference;

/**
 * 话题输入代理，统一处理热话题与搜索话题的展示、加载和选择。
 */
public class TopicInputDelegate extends BaseActivityPresenter {
    private DynamicEditActivity activity;
    private DynamicPublishController publishController;
    private AtUserSearchDelegate atSearchDelegate;
    /**
     * Index reported by the latest text change; 0 or more makes a search pick replace the topic
     * there, and a negative value makes it insert.
     */
    private int selectedIndex = 0;
    private boolean hotTopicMode;
    private DynamicsPublishUtils topicChoiceHelper;
    /**
     * Main-looper handler, also handed to the @ search delegate, so onDestroy's clearing covers
     * that delegate's posts too.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last non-empty fragment passed to onTopicInput; search results carrying a different keyword
     * are ignored.
     */
    private String keyword = "";
    private FxPopupWindow topicPopup;
    private View inputTopicButton;
    private View searchLayout;
    private DynamicEditHotTopicView hotTopicView;
    private DynamicEditSearchTopicView searchTopicView;
    private FACommonLoadingView loadingView;
    private View netErrorLayout;
    private View noTopicLayout;
    private View divider;
    /**
     * Created on the first scheduled refresh and reused; hidePanel and showSearchError remove it
     * from the handler so a late result cannot reopen the panel.
     */
    private ScheduledRefresh refreshTask;
    /**
     * Set when the topic button inserts its symbol and read only to decide whether a search pick
     * is reported to statistics; cleared on keyword searches, on hidePanel and after every search
     * pick.
     */
    private boolean inputTopicClicked;

    /**
     * Views are bound first because later steps touch them; the search delegate, which the
     * text-change callback's setters call, exists once initTopicSearcher returns.
     */
    public TopicInputDelegate(DynamicEditActivity activity, DynamicPublishController publishController, DynamicsPublishUtils topicChoiceHelper) {
        super(activity);
        this.activity = activity;
        this.publishController = publishController;
        this.topicChoiceHelper = topicChoiceHelper;
        initViews();
        initTopicSearcher();
        initTopicSource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback with a null token drops a pending ScheduledRefresh, so no result
        // is applied to views after destroy.
        handler.removeCallbacksAndMessages(null);
        if (atSearchDelegate != null) {
            atSearchDelegate.onDestroy();
        }
    }

    public void loadHotTopics() {
        // Fills the hot topic strip; this request uses 0 and an empty keyword, while the bare "#"
        // panel request uses 1 and "#".
        publishController.loadHotTopics(0, "");
    }

    private void initTopicSource() {
        publishController.loadTopicAuth();
    }

    private void initTopicSearcher() {
        // The callback opens the panel on a successful @ search, shows the error state on failure,
        // and hides the panel on close.
        atSearchDelegate = new AtUserSearchDelegate(activity, handler, topicChoiceHelper, new AtUserSearchDelegate.SearchCallback() {
            @Override
            public void onSearchFinished(boolean success) {
                if (success) {
                    TopicInputDelegate.this.showTopicPanel();
                } else {
                    TopicInputDelegate.this.showSearchError();
                }
            }

            @Override
            public void onClose() {
                TopicInputDelegate.this.hidePanel();
            }
        });
    }

    private void initViews() {
        inputTopicButton = activity.findView(R.id.fa_id_input_topic);
        hotTopicView = (DynamicEditHotTopicView) activity.findView(R.id.fx_dynamic_edit_hot_topic_view);
        // The views take Kotlin lambdas, which is why the selection handlers return kotlin.Unit
        // and pass back null.
        hotTopicView.setItemClickListener((entity, position) -> onHotTopicSelected(entity, position));
        activity.addSlidingIgnoredView(hotTopicView);
        divider = activity.findView(R.id.fx_dynamic_edit_divider);
        searchLayout = activity.findView(R.id.fx_dynamic_edit_topic_search_layout);
        loadingView = (FACommonLoadingView) activity.findView(R.id.fa_loading_progress_bar);
        noTopicLayout = activity.findView(R.id.fx_dynamic_edit_search_no_topic_layout);
        netErrorLayout = activity.findView(R.id.fx_dynamic_edit_search_net_error);
        searchTopicView = (DynamicEditSearchTopicView) activity.findView(R.id.fx_dynamic_edit_search_topic_view);
        searchTopicView.setItemClickListener((entity, position) -> onSearchTopicSelected(entity, position));
        searchTopicView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state other than idle hides the keyboard; the activity null check
                // guards the call.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && activity != null) {
                    activity.hideKeyboard();
                }
            }
        });
        inputTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicInputDelegate.this.topicChoiceHelper.insertTopicSymbol();
                TopicInputDelegate.this.inputTopicClicked = true;
            }
        });
        topicChoiceHelper.setPublishCallback(new DynamicsPublishUtils.PublishCallback() {
            @Override
            public void onTopicTextChanged(int index, String content, boolean hotTopicMode) {
                // Index and mode are stored before onTopicInput runs so a later pick uses the
                // values from this same change.
                TopicInputDelegate.this.setSelectedIndex(index);
                TopicInputDelegate.this.setHotTopicMode(hotTopicMode);
                TopicInputDelegate.this.onTopicInput(content);
            }

            @Override
            public void onTopicInputEnd() {
                TopicInputDelegate.this.hidePanel();
            }
        });
    }

    private kotlin.Unit onHotTopicSelected(DynamicEditHotTopicEntity.HotTopicContentEntity entity, Integer position) {
        reportTopicClick(true);
        topicChoiceHelper.insertTopic(entity.getContent());
        // Keeps the divider's 15 dp top margin after a pick when the hot topic strip still has
        // items.
        if (!hotTopicView.adapterEmpty()) {
            setDividerTopMargin(true);
        }
        return null;
    }

    /**
     * An add-topic item only submits its text to the controller and leaves the panel open;
     * onTopicSubmitted later writes the name at selectedIndex. Otherwise, hot-topic mode inserts,
     * selectedIndex 3 replaces the topic at 3, and -1 calls insertTopicAt(-1).
     */
    private kotlin.Unit onSearchTopicSelected(DynamicEditHotTopicEntity.HotTopicContentEntity entity, Integer position) {
        if (entity.isAddTopicType()) {
            publishController.addTopic(entity.getContent());
        } else {
            if (inputTopicClicked) {
                reportTopicClick(false);
            }
            if (hotTopicMode) {
                topicChoiceHelper.insertTopic(entity.getContent());
            } else if (selectedIndex >= 0) {
                topicChoiceHelper.replaceTopic(selectedIndex, entity.getContent());
            } else {
                topicChoiceHelper.insertTopicAt(-1, entity.getContent());
            }
            hidePanel();
        }
        inputTopicClicked = false;
        return null;
    }

    public void setHotTopicMode(boolean hotTopicMode) {
        this.hotTopicMode = hotTopicMode;
        atSearchDelegate.setHotTopicMode(hotTopicMode);
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
        atSearchDelegate.setSelectedIndex(index);
    }

    private void reportTopicClick(boolean withProgressZone) {
        DynamicsStatistics.onDynamicsEditTopicClickEvent(withProgressZone);
    }

    private void onTopicInput(String keywordText) {
        if (TextUtils.isEmpty(keywordText)) {
            return;
        }
        dismissActivityPanel();
        keyword = keywordText;
        if (keywordText.startsWith("@")) {
            searchTopic(keywordText);
        } else if (TextUtils.equals("#", keywordText)) {
            showHotTopics();
        } else {
            inputTopicClicked = false;
            clearSearchState();
            publishController.searchTopics(keywordText);
        }
    }

    private void dismissActivityPanel() {
        if (activity != null) {
            activity.hideEmoticonPanel();
        }
    }

    public void showTopicGuidePopup() {
        // The stored flag starts at 0; once set to 1 the guide popup is never shown again.
        int isShowed = SpUtils.get(activity, "KEY_IS_TOPIC_CHOICE_POP_SHOWED", 0);
        if (isShowed == 0) {
            // A missing or GONE button returns before the flag is written, so the guide can still
            // appear later.
            if (inputTopicButton == null || inputTopicButton.getVisibility() == View.GONE) {
                return;
            }
            SpUtils.put(getContext(), "KEY_IS_TOPIC_CHOICE_POP_SHOWED", 1);
            if (topicPopup == null) {
                // The popup is built on first use and reused for later shows.
                topicPopup = FxPopupWindow.create().setContentView(getActivity(), R.layout.fa_dynamic_topics_input_pop).setOutsideTouchable(true).apply();
            }
            // Anchored to the topic button, shifted by -32 dp and -4 dp converted to pixels.
            topicPopup.showAtAnchorView(inputTopicButton, 1, 3, DisplayUtils.dip2px(getContext(), -32.0F), DisplayUtils.dip2px(getContext(), -4.0F));
        }
    }

    private void searchTopic(String keywordText) {
        // A lone "@" searches nothing: it hides the panel, resets it and asks the delegate for its
        // default view.
        if (TextUtils.equals("@", keywordText)) {
            onAtSymbolOnly();
            return;
        }
        resetSearchPanel();
        atSearchDelegate.search(keywordText);
    }

    private void onAtSymbolOnly() {
        hidePanel();
        resetSearchPanel();
        cancelSearch();
    }

    private void cancelSearch() {
        atSearchDelegate.showDefault();
    }

    /**
     * Cancels any in-flight @ request, puts the layout into its loading state and hides the result
     * list until new results arrive.
     */
    private void resetSearchPanel() {
        atSearchDelegate.cancelRequest();
        showEmptyPanel();
        hideSearchView();
    }

    private void hideSearchView() {
        if (searchTopicView.getVisibility() != View.GONE) {
            searchTopicView.setVisibility(View.GONE);
        }
    }

    private void stopSearch() {
        if (atSearchDelegate != null) {
            atSearchDelegate.hideSearchResult();
        }
    }

    /**
     * Loading state: the layout is visible, the no-topic and error views are hidden, the @
     * delegate is reset and the spinner runs.
     */
    private void showEmptyPanel() {
        if (searchLayout.getVisibility() != View.VISIBLE) {
            searchLayout.setVisibility(View.VISIBLE);
        }
        if (noTopicLayout.getVisibility() != View.GONE) {
            noTopicLayout.setVisibility(View.GONE);
        }
        if (netErrorLayout.getVisibility() != View.GONE) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (atSearchDelegate != null) {
            atSearchDelegate.resetState();
        }
        setLoading(true);
    }

    private void showHotTopics() {
        clearSearchState();
        // Cached hot topics are shown at once; without a cache the panel stays in loading until
        // the controller's result arrives.
        DynamicEditHotTopicEntity topics = publishController.getCachedHotTopics();
        if (topics != null) {
            searchTopicView.showTopics(topics);
            showTopicPanel();
        } else {
            publishController.loadHotTopics(1, "#");
        }
    }

    private void showTopicPanel() {
        if (searchLayout.getVisibility() != View.VISIBLE) {
            searchLayout.setVisibility(View.VISIBLE);
        }
        setLoading(false);
    }

    private void setLoading(boolean shouldLoad) {
        if (shouldLoad) {
            loadingView.setVisibility(View.VISIBLE);
            // A spinner that is already running is reset first so the animation restarts from its
            // beginning.
            if (loadingView.isAnimating()) {
                loadingView.resetAnimation();
            }
            loadingView.startAnimation();
        } else {
            loadingView.stopAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hidePanel() {
        // Each visibility check avoids setting a state the view already has.
        if (searchLayout.getVisibility() != View.GONE) {
            searchLayout.setVisibility(View.GONE);
        }
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        hideSearchView();
        stopSearch();
        inputTopicClicked = false;
        setLoading(false);
    }

    public void clearSearchState() {
        searchTopicView.clear();
        showEmptyPanel();
        stopSearch();
    }

    public void scheduleTopicRefresh(DynamicEditHotTopicEntity entity) {
        // Results that arrive after topic input has ended close the panel instead of showing.
        if (topicChoiceHelper.isTopicInputEnded()) {
            hidePanel();
            return;
        }
        // A null entity passes this check and is later shown as is; only a non-null entity with a
        // different keyword is dropped.
        if (entity != null && !TextUtils.equals(keyword, entity.getKeyword())) {
            return;
        }
        if (refreshTask == null) {
            refreshTask = new ScheduledRefresh(this);
        }
        // Debounce: results for "#a" at 0 ms and "#ab" at 100 ms leave only the second pending,
        // run at 400 ms, and showSearchResult checks the keyword again then.
        handler.removeCallbacks(refreshTask);
        refreshTask.setEntity(entity);
        handler.postDelayed(refreshTask, 300);
    }

    public void showSearchResult(DynamicEditHotTopicEntity entity) {
        if (entity != null && !TextUtils.equals(keyword, entity.getKeyword())) {
            return;
        }
        if (entity != null && !ListUtils2.isEmpty(entity.getList())) {
            // A no-topic marker in the first slot shows the no-topic view, hides the footer and
            // logs the keyword with every "#" removed; the marker is removed from the entity's own
            // list so it is not listed as a topic.
            if (entity.getList().get(0).isNoTopicType()) {
                if (!TextUtils.isEmpty(entity.getKeyword())) {
                    String topic = entity.getKeyword().replace("#", "");
                    Statistics.onEvent(activity, "fx_topic_notfound_show", topic);
                }
                noTopicLayout.setVisibility(View.VISIBLE);
                searchTopicView.setShowFooter(false);
                entity.getList().remove(0);
            } else {
                searchTopicView.setShowFooter(true);
            }
        }
        searchTopicView.showTopics(entity);
        showTopicPanel();
    }

    public void showSearchError() {
        // Error state: the pending refresh is cancelled, the spinner stops, the list and @ results
        // are hidden and the network error view is shown.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        setLoading(false);
        searchTopicView.setVisibility(View.GONE);
        atSearchDelegate.hideSearchResult();
        netErrorLayout.setVisibility(View.VISIBLE);
    }

    public void updateHotTopics(DynamicEditHotTopicEntity entity) {
        if (entity != null) {
            // A null entity hides the strip; the divider margin follows whether the strip's
            // adapter has items, not the strip's visibility.
            hotTopicView.setHotTopics(entity);
            hotTopicView.setVisibility(View.VISIBLE);
        } else {
            hotTopicView.setVisibility(View.GONE);
        }
        setDividerTopMargin(!hotTopicView.adapterEmpty());
    }

    public void onTopicSubmitted(String topicName) {
        // Completes an add-topic pick by writing the submitted name at the index recorded from the
        // last text change.
        topicChoiceHelper.replaceTopic(selectedIndex, topicName);
        hidePanel();
        FxToast.show(getContext(), "话题已提交审核", Toast.LENGTH_SHORT);
    }

    public void showTopicError(String content) {
        hidePanel();
        FxToast.show(getContext(), content, Toast.LENGTH_SHORT);
    }

    private void setDividerTopMargin(boolean margin) {
        // The margin is changed only when the divider's layout params are LinearLayout params;
        // other layouts are left as they are.
        if (divider == null) {
            return;
        }
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            // 15 dp when the strip has items, else 0.
            layoutParams.topMargin = margin ? DisplayUtils.dip2px(activity, 15.0F) : 0;
            divider.setLayoutParams(layoutParams);
        }
    }

    /**
     * 搜索结果刷新任务，延迟再校验请求是否仍然匹配当前输入。
     */
    private static class ScheduledRefresh implements Runnable {
        private DynamicEditHotTopicEntity entity;
        /**
         * A weak reference so a posted refresh does not keep the delegate alive after its screen
         * is gone.
         */
        private WeakReference<TopicInputDelegate> ownerRef;

        ScheduledRefresh(TopicInputDelegate delegate) {
            ownerRef = new WeakReference<>(delegate);
        }

        void setEntity(DynamicEditHotTopicEntity entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // If the delegate was already collected, the stored entity is dropped.
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().showSearchResult(entity);
        }
    }
}
