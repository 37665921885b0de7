/*
 * Runs the search page: a hint list (history, hot words, functions, recommended live rooms with
 * autoplay) and a result area whose ViewPager holds one pre-built view per tab (live, music, video
 * in full builds, and an optional extra topic tab). Data reaches the page through the
 * SearchContract presenter's callbacks. The first screen of the hint list is filled only when a
 * ConditionRepo group of four loads completes. One PlayerControl is moved between play list
 * sources as the page state and the tab change: the activity itself for the hint list, the live or
 * music tab, or an empty DefaultPlayList. Statistics are sent along the way: a search effect event
 * once per search, a tab show event per shown tab, and one exposure per hint-list section.
 */
package com.zaltatro.fanxing.modul.search.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ClientSettings;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepoManager;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListUiEntity;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing.allinone.watch.highlight.decoration.DividerDecoration;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.category.CategoryPanel;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing.modul.playlist.DefaultPlayList;
import com.zaltatro.fanxing.modul.playlist.ItemCountSource;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;
import com.zaltatro.fanxing.modul.playlist.PlayerFacade;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.search.adapter.SearchResultAdapter;
import com.zaltatro.fanxing.modul.search.adapter.TopicLiveAdapter;
import com.zaltatro.fanxing.modul.search.event.SearchHistoryClearEvent;
import com.zaltatro.fanxing.modul.search.event.SearchKeywordEvent;
import com.zaltatro.fanxing.modul.search.exposure.RoomExposureTracker;
import com.zaltatro.fanxing.modul.search.exposure.SearchHistoryPresenter;
import com.zaltatro.fanxing.modul.search.exposure.TabExposureReporter;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchWordEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;
import com.zaltatro.fanxing2.allinone.watch.search.event.SearchCloseEvent;
import com.zaltatro.fanxing2.allinone.watch.search.event.SearchHintEvent;
import com.zaltatro.fanxing2.allinone.watch.search.event.SearchStatsEvent;
import com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter;
import com.zaltatro.fanxing2.allinone.watch.search.ui.BaseTopicResultView;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchMusicResultView;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchTopicResultView;
import com.zaltatro.fanxing2.allinone.watch.search.ui.StarSearchResultView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The page id here is the same number getSearchPageId hands to every tab view, so the two must
 * change together.
 */
@PageInfoAnnotation(
  id = 214114831
)
  public class SearchActivity extends BaseUIActivity implements ItemCountSource, PlayerProvider, SearchResultAdapter.HistoryListener, SearchResultAdapter.PlayerVisibilityListener, SearchContract.SearchResultView
{
    /**
     * Created by initHelper only once the window has focus, and released in onDestroy; while it is
     * still null, checkExposureDelayed reports nothing.
     */
    private KeyboardHeightHelper helper;
    private SearchHintRecyclerView recyclerView;
    private SearchContract.SearchPresenterView presenter;
    private SearchResultAdapter resultAdapter;
    private DividerDecoration sectionDecoration;
    private StarSearchResultView roomTab;
    private View hintView;
    private View resultView;
    private ViewPager viewPager;
    /**
     * Keyword passed in the intent. It is shown as the input hint, and submitSearch searches for
     * it when the user submits an empty box.
     */
    private String keyword;
    /**
     * Tab type from the intent. performSearch receives it only when a search falls back to the
     * intent keyword.
     */
    private String defaultTabType;
    /**
     * Jump source from the intent, -1 when the extra is absent. It is passed to every tab view
     * and, through SearchStatsHelper, to each statistics call.
     */
    private int jumpSrc;
    private String hint;
    /**
     * Mirrors the last onWindowFocusChanged value. setPlayerActive resumes only while it is true
     * and also pauses only while it is true, leaving focus loss to onWindowFocusChanged.
     */
    private boolean windowFocused;
    private SearchMusicResultView musicTab;
    private CategoryPanel videoTab;
    private PlayerControl playerManager;
    private EditText searchInput;
    private TabPagerAdapter pagerAdapter;
    private View noResultView;
    private CategoryTitle categoryTitle;
    private View backToTopView;
    /**
     * Sliding state remembered when a touch goes down on the hint list, so that the touch up can
     * put it back.
     */
    private boolean savedFlag;
    private SearchHistoryPresenter historyPresenter;
    /**
     * Index of the extra topic tab: 3 in full builds and 2 in embedded or lite builds. It is
     * static, so configureTabs rewrites it for each new instance.
     */
    public static int lastTabIndex = 3;
    private boolean extraTabEnabled;
    /**
     * Number of tabs shown. The constructor sets it from the extra-tab flag and configureTabs
     * recomputes it by build; for example, an embedded build with the flag on gives 3.
     */
    public int tabCount;
    /**
     * Random id that groups the statistics of one search. The first search keeps the id from
     * onCreate, and performSearch replaces it for each later search.
     */
    private String searchId;
    private String query;
    private int searchType;
    private String[] tabTitles;
    private CategoryTitle recommendTitle;
    /**
     * Lets onActivityResume skip its reload on the first resume, which follows onCreate, where
     * initResultList has already started the loads.
     */
    private boolean skipFirstResume;

    @Override
    public Activity getHostActivity()
    {
        return super.getActivity();
    }

    /**
     * Read by the text and focus listeners; while it is false they skip presenter.loadSuggestions.
     */
    private boolean listenTextChange;
    private SearchTopicResultView extraTab;
    /**
     * Page views handed out by TabPagerAdapter.instantiateItem: index 0 live, 1 music, 2 video
     * (full builds only), and lastTabIndex for the extra tab.
     */
    private View[] tabViews;
    /**
     * Layout per tab index. Index 2 uses the video layout; the other three share the result list
     * layout.
     */
    private int[] tabLayoutIds;
    /**
     * Holds each tab's badge text view (search_tab_badge). performSearch blanks them before every
     * search.
     */
    private TextView[] tabNameViews;
    /**
     * Holds each tab's title text view (search_tab_title). highlightTab and onPageSelected restyle
     * these.
     */
    private TextView[] tabLabelViews;
    /**
     * True once the user tapped or dragged to a tab, which makes reportTabShow send p3 as 2
     * instead of 1. performSearch clears it whenever it chooses the tab itself.
     */
    private boolean tabClicked;
    private boolean newStyle;
    /**
     * Result positions reported by the live, music and video tabs; -1 until a tab reports.
     * resetSearchState sets them back to -1, and reportSearchEffect writes them into its p2 and
     * p3.
     */
    private int liveIndex;
    private int musicIndex;
    private int videoIndex;
    /**
     * True once the search effect event for the current search was sent. It stops item clicks, a
     * new search and onDestroy from sending a second one.
     */
    private boolean reported;
    /**
     * Only the first search keeps the searchId made in onCreate and skips reporting an earlier
     * search.
     */
    private boolean firstSearch;
    /**
     * Set when the page is left through back. onActivityPause then keeps maxVisiblePosition
     * instead of resetting it to 0.
     */
    private boolean backPressed;
    /**
     * Set through setTouchSuppressed. While it is true, touches on the hint list leave page
     * sliding alone.
     */
    private boolean suppressed;
    /**
     * Page state written by setState: 0 hint list, 1 tab results, 2 no result. getItems offers
     * playable items only in state 0.
     */
    private int currentState;
    /**
     * One flag per hint-list section. Nothing in this class clears them, so a new search does not
     * resend a section's exposure.
     */
    private boolean exposureSentThree;
    private boolean exposureSentOne;
    private boolean exposureSentTwo;
    private boolean exposureSentFour;
    /**
     * Deepest last-visible position seen in the hint list while scrolling.
     */
    private int maxVisiblePosition;
    /**
     * Built in the constructor so it exists before initResultList attaches it. startPlayback and
     * getItems also pass it to the adapter's player lookups.
     */
    final FixLinearLayoutManager layoutManager;
    /**
     * The holder chosen for autoplay in the new style. It is set to null when that holder scrolls
     * out of view, so the next idle scroll picks again.
     */
    private RecyclerView.ViewHolder playingHolder;
    private boolean playEnabled;
    private List<CategoryAnchorInfo> anchorInfos;
    private List<TopicItemEntity> topicItems;
    private List<RecommendListUiEntity> recommendItems;
    /**
     * Whether more topic live items can be loaded. It starts true, the topic live callbacks update
     * it, and it gates checkResultVisible.
     */
    private boolean hasMore;
    /**
     * Filled by onDynamicsLoaded and given to the adapter only by initDataRunnable.
     */
    protected List<DynamicsDetailEntity.DynamicsItem> dynamicsItems;
    /**
     * Set by the first empty topic live response. From then on vertical rooms are loaded instead:
     * on that response and on every later resume.
     */
    private boolean noRecommendData;
    private Runnable initDataRunnable;
    /**
     * Reused by isResultVisible for getLocalVisibleRect, so scroll callbacks do not allocate a new
     * Rect.
     */
    private Rect visibleRect;
    /**
     * Built on the first showLoading(true) and reused after that.
     */
    private Dialog loadingDialog;

    public SearchActivity()
    {
        super();

        // This runs before onCreate. configureTabs later overrides tabCount, tabTitles and
        // lastTabIndex by build, but the arrays sized below keep the length computed here.
        this.extraTabEnabled = FxConfig.isExtraSearchTabEnabled();
        // Full-build sizing: 4 tabs when the extra topic tab is enabled, otherwise 3.
        int count = this.extraTabEnabled ? 4 : 3;
        this.tabCount = count;
        this.tabTitles = new String[] { "直播", "音乐", "视频", "话题" };
        this.skipFirstResume = true;
        this.listenTextChange = true;
        this.tabViews = new View[count];
        this.tabLayoutIds = new int[] { ResourceIds.LayoutIds.search_result_list, ResourceIds.LayoutIds.search_result_list,
                                        ResourceIds.LayoutIds.search_video_result, ResourceIds.LayoutIds.search_result_list };
        this.tabNameViews = new TextView[this.tabCount];
        this.tabLabelViews = new TextView[this.tabCount];
        this.tabClicked = false;
        this.liveIndex = -1;
        this.musicIndex = -1;
        this.videoIndex = -1;
        this.reported = false;
        this.firstSearch = true;
        this.backPressed = false;
        this.suppressed = false;
        this.currentState = 0;
        this.exposureSentThree = false;
        this.exposureSentOne = false;
        this.exposureSentTwo = false;
        this.exposureSentFour = false;
        this.maxVisiblePosition = 0;
        // The layout manager takes this activity as its context; it is only attached to the list
        // in initResultList.
        this.layoutManager = new FixLinearLayoutManager(SearchActivity.this);
        this.anchorInfos = new ArrayList<>();
        this.topicItems = new ArrayList<>();
        this.recommendItems = new ArrayList<>();
        this.hasMore = true;
        this.dynamicsItems = new ArrayList<>();
        this.noRecommendData = false;
        // Applies whatever has arrived, in this order: topics, dynamics, vertical anchors and
        // their title, recommended items and their title. It then refreshes the adapter once.
        // Lists that are still empty are skipped, so a source that was disabled simply leaves its
        // section unset.
        this.initDataRunnable = new Runnable() {

            @Override
            public void run()
            {
                // The group can complete after the activity died or before the adapter exists; in
                // both cases nothing is done.
                if(isAlive() && resultAdapter != null)
                {
                    if(topicItems != null && topicItems.size() > 0)
                    {
                        resultAdapter.setTopics(topicItems);
                    }

                    if(dynamicsItems != null && dynamicsItems.size() > 0)
                    {
                        resultAdapter.setDynamics(dynamicsItems);
                    }

                    if(anchorInfos != null && anchorInfos.size() > 0)
                    {
                        // The vertical title is applied only together with a non-empty anchor
                        // list; the recommend title below follows the same rule.
                        resultAdapter.setVerticalAnchors(anchorInfos);

                        if(categoryTitle != null)
                        {
                            resultAdapter.setVerticalTitle(categoryTitle);
                        }
                    }

                    if(recommendItems != null && recommendItems.size() > 0)
                    {
                        resultAdapter.setRecommendItems(recommendItems);

                        if(recommendTitle != null)
                        {
                            resultAdapter.setRecommendTitle(recommendTitle);
                        }
                    }

                    resultAdapter.refresh();

                    // Posted so the grid footer is updated after the refresh has been laid out. A
                    // hasMore of false marks the recommend grid as having no more.
                    recyclerView.post(new Runnable() {

                        @Override
                        public void run()
                        {
                            if(!isFinishingOrDestroyed())
                            {
                                setLoadingState(hasMore);
                            }
                        }
                    });

                    // Starts autoplay and schedules the exposure check now that the first screen
                    // is complete.
                    startPlayerIfNeeded();
                    checkExposureDelayed();
                }
            }
        };
        this.visibleRect = new Rect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutIds.activity_search);
        // configureTabs must run before the presenter and initViews, because both read tabCount,
        // tabTitles and lastTabIndex.
        this.configureTabs();
        this.playerManager = PlayerFacade.create(SearchActivity.this.getActivity(), 1);
        this.playEnabled = AppConstants.isSearchAutoPlayEnabled();
        // The presenter is told the tab count and a page size of 20, and is registered with the
        // base class's presenter manager.
        this.presenter = new SearchPresenter(this, this.tabCount);
        this.presenter.setPageSize(20);
        super.getPresenterManager().register(this.presenter);
        this.keyword = this.getIntent().getStringExtra("KEY_WORD");
        this.defaultTabType = this.getIntent().getStringExtra("DEFAULT_KEYWORD_TABTYPE");
        this.hint = this.getIntent().getStringExtra("HINT");
        this.jumpSrc = this.getIntent().getIntExtra("JUMP_SRC", -1);
        // A fresh id for the first search of this page; performSearch keeps it for that first
        // search.
        this.searchId = UUID.randomUUID().toString();
        StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_show.getKey(), SearchStatsHelper.getSourceName(this.jumpSrc));
        this.initViews();
        StatisticsReporter.onEvent(SearchActivity.this, "fx3_search_exposure");
        // Gift animations stay paused for the whole page; onDestroy resumes them.
        GiftAnimationManager.getInstance().pause();
    }

    /**
     * Chooses the tabs by build. Full builds get live, music, video and the optional extra tab at
     * index 3. Embedded and lite builds have no video, so the extra tab moves to index 2. Example:
     * a lite build with the extra tab disabled gives tabCount 2, and only the first two titles
     * become pages.
     */
    private void configureTabs()
    {
        if(!AppEnv.isEmbeddedBuild() && !AppEnv.isLiteBuild())
        {
            SearchActivity.lastTabIndex = 3;
            this.tabCount = this.extraTabEnabled ? 4 : 3;
            this.tabTitles = new String[] { "直播", "音乐", "视频", "话题" };
        }
        else
        {
            SearchActivity.lastTabIndex = 2;
            this.tabCount = !this.extraTabEnabled ? 2 : 3;
            this.tabTitles = new String[] { "直播", "音乐", "话题" };
        }
    }

    /**
     * Attaches the keyboard height helper at most once, and only while the window has focus. That
     * is why both onActivityResume and onWindowFocusChanged call it. The listener reports section
     * exposure whenever the helper signals type 1.
     */
    private void initHelper()
    {
        if(SearchActivity.this.hasWindowFocus() && this.helper == null)
        {
            this.helper = new KeyboardHeightHelper();
            this.helper.attach(SearchActivity.this.getActivity(), new KeyboardListener() {

                @Override
                public void onKeyboardChanged(int type, int height)
                {
                    if(type == 1)
                    {
                        SearchActivity.this.reportExposure();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The flag is set after super has handled back. onActivityPause runs later and reads it to
        // decide whether to keep the scroll depth.
        this.backPressed = true;
    }

    @Override
    protected void onActivityResume()
    {
        super.onActivityResume();
        // Resetting the last click time lets the first click after returning go through without
        // throttling.
        ClickThrottle.setLastClickTime(0L);

        if(this.videoTab != null)
        {
            this.videoTab.onPageResume();
        }

        if(this.roomTab != null)
        {
            this.roomTab.setActive(true);
        }

        initHelper();

        if(this.skipFirstResume)
        {
            this.skipFirstResume = false;
        }
        else
        {
            // Retries vertical rooms only in the new style, only when they are enabled, and only
            // after the topic live list came back empty.
            if(this.newStyle && AppConstants.isSearchVerticalRoomEnabled() && this.noRecommendData)
            {
                this.presenter.loadVerticalRooms(true);
            }
        }
    }

    @Override
    protected void onActivityPause()
    {
        super.onActivityPause();

        if(this.playerManager != null)
        {
            this.playerManager.pause();
        }

        if(this.videoTab != null)
        {
            this.videoTab.onPagePause();
        }

        // maxVisiblePosition survives only a pause caused by leaving through back; any other pause
        // restarts the depth count at 0.
        if(!this.backPressed)
        {
            this.maxVisiblePosition = 0;
        }

        if(this.roomTab != null)
        {
            this.roomTab.setActive(false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(this.helper != null)
        {
            this.helper.release();
        }

        if(this.musicTab != null)
        {
            this.musicTab.onPageDestroy();
        }

        if(this.roomTab != null)
        {
            this.roomTab.onPageDestroy();
        }

        if(this.videoTab != null)
        {
            this.videoTab.onPageDestroy();
        }

        if(this.extraTab != null)
        {
            this.extraTab.onPageDestroy();
        }

        if(this.historyPresenter != null)
        {
            this.historyPresenter.release();
        }

        // A search that ended without any result click still sends its effect event, with empty
        // click fields.
        if(!this.reported)
        {
            this.reportSearchEffect("", "", "");
        }

        // ConditionRepoManager and RoomExposureTracker are shared singletons, so this page's
        // conditions and shown room ids are cleared here.
        ConditionRepoManager.INSTANCE.clear();

        // Gift animation is enabled again when the client setting for gifts is off or gifts are
        // forced, and is then resumed after the pause from onCreate.
        GiftAnimationManager.getInstance().setEnabled(!ClientSettings.getInstance().isGiftEnabled() || ClientSettings.getInstance().isGiftForced());
        GiftAnimationManager.getInstance().resume();

        if(this.playerManager != null)
        {
            this.playerManager.release();
        }

        RoomExposureTracker.INSTANCE.getShownRoomIds().clear();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        this.windowFocused = hasFocus;

        if(this.playerManager != null)
        {
            // The player follows window focus directly: gaining focus resumes it and losing focus
            // pauses it, whatever the page state or tab.
            this.playerManager.setWindowFocused(hasFocus);

            if(hasFocus)
            {
                this.playerManager.resume();
            }
            else
            {
                this.playerManager.pause();
            }
        }

        initHelper();
    }

    /**
     * Builds the search bar, the tab pages and the result list. Order matters here: the tab pages
     * are inflated before the tab views attach to them, and initResultList runs last because it
     * creates the ViewPager whose adapter hands out tabViews.
     */
    private void initViews()
    {
        initStatusBar();
        this.hintView = this.findViewById(ResourceIds.IdRes.search_hint_container);
        this.resultView = this.findViewById(ResourceIds.IdRes.search_result_container);
        this.noResultView = this.findView(ResourceIds.IdRes.search_no_result);
        this.noResultView.setVisibility(View.GONE);
        FXInputEditText inputEditText = (FXInputEditText)this.findView(ResourceIds.IdRes.search_input);

        // With an intent keyword, the input shows the hint, or the keyword itself when no hint was
        // passed. The text stays empty so that submitSearch can fall back to the keyword.
        if(!TextUtils.isEmpty(this.keyword))
        {
            inputEditText.setHintText(TextUtils.isEmpty(this.hint) ? this.keyword : this.hint);
        }

        // Clearing goes back to the hint list (state 0), resets the adapter mode and the
        // decoration to mode 0, and lets autoplay restart.
        inputEditText.getClearButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                SearchActivity.this.searchInput.setText("");
                SearchActivity.this.setState(0);

                if(SearchActivity.this.resultAdapter != null)
                {
                    SearchActivity.this.resultAdapter.resetMode();
                    SearchActivity.this.startPlayerIfNeeded();
                }

                if(SearchActivity.this.sectionDecoration != null) { SearchActivity.this.sectionDecoration.setMode(0); }
            }
        });

        inputEditText.setTextChangeListener(new FXInputEditText.TextChangeListener() {

            @Override
            public void onTextChanged(String text)
            {
                // When the adapter asks for a header update, it gets whatever holder is currently
                // bound at adapter position 0.
                if(resultAdapter != null && resultAdapter.needsHeaderUpdate())
                {
                    RecyclerView recyclerView = (RecyclerView) SearchActivity.this.findView(ResourceIds.IdRes.search_hint_list);
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);

                    resultAdapter.updateHeader(holder);
                }

                // Empty text does the same reset as the clear button. Non-empty text asks for
                // suggestions unless listenTextChange is off.
                if(TextUtils.isEmpty(text))
                {
                    SearchActivity.this.setState(0);

                    if(resultAdapter != null)
                    {
                        SearchActivity.this.resultAdapter.resetMode();
                        SearchActivity.this.startPlayerIfNeeded();
                    }

                    if(sectionDecoration != null) { sectionDecoration.setMode(0); }
                }
                else
                {
                    if(listenTextChange)
                    {
                        SearchActivity.this.presenter.loadSuggestions(text);
                    }
                }
            }
        });
        this.searchInput = inputEditText.getEditText();
        this.searchInput.setCursorVisible(true);

        inputEditText.setFocusChangeListener(new FXInputEditText.FocusChangeListener() {

            @Override
            public void onFocusChanged(View v, boolean hasFocus)
            {
                // Gaining focus shows the hint state. If text is already present, suggestions are
                // requested again for the trimmed text.
                if(hasFocus)
                {
                    SearchActivity.this.setState(0);

                    if(resultAdapter != null)
                    {
                        SearchActivity.this.resultAdapter.resetMode();
                        SearchActivity.this.startPlayerIfNeeded();
                    }

                    if(sectionDecoration != null) { sectionDecoration.setMode(0); }

                    String keyword = SearchActivity.this.searchInput.getText().toString().trim();

                    if(!TextUtils.isEmpty(keyword) && listenTextChange)
                    {
                        SearchActivity.this.presenter.loadSuggestions(keyword);
                    }
                }
            }
        });

        // swap the cursor drawable through the hidden TextView field
        try
        {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this.searchInput, ResourceIds.DrawableRes.search_cursor);
        }
        catch (Exception e)
        {
            // A reflection failure is only printed, and the input keeps its default cursor.
            e.printStackTrace();
        }
        // 3 is the IME search action, so the soft keyboard shows a search key.
        this.searchInput.setImeOptions(3);

        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Submits only when a key event comes with the action, the action id is 4 or the
                // key code is 66 (Enter), and the event is a key down. The matching key up
                // therefore does not submit a second time.
                if(event != null && (actionId == 4 ||(event != null && event.getKeyCode() == 66))&& event.getAction() == 0)
                {
                    SearchActivity.this.submitSearch();
                    return true;
                }

                return false;
            }
        });

        this.presenter.prepare();
        this.bindClick(ResourceIds.IdRes.search_button, new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                SearchActivity.this.submitSearch();
            }
        });
        this.bindClick(ResourceIds.IdRes.search_back, new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The on-screen back button sets backPressed just like system back, so the pause
                // that follows keeps maxVisiblePosition.
                SearchActivity.this.backPressed = true;
                SearchActivity.this.finish();
            }
        });

        // Live and music pages are inflated in every build; the video page only in full builds,
        // matching configureTabs.
        this.tabViews[0] = LayoutInflater.from(SearchActivity.this.getActivity()).inflate(this.tabLayoutIds[0], null);
        this.tabViews[1] = LayoutInflater.from(SearchActivity.this.getActivity()).inflate(this.tabLayoutIds[1], null);

        if(!AppEnv.isEmbeddedBuild() && !AppEnv.isLiteBuild())
        {
            this.tabViews[2] = LayoutInflater.from(getActivity()).inflate(this.tabLayoutIds[2], null);
        }

        // The live tab reports its result position as tab 0 to the presenter and keeps it in
        // liveIndex. Its first item click of a search sends the search effect event with that
        // click's query, type and position.
        this.roomTab = new StarSearchResultView(this, this.jumpSrc, this.getSearchPageId(), SearchActivity.this);
        this.roomTab.onViewCreated(this.tabViews[0]);
        this.roomTab.setOnLiveClickListener(new BaseTopicResultView.OnLiveClickListener() {

            @Override
            public void onResultCount(int pos)
            {
                SearchActivity.this.liveIndex = pos;

                if(SearchActivity.this.presenter != null)
                {
                    SearchActivity.this.presenter.onResultCount(0, pos);
                }
            }

            @Override
            public void onItemClick(View view, String query, String queryType, int pos)
            {
                if(!SearchActivity.this.reported)
                {
                    SearchActivity.this.reportSearchEffect(query, queryType, String.valueOf(pos));
                }
            }
        });
        // The live tab's star count is forwarded to the presenter as it arrives.
        this.roomTab.setCountListener(new StarSearchResultView.OnStarCountListener() {

            @Override
            public void onStarCount(int count)
            {
                if(SearchActivity.this.presenter != null)
                {
                    SearchActivity.this.presenter.onStarCount(count);
                }
            }
        });

        if(this.extraTabEnabled)
        {
            // The extra tab uses lastTabIndex for both its page slot and its layout, so it follows
            // the build's tab layout chosen by configureTabs.
            this.tabViews[lastTabIndex] = LayoutInflater.from(getActivity()).inflate(this.tabLayoutIds[lastTabIndex], null);

            this.extraTab = new SearchTopicResultView(this, jumpSrc, getSearchPageId());
            this.extraTab.onViewCreated(this.tabViews[lastTabIndex]);

            this.extraTab.setOnLiveClickListener(new BaseTopicResultView.OnLiveClickListener() {

                @Override
                public void onResultCount(int pos)
                {
                    if(presenter != null)
                    {
                        // The extra tab's result position goes to the presenter under lastTabIndex
                        // and is not stored in any of the index fields.
                        presenter.onResultCount(lastTabIndex, pos);
                    }
                }

                @Override
                public void onItemClick(View view, String query, String queryType, int pos)
                {
                    ///无行为统计
                }
            });
        }

        this.initMusicTab();
        if(!AppEnv.isEmbeddedBuild() && !AppEnv.isLiteBuild())
        {
            // The video page comes from the live delegate and may be null. In that case page 2
            // keeps its inflated view with no panel attached, and videoIndex stays -1.
            this.videoTab = LiveDelegateHolder.getDelegate().getSearchResultDelegate(SearchActivity.this, this.jumpSrc, getSearchPageId());
            if(this.videoTab != null)
            {
                this.videoTab.setCallback(new CategoryPanel.CategoryPanelListener() {

                    @Override
                    public void onResultCount(int pos)
                    {
                        SearchActivity.this.videoIndex = pos;

                        if(SearchActivity.this.presenter != null)
                        {
                            // Video positions are reported as tab 2 and kept in videoIndex for the
                            // search effect event.
                            presenter.onResultCount(2, pos);
                        }
                    }

                    @Override
                    public void onItemClick(String query, String queryType, int pos)
                    {
                        if(!SearchActivity.this.reported)
                        {
                            SearchActivity.this.reportSearchEffect(query, queryType, String.valueOf(pos));
                        }
                    }
                });
                this.videoTab.attachView(this.tabViews[2]);
            }
        }

        this.initResultList();
    }

    /**
     * Same wiring as the live tab, but for index 1: positions go to musicIndex and
     * presenter.onResultCount(1, ...), and the first click reports the search effect.
     */
    private void initMusicTab()
    {
        this.musicTab = new SearchMusicResultView(SearchActivity.this, this.jumpSrc, getSearchPageId(), SearchActivity.this);
        this.musicTab.onViewCreated(this.tabViews[1]);
        this.musicTab.setOnLiveClickListener(new BaseTopicResultView.OnLiveClickListener() {

            @Override
            public void onResultCount(int pos)
            {
                SearchActivity.this.musicIndex = pos;

                if(SearchActivity.this.presenter != null)
                {
                    SearchActivity.this.presenter.onResultCount(1, pos);
                }
            }

            @Override
            public void onItemClick(View view, String query, String queryType, int pos)
            {
                if(!SearchActivity.this.reported)
                {
                    SearchActivity.this.reportSearchEffect(query, queryType, String.valueOf(pos));
                }
            }
        });
    }

    /**
     * Hint-list autoplay. It returns early when there is no player, when autoplay is disabled, or
     * when no playable holder is on screen. Example of the new-style pick: with 3 playable
     * holders, nextInt(3) chooses index 0, 1 or 2, and all players are stopped before the new
     * holder is stored. The old style just starts the player.
     */
    private void startPlayback()
    {
        if(this.playerManager == null)
        {
            return;
        }

        if(!this.playEnabled)
        {
            return;
        }

        // resultAdapter is used without a null check, so this must not run before initResultList.
        List holders = this.resultAdapter.getPlayableHolders(this.recyclerView, this.layoutManager);

        if(holders != null && holders.size() > 0)
        {
            if(this.newStyle)
            {
                // pick a new random item when nothing plays or the playing one left the screen
                if(this.playingHolder == null || this.resultAdapter.isHolderInvisible(this.playingHolder))
                {
                    this.playerManager.stopAll();
                    int index = new Random().nextInt(holders.size());
                    this.playingHolder = (RecyclerView.ViewHolder) holders.get(index);
                    Logger.debug("tamsin-search-player", "viewTypelist'size = " + holders.size() + " , index = " + index);
                }
            }

            Logger.debug("tamsin-search-player", "开始播放");

            if(this.playerManager != null)
            {
                this.playerManager.startPlay();
            }
        }
    }

    private void initResultList()
    {
        // The stored history is read before the adapter exists, and the adapter is seeded with it.
        List<String> histories = this.presenter.getHistories();
        this.recyclerView = (SearchHintRecyclerView)this.findView(ResourceIds.IdRes.search_hint_list);
        this.backToTopView = this.findView(ResourceIds.IdRes.search_sticky_header);
        this.newStyle = AppConstants.isNewSearchStyle();
        this.resultAdapter = new SearchResultAdapter(SearchActivity.this);
        this.resultAdapter.setNewStyle(this.newStyle);
        this.resultAdapter.setHistoryListener(this);
        this.resultAdapter.setJumpSource(this.jumpSrc);
        this.resultAdapter.setHistories(histories);
        this.resultAdapter.setPlayerVisibilityListener(this);

        // The hint list is the first play list source; setState and switchPlayerTab move the
        // player to other sources later.
        this.addPlaylistPage(this);
        this.layoutManager.setPageName("SearchActivity");
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.resultAdapter);

        this.sectionDecoration = new DividerDecoration(SearchActivity.this, 0);
        // Section header height is 47 dp, converted to pixels for the decoration.
        this.sectionDecoration.setHeaderHeight(DisplayUtils.dip2px(SearchActivity.this, 47.0f));
        this.sectionDecoration.setColor(this.getResources().getColor(ResourceIds.ColorRes.search_divider));
        this.sectionDecoration.setAdapter(this.resultAdapter);
        this.recyclerView.addItemDecoration(this.sectionDecoration);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Anchors, hot words and functions load separately and update the adapter through their
        // own callbacks, outside the condition group below.
        this.presenter.loadAnchors();
        this.presenter.loadHotWords();
        this.presenter.loadFunctions();

        // the first screen is filled only after all four data sources reported back
        ConditionRepo initDataGroup = new ConditionRepo("repo_id_init_data_together", this.initDataRunnable,
                                                                        "search_get_video_data_success",
                                                                        "search_get_topic_data_success",
                                                                        "search_get_vertical_room_success",
                                                                        "search_topic_live_success"
                                                                        );

        ConditionRepoManager.INSTANCE.add(initDataGroup);

        // In the new style, each disabled source marks its condition achieved right away, so the
        // group does not wait for a load that never starts.
        if(this.newStyle)
        {
            if(AppConstants.isSearchVideoDataEnabled())
            {
                this.presenter.loadVideoData();
            }
            else
            {
                ConditionRepoManager.INSTANCE.achieve("search_get_video_data_success");
            }

            if(AppConstants.isSearchTopicEnabled())
            {
                this.presenter.loadTopicLive(false);
            }
            else
            {
                // Turning topics off settles both topic conditions: topic live and topic data.
                ConditionRepoManager.INSTANCE.achieve("search_topic_live_success");
                ConditionRepoManager.INSTANCE.achieve("search_get_topic_data_success");
            }

            // noRecommendData is set only in onTopicLiveLoaded, so vertical rooms load here only
            // if that callback has already run. Otherwise the condition is achieved now, and
            // vertical rooms load later from onTopicLiveLoaded or onActivityResume.
            if(AppConstants.isSearchVerticalRoomEnabled() && this.noRecommendData)
            {
                this.presenter.loadVerticalRooms(false);
            }
            else
            {
                ConditionRepoManager.INSTANCE.achieve("search_get_vertical_room_success");
            }
        }

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.debug("qrs-search", "onScrollStateChanged");

                SearchActivity.this.layoutManager.getItemCount();
                int lastPos = SearchActivity.this.layoutManager.findLastVisibleItemPosition();
                SearchActivity.this.resultAdapter.getMode();

                // A drag takes focus from the input and hides the keyboard, so it does not cover
                // the list.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    SearchActivity.this.searchInput.clearFocus();
                    DisplayUtils.hideSoftInput(SearchActivity.this.getActivity(), SearchActivity.this.searchInput);
                }

                // Tracks the deepest position reached; onActivityPause resets it unless the page
                // is being left through back.
                if(lastPos > SearchActivity.this.maxVisiblePosition)
                {
                    SearchActivity.this.maxVisiblePosition = lastPos;
                }

                // When scrolling stops, autoplay restarts. The new style goes through
                // startPlayback's random pick; the old style starts the player if any playable
                // item is visible.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && SearchActivity.this.resultAdapter != null && SearchActivity.this.playEnabled)
                {
                    if(SearchActivity.this.newStyle)
                    {
                        SearchActivity.this.startPlayback();
                    }
                    else
                    {
                        if(SearchActivity.this.resultAdapter.hasPlayableItem(SearchActivity.this.recyclerView, SearchActivity.this.layoutManager) && SearchActivity.this.playerManager != null && SearchActivity.this.playEnabled)
                        {
                            SearchActivity.this.playerManager.startPlay();
                        }
                    }
                }

                // Exposure is checked only when scrolling has settled, so intermediate frames are
                // not counted.
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    SearchActivity.this.reportExposure();
                    SearchActivity.this.reportVisibleItems();
                }

                // Runs on every scroll state change, so a load-more request is made as the
                // recommend grid nears its end.
                SearchActivity.this.checkResultVisible(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                Logger.debug("qrs-search", "onScrolled");
                // The pinned header shows once the anchor view reaches or passes the top. At a top
                // of exactly 0 both checks run and the second wins, leaving it hidden. For
                // example, a top of -5 shows it and a top of 12 hides it.
                View bottomView = recyclerView.findViewById(ResourceIds.IdRes.search_sticky_anchor);

                if(bottomView != null)
                {
                    if(bottomView.getTop() <= 0)
                    {
                        SearchActivity.this.backToTopView.setVisibility(View.VISIBLE);
                    }

                    if(bottomView.getTop() >= 0)
                    {
                        SearchActivity.this.backToTopView.setVisibility(View.GONE);
                    }
                }

                // When the playing holder scrolls out, playback stops at once and the holder is
                // dropped, so the next idle pick starts fresh.
                if(SearchActivity.this.newStyle && SearchActivity.this.playEnabled && SearchActivity.this.playingHolder != null && SearchActivity.this.resultAdapter.isHolderInvisible(SearchActivity.this.playingHolder))
                {
                    SearchActivity.this.playingHolder = null;

                    Logger.debug("tamsin-search-player", "stopAllPlay");
                    SearchActivity.this.playerManager.stopAll();
                }
            }
        });

        this.recyclerView.setTouchListener(new SearchHintRecyclerView.TouchListener() {

            @Override
            public void onTouchDown()
            {
                // Only while the adapter is in mode 0 and touches are not suppressed: sliding is
                // turned off for the duration of a touch and restored to the saved value on
                // release.
                boolean empty = SearchActivity.this.resultAdapter.getMode() == 0;

                if(empty && !SearchActivity.this.suppressed)
                {
                    SearchActivity.this.savedFlag = SearchActivity.this.isSlidingEnabled();
                    SearchActivity.this.setSlidingEnabled(false);
                }
            }

            @Override
            public void onTouchUp()
            {
                boolean empty = SearchActivity.this.resultAdapter.getMode() == 0;

                if(empty && !SearchActivity.this.suppressed)
                {
                    SearchActivity.this.setSlidingEnabled(SearchActivity.this.savedFlag);
                }
            }
        });

        this.recyclerView.setScrollListener(new SearchHintRecyclerView.ScrollListener() {

            @Override
            public void onStopNestedScroll(View v, int pos)
            {
                Logger.debug("qrs-search", "onStopNestedScroll");

                // The end of a nested scroll in the hint list starts the player when a playable
                // item is visible, whatever the style.
                if(SearchActivity.this.resultAdapter.hasPlayableItem(SearchActivity.this.recyclerView, SearchActivity.this.layoutManager) && SearchActivity.this.playerManager != null && SearchActivity.this.playEnabled)
                {
                    SearchActivity.this.playerManager.startPlay();
                }
            }
        });

        SmartTabLayout tabLayout = (SmartTabLayout)this.findViewById(ResourceIds.IdRes.search_tab_layout);
        this.viewPager = (ViewPager)this.findViewById(ResourceIds.IdRes.search_view_pager);
        // Keeping three pages on each side alive means none of the at most four tab views is ever
        // destroyed; for example, page 3 stays while page 0 is shown.
        this.viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabViewSelectTextBold(true);

        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {

            @Override
            public void onTabClicked(int position)
            {
                // Marks the next tab show as user-chosen.
                SearchActivity.this.tabClicked = true;
            }
        });
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {

            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter)
            {
                // This provider runs from setViewPager, after pagerAdapter is assigned, so
                // getPageTitle can be called here.
                View view = LayoutInflater.from(SearchActivity.this.getActivity())
                                         .inflate(ResourceIds.LayoutIds.item_search_tab, container, false);

                TextView textView = (TextView)view.findViewById(ResourceIds.IdRes.search_tab_title);
                TextView reportView = (TextView)view.findViewById(ResourceIds.IdRes.search_tab_badge);
                SearchActivity.this.tabNameViews[position] = reportView;

                SearchActivity.this.tabLabelViews[position] = textView;
                textView.setText(SearchActivity.this.pagerAdapter.getPageTitle(position));

                // Only the tab matching the pager's current item starts highlighted.
                if(position == SearchActivity.this.viewPager.getCurrentItem())
                {
                    SearchActivity.this.highlightTab(textView);
                }

                return view;
            }
        });
        // Pages use the first tabCount titles. For example, tabCount 2 keeps the first two of the
        // three embedded titles, and the extra tab title is dropped.
        this.pagerAdapter = new TabPagerAdapter(Arrays.copyOf(this.tabTitles, this.tabCount));
        this.viewPager.setAdapter(this.pagerAdapter);
        tabLayout.setViewPager(this.viewPager);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int pos, float pa, int pm)
            {
                // While the pages are moving (non-zero pixel offset) the player is paused; it
                // resumes when a page settles at offset 0.
                if((SearchActivity.this.playerManager != null) && pm != 0)
                {
                    SearchActivity.this.playerManager.pause();
                }
                else
                {
                    if((SearchActivity.this.playerManager != null) && pm == 0)
                    {
                        SearchActivity.this.playerManager.resume();
                    }
                }
            }

            @Override
            public void onPageSelected(int pos)
            {
                // Page sliding is allowed only on the first tab.
                if(pos == 0)
                {
                    SearchActivity.this.setSlidingEnabled(true);
                }
                else
                {
                    SearchActivity.this.setSlidingEnabled(false);
                }

                // The player moves to the selected tab's play list before any restyling or
                // reporting.
                SearchActivity.this.switchPlayerTab(pos);

                TextView textView = SearchActivity.this.tabLabelViews[pos];
                SearchActivity.this.highlightTab(textView);

                // Every other tab goes back to 15 sp normal text; highlightTab gives the selected
                // one 16 sp fake bold.
                for(int i = 0 ; i < SearchActivity.this.tabLabelViews.length; i++)
                {
                    TextView otherTextView = SearchActivity.this.tabLabelViews[i];

                    if(otherTextView != null && i != pos)
                    {
                        otherTextView.setTextColor(SearchActivity.this.getResources().getColor(ResourceIds.ColorRes.tab_text_normal));
                        otherTextView.setTextSize(15.0f);
                        otherTextView.getPaint().setFakeBoldText(false);
                    }
                }

                if(SearchActivity.this.videoTab != null)
                {
                    // The video panel is hidden unless page 2 is shown, and the live tab is active
                    // only on page 0.
                    SearchActivity.this.videoTab.setHidden(pos != 2);
                }

                if(SearchActivity.this.roomTab != null)
                {
                    SearchActivity.this.roomTab.setActive(pos == 0);
                }

                if(!AppEnv.isEmbeddedBuild() && !AppEnv.isLiteBuild())
                {
                    // Page 2 is the video page only in full builds, so the click statistic is
                    // limited to them.
                    if(pos == 2)
                    {
                        StatisticsReporter.onEvent(SearchActivity.this, "fx3_short_video_search_click");
                    }
                }

                SearchActivity.this.reportTabShow(pos);

                if(SearchActivity.this.presenter != null)
                {
                    SearchActivity.this.presenter.onTabSelected(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int p1)
            {
                // ViewPager state 1 is dragging, so a swipe to another tab also counts as
                // user-chosen.
                if(p1 == 1)
                {
                    tabClicked = true;
                }
            }

        });
    }

    /**
     * Waits 600 ms, then reports section exposure and visible recommend rooms unless the keyboard
     * is up. If the helper does not exist yet because the window has not had focus, nothing is
     * reported.
     */
    private void checkExposureDelayed()
    {
        if(this.recyclerView != null)
        {
            this.recyclerView.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    if(SearchActivity.this.helper != null && !SearchActivity.this.helper.isKeyboardShown())
                    {
                        SearchActivity.this.reportExposure();
                        SearchActivity.this.reportVisibleItems();
                    }
                }
            }, 600L);
        }
    }

    private void reportExposure()
    {
        // The range is from the first visible position to the last completely visible one.
        // Negative positions (no layout yet) or an inverted range return early. For example, first
        // 2 and last 6 checks five positions.
        int firstPos = this.layoutManager.findFirstVisibleItemPosition();
        int lastPos = this.layoutManager.findLastCompletelyVisibleItemPosition();

        if(firstPos < 0 || lastPos < 0 || firstPos > lastPos || this.resultAdapter == null)
        {
            return;
        }

        // each section is reported once per page
        for(int position = firstPos; position <= lastPos; position++)
        {
            int viewType = this.resultAdapter.getItemViewType(position);

            // Four view types map to section codes: 8 to 1, 12 to 2, 10 to 3, and 3 to 4. Any
            // other view type is ignored.
            switch(viewType)
            {

                case 8 :
                {
                    if(!SearchActivity.this.exposureSentOne)
                    {
                        SearchActivity.this.exposureSentOne = true;
                        TabExposureReporter.report(this, "1");
                    }

                    break;
                }

                case 12:
                {
                    if(!SearchActivity.this.exposureSentTwo)
                    {
                        SearchActivity.this.exposureSentTwo = true;
                        TabExposureReporter.report(this, "2");
                    }

                    break;
                }

                case 10:
                {
                    if(!SearchActivity.this.exposureSentThree)
                    {
                        SearchActivity.this.exposureSentThree = true;
                        TabExposureReporter.report(this, "3");
                    }

                    break;
                }

                case 3:
                {
                    if(!SearchActivity.this.exposureSentFour)
                    {
                        SearchActivity.this.exposureSentFour = true;
                        TabExposureReporter.report(this, "4");
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * p1 is source#searchId, p2 is search type#query, and p3 is 2 for a user-chosen tab and 1
     * otherwise. Full builds report pages 0 to 2; embedded and lite builds report only 0 and 1.
     * The extra tab at lastTabIndex therefore sends no show event in either build.
     */
    private void reportTabShow(int pos)
    {
        Map<String, String> params = new HashMap<>();
        params.put("p1", SearchStatsHelper.getSourceName(this.jumpSrc) + "#" + this.searchId);
        params.put("p2", SearchStatsHelper.getSearchTypeName(this.searchType) + "#" + this.query);
        params.put("p3", this.tabClicked ? "2" : "1");

        if(!AppEnv.isEmbeddedBuild() && !AppEnv.isLiteBuild())
        {
            if(pos == 0)
            {
                StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_result_livetab_show.getKey(), params);
            }
            else if(pos == 1)
            {
                StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_result_musicmvtab_show.getKey(), params);
            }
            else if(pos == 2)
            {
                StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_result_videotab_show.getKey(), params);
            }
        }
        else
        {
            if(pos == 0)
            {
                StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_result_livetab_show.getKey(), params);
            }
            else if(pos == 1)
            {
                StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_result_musicmvtab_show.getKey(), params);
            }
        }
    }

    /**
     * Selected style: the selected colour, 16 sp and fake bold. A null view is skipped, which
     * covers tabs whose view has not been created yet.
     */
    private void highlightTab(TextView textView)
    {
        if(textView != null)
        {
            textView.setTextColor(this.getResources().getColor(ResourceIds.ColorRes.tab_text_selected));
            textView.setTextSize(16.0f);
            textView.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onSlidePageScrolled(int distance, float offset, int offsetPixels)
    {
        super.onSlidePageScrolled(distance, offset, offsetPixels);
        float positionOffset = Math.abs(offset);

        // Hides the keyboard while the slide offset is strictly between 0.5 and 0.6. For example,
        // an offset of -0.55 hides it and 0.6 does not.
        if(positionOffset > 0.5f && positionOffset < 0.6f)
        {
            DisplayUtils.hideActivitySoftInput(SearchActivity.this.getActivity());
        }
    }

    /**
     * Posted to the list so the adapter's new items are laid out first. Playback starts only if
     * this activity is still the player's source, which means the hint list is what is being
     * shown.
     */
    public void startPlayerIfNeeded()
    {
        if(this.recyclerView != null)
        {
            this.recyclerView.post(new Runnable() {

                @Override
                public void run()
                {
                    if(SearchActivity.this.playerManager != null && SearchActivity.this.playerManager.isCurrentSource(SearchActivity.this))
                    {
                        SearchActivity.this.startPlayback();
                        SearchActivity.this.setPlayerActive(true);
                    }
                }
            });
        }
    }

    /**
     * Switches between the three containers and moves the player: state 0 gives it back to the
     * hint list, state 1 to the current tab, state 2 to an empty play list. Any other value only
     * updates currentState and the live tab's flag.
     */
    public void setState(int state)
    {
        this.currentState = state;

        switch(state)
        {
            case 0 :
                setSlidingEnabled(true);
                this.hintView.setVisibility(View.VISIBLE);
                this.resultView.setVisibility(View.GONE);
                this.noResultView.setVisibility(View.GONE);
                this.attachPlayerToSearch();
                break;
            case 1:
                // On the result page, sliding is turned off unless the first tab is current,
                // matching onPageSelected.
                if(this.viewPager != null && this.viewPager.getCurrentItem() != 0)
                {
                    setSlidingEnabled(false);
                }

                this.hintView.setVisibility(View.GONE);
                this.resultView.setVisibility(View.VISIBLE);
                this.noResultView.setVisibility(View.GONE);
                int currentTab = this.getCurrentTab();
                this.switchPlayerTab(currentTab);
                break;
            case 2:
                this.hintView.setVisibility(View.GONE);
                this.resultView.setVisibility(View.GONE);
                this.noResultView.setVisibility(View.VISIBLE);
                this.switchPlayerTab(-1);
                break;
        }

        if(this.roomTab != null)
        {
            // only active on the result page while the live tab is shown
            this.roomTab.setActive(state == 1 && this.getCurrentTab() == 0 ? true : false);
        }
    }

    @Override
    public void onSuggestionsLoaded(String key, List<String> history, List<StarEntity> hotWords)
    {
        // A suggestion response that arrives after the box was emptied is dropped, so the hint
        // list stays in its default mode.
        if(!TextUtils.isEmpty(this.searchInput.getText().toString().trim()))
        {
            if(this.resultAdapter != null)
            {
                this.resultAdapter.showSuggestions(key, history, hotWords);
            }

            if(this.sectionDecoration != null)
            {
                // Decoration mode 1 is used for suggestions; every reset path sets it back to 0.
                this.sectionDecoration.setMode(1);
            }
        }
    }

    @Override
    public void onHistoriesLoaded(List<String> history)
    {
        if(this.resultAdapter != null)
        {
            this.resultAdapter.setHistories(history);
        }
    }

    @Override
    public void onHotWordsLoaded(List<HotSearchWordEntity> itemEntities)
    {
        if(this.resultAdapter != null)
        {
            this.resultAdapter.setHotWords(itemEntities);
        }
    }

    @Override
    public void onDynamicsLoaded(List<DynamicsDetailEntity.DynamicsItem> items)
    {
        // Only stored here. initDataRunnable applies it when the first-screen group completes;
        // onTopicsLoaded works the same way.
        this.dynamicsItems = items;
    }

    @Override
    public void onFunctionsLoaded(List<SearchFunctionEntity> entities)
    {
        if(this.resultAdapter != null)
        {
            this.resultAdapter.setFunctions(entities);
        }
    }

    @Override
    public void onTopicsLoaded(List<TopicItemEntity> items)
    {
        this.topicItems = items;
    }

    /**
     * Anchors update the adapter as soon as they arrive. In the old style they also start
     * autoplay, and a non-empty list schedules an exposure check.
     */
    @Override
    public void onAnchorsLoaded(List<CategoryAnchorInfo> list, CategoryTitle categoryTitle)
    {
        if(this.resultAdapter != null)
        {
            this.resultAdapter.setAnchors(list);
            this.resultAdapter.setAnchorTitle(categoryTitle);
            this.resultAdapter.refresh();

            if(!this.newStyle)
            {
                startPlayerIfNeeded();
            }

            if(list != null && list.size() > 0)
            {
                checkExposureDelayed();
            }
        }
    }

    /**
     * Stores the latest list and title on every call, but touches the adapter only on the last
     * page of a load, and notifies only when a title is present. The item animator is removed for
     * that change and put back on the next posted run.
     */
    @Override
    public void onVerticalRoomsLoaded(List<CategoryAnchorInfo> list, CategoryTitle categoryTitle, boolean isLast)
    {
        this.categoryTitle = categoryTitle;
        this.anchorInfos = list;

        if(!isFinishingOrDestroyed() && isLast)
        {
            if(this.pagerAdapter != null && this.recyclerView != null)
            {
                if(this.anchorInfos != null && this.anchorInfos.size() > 0)
                {
                    this.resultAdapter.setVerticalAnchors(this.anchorInfos);
                    if(this.categoryTitle != null)
                    {
                        this.resultAdapter.setVerticalTitle(this.categoryTitle);

                        this.recyclerView.setItemAnimator(null);
                        this.resultAdapter.notifyVerticalAnchorsChanged();

                        this.recyclerView.post(new Runnable() {

                            @Override
                            public void run()
                            {
                                if(!isFinishingOrDestroyed() && recyclerView != null)
                                {
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Closes the loading dialog. When the response has items, it keeps hasMore, the title and the
     * non-null items; showTopicLive or initDataRunnable show them later. The first empty response
     * sets noRecommendData and, if vertical rooms are enabled, loads them.
     */
    @Override
    public void onTopicLiveLoaded(List<RecommendListUiEntity> items, CategoryTitle categoryTitle, boolean hasMore)
    {
        this.showLoading(false);

        if(items != null && items.size() > 0)
        {
            this.hasMore = hasMore;
            this.recommendTitle = categoryTitle;
            List<RecommendListUiEntity> result = this.filterNonNull(items);

            if(result != null)
            {
                this.recommendItems = result;
            }
        }

        if(!this.noRecommendData && (items == null || items.size() <= 0))
        {
            this.noRecommendData = true;

            if(AppConstants.isSearchVerticalRoomEnabled())
            {
                this.presenter.loadVerticalRooms(true);
            }
        }
    }

    /**
     * Pushes the stored recommended items and title into the adapter. It refreshes even when there
     * are no items.
     */
    @Override
    public void showTopicLive()
    {
        if(this.recommendItems != null && this.recommendItems.size() > 0)
        {
            this.resultAdapter.setRecommendItems(this.recommendItems);

            if(this.recommendTitle != null)
            {
                this.resultAdapter.setRecommendTitle(this.recommendTitle);
            }
        }
        this.resultAdapter.refresh();
    }

    /**
     * Appends a further page to the recommend grid. The insert position is the grid adapter's
     * count before the append. Nulls and rooms already shown are removed first, and nothing is
     * inserted if none remain. Example: 20 items shown and 10 received, 2 of them repeats, so 8
     * are inserted at position 20.
     */
    @Override
    public void onMoreTopicLiveLoaded(List<RecommendListUiEntity> items, boolean hasMore)
    {
        this.hasMore = hasMore;

        // Updates the footer first, so an empty or fully duplicate page still ends the load-more
        // footer when hasMore is false.
        this.setLoadingState(hasMore);

        SearchResultAdapter.RecommendGridHolder holder = this.resultAdapter.getRecommendHolder();

        if(holder != null)
        {
            TopicLiveAdapter adapter = holder.getAdapter();
            final RecyclerView listTopicItems = holder.getRecyclerView();

            if(adapter != null)
            {
                int positionStart = adapter.getItemCount();
                List<RecommendListUiEntity> result = this.filterNonNull(items);

                this.removeDuplicateRooms(result);
                if( result == null || result.isEmpty())
                {
                    return;
                }

                this.recommendItems.addAll(result);

                if(listTopicItems != null)
                {
                    // The insertion is applied without the default animation; the animator is put
                    // back on the next posted run.
                    listTopicItems.setItemAnimator(null);
                }

                adapter.notifyItemRangeInserted(positionStart, result.size());

                if(listTopicItems != null)
                {
                    listTopicItems.post(new Runnable() {

                        @Override
                        public void run()
                        {
                            if(!isFinishingOrDestroyed())
                            {
                                listTopicItems.setItemAnimator(new DefaultItemAnimator());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns null for a null or empty input; otherwise returns a new list with the null entries
     * left out. Callers treat null as nothing to add.
     */
    private List<RecommendListUiEntity> filterNonNull(List<RecommendListUiEntity> items)
    {
        List<RecommendListUiEntity> results = null;

        if(items != null && !items.isEmpty())
        {
            results = new ArrayList<>();

            for(RecommendListUiEntity data : items)
            {
                if(data != null)
                {
                    results.add(data);
                }
            }
        }

        return results;
    }

    /**
     * Removes entries in place: those without room data, and those whose roomId already appears in
     * recommendItems. It does nothing when either list is empty. Each new entry scans the whole
     * existing list, so the cost grows with both sizes.
     */
    private void removeDuplicateRooms(List<RecommendListUiEntity> result)
    {
        if(result != null && !result.isEmpty() && this.recommendItems != null && !this.recommendItems.isEmpty())
        {
            for(Iterator<RecommendListUiEntity> iterator = result.iterator(); iterator.hasNext(); )
            {
                RecommendListUiEntity data = iterator.next();

                if(data == null || data.getRoomData() == null)
                {
                    iterator.remove();
                }
                else
                {
                    for (RecommendListUiEntity item : recommendItems)
                    {
                        if(item != null && item.getRoomData() != null)
                        {
                            if(item.getRoomData().roomId == data.getRoomData().roomId)
                            {
                                iterator.remove();
                                Logger.debug("brennan", "removeDuplicateTopicLiveData: " + data.getRoomData().getImgPath());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getCurrentTab()
    {
        // Tab 0 is returned before the pager is built.
        if(this.viewPager != null)
        {
            return this.viewPager.getCurrentItem();
        }

        return 0;
    }

    @Override
    public void onTabSwitched(int tab)
    {
        if(this.viewPager != null)
        {
            // Jumps without animation. A different page still fires onPageSelected, which reports
            // the tab show and informs the presenter.
            this.viewPager.setCurrentItem(tab, false);
        }
    }

    @Override
    public void showKeyboard()
    {
        this.searchInput.requestFocus();
        DisplayUtils.showSoftInput(this.getActivity(), this.searchInput);
    }

    private void submitSearch()
    {
        // An empty or blank box falls back to the intent keyword. For example, input "  " with
        // intent keyword "abc" puts "abc" into the box, uses the intent tab type and searches with
        // type 3. Typed text keeps a null tab type and uses type 2.
        String v = this.searchInput.getText().toString();

        String tabType = null;
        String keyWord = v.trim();

        if(TextUtils.isEmpty(keyWord))
        {
            // With neither typed text nor an intent keyword, a toast is shown and no search
            // happens.
            if(TextUtils.isEmpty(this.keyword))
            {
                FxToast.showRes(SearchActivity.this, ResourceIds.StringRes.search_keyword_empty, 0);
                return;
            }

            this.searchInput.setText(this.keyword);
            this.searchInput.setSelection(this.searchInput.length());
            tabType = this.defaultTabType;
        }

        // keyWord is still the trimmed input here, so the type reflects whether the user typed
        // anything.
        int type = TextUtils.isEmpty(keyWord) ? 3 : 2;
        keyWord = TextUtils.isEmpty(keyWord) ? this.keyword : keyWord;
        DisplayUtils.hideActivitySoftInput(SearchActivity.this.getActivity());
        // The result page is shown before the tabs start loading, so the player is already on the
        // current tab.
        this.setState(1);
        this.performSearch(keyWord, tabType, type);
        StatisticsReporter.onEvent(SearchActivity.this, "fx3_search_click_search");
    }

    private void performSearch(String keyWord, String tabType, int type)
    {
        boolean shouldReportTabShow = true;

        for(TextView tv: this.tabNameViews)
        {
            if(tv != null)
            {
                tv.setText("");
            }
        }

        this.query = keyWord;

        // The previous search's effect event is sent before the id changes, so it keeps the old
        // id.
        if(!this.firstSearch && !this.reported)
        {
            this.reportSearchEffect("", "", "");
        }

        if(!this.firstSearch)
        {
            this.searchId = UUID.randomUUID().toString();
        }

        this.firstSearch = false;

        // Clears the reported flag and the three result positions before the tabs report new ones.
        this.resetSearchState();

        this.searchType = type;

        int tab = 0;

        // Each branch picks the page for the tab type. shouldReportTabShow stays true only when
        // the current page is already the target, because setCurrentItem to a different page makes
        // onPageSelected report the show itself. Type 6 never reports here for live. An unknown
        // tab type keeps the current page.
        if(AppEnv.isEmbeddedBuild() || AppEnv.isLiteBuild())
        {
            if("live".equals(tabType))
            {
                shouldReportTabShow = this.viewPager.getCurrentItem() == 0;

                if(type == 6)
                {
                    shouldReportTabShow = false;
                }

                this.viewPager.setCurrentItem(0);
                this.tabClicked = false;
            }
            else if("music".equals(tabType))
            {
                int tmpTab = this.viewPager.getCurrentItem();

                if(tmpTab != 1)
                {
                    shouldReportTabShow = false;
                }

                this.viewPager.setCurrentItem(1);
                this.tabClicked = false;
                tab = 1;
            }
            else
            {
                this.tabClicked = false;
                tab = this.viewPager.getCurrentItem();
            }
        }
        else
        {
            if("live".equals(tabType))
            {
                shouldReportTabShow = this.viewPager.getCurrentItem() == 0;

                if(type == 6)
                {
                    shouldReportTabShow = false;
                }

                this.viewPager.setCurrentItem(0);
                this.tabClicked = false;
            }
            else if("video".equals(tabType))
            {
                if(this.viewPager.getCurrentItem() != 2)
                {
                    shouldReportTabShow = false;
                }

                this.viewPager.setCurrentItem(2);
                this.tabClicked = false;
                tab = 2;
            }
            else if("music".equals(tabType))
            {
                int tmpTab = this.viewPager.getCurrentItem();

                if(tmpTab != 1)
                {
                    shouldReportTabShow = false;
                }

                this.viewPager.setCurrentItem(1);
                this.tabClicked = false;
                tab = 1;
            }
            else
            {
                this.tabClicked = false;
                tab = this.viewPager.getCurrentItem();
            }
        }

        if(this.presenter != null)
        {
            // The presenter's search state is reset and its suggestions hidden before the tabs
            // start their searches.
            this.presenter.resetSearch();
            this.presenter.hideSuggestions();
        }

        if(this.roomTab != null)
        {
            // Every tab receives the same keyword, type and searchId, so all tabs load in parallel
            // whichever one is shown.
            this.roomTab.search(keyWord, type, this.searchId);
        }

        if(this.musicTab != null)
        {
            this.musicTab.search(keyWord, type, this.searchId);
        }

        if(this.videoTab != null)
        {
            this.videoTab.search(keyWord, type, this.searchId);
        }

        if(this.extraTab != null)
        {
            this.extraTab.search(keyWord, type, this.searchId);
        }

        if(this.searchInput != null)
        {
            this.searchInput.clearFocus();
        }

        StatisticsReporter.onEvent(getActivity(), "fx3_search_start_search");
        // The start event carries the same source#searchId and type#keyword pairs that the later
        // tab show and effect events use.
        StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_search_pg_search_start_click.getKey(), SearchStatsHelper.getSourceName(this.jumpSrc) + "#" + this.searchId, SearchStatsHelper.getSearchTypeName(type) + "#" + keyWord);

        if(shouldReportTabShow)
        {
            this.reportTabShow(tab);
        }

    }

    /**
     * Forwards a new hint value to the presenter; a null event is ignored.
     */
    public void onEventMainThread(SearchHintEvent event)
    {
        if(event != null)
        {
            this.presenter.onHintChanged(event.value);
        }
    }

    /**
     * Handles a keyword chosen outside the input. Delete events remove the history entry. Other
     * types set the text with suggestions suppressed. Types 0, 7, 1 and 6 then search at once, and
     * only type 6 carries a tab type.
     */
    public void onEventMainThread(SearchKeywordEvent event)
    {
        if(this.getActivity() == null || this.getActivity().isFinishing())
        {
            return;
        }

        String keyWord = event.keyword;

        if(event.type == SearchPresenter.TYPE_DELETE_HISTORY)
        {
            this.presenter.deleteHistory(keyWord);
        }
        else
        {
            this.listenTextChange = false;                       ///点击热词或者历史记录的时候，需要设置为false

            this.searchInput.setText(keyWord);
            this.listenTextChange = true;

            // An empty keyword only clears the box; no search runs.
            if(!TextUtils.isEmpty(keyWord))
            {
                this.searchInput.setSelection(this.searchInput.length());
                DisplayUtils.hideActivitySoftInput(SearchActivity.this.getActivity());

                if(event.type == 0 || event.type == 7)
                {
                    this.setState(1);
                    this.performSearch(keyWord, null, event.type);
                }
                else if(event.type == 1)
                {
                    this.setState(1);
                    this.performSearch(keyWord, null, event.type);
                }
                else if(event.type == 6)
                {
                    this.setState(1);
                    this.performSearch(keyWord, event.tabType, event.type);
                }
            }
        }
    }

    public void onEventMainThread(SearchHistoryClearEvent event)
    {
        if(this.getActivity() == null || this.getActivity().isFinishing())
        {
            return;
        }

        // Clears the stored history through the presenter unless the page is finishing.
        this.presenter.clearHistories();
    }

    public void onEventMainThread(SearchCloseEvent event)
    {
        if(this.getActivity() == null || this.getActivity().isFinishing())
        {
            return;
        }

        // Closes the page on request unless it is already finishing.
        this.finish();
    }

    public void onEventMainThread(SearchStatsEvent event)
    {
        if( event == null || this.getActivity() == null || this.getActivity().isFinishing())
        {
            return;
        }

        // The history presenter is created on the first stats event and released in onDestroy.
        if(this.historyPresenter == null)
        {
            this.historyPresenter = new SearchHistoryPresenter(SearchActivity.this);
        }
        this.historyPresenter.handle(event.data);
    }

    /**
     * Run at the start of every search, so positions from an earlier search never reach the next
     * effect event.
     */
    private void resetSearchState()
    {
        this.reported = false;

        this.liveIndex = -1;
        this.musicIndex = -1;
        this.videoIndex = -1;
    }

    /**
     * Sets reported first and builds three strings. Example: type name T, query "q", live 3, music
     * 120, video -1 gives p2 "T#q#3#99+#-1". Arguments ("live", "", "5") give p3 "live#3##5", and
     * ("", "", "") give "-1#-1##". Values above 99 are written as "99+".
     */
    private void reportSearchEffect(String tabType, String avoid, String queryWord)
    {
        this.reported = true;
        String p1 = SearchStatsHelper.getSourceName(this.jumpSrc) + "#" + (TextUtils.isEmpty(this.searchId) ? "" : this.searchId);

        String p2 = SearchStatsHelper.getSearchTypeName(this.searchType) + "#" + (!TextUtils.isEmpty(this.query) ? this.query : "") + "#" +

        (this.liveIndex > 99 ? "99+" : String.valueOf(this.liveIndex)) + "#" +
        (this.musicIndex > 99 ? "99+" : String.valueOf(this.musicIndex)) + "#" +
        (this.videoIndex > 99 ? "99+" : String.valueOf(this.videoIndex));

        StringBuilder builder = new StringBuilder();

        if(!TextUtils.isEmpty(tabType))
        {
            builder.append(tabType);
        }
        else
        {
            builder.append(-1);
        }

        builder.append("#");

        int tabValue = -1;

        // The first argument picks which position goes into p3; any value other than live, music
        // or video leaves it at -1.
        switch(tabType)
        {
            case "live" :
                tabValue = this.liveIndex;
                break;
            case "music":
                tabValue = this.musicIndex;
                break;
            case "video":
                tabValue = this.videoIndex;
        }

        builder.append(tabValue > 99 ? "99+" : tabValue);
        builder.append("#");

        if(!TextUtils.isEmpty(avoid))
        {
            builder.append(avoid);
        }

        builder.append("#");

        if(!TextUtils.isEmpty(queryWord))
        {
            builder.append(queryWord);
        }

        String p3 = builder.toString();

        Map<String, String> params = new HashMap<>();
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);

        StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_search_effect_flow.getKey(), params);
    }

    /**
     * Resumes only when asked to be active, the window is focused and the activity is not paused.
     * Otherwise it pauses, but only while focused; with no focus it does nothing, because
     * onWindowFocusChanged has already paused.
     */
    private void setPlayerActive(boolean active)
    {
        boolean shouldPlay = this.windowFocused && !isPaused();

        if(this.playerManager != null)
        {
            if(active && shouldPlay)
            {
                this.playerManager.resume();
            }
            else if(this.windowFocused)
            {
                this.playerManager.pause();
            }
        }
    }

    /**
     * For tab 0 or 1, the player is paused first if that tab is not already its source, then moved
     * to the tab and reactivated. Any other value, such as -1 for the no-result state or the video
     * and extra tabs, gets an empty play list and stays inactive.
     */
    private void switchPlayerTab(int tab)
    {
        if(this.playerManager == null)
        {
            return;
        }

        if(tab == 0)
        {
            if(this.roomTab != null && !this.playerManager.isCurrentSource(this.roomTab))
            {
                this.setPlayerActive(false);
            }

            this.addPlaylistPage(this.roomTab);
            this.setPlayerActive(true);
        }
        else if(tab == 1)
        {
            if(this.musicTab != null && !this.playerManager.isCurrentSource(this.musicTab))
            {
                this.setPlayerActive(false);
            }

            this.addPlaylistPage(this.musicTab);
            this.setPlayerActive(true);
        }
        else
        {
            this.addPlaylistPage(new DefaultPlayList());
            this.setPlayerActive(false);
        }
    }

    /**
     * Same handover as switchPlayerTab, with the activity's hint list as the source.
     */
    private void attachPlayerToSearch()
    {
        if(this.playerManager != null && !this.playerManager.isCurrentSource(this))
        {
            this.setPlayerActive(false);
        }

        this.addPlaylistPage(this);
        this.setPlayerActive(true);
    }

    private void addPlaylistPage(PlayListSource provider)
    {
        if(this.playerManager != null)
        {
            this.playerManager.setSource(provider);
        }
    }

    @Override
    public void onHistoryClick(CharSequence charSequence)
    {
        StatisticsReporter.onEvent(SearchActivity.this, "fx3_search_click_history");

        // A history click takes the same path as a type 0 keyword event, so it fills the box and
        // searches with no tab type.
        this.onEventMainThread(new SearchKeywordEvent(charSequence.toString(), 0));   ///点击历史记录
    }

    @Override
    public void onHistoryDelete(CharSequence charSequence)
    {
        if(this.presenter != null)
        {
            this.presenter.deleteHistory(charSequence.toString());
            // The last argument tells the two delete paths apart: 1 for deleting one entry here, 2
            // for clearing all from the dialog.
            StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_search_deletehistory_click.getKey(), SearchStatsHelper.getSourceName(this.jumpSrc), "1");
        }
    }

    @Override
    public void onClearHistoryClick()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(ResourceIds.LayoutIds.dialog_clear_search_history, null);
        // Histories are cleared only after the user confirms; cancel does nothing beyond the
        // dialog's own handling.
        DialogUtil.showCustomDialog(this, contentView, "确定", "取消", false, new DialogCallbacks.DialogClickListener() {

            @Override
            public void onOKClick(DialogInterface dialog)
            {
                SearchActivity.this.presenter.clearHistories();
                dialog.dismiss();
                StatisticsReporter.onEvent(SearchActivity.this, "fx3_clear_search_history");
                StatisticsReporter.onEvent(SearchActivity.this, FAStatisticsKey.fx_search_pg_search_deletehistory_click.getKey(), SearchStatsHelper.getSourceName(SearchActivity.this.jumpSrc), "2");
            }

            @Override
            public void onCancelClick(DialogInterface dialog)
            {

            }
        });
    }

    @Override
    public void onLoadMoreTopicLive()
    {
        // The presenter's static last-page flag stops the request and shows a toast instead.
        if(SearchPresenter.topicLastPage)
        {
            FxToast.showText(this, "没有更多内容了~", 0, 1);
            return;
        }

        if(this.presenter != null)
        {
            // The loading dialog shown here is closed by onTopicLiveLoaded.
            showLoading(true);
            this.presenter.loadTopicLive(true);
        }
    }

    @Override
    public void onHintPositionChanged(int height)
    {
        if(this.recyclerView != null)
        {
            // Forwards the hint position height to the list view.
            this.recyclerView.setHintPosition(height);
        }
    }

    @Override
    public void setTouchSuppressed(boolean flag)
    {
        this.suppressed = flag;
    }

    @Override
    public PlayerControl getPlayer()
    {
        return this.playerManager;
    }

    /**
     * Supplies the items the player may play, but only in the hint state with the list ready; null
     * otherwise. The new style narrows the items using the chosen playingHolder, and the old style
     * takes every visible playable item.
     */
    @Override
    public List<SelectedItem> getItems()
    {
        if(this.currentState == 0 && this.resultAdapter != null && this.recyclerView != null)
        {
            return this.newStyle ? this.resultAdapter.getPlayItems(this.recyclerView, this.layoutManager, this.playingHolder) : this.resultAdapter.getVisiblePlayItems(this.recyclerView, this.layoutManager);
        }

        return null;
    }

    @Override
    public int getSourceType()
    {
        // The same type number this page passed to PlayerFacade.create.
        return 1;
    }

    /**
     * Requests another topic live page when more exist and the grid's bottom is close.
     */
    public void checkResultVisible(RecyclerView scrollView)
    {
        if(this.hasMore && this.isResultVisible(scrollView))
        {
            if(this.presenter != null)
            {
                this.presenter.loadMoreTopicLive();
            }
        }
    }

    /**
     * True when the recommend grid is at least partly on screen and its hidden part below is under
     * 500 dp. Example: a 3000 px grid with its visible part ending at 1800 px leaves 1200 px; at
     * density 3, 500 dp is 1500 px, so this is true.
     */
    private boolean isResultVisible(View scrollView)
    {
        boolean enabled = false;

        if(scrollView != null)
        {
            SearchResultAdapter.RecommendGridHolder holder = this.resultAdapter.getRecommendHolder();

            if(holder != null)
            {
                final RecyclerView listTopicItems = holder.getRecyclerView();

                if(listTopicItems != null)
                {
                    if(listTopicItems.getLocalVisibleRect(this.visibleRect))
                    {
                        int bottomDis = listTopicItems.getHeight() - this.visibleRect.bottom;

                        enabled = bottomDis < DisplayUtils.dip2px(this, 500.0f);
                    }
                }
            }
        }

        return enabled;
    }

    /**
     * The argument means more can load; false marks the grid footer as no-more. Nothing happens
     * before the recommend holder exists.
     */
    public void setLoadingState(boolean isLoading)
    {
        SearchResultAdapter.RecommendGridHolder holder = this.resultAdapter.getRecommendHolder();

        if(holder != null)
        {
            holder.setNoMore(!isLoading);
        }
    }

    /**
     * Sends the topic live show event when the holder says so, and passes the grid's layout
     * manager and adapter to the shared tracker of shown rooms.
     */
    private void reportVisibleItems()
    {
        if(this.resultAdapter != null)
        {
            SearchResultAdapter.RecommendGridHolder holder = this.resultAdapter.getRecommendHolder();

            if(holder != null)
            {
                if(holder.shouldReportShow())
                {
                    SearchEventReporter.onEvent(SearchEventReporter.TOPIC_LIVE_SHOW);
                }

                RoomExposureTracker.INSTANCE.trackVisibleRooms(this, holder.getLayoutManager(), holder.getAdapter());
            }
        }
    }

    /**
     * The dialog is built on the first show and reused after that. Hiding dismisses it only if it
     * is showing, so repeated hides do nothing.
     */
    private void showLoading(boolean show)
    {
        if(show)
        {
            if(this.loadingDialog == null)
            {
                this.loadingDialog = (new DialogBuilder(this, 923340312))
                                            .setCanceledOnTouchOutside(false).setCancelable(true).build();
            }

            this.loadingDialog.show();
        }
        else
        {
            if(this.loadingDialog != null && this.loadingDialog.isShowing())
            {
                this.loadingDialog.dismiss();
            }
        }

    }

    /**
     * Passed to each tab view; it matches the id in the class's PageInfoAnnotation.
     */
    private int getSearchPageId()
    {
        return 214114831;
    }

    @Override
    protected boolean isActivityAnimationEnabled()
    {
        return true;
    }

    /**
     * Serves the tab views built in initViews instead of creating pages, so each tab's state
     * survives page changes.
     */
    private class TabPagerAdapter extends PagerAdapter
    {
        private String[] titles;

        public TabPagerAdapter(String[] titles)
        {
            this.titles = titles;
        }

        @Override
        public int getCount()
        {
            return this.titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position)
        {
            // Adds the stored view for the position to the pager and returns that same view as its
            // key.
            View view = SearchActivity.this.tabViews[position];
            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Only detaches the view; the instance stays in tabViews for reuse.
            collection.removeView((View) view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside the title array get an empty title instead of an exception.
            return (position < this.titles.length && position >= 0) ? this.titles[position] : "";
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
            // called.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View p1, Object p2)
        {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return p1 == p2;
        }

    }


}
